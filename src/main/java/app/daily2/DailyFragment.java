/*
 * Hosts a tabbed ViewPager of daily readings under a share bar, and turns whichever page is
 * showing into share text for social apps. onCreateView fills context, prefs and random;
 * onViewCreated then attaches the pager, tabs and click listeners, which read those fields later.
 * The pager's current item is the shared state: updateTitle and buildShareText both map it to a
 * title, and each share click logs that title to Firebase Analytics before starting an ACTION_SEND
 * intent. Share text draws on BaseLayout.dailyContent, the stored daily number and LocaleManager
 * lookups.
 */
package app.daily2;

import app.cards.NumerologyCards;
import app.daily.LocaleManager;
import app.daily.ShareEmojis;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.welnonex.BaseLayout;
import com.welnonex.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.slidingTab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui.StringUtils;
import ui.pager.LocalizedPagerAdapter;

/**
 * Each share button builds its text when clicked, not when the page changes, so the text always
 * reflects the page visible at that moment.
 */
public class DailyFragment extends Fragment {

    /**
     * Application context taken in onCreateView; click handlers use it for package queries and
     * strings, so it must be set before any click.
     */
    Context context;
    /**
     * Default shared preferences; buildShareText reads the stored "dailynumber" from them.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Picks one emoji from ShareEmojis.codePoints for each share text.
     */
    Random random;
    LinearLayout shareBar;
    ViewPager pager;

    /**
     * Label of the current page; sent as the analytics content type and inside the item name of
     * every share event.
     */
    private String title = "";

    /**
     * Maps pager indices 0 to 5 to fixed labels; any other index leaves the previous title in
     * place.
     */
    private void updateTitle() {
        switch (pager.getCurrentItem()) {
            case 0:
                title = "Daily Number";
                break;
            case 1:
                title = "Daily Hours";
                break;
            case 2:
                title = "Daily Colors";
                break;
            case 3:
                title = "Daily LuckyNumbers";
                break;
            case 4:
                title = "Daily Horoscope";
                break;
            case 5:
                title = "Daily Advice";
                break;
        }
    }

    private void sizeHeader(View v) {
        shareBar = v.findViewById(R.id.share_bar);
        // The bar takes 8% of the screen height, truncated by the int cast; a 1920 px screen gives
        // 153.6, so 153 px.
        int height = (int) (BaseLayout.screenHeight * .08f);
        // Changes the existing layout params object in place, before the first layout pass,
        // because this runs from onViewCreated.
        shareBar.getLayoutParams().height = height;

    }

    /**
     * Wires five buttons. Facebook, Messenger, Twitter and WhatsApp each try to pin one app, and
     * the last opens a chooser. Only the Facebook button leaves out the page text.
     */
    private void setupShareButtons() {
        RelativeLayout socialButton;
        //Facebook
        socialButton = shareBar.findViewById(R.id.share_bar_facebook);
        socialButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ITEM_ID values 0 to 4 and the MEDIUM strings tell the five share buttons apart
                // in the "share" event.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getTitle(DailyFragment.this));
                bundle2.putInt(FirebaseAnalytics.Param.ITEM_ID, 0);
                bundle2.putString(FirebaseAnalytics.Param.MEDIUM, "facebook");
                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "share "+getTitle(DailyFragment.this)+" facebook");
                mFirebaseAnalytics.logEvent("share", bundle2);

                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Only the app text is put here; buildShareText is not called for this target.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.add_your_text));
                shareIntent.setType("text/plain");
                PackageManager pManager = context.getPackageManager();
                // Lists every activity that can take a plain-text ACTION_SEND, so only installed
                // apps are matched.
                List<ResolveInfo> resolvedInfoList = pManager.queryIntentActivities(shareIntent, 0);
                // setPackage runs on every match, so if several packages contain "facebook" the
                // last one in the list wins. With no match the intent keeps no package and is
                // started as is.
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String name = packageName.toLowerCase();
                    if (name.contains("facebook")) {
                        shareIntent.setPackage(packageName);
                    }
                }
                startActivity(shareIntent);
            }
        });



        //Messenger
        socialButton = shareBar.findViewById(R.id.share_bar_msngr);
        socialButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getTitle(DailyFragment.this));
                bundle2.putInt(FirebaseAnalytics.Param.ITEM_ID, 1);
                bundle2.putString(FirebaseAnalytics.Param.MEDIUM, "msngr");
                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "share "+getTitle(DailyFragment.this)+" msngr");
                mFirebaseAnalytics.logEvent("share", bundle2);


                final Intent shareIntent = new Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                // Page text first, then the app text on a new line.
                shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText() + "\n" + context.getString(R.string.add_your_text));
                shareIntent.setType("text/plain");
                PackageManager pManager = context.getPackageManager();
                List<ResolveInfo> resolvedInfoList = pManager.queryIntentActivities(shareIntent, 0);
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String name = packageName.toLowerCase();
                    // Matches on the Messenger package name rather than on "facebook", so the main
                    // Facebook app is not picked.
                    if (name.contains("com.facebook.orca")) {
                        shareIntent.setPackage(packageName);
                    }
                }
                startActivity(shareIntent);
            }
        });



        //Twitter
        socialButton = shareBar.findViewById(R.id.share_bar_twitter);
        socialButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getTitle(DailyFragment.this));
                bundle2.putInt(FirebaseAnalytics.Param.ITEM_ID, 2);
                bundle2.putString(FirebaseAnalytics.Param.MEDIUM, "twitter");
                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "share "+getTitle(DailyFragment.this)+" twitter");
                mFirebaseAnalytics.logEvent("share", bundle2);

                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Same text as Messenger; the loop below targets any package whose lowercased name
                // contains "twitter".
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildShareText() + "\n" + context.getString(R.string.add_your_text));
                shareIntent.setType("text/plain");
                PackageManager pManager = context.getPackageManager();
                List<ResolveInfo> resolvedInfoList = pManager.queryIntentActivities(shareIntent, 0);
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String name = packageName.toLowerCase();
                    if (name.contains("twitter")) {
                        shareIntent.setPackage(packageName);
                    }
                }
                startActivity(shareIntent);
            }
        });



        //Whatsapp
        socialButton = shareBar.findViewById(R.id.share_bar_whatsapp);
        socialButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getTitle(DailyFragment.this));
                bundle2.putInt(FirebaseAnalytics.Param.ITEM_ID, 3);
                bundle2.putString(FirebaseAnalytics.Param.MEDIUM, "whatsapp");
                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "share "+getTitle(DailyFragment.this)+" whatsapp");
                mFirebaseAnalytics.logEvent("share", bundle2);


                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Same text again; the match is on "whatsapp" in the lowercased package name.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildShareText() + "\n" + context.getString(R.string.add_your_text));
                shareIntent.setType("text/plain");
                PackageManager pManager = context.getPackageManager();
                List<ResolveInfo> resolvedInfoList = pManager.queryIntentActivities(shareIntent, 0);
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String name = packageName.toLowerCase();
                    if (name.contains("whatsapp")) {
                        shareIntent.setPackage(packageName);
                    }
                }
                startActivity(shareIntent);
            }
        });

        //Generic Share Button
        socialButton = shareBar.findViewById(R.id.share_bar_share);
        socialButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getTitle(DailyFragment.this));
                bundle2.putInt(FirebaseAnalytics.Param.ITEM_ID, 4);
                bundle2.putString(FirebaseAnalytics.Param.MEDIUM, "any");
                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "share " + getTitle(DailyFragment.this) + " any");
                mFirebaseAnalytics.logEvent("share", bundle2);
                /*Facebook targets get only the app text; all other targets get the full share text*/
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
                // When no app accepts text/plain, the click logs the event and does nothing more.
                if (!resInfo.isEmpty()) {
                    for (ResolveInfo info : resInfo) {
                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                        targetedShare.setType("text/plain");
                        String packageName = info.activityInfo.packageName;
                        // This check uses the package name as returned, without lowercasing it.
                        // "com.facebook.orca" also contains "facebook", so Messenger gets only the
                        // app text here, unlike the Messenger button.
                        if (packageName.contains("facebook"))
                            targetedShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.add_your_text));
                        else
                            targetedShare.putExtra(Intent.EXTRA_TEXT, buildShareText() + "\n" + getString(R.string.add_your_text));

                        targetedShare.setPackage(packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                    // The last targeted intent becomes the chooser's base intent. Removing it
                    // first keeps it from showing up again among the initial intents.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1), "");
                    // The remaining intents are offered as extra entries in the same chooser. With
                    // a single app the array is empty and only the base intent shows.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                    startActivity(chooserIntent);
                }
            }
        });
    }


    /**
     * The argument is not read. The text is always the first three advice category/id pairs from
     * dailyContent, joined by newlines. Each lookup falls back to the not-found string, which
     * buildShareText then looks for.
     */
    String buildFullText(int i) {
        String Sdate;
        try {
            Sdate = LocaleManager.lookupValue(
                    (BaseLayout.dailyContent.getAdviceCategories()[0]),
                    BaseLayout.dailyContent.getAdviceIds()[0],
                    context.getString(R.string.key_a_notfound)
            );

            String Shours = LocaleManager.lookupValue(
                    (BaseLayout.dailyContent.getAdviceCategories()[1]),
                    BaseLayout.dailyContent.getAdviceIds()[1],
                    context.getString(R.string.key_a_notfound)
            );

            String Sinterval = LocaleManager.lookupValue(
                    (BaseLayout.dailyContent.getAdviceCategories()[2]),
                    BaseLayout.dailyContent.getAdviceIds()[2],
                    context.getString(R.string.key_a_notfound)
            );


            return Sdate + "\n" + Shours + "\n" + Sinterval;
        }
        catch (Exception e) {
            // Any lookup failure, including arrays shorter than three, comes out as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up entry i in category 1, returning the not-found string as the fallback.
     */
    String buildSingleText(int i) {
        try {
            return LocaleManager.lookupValue(
                    1,
                    i,
                    context.getString(R.string.key_a_notfound)
            );
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds the text for the visible page and also sets title for that page, the same way
     * updateTitle does. Every case starts with a random emoji and a hashtag of the daily text. An
     * index outside 0 to 5 returns an empty string.
     */
    String buildShareText() {
        String text = "";
        int current = pager.getCurrentItem();
        switch (current) {
            case 0: //Daily Number
                title = "Daily Number";

                // toChars gives two chars for code points above U+FFFF.
                String emojiStr = new String(Character.toChars(ShareEmojis.codePoints[random.nextInt(ShareEmojis.codePoints.length)]));
                emojiStr += " ";
                // The hashtag is the localized daily_text resource, with whatever spaces it
                // contains left as they are.
                emojiStr += "#" + getString(R.string.daily_text) + " ";
                text += emojiStr;

                // 777 marks that no daily number has been stored yet
                int number = prefs.getInt("dailynumber", 777);
                // Without a stored number, or when the numerology lookup contains the not-found
                // marker, the generic numerology_content text is used instead.
                if (number != 777) {
                    text += getString(R.string.dailynumber_key) + " ";
                    text += number + ".\n";

                    String numerologyText = NumerologyCards.getNumerologyText(number);
                    if (!numerologyText.contains(context.getString(R.string.key_a_notfound))) {
                        // Long card text goes through StringUtils.truncate with a limit of 180,
                        // keeping share messages short.
                        text += StringUtils.truncate(numerologyText, 180);
                    } else {
                        text += StringUtils.truncate(getString(R.string.numerology_content), 180);
                    }
                }
                else {
                    text += StringUtils.truncate(getString(R.string.numerology_content), 180);
                }
                break;

            case 1: //Daily Hours
                title = "Daily Hours";
                String emojiStr1 = new String(Character.toChars(ShareEmojis.codePoints[random.nextInt(ShareEmojis.codePoints.length)]));
                emojiStr1 += " ";
                emojiStr1 += "#" + getString(R.string.daily_text) + " ";
                text += emojiStr1;

                text += getString(R.string.fav_hours) + ": ";
                // Stored hours are mirrored before display, e.g. {5, 23} becomes {18, 0} and shows
                // as "18, 0".
                int[] fHours = invertHours(BaseLayout.dailyContent.getFavorableHours());
                for (int j = 0; j < fHours.length; j++) {
                    // The -1 test runs on the already mirrored values, so a stored 24 (23 - 24 =
                    // -1) is skipped. A comma follows every kept entry that is not at the last
                    // index.
                    if (fHours[j] != -1) {
                        text += fHours[j];
                        if (j < fHours.length - 1) {
                            text += ", ";
                        }
                    }
                }
                break;
            case 2: //Daily Colors
                title = "Daily Colors";
                String emojiStr2 = new String(Character.toChars(ShareEmojis.codePoints[random.nextInt(ShareEmojis.codePoints.length)]));
                emojiStr2 += " ";
                emojiStr2 += "#" + getString(R.string.daily_text) + " ";
                text += emojiStr2;


                // Lists three fixed color resources as "a, b & c", not the daily values.
                text += getString(R.string.colors_content) + ": ";
                text += getString(R.string.color_valid) + ", ";
                text += getString(R.string.color_valid1) + " & ";
                text += getString(R.string.color_valid2);

                break;
            case 3: //LuckyNumber
                title = "Daily LuckyNumbers";
                String emojiStr3 = new String(Character.toChars(ShareEmojis.codePoints[random.nextInt(ShareEmojis.codePoints.length)]));
                emojiStr3 += " ";
                emojiStr3 += "#" + getString(R.string.daily_text) + " ";
                text += emojiStr3;

                text += getString(R.string.luckynumber_content) + ": ";
                // Lucky numbers are joined with ", " and no separator after the last one.
                for (int j = 0; j < BaseLayout.dailyContent.getLuckyNumbers().length; j++) {
                    text += BaseLayout.dailyContent.getLuckyNumbers()[j];
                    if (j < BaseLayout.dailyContent.getLuckyNumbers().length - 1) {
                        text += ", ";
                    }
                }
                break;
            case 4: //Horoscope
                title = "Daily Horoscope";

                String emojiStr4 = new String(Character.toChars(ShareEmojis.codePoints[random.nextInt(ShareEmojis.codePoints.length)]));
                emojiStr4 += " ";
                emojiStr4 += "#" + getString(R.string.daily_text) + " ";
                text += emojiStr4;

                text += getString(R.string.horoscope_today) + ": ";
                // The page text is a horoscope entry chosen by dailyContent's daily index.
                String singleText = buildSingleText(BaseLayout.dailyContent.getDailyIndex());
                // When the lookup came back as the not-found marker, only the emoji, hashtag and
                // label are shared.
                if (!singleText.contains(context.getString(R.string.key_a_notfound))) {
                    text += StringUtils.truncate(singleText, 180);
                }

                break;
            case 5: //Advice
                title = "Daily Advice";
                String emojiStr5 = new String(Character.toChars(ShareEmojis.codePoints[random.nextInt(ShareEmojis.codePoints.length)]));
                emojiStr5 += " ";
                emojiStr5 += "#" + getString(R.string.daily_text) + " ";
                text += emojiStr5;

                text += getString(R.string.advice) + ": ";
                String fullText = buildFullText(BaseLayout.dailyContent.getDailyIndex());
                // One failed advice lookup is enough for the whole advice block to be dropped,
                // because its three parts were joined first.
                if (!fullText.contains(context.getString(R.string.key_a_notfound))) {
                    text += StringUtils.truncate(fullText, 180);
                }
                break;
        }
        return text;
    }


    /**
     * Mirrors each hour with 23 - h, so 0 becomes 23 and 23 becomes 0. The passed array is
     * rewritten in place and returned, not copied.
     */
    public int[] invertHours(int[] oHours) {
        for (int i = 0; i < oHours.length; i++) {
            oHours[i] = (24-1) - oHours[i];
        }
        return oHours;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_tabs, container, false);

        // The application context, not the activity, is kept, so stored references outlive the
        // activity without holding it.
        context = getActivity().getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        // Created once per view; every share click draws its emoji from this generator.
        random = new Random();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pager = view.findViewById(R.id.pager);
        // The fragment arguments go straight to the adapter.
        pager.setAdapter(new LocalizedPagerAdapter(getActivity(), getArguments()));
        pager.setCurrentItem(0);
        // Called only after the pager has an adapter and a current item, because updateTitle reads
        // getCurrentItem.
        updateTitle();

        //Update title when page changes
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps title in step with swipes, so analytics events name the page the user is
                // on.
                refreshTitle(DailyFragment.this);
            }
        });


        //Setup highlight color stripe
        SlidingTabLayout mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setSmoothScrollingEnabled(true);
        mSlidingTabLayout.setViewPager(pager, getActivity().getApplicationContext(), "dailytabtitle");
        // Hides the selection indicator by making it transparent, while dividers between tabs are
        // drawn white.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.TRANSPARENT;
            }

            @Override
            public int getDividerColor(int position) {
                return Color.WHITE;
            }
        });

        //Size header
        sizeHeader(view);

        //Set up share buttons
        setupShareButtons();

    }

    /**
     * Static entry points used by the anonymous listeners, which pass in the enclosing fragment.
     */
    static void refreshTitle(DailyFragment daily) {
        daily.updateTitle();
    }

    static String getTitle(DailyFragment daily) {
        return daily.title;
    }



}
