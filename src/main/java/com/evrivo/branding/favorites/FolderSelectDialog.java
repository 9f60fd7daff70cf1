/*
 * Shows a confirmation dialog titled by the callback. Only the OK button notifies the callback,
 * through onFavoritesChanged; Cancel or dismissing the dialog calls nothing. The object holds no
 * state of its own, so it can be shown again for each word.
 */
package com.evrivo.branding.favorites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quaridex.container.R;

/**
 * Asks before the shown word goes to the favourites of a brand that files them in folders.
 */
public final class FolderSelectDialog {

    private final Context context;
    private final FavoritesCallback callback;

    public FolderSelectDialog(Context context, FavoritesCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // Built anew on each call; the context must be able to host a dialog, such as an activity.
        new AlertDialog.Builder(context)
                .setTitle(callback.getTitle())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFavoritesChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
