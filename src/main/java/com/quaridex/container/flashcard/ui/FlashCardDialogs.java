/*
 * Shows the dialog used when there are no flashcards: an OK button and a neutral import button,
 * with message text supplied by BrandSpecs. Choosing the neutral button opens the flashcard drawer
 * through DrawerLauncher. onResult ignores every other result, including OK.
 */
package com.quaridex.container.flashcard.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogButton2;
import com.quaridex.container.dialogs.MessageDialogBuilder;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;

public final class FlashCardDialogs {

    public static class FlashCardEmptyDialog extends CommonDialogText {

        @Override
        protected final void onResult(int result) {
            switch (result) {
                case Dialog.BUTTON_NEUTRAL:
                    DrawerLauncher.navigateOrDefer(null, getActivity(), DrawerType.FLASHCARD, true);
                    break;
            }
        }

        @Override
        protected final void bindMessage(TextView textView) {
            // The message view is made visible explicitly before its text is set from the brand
            // configuration.
            textView.setVisibility(View.VISIBLE);
            textView.setText(BrandSpecs.getInstance().getEmptyFlashcardsText(getActivity()));
        }

    }

    /**
     * Only the buttons go on the builder; the message text is filled in later by bindMessage.
     */
    public static void showEmptyDialog(ActionBarActivity activity) {
        MessageDialogBuilder builder = new MessageDialogBuilder();
        builder.setButtons(DialogButton2.OK, DialogButton2.neutral(R.string.flashcard_import));
        new FlashCardEmptyDialog().show2(activity, builder);
    }


}
