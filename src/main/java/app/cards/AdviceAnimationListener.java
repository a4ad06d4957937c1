/*
 * Finishes a tip refresh once the refresh icon's animation ends. It clears the card's loading flag
 * so that clicks are accepted again, reloads the three tips and writes them into the card body. It
 * then hides the refresh control unless the first tip contains the msg_eoa string.
 */
package app.cards;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

// Class implements animation listener called on completion of image animation
class AdviceAnimationListener implements Animation.AnimationListener {

    /**
     * Gives access to the card, its root view and the refresh layout that the click handler set
     * up.
     */
    final AdviceClickListener clickListener;

    AdviceAnimationListener(AdviceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Not used
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Not used
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Animation has ended.  Update display.
        clickListener.advice.loading = false;
        clickListener.advice.loadTips();
        TextView avText = clickListener.root.findViewById(clickListener.advice.context.getResources().getIdentifier("tvcardbody", "id", BaseLayout.packageName));
        avText.setText("- " + clickListener.advice.tip1 + "\n- " + clickListener.advice.tip2 + "\n- " + clickListener.advice.tip3);
        // If tip1 is null, adviceShown keeps its earlier value rather than being reset.
        if (clickListener.advice.tip1 != null)
            clickListener.advice.adviceShown = clickListener.advice.tip1.contains(clickListener.advice.context.getResources().getString(R.string.msg_eoa));
        if (!clickListener.advice.adviceShown)
            // Hide refresh layout
            clickListener.layout.setVisibility(View.GONE);
    }
}
