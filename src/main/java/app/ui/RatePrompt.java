/*
 * Decides from stored preferences whether to ask for a rating, and shows the two dialogs behind
 * that request. shouldShowRatePrompt reads a session counter and two flags. markAsRated and
 * setRatePromptShown write those flags through a caller-supplied editor and commit at once, so the
 * next check sees them. The feedback dialog leads either to the rate dialog or to a plain-text
 * send intent. Both dialogs inflate the same layout and size it from the screen width held by
 * BaseLayout.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnonex.BaseLayout;
import com.welnonex.R;

import config.AppConfig;

public abstract class RatePrompt {


    /**
     * Returns true only when AppConfig allows prompts, the prompt has not been shown, the user has
     * not rated, and the stored session count is even and not 1. For example, 4 sessions with both
     * flags false gives true and 5 gives false. A missing count reads as 0, which is even and also
     * gives true.
     */
    public static Boolean shouldShowRatePrompt(SharedPreferences prefs) {

        int sessions = prefs.getInt("numsessions", 0);

        // The checks run in order and the first match wins, so the disabled switch overrides every
        // stored value.
        if (AppConfig.ratePromptDisabled) {
            return false;
        } else if (sessions == 1) {
            return false;
        } else if (isRatePromptShown(prefs)) {
            return false;
        } else if (prefs.getBoolean("alreadyrated", false)) {
            return false;
        } else if (sessions % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isRatePromptShown(SharedPreferences prefs) {
        return prefs.getBoolean("popratealreadyshown", false);
    }

    /**
     * The editor is passed on to the rate dialog so that choosing rate can record the rated flag.
     */
    public static void showFeedbackDialog(final Context context, final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.dialog_main);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout rootLayout = dialog.findViewById(R.id.container);
        // Dialog width is the screen width times a per-device factor from ScaleUtils; both buttons
        // below take half the screen width.
        int layoutWidth = (int) (BaseLayout.screenWidth * utils.ScaleUtils.scaleFor(BaseLayout.deviceId));
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = layoutWidth;
        rootLayout.setLayoutParams(params);

        int buttonWidth = (int) (BaseLayout.screenWidth * .5F);

        LinearLayout ratebutton = dialog.findViewById(R.id.rate);
        ratebutton.getLayoutParams().width = buttonWidth;
        ratebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the rate dialog before dismissing this one; each is its own Dialog, so the
                // new one stays up.
                showRateDialog(context, editor);
                dialog.dismiss();
            }
        });

        LinearLayout feedbackbutton = dialog.findViewById(R.id.feedback);
        feedbackbutton.getLayoutParams().width = buttonWidth;
        feedbackbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("smsto:"));
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Temporary error, please try again later.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.show();

    }

    /**
     * Reuses the dialog_main layout, replacing its three texts with rating strings; the layout's
     * feedback view becomes the not-now button.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.dialog_main);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView message = dialog.findViewById(R.id.text_message);
        message.setText(context.getString(R.string.rate_title));
        TextView MessageMarker = dialog.findViewById(R.id.text_marker);
        MessageMarker.setText(context.getString(R.string.rate_message));
        TextView feedbackFollow = dialog.findViewById(R.id.text_follow);
        feedbackFollow.setText(context.getString(R.string.rate_followup));

        LinearLayout rootLayout = dialog.findViewById(R.id.container);
        // Here the width is a fixed 70 percent of the screen, e.g. 1080 px gives 756.
        int layoutWidth = (int) (BaseLayout.screenWidth * .7F);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = layoutWidth;
        rootLayout.setLayoutParams(params);

        int buttonWidth = (int) (BaseLayout.screenWidth * .5F);

        LinearLayout ratebutton = dialog.findViewById(R.id.rate);
        ratebutton.getLayoutParams().width = buttonWidth;
        ratebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The rated flag is committed before the store page opens, so it stays set
                    // even when startActivity throws and the exception is swallowed.
                    markAsRated(editor);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(context.getString(R.string.play_url)));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //do nothing
                }
            }
        });

        LinearLayout notnowbutton = dialog.findViewById(R.id.feedback);
        notnowbutton.getLayoutParams().width = buttonWidth;
        notnowbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss(); //doesn't set popratealreadyshown to false
            }
        });

        dialog.show();

    }

    /**
     * commit writes synchronously, so shouldShowRatePrompt returns false from its next call on.
     */
    public static void markAsRated(SharedPreferences.Editor editor) {
        editor.putBoolean("alreadyrated", true);
        editor.commit();
    }

    /**
     * Passing false lets shouldShowRatePrompt return true again on a later even session count.
     */
    public static void setRatePromptShown(Boolean value, SharedPreferences.Editor editor) {
        editor.putBoolean("popratealreadyshown", value);
        editor.commit();
    }

}
