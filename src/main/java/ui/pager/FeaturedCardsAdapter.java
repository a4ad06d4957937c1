/*
 * Fills four ViewPager pages, each a layout holding a fixed number of cards whose text, background
 * and link come from resources looked up by name. Pages 0 to 2 key their title, image code and
 * link by page and card index. Page 3 builds twelve zodiac cards from the ZodiacSigns lists. Each
 * page is inflated fresh in instantiateItem and removed in destroyItem, and getItemPosition
 * returning POSITION_NONE makes the pager rebuild every page when the data changes.
 */
package ui.pager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.welnonex.BaseLayout;
import com.welnonex.R;

import app.daily.ZodiacSigns;

import app.ui.AppFonts;
import app.ui.LanguageUtil;

/**
 * Pages of cards that open their link when clicked.
 */
public class FeaturedCardsAdapter extends PagerAdapter {

    private Context context;

    private final int pageCount = 4;
    /**
     * These two fields are overwritten on every instantiateItem call. They point at the page built
     * most recently, which is not necessarily the page on screen.
     */
    TextView titleView;
    public ViewGroup cardContainer;

    Bundle arguments;

    public FeaturedCardsAdapter(Context context, Bundle args) {
        this.context = context;
        arguments = args;

        // AppFonts is created only while the shared static typeface is still null; the cards below
        // read AppFonts.typeface.
        if (AppFonts.typeface == null) {
            new AppFonts(context);
        }

    }

    @Override
    public int getCount() {
        return pageCount;
    }



    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        String title;

        int cardsCount;
        // Cards per page are 1, 2, 1 and 12. On page 3 the count drives indices 0 to 11 into the
        // zodiac names and the ZodiacSigns lists, so those must hold at least twelve entries.
        switch (position) {
            case 0:
                cardsCount = 1;
                break;
            case 1:
                cardsCount = 2;
                break;
            case 2:
                cardsCount = 1;
                break;
            case 3:
                cardsCount = 12;
                break;
            default:
                cardsCount = 3;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the page is added to the collection explicitly, after its
        // cards are filled.
        View layout = inflater.inflate(R.layout.pager_featured_cards_item, collection, false);

        cardContainer = layout.findViewById(R.id.pagerFeaturedCardsItemContainer);
        titleView = layout.findViewById(R.id.pagerFeaturedCardsItemTitleTextView);

        for (int i = 0; i < cardsCount; i++) {
            LayoutInflater cardInflater = LayoutInflater.from(context);
            View cardView = cardInflater.inflate(R.layout.pager_featured_cards_item_card, cardContainer, false);

            RelativeLayout rl = cardView.findViewById(R.id.pagerFeaturedCardsItemCardContainer);

            TextView tv = cardView.findViewById(R.id.pagerFeaturedCardsItemCardTextView);
            ImageView iv = cardView.findViewById(R.id.pagerFeaturedCardsItemCardImageView);
            String cardCode;
            String dynaLink;

            if (position != 3) {
                // The resource name joins the page and card numbers with no separator; for
                // example, page 1, card 0 gives featuredcardtitle10. A missing name makes
                // getIdentifier return 0, and getString then throws.
                title = context.getString(context.getResources().getIdentifier("featuredcardtitle" + position +  i, "string", BaseLayout.packageName));
                tv.setText(title);
                tv.setTypeface(AppFonts.typeface);

                cardCode = context.getString(context.getResources().getIdentifier("featuredcardimgcode" + position +  i, "string", BaseLayout.packageName));
                // The image code selects the drawable feature<code> as the card background, so the
                // separate image view is hidden.
                rl.setBackgroundResource(context.getResources().getIdentifier("feature" + cardCode, "drawable", BaseLayout.packageName));
                iv.setVisibility(View.GONE);
                try {
                    // The link's name is DynaLink plus the upper-cased image code, and any lookup
                    // failure is rethrown unchecked.
                    dynaLink = context.getString(context.getResources().getIdentifier("DynaLink" + cardCode.toUpperCase(), "string", BaseLayout.packageName));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Index i selects the sign name, its icon and its code, so all three sources must
                // line up by index.
                String curr = context.getString(context.getResources().getIdentifier("zodiacsign" +  i, "string", BaseLayout.packageName));
                String lang = LanguageUtil.getSupportedLanguage();
                // For language codes containing en or de the sign name comes first; otherwise the
                // zodiac title leads.
                if (lang.contains("en") || lang.contains("de")) {
                    tv.setText(curr + "\n" + context.getString(R.string.zodiac_title));
                } else {
                    tv.setText(context.getString(R.string.zodiac_title) + "\n" + curr);
                }
                tv.setTypeface(AppFonts.typeface);
                rl.setBackgroundResource(R.drawable.dialog_zodiac_background);
                iv.setBackgroundResource(ZodiacSigns.getIconResources().get(i));
                cardCode = ZodiacSigns.getCodes(context).get(i);
                // On this page the link name is DynaLink12H plus the sign code as given, without
                // upper-casing.
                dynaLink = context.getString(context.getResources().getIdentifier("DynaLink12H" + cardCode, "string", BaseLayout.packageName));
            }

            // The link is copied into a final local so the anonymous listener can capture it.
            final String link = dynaLink;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is parsed only at click time and handed to the system as a view
                    // intent.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(link));
                    context.startActivity(myIntent);
                }
            });

            cardContainer.addView(cardView);
        }

        collection.addView(layout);
        // The page layout itself is the key object, and isViewFromObject matches it by identity.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
