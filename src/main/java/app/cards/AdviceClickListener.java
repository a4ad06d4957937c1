package app.cards;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

import app.daily.LocaleManager;
import app.ui.LanguageUtil;

// Class implements event listener to retrieve next set of advice tips.
class AdviceClickListener implements View.OnClickListener {

    /**
     * Keeps the card and its views so the animation listener updates the same card that was
     * tapped.
     */
    final AdviceCard advice;
    final View root;
    final LinearLayout layout;
    final ImageView icon;

    AdviceClickListener(AdviceCard advice, View root, LinearLayout layout, ImageView icon){
        this.advice = advice;
        this.root = root;
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {

        // Return if animation in progress
        if (advice.loading)
            return;

            // Set before the fetch and the animation start; only
            // AdviceAnimationListener.onAnimationEnd clears it, so taps stay ignored until then.
            advice.loading = true;

        // Request next set of advice tips for the selected locale
        LocaleManager.fetchMissing(AdviceCard.prefs.getString("languagelocale", LanguageUtil.getSupportedLanguage()));

        // Display ellipses until the animation has ended
        TextView avText = root.findViewById(advice.context.getResources().getIdentifier("tvcardbody", "id", BaseLayout.packageName));
        avText.setText("- ...\n- ...\n- ...");

        // Set animation listener to be notified when image animation is complete
        AdviceAnimationListener animationListener = new AdviceAnimationListener(this);
        Animation refreshAnimation = AnimationUtils.loadAnimation(advice.context, R.anim.rotate_indefinitely);
        refreshAnimation.setAnimationListener(animationListener);
        // When this animation ends, its listener reloads the tips and decides whether the refresh
        // row stays visible.
        icon.startAnimation(refreshAnimation);
    }


}
