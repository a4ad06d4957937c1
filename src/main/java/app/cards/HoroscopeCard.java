/*
 * Builds the horoscope card view and lets the user spin it to reload its text. createView inflates
 * the layout and fills the body from LocaleManager.lookupValue, using table 1 and the day's seed.
 * When LocaleManager reports no source for table 1, createView also wires the flip button to
 * CardClickListener. That listener blanks the text, calls LocaleManager.fetchMissing with the
 * stored language and spins the card image. AnimationEndListener then looks the text up again and
 * decides whether the flip button stays, while the isAnimating flag, shared by the card and both
 * listeners, makes taps during a spin do nothing.
 */
package app.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

import app.daily.LocaleManager;
import app.ui.AppFonts;
import app.ui.LanguageUtil;
import app.ui.PromoDialog;

public class HoroscopeCard {

    /**
     * Static, so every HoroscopeCard shares the preferences from the last constructor call; the
     * flip listener reads the language setting from it.
     */
    static SharedPreferences prefs;
    Context context;
    ViewGroup container;
    /**
     * Set when a spin ends; a false value makes the end handler hide the flip button.
     */
    Boolean isFlipped = false;
    /**
     * True from a flip tap until the spin animation ends; while it is set, further taps are
     * ignored.
     */
    Boolean isAnimating = false;

    public HoroscopeCard(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Object createView() {
        // Inflated with attachToRoot false and added to container by hand at the end, so the
        // caller gets the card root back.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_horoscope_flipcard,
                container, false);

        ViewGroup flipcardFace0 = rootView.findViewById(R.id.flipcardface0);
        TextView titleText = rootView.findViewById(R.id.tvcardtitlegeneric);
        // The generic title and the flip button start hidden; the button is shown further down
        // only if table 1 has no source.
        titleText.setVisibility(View.GONE);
        LinearLayout flipButton = rootView.findViewById(R.id.btnflipcard);
        flipButton.setVisibility(View.GONE);
        ImageView cardImage = rootView.findViewById(R.id.ivcardimage);

        // These views are resolved by resource name through getIdentifier against
        // BaseLayout.packageName.
        TextView headerText = rootView.findViewById((context.getResources()
                .getIdentifier("tvcardhorostitle0", "id", BaseLayout.packageName)));
        headerText.setText(context.getString(R.string.card_header_horos));
        headerText.setTextColor(context.getResources().getColor(R.color.textLight));

        TextView bodyText = rootView.findViewById((context.getResources()
                .getIdentifier("tvcardhorosbody0", "id", BaseLayout.packageName)));
        bodyText.setTypeface(AppFonts.openSansRegular);
        bodyText.setTextColor(context.getResources().getColor(R.color.textLight));
        bodyText.setText(getNumerologyText(BaseLayout.dailyContent.getValue()));

        final CardView horosCard = rootView.findViewById((context.getResources()
                .getIdentifier("cardhoros0", "id", BaseLayout.packageName)));
        // Tapping the card itself opens the promo dialog with the "astroguide" key; the flip
        // button has its own listener.
        horosCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoDialog.showPromoDialog(HoroscopeCard.this.context, "astroguide");
            }

        });
        // Show the flip button only when no source is set for this content.
        if(LocaleManager.getSource(1) == null) {
            flipButton.setVisibility(View.VISIBLE);
            flipButton.setOnClickListener(new CardClickListener(this, rootView, flipButton, cardImage));
        }

        // Add all newly created views to parent container
        container.addView(rootView);

        return rootView;
    }

    /**
     * Looks up entry dailySeed of LocaleManager table 1. Any failure from the lookup is rethrown
     * wrapped in a RuntimeException, so createView and the animation end handler see it as
     * unchecked.
     */
    String getNumerologyText(int dailySeed) {
        try {
            return LocaleManager.lookupValue(1, dailySeed,
                context.getString(R.string.default_locale));
        } catch(Exception e20) { throw new RuntimeException(e20); }
    }

    /*----------------------- Nested, Anonymous Classes and Interfaces ---------------------*/

    class CardClickListener implements View.OnClickListener {

        /**
         * Built with `new CardClickListener(this, ...)`, so card is the same instance as the
         * implicit outer one whose isAnimating and context these methods also use.
         */
        final HoroscopeCard card;
        final LinearLayout flipButton;
        final View rootView;
        final ImageView cardImage;

        CardClickListener(HoroscopeCard _card, View _rootView, LinearLayout _flipButton, ImageView _cardImage) {
            card = _card;
            rootView = _rootView;
            flipButton = _flipButton;
            cardImage = _cardImage;
        }

        public void onClick(View view) {
            // Taps are ignored while a spin is running; the flag is cleared only in
            // onAnimationEnd.
            if(!isAnimating) {
                // Animate from front card face to back card face
                isAnimating = true;
                // The language comes from the "languagelocale" preference, with
                // LanguageUtil.getSupportedLanguage() when it is unset.
                String locale = prefs.getString("languagelocale", LanguageUtil.getSupportedLanguage());
                LocaleManager.fetchMissing(locale);
                TextView mainText = rootView.findViewById((context.getResources()
                        .getIdentifier("tvcardhorosbody0", "id", BaseLayout.packageName)));
                // Placeholder shown for the length of the spin; the real text is written when the
                // animation ends.
                mainText.setText("...");
                // Update the card text once the spin animation ends
                Animation.AnimationListener alistener = new AnimationEndListener(this);
                Animation spinAnimation = AnimationUtils.loadAnimation(card.context, R.anim.spin);
                spinAnimation.setAnimationListener(alistener);
                cardImage.startAnimation(spinAnimation);
            }
        }

        /*----------------------- Nested, Anonymous Classes and Interfaces ---------------------*/

        class AnimationEndListener implements Animation.AnimationListener {

            final CardClickListener clickListener;

            AnimationEndListener(CardClickListener clickListener) {
                this.clickListener = clickListener;
            }

            public void onAnimationEnd(Animation animation) {
                // Cleared first so the next tap can start another spin.
                isAnimating = false;
                String numerologyCardContent = getNumerologyText(BaseLayout.dailyContent.getValue());
                TextView mainText = clickListener.rootView.findViewById((clickListener.card.context.getResources()
                    .getIdentifier("tvcardhorosbody0", "id", BaseLayout.packageName)));
                mainText.setText(numerologyCardContent);
                // If the refreshed text contains the default_locale string, the card counts as
                // flipped and keeps its button. Otherwise isFlipped takes isAnimating, which is
                // already false here, so it becomes false. A null result leaves isFlipped as it
                // was.
                if(numerologyCardContent != null) {
                    if(numerologyCardContent.contains(clickListener.card.context.getResources()
                            .getString(R.string.default_locale))) {
                        clickListener.card.isFlipped = true;
                    } else {
                        clickListener.card.isFlipped = isAnimating;
                    }
                }
                // With isFlipped false the flip button disappears, so this view offers no further
                // spin.
                if(!clickListener.card.isFlipped) {
                    clickListener.flipButton.setVisibility(View.GONE);
                }
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        }
    }

}
