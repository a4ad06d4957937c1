/*
 * Opens the user details dialog from a placeholder tile, using the tile's context and the
 * activity's preferences; the dismiss listener is attached before setupDialog, so closing the
 * dialog reloads the screen.
 */
package com.welnonex;

import android.app.Dialog;
import android.view.View;

import app.ui.UserDetailsDialog;

class TileClickListener implements View.OnClickListener {
    final NumberTileRunnable tile;

    TileClickListener(NumberTileRunnable tile) {
        this.tile = tile;
    }

    public void onClick(View view) {
        UserDetailsDialog userDetailsDialog = new UserDetailsDialog();
        Dialog userDetailsDialogLayout = new Dialog(this.tile.context, R.style.Theme_Dialog);
        userDetailsDialogLayout.setOnDismissListener(new TileDismissListener(this));
        userDetailsDialog.setupDialog(this.tile.context, this.tile.activity.preferences, userDetailsDialogLayout);
    }
}
