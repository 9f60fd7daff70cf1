/*
 * Shows the win screen for one game: a congratulation message naming the game and a restart
 * button. Text sizes are derived from the screen's longer and shorter sides. Those sides are
 * measured once in onCreateView and reused by onConfigurationChanged after rotation. The restart
 * button uses RestartClickListener to relaunch the host activity.
 */
package com.quaridex.container.pons_games;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;

import java.util.Arrays;
import java.util.List;

public class YouWinFragment extends Fragment {

    /**
     * Index from the "game_number" argument into the name list, 0 to 4.
     */
    private int gameNumber;
    private View rootView;
    /**
     * Maximum and minimum of the display's width and height, so they stay the same after rotation.
     */
    private int longerSide;
    private int shorterSide;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        TextView t_view = (TextView) this.rootView.findViewById(R.id.congrtext);
        TextView h_view = (TextView) this.rootView.findViewById(R.id.headercongr);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Integer division: a 1920 by 1080 screen gives a 1920 / 26 = 73 px body and a 1920 /
            // 16 = 120 px header in portrait, and 1080 / 20 = 54 px and 1080 / 12 = 90 px in
            // landscape.
            t_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.longerSide / 26);
            h_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.longerSide / 16);
        } else {
            t_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shorterSide / 20);
            h_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shorterSide / 12);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.win, container, false);

        // The order must match the game numbers used for the titles in GameActivity.
        List<String> game_names = Arrays.asList(
                getResources().getString(R.string.memory),
                getResources().getString(R.string.word_combinator),
                getResources().getString(R.string.snake),
                getResources().getString(R.string.alphabet_soup),
                getResources().getString(R.string.profi_test));

        this.longerSide = (this.getResources().getDisplayMetrics().heightPixels > this.getResources().getDisplayMetrics().widthPixels)?
                        this.getResources().getDisplayMetrics().heightPixels : this.getResources().getDisplayMetrics().widthPixels;

        this.shorterSide = (this.getResources().getDisplayMetrics().heightPixels > this.getResources().getDisplayMetrics().widthPixels)?
                            this.getResources().getDisplayMetrics().widthPixels : this.getResources().getDisplayMetrics().heightPixels;

        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        this.gameNumber = this.getArguments().getInt("game_number");

        // The correct_answer resource is a format string whose placeholder receives the game name.
        String msg = String.format(
                getResources().getString(R.string.correct_answer),
                game_names.get(this.gameNumber));

        TextView t_view = (TextView) this.rootView.findViewById(R.id.congrtext);
        TextView h_view = (TextView) this.rootView.findViewById(R.id.headercongr);
        t_view.setText(msg);

        if (this.getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            t_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.longerSide / 26);
            h_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.longerSide / 16);
        } else {
            t_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shorterSide / 20);
            h_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shorterSide / 12);
        }

        LinearLayout restartButton = (LinearLayout) this.rootView.findViewById(R.id.button_restart_profi);
        restartButton.setOnClickListener(new RestartClickListener(this));

        return rootView;
    }
}
