/*
 * Asks for confirmation before a card is removed, showing a dialog with the remove message. The
 * dialog's arguments carry the shown card under QUIZ_CARD. Nothing happens once the weakly held
 * activity is gone.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogTag;
import com.torvibex.dictionary.LaunchApplication;

final class RemoveClickListener implements View.OnClickListener {

    final FlashcardView view;

    RemoveClickListener(FlashcardView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = view.activityRef.get();

        if (activity != null) {
            String message = LaunchApplication.getAppResources().getString(R.string.flashcard_details_remove);
            CommonDialogText.showWithButtons(activity, message, DialogTag.REMOVE_CARD_DIALOG)
                    .getArguments().putSerializable("QUIZ_CARD", view.card);
        }
    }
}
