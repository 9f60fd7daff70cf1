/*
 * Tells the user a sound is missing and offers a download. It looks up the game base for the given
 * word in the current product and hands both to DownloadClickListener, while OK only dismisses.
 * Building it also clears SpellingGameStartActivity's error-dialog flag, so a later download
 * failure can show its error dialog again.
 */
package com.quaridex.container;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.spell_game.SpellingGameStartActivity;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

public final class MissingSoundDialog extends Dialog {
    String word;

    public MissingSoundDialog(final ActionBarActivity activity, String word) {
        super(activity, R.style.ContainerDialogTheme);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.word = word;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.miss_sound, null);
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // DownloadClickListener treats a null result as a request to open the product page instead
        // of downloading.
        CatalogItem game = DictionaryInfo.findGameByName(product, word);
        view.findViewById(R.id.go_to_download).setOnClickListener(new DownloadClickListener(this, game, activity, product));
        view.findViewById(R.id.ok).setOnClickListener(new DismissClickListener(this));
        this.setContentView(view, new ViewGroup.LayoutParams(-2, -2));
        SpellingGameStartActivity.errorDialogShown = false;
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
