/*
 * Restarts the fragment's host activity with its original intent, finishing the current one first,
 * so the game reloads with the same extras.
 */
package com.quaridex.container.pons_games;

import android.content.Intent;
import android.view.View;

final class RestartClickListener implements View.OnClickListener {

    final YouWinFragment fragment;

    RestartClickListener(YouWinFragment youWinFragment) {
        fragment = youWinFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = fragment.getActivity().getIntent();
        fragment.getActivity().finish();
        fragment.startActivity(intent);
    }

}
