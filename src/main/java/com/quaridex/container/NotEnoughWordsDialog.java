/*
 * Warns that the chosen game lacks enough words and offers to open the word-group settings. The
 * message resource depends on device type and game position. "No" cancels, and "yes" hands the two
 * languages to StartGameClickListener, which also reads allowAll and groupIndex back from this
 * dialog to start SettingsGamesActivityGroups.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.ivs.ApplicationHelper;
import com.quaridex.container.util.TabletUtils;

public final class NotEnoughWordsDialog extends Dialog {
    /**
     * allowAll and groupIndex are read later by StartGameClickListener through its dialog
     * reference, so they must be set before the buttons are wired.
     */
    String firstLanguage;
    String secondLanguage;
    boolean allowAll;
    int gamePosition;
    int groupIndex;

    public NotEnoughWordsDialog(Activity activity, String firstLanguage, String secondLanguage, boolean allowAll, int gamePosition, int groupIndex) {
        super(activity, R.style.ContainerDialogTheme);
        this.firstLanguage = firstLanguage;
        this.secondLanguage = secondLanguage;
        this.allowAll = allowAll;
        this.gamePosition = gamePosition;
        this.groupIndex = groupIndex;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        String first = this.firstLanguage;
        String second = this.secondLanguage;
        // Built from the application context and passed to StartGameClickListener.
        ApplicationHelper helper = new ApplicationHelper(activity.getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.emptyset, (ViewGroup) null);
        Resources resources = activity.getResources();
        String message;
        // The message depends on device type and game: the games after the first two need one word,
        // the first two need different minimums on tablets and phones.
        if(TabletUtils.isTablet()) {
            // Example: gamePosition 0 or 1 gives need_twelve_words on a tablet and need_six_words
            // on a phone; 2 or more gives need_one_word on both.
            if(gamePosition > 1) {
                message = resources.getString(R.string.need_one_word);
            } else {
                message = resources.getString(R.string.need_twelve_words);
            }
        } else if(gamePosition > 1) {
            message = resources.getString(R.string.need_one_word);
        } else {
            message = resources.getString(R.string.need_six_words);
        }

        ((TextView) view.findViewById(R.id.message)).setText(message);
        // "No" cancels, which fires any cancel listener set on the dialog.
        view.findViewById(R.id.no).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.yes).setOnClickListener(new StartGameClickListener(this, activity, helper, first, second));
        this.setContentView(view, new ViewGroup.LayoutParams(-2, -2));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
