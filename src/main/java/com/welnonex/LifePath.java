/*
 * Shows a birthdate broken into a tree of number tiles drawn over an animated path, reduces it to
 * a life path number, and shows that number's meaning on a card with share targets below. onCreate
 * hides the hint, button, card and translate row, then scheduleUpdates lays out the tiles at once
 * and, after ANIMATION_DURATION plus 800 ms, shows either the no-birthdate hint with its button or
 * the result card. Tiles and captions are added by delayed Handler posts, and captions read tile
 * layout params through numberViews, so tiles must be queued first. Closing the user details
 * dialog, from the button or a placeholder tile, reruns scheduleUpdates. Back presses pass through
 * a rate prompt, a one-time notification permission request and a double-tap exit.
 */
package com.welnonex;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.cards.NumerologyCards;
import app.daily.DigitUtils;
import app.daily.LocaleManager;
import app.daily.ShareEmojis;
import app.ui.AppFonts;
import app.ui.DashPathView;
import app.ui.LanguageUtil;
import app.ui.NotificationHelper;
import app.ui.RatePrompt;
import app.ui.StringUtils;
import app.ui.UserDetailsDialog;
import app.ui.WavePathView;

public class LifePath extends BaseLayout {
    /**
     * Recreated on every layoutNumbers call; the static sizes on DashPathView (shapeSize,
     * shapeHeight, offset, totalSize) also position every tile.
     */
    DashPathView pathView;
    TextView hintView;
    Button actionButton;
    CardView cardView;
    RelativeLayout pathContainer;
    LinearLayout bottomBar;
    LinearLayout translateLayout;

    /**
     * Tile views in the order addNumberTile was called; tiles are queued as 0 to 10 after a clear,
     * so list position equals tile index, which addCaption depends on.
     */
    ArrayList<TextView> numberViews = new ArrayList<>();
    /**
     * True while the shown meaning still contains the gender_not_supplied text, which keeps the
     * translate row visible.
     */
    Boolean translationShown = false;
    /**
     * Set while the translate icon spins, so taps during the animation don't start another fetch.
     */
    Boolean translating = false;
    ImageView translateIcon;
    /**
     * Stays 0 until layoutNumbers runs with a birthdate set; then holds 11, 22 or 33 as computed,
     * or the reduced total.
     */
    int lifePathNumber;

    /**
     * Wires five share targets inside bottomBar, so setupBottomBar must have set it. Each logs a
     * Firebase SHARE event with its own ITEM_ID, 0 to 4, and MEDIUM, then sends plain text.
     */
    private void setupShareButtons() {
        RelativeLayout facebook = bottomBar.findViewById(R.id.share_facebook);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //track share button clicks
                FirebaseAnalytics sharefirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LifePath Number");
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 0);
                bundle.putString(FirebaseAnalytics.Param.MEDIUM, "facebook");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share LifePath Number facebook");
                sharefirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                // This target sends only the store link, without the text from buildShareText.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.play_store_link));
                intent.setType("text/plain");

                // When several handlers match the substring, the last match wins; with none, the
                // intent stays implicit and the system picks a handler.
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : matches) {
                    if (resolveInfo.activityInfo.packageName.toLowerCase().contains("facebook")) {
                        intent.setPackage(resolveInfo.activityInfo.packageName);
                    }
                }
                startActivity(intent);
            }
        });

        RelativeLayout msngr = bottomBar.findViewById(R.id.share_msngr);
        msngr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //track share button clicks
                FirebaseAnalytics sharefirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LifePath Number");
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 1);
                bundle.putString(FirebaseAnalytics.Param.MEDIUM, "msngr");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share LifePath Number msngr");
                sharefirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Unlike the first target, this one puts the number and meaning from
                // buildShareText before the link.
                intent.putExtra(Intent.EXTRA_TEXT, buildShareText() + "\n" + getString(R.string.play_store_link));
                intent.setType("text/plain");

                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : matches) {
                    if (resolveInfo.activityInfo.packageName.toLowerCase().contains("com.facebook.orca")) {
                        intent.setPackage(resolveInfo.activityInfo.packageName);
                    }
                }
                startActivity(intent);
            }
        });

        RelativeLayout twitter = bottomBar.findViewById(R.id.share_twitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //track share button clicks
                FirebaseAnalytics sharefirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LifePath Number");
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 2);
                bundle.putString(FirebaseAnalytics.Param.MEDIUM, "twitter");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share LifePath Number twitter");
                sharefirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, buildShareText() + "\n" + getString(R.string.play_store_link));
                intent.setType("text/plain");

                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : matches) {
                    if (resolveInfo.activityInfo.packageName.toLowerCase().contains("twitter")) {
                        intent.setPackage(resolveInfo.activityInfo.packageName);
                    }
                }
                startActivity(intent);
            }
        });

        RelativeLayout whatsapp = bottomBar.findViewById(R.id.share_whatsapp);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //track share button clicks
                FirebaseAnalytics sharefirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LifePath Number");
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 3);
                bundle.putString(FirebaseAnalytics.Param.MEDIUM, "whatsapp");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share LifePath Number whatsapp");
                sharefirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, buildShareText() + "\n" + getString(R.string.play_store_link));
                intent.setType("text/plain");

                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : matches) {
                    if (resolveInfo.activityInfo.packageName.toLowerCase().contains("whatsapp")) {
                        intent.setPackage(resolveInfo.activityInfo.packageName);
                    }
                }
                startActivity(intent);
            }
        });

        // Unlike the other four, this target builds its own chooser with one targeted intent per
        // handler instead of pinning a single package.
        RelativeLayout otherSharing = bottomBar.findViewById(R.id.share_other);
        otherSharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //track share button clicks
                FirebaseAnalytics sharefirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LifePath Number");
                bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 4);
                bundle.putString(FirebaseAnalytics.Param.MEDIUM, "any");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share LifePath Number any");
                sharefirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                // Packages matching the substring below get only the link; every other handler
                // gets the full share text.
                List<Intent> intentList = new ArrayList<>();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
                // With no text handler installed, the click logs the event but opens nothing.
                if (!resInfo.isEmpty()) {
                    for (ResolveInfo resolveInfo : resInfo) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        Intent newIntent = new Intent(Intent.ACTION_SEND);
                        newIntent.setType("text/plain");

                        if (packageName.contains("facebook")) {
                            newIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.play_store_link));
                        } else {
                            newIntent.putExtra(Intent.EXTRA_TEXT, buildShareText() + "\n" + getString(R.string.play_store_link));
                        }
                        newIntent.setPackage(packageName);
                        intentList.add(newIntent);
                    }
                    // The chooser takes one main intent, so the last targeted intent is removed
                    // from the list and used as the main one; the rest become initial intents.
                    // With three handlers, one is the main intent and two are extras.
                    Intent openInChooser = Intent.createChooser(intentList.remove(intentList.size() - 1), "");
                    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
                    startActivity(openInChooser);
                }
            }
        });
    }

    /**
     * Exits only when the previous back press was less than 2000 ms ago; otherwise shows the
     * tap-again toast. Example: a press at 10000 ms, then one at 11500 ms: 12000 > 11500, so the
     * app exits; a second press at 12500 ms would only show the toast again. The static timestamp
     * is updated on every call.
     */
    private void handleBackPress() {
        if (BaseLayout.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Intent intent = new Intent(this, Exit.class);
            // NEW_TASK with CLEAR_TASK drops the current activity stack so Exit is left as the
            // only screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, getResources().getString(R.string.tap_again_back_exit), Toast.LENGTH_SHORT).show();
        }
        BaseLayout.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        // The checks run in priority order, so one back press does exactly one of: show the rate
        // prompt, request notification permission, or run the exit handling.
        if (RatePrompt.shouldShowRatePrompt(preferences)) {
            RatePrompt.setRatePromptShown(true, preferencesEditor);
            RatePrompt.showFeedbackDialog(this, preferencesEditor);
        } else if (preferences.getBoolean("notification", true)
                && !RatePrompt.isRatePromptShown(preferences)
                && !NotificationHelper.getPopNotifAlreadyShown(preferences)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Saved before asking, so this request is made at most once. POST_NOTIFICATIONS is a
            // runtime permission only from API 33, hence the TIRAMISU check; request code 22 is
            // matched in onRequestPermissionsResult.
            NotificationHelper.savePopNotifShown(true, preferencesEditor);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 22);
        } else {
            handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates into contentFrame from BaseLayout instead of replacing the content view,
        // keeping the base layout around this screen.
        getLayoutInflater().inflate(R.layout.lifepath, contentFrame);
        getSupportActionBar().setTitle(getString(R.string.title_activity_lifepath));

        // Tiles and card read static typefaces from AppFonts, so they are loaded here before any
        // layout if not yet present.
        if (AppFonts.oswaldRegular == null) {
            new AppFonts(this);
        }

        TextView cardMsg = findViewById(R.id.cardMessage);
        cardMsg.setTextColor(getResources().getColor(R.color.text));

        // Hint, button, card and translate row all start hidden; the delayed posts in
        // scheduleUpdates decide which appear.
        hintView = findViewById(R.id.hint_message);
        hintView.setVisibility(View.GONE);

        // Labelled calculate; it stays hidden until updateHintButton finds no birthdate.
        actionButton = findViewById(R.id.add_birthday);
        actionButton.setText(getString(R.string.calculate));
        actionButton.setAllCaps(false);
        actionButton.setVisibility(View.GONE);

        cardView = findViewById(R.id.card);
        cardView.setVisibility(View.GONE);
        translateLayout = findViewById(R.id.translateLayout);
        translateLayout.setVisibility(View.GONE);
        translateIcon = findViewById(R.id.translate_icon);

        // setupBottomBar must run before setupShareButtons, which looks up the share views inside
        // bottomBar.
        scheduleUpdates();
        setupBottomBar();
        setupShareButtons();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty grantResults, as when the request is interrupted, changes nothing. A denial
        // continues the back-press handling that triggered the request, unless the
        // callingnotifrequestfrommenu flag is set.
        if (requestCode == 22 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NotificationHelper.scheduleReminder(this, preferences);
            } else if (!preferences.getBoolean("callingnotifrequestfrommenu", false)) {
                handleBackPress();
            }
        }
    }

    /**
     * Called when the user details dialog closes, from the action button or a placeholder tile, to
     * rebuild tiles and card from the updated preferences.
     */
    void reloadAfterDismiss() {
        this.scheduleUpdates();
    }

    private void updateDetails() {
        this.updateCardText();
    }

    private void updateDialogButton() {
        this.updateHintButton();
    }

    /**
     * The birthday month, day and year preferences are read only when this flag is true; otherwise
     * placeholder tiles are shown.
     */
    private Boolean isBirthdateSet() {
        return preferences.getBoolean("birthdatealreadyset", false);
    }

    /**
     * Both posts use the same delay, ANIMATION_DURATION + 800 ms, and run in post order: hint and
     * button first, then the card. The tiles are laid out right away, between the two posts.
     */
    private void scheduleUpdates() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LifePath.this.updateDialogButton();
            }
        }, DashPathView.ANIMATION_DURATION + 800);

        layoutNumbers();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LifePath.this.updateDetails();
            }
        }, DashPathView.ANIMATION_DURATION + 800);
    }

    private void updateCardText() {
        final TextView meaningView;
        CardView cardView = findViewById(R.id.card);
        if (isBirthdateSet()) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }

        // The title is set even when the card is hidden, with 0 as the number when no birthdate is
        // set.
        TextView numberView = findViewById(R.id.card_title);
        numberView.setTextColor(getResources().getColor(R.color.text));
        numberView.setText(getString(R.string.lifepath_number) + " " + this.lifePathNumber);

        meaningView = findViewById(R.id.card_body_text);
        meaningView.setTypeface(AppFonts.openSansRegular);
        meaningView.setTextColor(getResources().getColor(R.color.text));

        meaningView.setText(getMeaning(this.lifePathNumber));

        // A null source 3 shows the translate row. Tapping it asks LocaleManager for missing
        // entries and spins the icon, and the meaning is read again only when the spin ends.
        if (LocaleManager.getSource(3) == null) {
            translateLayout.setVisibility(View.VISIBLE);
            translateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!translating) {
                        translating = true;
                        // The saved locale, or LanguageUtil's supported language when none is
                        // saved, selects what is fetched.
                        LocaleManager.fetchMissing(preferences.getString("languagelocale", LanguageUtil.getSupportedLanguage()));

                        // Placeholder text while the icon spins.
                        meaningView.setText("...");

                        Animation.AnimationListener animationListener = new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // Cleared first so a later tap can retry if the text is still the
                                // fallback.
                                translating = false;
                                String meaning = getMeaning(lifePathNumber);
                                meaningView.setText(meaning);
                                // A meaning that still contains the gender_not_supplied text
                                // counts as untranslated and keeps the row visible; a null meaning
                                // leaves translationShown as it was.
                                if (meaning != null) {
                                    if (meaning.contains(getResources().getString(R.string.gender_not_supplied))) {
                                        translationShown = true;
                                    } else {
                                        translationShown = false;
                                    }
                                }

                                // The row hides once a real meaning is shown.
                                if (!translationShown) {
                                    translateLayout.setVisibility(View.GONE);
                                }

                            }
                        };

                        // The rotate animation doubles as the wait before the reread; its end, not
                        // any signal from fetchMissing, triggers onAnimationEnd.
                        Animation animation = AnimationUtils.loadAnimation(LifePath.this, R.anim.rotate);
                        animation.setAnimationListener(animationListener);
                        translateIcon.startAnimation(animation);
                    }
                }
            });
        }
    }

    /**
     * Builds the tile tree for the saved birthdate. The bottom row holds the two date parts and
     * the two halves of the year, the row above holds their digit-sum working, then come two pair
     * sums, and the top tile holds the total with its reduction. Tile indices 0 to 10 are fixed:
     * captions read tiles 0 to 3, and NumberTileRunnable sizes tile 10 larger.
     */
    private void layoutNumbers() {
        String monthText;
        String dayText;
        String yearText;
        String monthCalc;
        String dayCalc;
        String yearFirstDigitsCalc;
        String yearLastDigitsCalc;
        String indexOneCalc;
        String indexTwoCalc;
        int monthInt;
        int dayInt;
        int yearFirstDigitsInt;
        int yearLastDigitsInt;
        int monthValue;
        int dayValue;
        int yearFirstValue;
        int total;
        int totalCalc;

        String textIndexOne;
        String textIndexTwo;

        // On reload the old path view and tiles are removed and the list cleared, so indices
        // restart at 0. On the first call pathContainer is still null and the list is already
        // empty.
        if (this.pathContainer != null) {
            this.pathContainer.removeAllViews();
            this.numberViews.clear();
        }

        pathView = new DashPathView(this);
        pathView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        pathContainer = findViewById(R.id.numbers_layout);
        int width = DashPathView.totalSize;
        // The height is the width plus 10%, so a totalSize of 600 gives 600 by 660.
        pathContainer.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 1.1d)));
        pathContainer.setBackgroundColor(getResources().getColor(R.color.shape_light));
        pathContainer.addView(pathView);
        pathView.initialize();

        // Integer division: a shapeSize of 500 gives 50-pixel tile sides, and space drops the
        // bottom row the same 50 below shapeHeight.
        int sideLength = DashPathView.shapeSize / 10;
        int space = DashPathView.shapeSize / 10;

        if (isBirthdateSet()) {
            // English locales put the month first and others the day first; total always feeds the
            // first tile and totalCalc the second. birthdaymonth is stored zero-based, hence +1: a
            // stored 2 becomes 3 and is shown as 03.
            if (this.preferences.getString("languagelocale", LanguageUtil.getSupportedLanguage()).contains("en")) {
                total = this.preferences.getInt("birthdaymonth", 0) + 1;
                totalCalc = this.preferences.getInt("birthdayday", 1);
            } else {
                total = this.preferences.getInt("birthdayday", 1);
                totalCalc = this.preferences.getInt("birthdaymonth", 0) + 1;
            }
            // When these keys are missing, the defaults give month 1, day 1 and year 2000.
            int year = this.preferences.getInt("birthdayyear", 2000);
            // Elements 0 and 1 of splitDigits(year) are combined as tens and units, and elements 2
            // and 3 likewise, so the year must split into at least four elements.
            int yearFirstDigits = (DigitUtils.splitDigits(year)[0] * 10) + DigitUtils.splitDigits(year)[1];
            int yearLastDigits = (DigitUtils.splitDigits(year)[2] * 10) + DigitUtils.splitDigits(year)[3];
            // %02d pads single digits, so 3 is shown as 03.
            monthText = String.format("%02d", total);
            dayText = String.format("%02d", totalCalc);
            yearText = String.format("%02d", yearFirstDigits);
            String yearTextOne = String.format("%02d", yearLastDigits);
            monthInt = DigitUtils.sumThree(DigitUtils.splitDigits(total), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            dayInt = DigitUtils.sumThree(DigitUtils.splitDigits(totalCalc), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            yearFirstDigitsInt = DigitUtils.sumThree(DigitUtils.splitDigits(yearFirstDigits), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            yearLastDigitsInt = DigitUtils.sumThree(DigitUtils.splitDigits(yearLastDigits), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            // The working gets a second term and "= sum" only when the value splits into more than
            // one element; a one-element value shows just its own expression.
            monthCalc = DigitUtils.digitSumExpression(DigitUtils.splitDigits(total)[0]);
            if (DigitUtils.splitDigits(total).length > 1) {
                monthCalc = monthCalc + "+" + DigitUtils.digitSumExpression(DigitUtils.splitDigits(total)[1]) + " = " + monthInt;
            }
            dayCalc = DigitUtils.digitSumExpression(DigitUtils.splitDigits(totalCalc)[0]);
            if (DigitUtils.splitDigits(totalCalc).length > 1) {
                dayCalc = dayCalc + "+" + DigitUtils.digitSumExpression(DigitUtils.splitDigits(totalCalc)[1]) + " = " + dayInt;
            }
            yearFirstDigitsCalc = DigitUtils.digitSumExpression(DigitUtils.splitDigits(yearFirstDigits)[0]);
            if (DigitUtils.splitDigits(yearFirstDigits).length > 1) {
                yearFirstDigitsCalc = yearFirstDigitsCalc + "+" + DigitUtils.digitSumExpression(DigitUtils.splitDigits(yearFirstDigits)[1]) + " = " + yearFirstDigitsInt;
            }
            yearLastDigitsCalc = DigitUtils.digitSumExpression(DigitUtils.splitDigits(yearLastDigits)[0]);
            if (DigitUtils.splitDigits(yearLastDigits).length > 1) {
                yearLastDigitsCalc = yearLastDigitsCalc + "+" + DigitUtils.digitSumExpression(DigitUtils.splitDigits(yearLastDigits)[1]) + " = " + yearLastDigitsInt;
            }
            // Example: digit sums 3 and 7 give indexOneCalc "3+7 = 10"; year sums 1 and 9 give
            // indexTwoCalc "1+9 = 10"; dayValue is then 20.
            monthValue = monthInt + dayInt;
            yearFirstValue = yearFirstDigitsInt + yearLastDigitsInt;
            indexOneCalc = monthInt + "+" + dayInt + " = " + monthValue;
            indexTwoCalc = yearFirstDigitsInt + "+" + yearLastDigitsInt + " = " + yearFirstValue;
            dayValue = monthValue + yearFirstValue;
            this.lifePathNumber = dayValue;

            // 11, 22 and 33 are kept as they are; any other total is reduced to a single digit
            if (dayValue != 11 && dayValue != 22 && dayValue != 33) {
                // Example: 29 is not 11, 22 or 33, so it goes through sumThree, and a first result
                // still above 9 goes through once more.
                this.lifePathNumber = DigitUtils.sumThree(DigitUtils.splitDigits(dayValue), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                if (this.lifePathNumber > 9) {
                    this.lifePathNumber = DigitUtils.sumThree(DigitUtils.splitDigits(this.lifePathNumber), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                }
            }

            // The top tile shows both pair sums and, after the arrow, the number that was kept or
            // reduced.
            textIndexOne = monthValue + "+" + yearFirstValue + " -> " + this.lifePathNumber;

            // Bottom row: four input tiles centred at 1.1, 2.3, 3.7 and 4.9 sixths of shapeSize;
            // every x and y passed to addNumberTile is the centre of the tile.
            addNumberTile(0, this.pathContainer, this, monthText, DashPathView.shapeSize * 1.1d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(1, this.pathContainer, this, dayText, DashPathView.shapeSize * 2.3d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(2, this.pathContainer, this, yearText, DashPathView.shapeSize * 3.7d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(3, this.pathContainer, this, yearTextOne, DashPathView.shapeSize * 4.9d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);

            // Second row, at five sixths of shapeHeight, holds each input's digit-sum working in
            // the same four columns.
            addNumberTile(4, this.pathContainer, this, monthCalc, DashPathView.shapeSize * 1.1d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(5, this.pathContainer, this, dayCalc, DashPathView.shapeSize * 2.3d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(6, this.pathContainer, this, yearFirstDigitsCalc, DashPathView.shapeSize * 3.7d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(7, this.pathContainer, this, yearLastDigitsCalc, DashPathView.shapeSize * 4.9d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);

            // The two pair sums sit over the inner columns at half of shapeHeight.
            addNumberTile(8, this.pathContainer, this, indexOneCalc, DashPathView.shapeSize * 2.3d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 3) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(9, this.pathContainer, this, indexTwoCalc, DashPathView.shapeSize * 3.7d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 3) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);

            // The top tile is centred horizontally; as index 10 it gets the larger text and the
            // widest size.
            addNumberTile(10, this.pathContainer, this, textIndexOne, (DashPathView.shapeSize / 2) + DashPathView.offset, DashPathView.shapeHeight * 1.2d / 6.0d + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            // The badge flag is cleared and committed before updateBadges, so the refresh reads
            // the new value.
            this.preferencesEditor.putBoolean("showbadgelifepath", false);
            this.preferencesEditor.commit();

            updateBadges();
        } else {
            // Without a birthdate the same eleven indices get "?" tiles at slightly different
            // columns; tapping one opens the user details dialog.
            addNumberTile(0, this.pathContainer, this, "?", DashPathView.shapeSize * 1.2d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(1, this.pathContainer, this, "?", DashPathView.shapeSize * 2.2d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(2, this.pathContainer, this, "?", DashPathView.shapeSize * 3.8d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(3, this.pathContainer, this, "?", DashPathView.shapeSize * 4.8d / 6.0d + DashPathView.offset, DashPathView.shapeHeight + space + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);

            addNumberTile(4, this.pathContainer, this, "?", DashPathView.shapeSize * 1.2d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(5, this.pathContainer, this, "?", DashPathView.shapeSize * 2.2d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(6, this.pathContainer, this, "?", DashPathView.shapeSize * 3.8d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(7, this.pathContainer, this, "?", DashPathView.shapeSize * 4.8d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 5) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);

            addNumberTile(8, this.pathContainer, this, "?", DashPathView.shapeSize * 2.2d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 3) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
            addNumberTile(9, this.pathContainer, this, "?", DashPathView.shapeSize * 3.8d / 6.0d + DashPathView.offset, ((DashPathView.shapeHeight * 3) / 6) + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);

            addNumberTile(10, this.pathContainer, this, "?", (DashPathView.shapeSize / 2) + DashPathView.offset, DashPathView.shapeHeight * 1.2d / 6.0d + DashPathView.offset, sideLength, sideLength, DashPathView.ANIMATION_DURATION);
        }

        // Captions follow the same locale rule as the bottom tiles, so each names the tile above
        // it. They are queued after all eleven tiles, so the snapshot in addCaption holds them
        // all.
        if (this.preferences.getString("languagelocale", LanguageUtil.getSupportedLanguage()).contains("en")) {
            textIndexOne = getString(R.string.abbr_month);
            textIndexTwo = getString(R.string.abbr_day);
        } else {
            textIndexOne = getString(R.string.abbr_day);
            textIndexTwo = getString(R.string.abbr_month);
        }
        addCaption(0, this.pathContainer, this, textIndexOne, DashPathView.ANIMATION_DURATION);
        addCaption(1, this.pathContainer, this, textIndexTwo, DashPathView.ANIMATION_DURATION);
        // Caption 2 is centred between the two year tiles rather than under tile 2 alone.
        addCaption(2, this.pathContainer, this, getString(R.string.abbr_year), DashPathView.ANIMATION_DURATION);
    }

    /**
     * Both are hidden first so that a set birthdate leaves them hidden.
     */
    private void updateHintButton() {
        this.hintView.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.GONE);
        if (!isBirthdateSet()) {
            this.hintView.setVisibility(View.VISIBLE);
            this.actionButton.setVisibility(View.VISIBLE);
            this.hintView.setText(getString(R.string.no_birthdate));
            this.hintView.setTypeface(null, Typeface.ITALIC);
            // Closing the dialog by any means reruns scheduleUpdates through reloadAfterDismiss.
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserDetailsDialog userDetailsDialog = new UserDetailsDialog();
                    Dialog userDetailsDialogLayout = new Dialog(LifePath.this, R.style.Theme_Dialog);
                    userDetailsDialogLayout.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            LifePath.this.reloadAfterDismiss();
                        }
                    });
                    userDetailsDialog.setupDialog(LifePath.this, LifePath.this.preferences, userDetailsDialogLayout);
                }
            });
        }
    }

    private void setupBottomBar() {
        bottomBar = findViewById(R.id.share_container);
        // The share bar takes 8% of screenHeight from BaseLayout: 2000 px gives 160 px.
        int bottom_bar_height = (int) (screenHeight * 0.08f);
        bottomBar.getLayoutParams().height = bottom_bar_height;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the drawer marks this screen again when the user returns to it.
        navigationView.getMenu().findItem(R.id.nav_lifepath).setChecked(true);
    }

    /**
     * Maps a number to an entry of LocaleManager source 3: 1 to 9 go to 0 to 8, 11 to 9, 22 to 10
     * and 33 to 11. The gender_not_supplied string is passed as the default, and callers treat
     * text containing it as having no meaning.
     */
    String getMeaning(int number) {
        int meaningIndex;

        if (number == 11) {
            meaningIndex = 9;
        } else if (number == 22) {
            meaningIndex = 10;
        } else if (number != 33) {
            meaningIndex = number - 1;
        } else {
            meaningIndex = 11;
        }

        try {
            return LocaleManager.lookupValue(3, meaningIndex, getString(R.string.gender_not_supplied));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds "<emoji> #<hashtag> <label> 7", then, when a real meaning is found, a newline and the
     * meaning passed through StringUtils.truncate with 180. The emoji is a random code point from
     * ShareEmojis.codePoints.
     */
    String buildShareText() {
        // A new emoji is drawn on each call, so two shares of the same number can differ.
        String emoji = new String(Character.toChars(ShareEmojis.codePoints[random.nextInt(ShareEmojis.codePoints.length)]));
        String hashtag = getString(R.string.fbhashtag);
        String number = getString(R.string.lifepath_number);
        // Without a birthdate lifePathNumber is 0, and the label is shared without a number.
        if (this.lifePathNumber != 0) {
            number = number + " " + this.lifePathNumber;
        }
        String meaning = getMeaning(this.lifePathNumber);
        // A null meaning, or one that still contains the fallback text, gives only the header
        // line.
        if (meaning != null) {
            if (meaning.contains(getString(R.string.gender_not_supplied))) {
                number = emoji + " #" + hashtag + " " + number;
            } else {
                number = emoji + " #" + hashtag + " " + number + "\n" + StringUtils.truncate(meaning, 180);
            }
        } else {
            number = emoji + " #" + hashtag + " " + number;
        }
        return number;
    }

    /**
     * The view is recorded in numberViews now but added to the layout only when the runnable fires
     * after interval ms; callers pass ANIMATION_DURATION, the same value used to time the path.
     */
    public void addNumberTile(int index, RelativeLayout relativeLayout, Context context, String textString, double x, double y, int width, int height, int interval) {
        TextView numberView = new TextView(context);
        new Handler().postDelayed(new NumberTileRunnable(this, relativeLayout, numberView, textString, context, index, width, height, x, y), interval);

        numberViews.add(numberView);
    }

    public void addCaption(int index, RelativeLayout relativeLayout, Context context, String textString, int interval) {
        TextView textView = new TextView(context);
        // Copied at call time, so tiles queued after this call are not visible to the caption;
        // captions must therefore be added after the tiles.
        ArrayList<TextView> tiles = new ArrayList<>(numberViews);

        // Posted after the tile runnables with the same delay, so it runs after them, when the
        // tiles are attached and have their layout params.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // addView without params gives the child default RelativeLayout params, which the
                // casts below rely on.
                relativeLayout.addView(textView);
                textView.setText("(" + textString + ")");
                textView.setTextSize(NumerologyCards.getSmallTextSize(context));
                textView.setTypeface(null, Typeface.ITALIC);
                textView.setTextColor(context.getResources().getColor(R.color.textlight));
                textView.setGravity(Gravity.CENTER);
                textView.setLines(1);

                RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tiles.get(index).getLayoutParams();
                RelativeLayout.LayoutParams captionParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();

                captionParams.width = WavePathView.offset * 2;
                // The caption is centred under its tile and starts at the tile's bottom edge.
                // Example: offset 40 gives width 80; a tile at left 100 with width 50 puts the
                // caption at 100 + 25 - 40 = 85. For index 2 the caption shifts right by half the
                // gap between tiles 2 and 3, centring it between the year tiles.
                captionParams.setMargins(captionParams.width / -2 + tileParams.leftMargin + (tileParams.width / 2) + (index == 2 ? (((RelativeLayout.LayoutParams) tiles.get(3).getLayoutParams()).leftMargin - tileParams.leftMargin) / 2 : 0), tileParams.topMargin + tileParams.height, 0, 0);

                textView.setLayoutParams(captionParams);
            }
        }, interval);
    }
}
