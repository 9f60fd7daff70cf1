/*
 * Supplies the rows of the game-name list from a list of strings, reusing recycled cells. Each row
 * shows its name. On tablets it gets larger text, margins and a lock-icon size from dimension
 * resources. Outside full and purchased mode, every row except the first carries a lock icon.
 */
package com.quaridex.container.pons_games.game_settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;

public final class GameNameAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> games;
    LayoutInflater inflater;

    GameNameAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.games = list;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return games.size();
    }

    @Override
    public final Object getItem(int i) {
        return games.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row id is simply the position, which is how the click listener identifies games.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused when one is supplied. The name and text size are set on every
        // call, so a reused cell shows the right game.
        View layout = view == null ?
                inflater.inflate(R.layout.settings_games_change_cell, viewGroup, false) : view;
        ((TextView) layout.findViewById(R.id.game_name)).setText(games.get(i));
        LinearLayout.LayoutParams game_name_params = (LinearLayout.LayoutParams) layout.findViewById(R.id.game_name).getLayoutParams();
        LinearLayout.LayoutParams game_status_params = (LinearLayout.LayoutParams) layout.findViewById(R.id.game_status).getLayoutParams();
        // Tablet rows get 25sp text plus margins and a lock size read from dimension resources,
        // which are converted to pixels and truncated to int. Phone rows keep the layout's margins
        // and get 15sp text.
        if (TabletUtils.isTablet()) {
            ((TextView) layout.findViewById(R.id.game_name)).setTextSize(25);
            game_name_params.topMargin = (int) context.getResources().getDimension(R.dimen.games_padding);
            game_name_params.bottomMargin = (int) context.getResources().getDimension(R.dimen.games_padding);
            game_status_params.width = (int) context.getResources().getDimension(R.dimen.games_lock_icon_size);
            game_status_params.height = (int) context.getResources().getDimension(R.dimen.games_lock_icon_size);
        } else {
            ((TextView) layout.findViewById(R.id.game_name)).setTextSize(15);
        }
        // Clearing the background with 0 leaves the first row unlocked, since in demo only game 0
        // may be launched.
        if (!LaunchApplication.isFullMode() && !LaunchApplication.isPurchasedMode()) {
            if (i == 0) {
                layout.findViewById(R.id.game_status).setBackgroundResource(0);
            } else {
                layout.findViewById(R.id.game_status).setBackgroundResource(R.drawable.icon_lock);
            }
        }
        return layout;
    }
}
