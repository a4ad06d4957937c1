/*
 * Shows a cancellable dialog with a transparent window background that reports the app's version
 * name. The content panel is sized to a device-dependent fraction of the screen width. One button
 * opens the youtube_link string resource with ACTION_VIEW and dismisses the dialog; the other only
 * dismisses it. Touching outside the dialog or pressing back also closes it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

public abstract class AppVersionDialog {
    /**
     * Shows a dialog with the app version.
     */
    public static void show(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        dialog.setContentView(R.layout.app_version_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Panel width is the screen width times the scale returned for the device, e.g. a 1080 px
        // screen with a scale of 0.8 gives 864 px; the int cast drops the fraction.
        int contentWidth = (int) (BaseLayout.screenWidth * utils.ScaleUtils.scaleFor(BaseLayout.deviceId));
        LinearLayout mainll = dialog.findViewById(R.id.appversiondg_contentll);
        ViewGroup.LayoutParams params = mainll.getLayoutParams();
        params.width = contentWidth;
        mainll.setLayoutParams(params);

        Button menuOptionsButton = dialog.findViewById(R.id.appversiondg_rateitbtn);
        menuOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks the app that handles the parsed link; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.youtube_link)));
                context.startActivity(youtubeIntent);
                dialog.dismiss();
            }
        });

        TextView versionname = dialog.findViewById(R.id.versionname);
        // The placeholder remains only if the lookup of the app's own package throws; otherwise it
        // is replaced by a space plus versionName, e.g. " 2.3".
        versionname.setText(" currently unavailable");
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionname.setText(" " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Button menuCancelButton = dialog.findViewById(R.id.appversiondg_cancelbtn);
        menuCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
