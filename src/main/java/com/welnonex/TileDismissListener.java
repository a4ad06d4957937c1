/*
 * Reruns reloadAfterDismiss on the tile's LifePath whenever the user details dialog closes,
 * rebuilding its tiles and card.
 */
package com.welnonex;

import android.content.DialogInterface;

class TileDismissListener implements DialogInterface.OnDismissListener {
    final TileClickListener listener;

    TileDismissListener(TileClickListener listener) {
        this.listener = listener;
    }

    public void onDismiss(DialogInterface dialog) {
        listener.tile.activity.reloadAfterDismiss();
    }
}
