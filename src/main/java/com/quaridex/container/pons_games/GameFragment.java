/*
 * Base fragment that keeps its host as a GameActivity; attaching to any other activity throws
 * ClassCastException.
 */
package com.quaridex.container.pons_games;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class GameFragment extends Fragment {

    public GameActivity activity;

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);

        this.activity = (GameActivity) a;
    }
}
