/*
 * Shows a cancellable promotion dialog for another app, chosen by a package name. The name drives
 * three lookups: the app name in the message, an "icon_" drawable for the icon, and an optional
 * per-app store link used by the install button. The install button opens the link and leaves the
 * dialog open; the close button dismisses it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

public abstract class PromoDialog {
    /**
     * Chooses the app name by substring, checking "tlmc" before "astroguide". Any other package
     * leaves the name empty, so the message becomes promo, two spaces, then promo2.
     */
    private static String buildMessage(Context context, String packageName) {
        String appName = "";

        if (packageName.contains("tlmc")) {
            appName = context.getString(R.string.daily_tlmw_appname);
        } else if (packageName.contains("astroguide")) {
            appName = context.getString(R.string.daily_astroguide_appname);
        }

        return context.getString(R.string.daily_promo) + " " + appName + " " + context.getString(R.string.daily_promo2);
    }

    /**
     * Shows a dialog with the promo app info.
     */
    public static void showPromoDialog(final Context context, final String packageName) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        dialog.setContentView(R.layout.promo_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        //popup text
        TextView popuptext = dialog.findViewById(R.id.promodialog_text);
        String messageTxt = buildMessage(context, packageName);
        popuptext.setText(messageTxt);

        //contents panel
        int contentWidth = (int) (BaseLayout.screenWidth * 0.7f );
        // The content panel is 70% of the screen width, e.g. 756 px on a 1080 px screen.
        ViewGroup.LayoutParams contentParams;
        LinearLayout contentLayout = dialog.findViewById(R.id.promodialog_contents);
        contentParams = contentLayout.getLayoutParams();
        contentParams.width = contentWidth;
        contentLayout.setLayoutParams(contentParams);

        //icon
        ImageView iconImage;
        iconImage = dialog.findViewById(R.id.promodialog_icon);
        // The icon is looked up by name, e.g. "icon_astroguide" for the package name "astroguide".
        // getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0) then
        // leaves the view with no background.
        iconImage.setBackgroundResource(context.getResources().getIdentifier("icon_" + packageName, "drawable", BaseLayout.packageName));

        //install button
        int buttonWidth = (int) (BaseLayout.screenWidth * 0.5f);
        // Both buttons are half the screen width. The width is written into the existing params
        // object before show, so the first layout picks it up.
        LinearLayout installButton = dialog.findViewById(R.id.promodialog_install_button);
        ViewGroup.LayoutParams installParams = installButton.getLayoutParams();
        installParams.width = buttonWidth ;
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = context.getString(R.string.google_play_link);
                // A string named "DynaLink" plus the upper-cased package name, e.g.
                // DynaLinkASTROGUIDE, overrides the generic store link. getIdentifier yields 0
                // when that string is absent, so the generic link stays.
                int linkId = context.getResources().getIdentifier("DynaLink" + packageName.toUpperCase(), "string", BaseLayout.packageName);
                if (linkId != 0) {
                    link = context.getString(linkId);
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(i);
            }
        });

        //close button
        buttonWidth = (int) (BaseLayout.screenWidth * 0.5f);
        LinearLayout closeButton = dialog.findViewById(R.id.promodialog_close_button);
        ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
        closeParams.width = buttonWidth ;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
