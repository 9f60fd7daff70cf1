/*
 * Each constant carries three string resources: the message, the positive button text and the
 * negative button text. A 0 means that button is not shown.
 */
package com.evrivo.branding.dialog.cambridge;

import com.quaridex.container.R;

/**
 * The flashcard help and question dialogs of the Cambridge brand: the message each shows, and
 * whether it asks (a positive and a negative button), informs (one button) or only shows its text.
 */
public enum CambridgeDialogType {
    /**
     * Messages are HTML, rendered by CambridgeFCDialog through Html.fromHtml.
     */
    HOW_MAKE_CARDS(R.string.flashcard_settings_info_html, R.string.ok, 0),
    NO_CARDS_ADDED(R.string.flashcard_settings_info_html_short, R.string.ok, 0),
    CANT_START_QUIZ(R.string.flashcard_main_all_quiz_cards_disabled, R.string.flashcard_main_settings, R.string.cancel),
    FORCE_STOP_QUIZ(R.string.flashcard_main_quit_test_dialog, R.string.yes, R.string.no),
    DELETE_ALL_CARDS(R.string.flashcard_main_delete_all_dialog, R.string.yes, R.string.no),
    /**
     * Both button resources are 0, so this dialog shows only its message.
     */
    EMPTY_FAVOURITES(R.string.toast_info_favorites, 0, 0),
    ICONS_HELP(R.string.flashcard_icons_help, R.string.ok, 0);

    public final int messageRes;
    public final int positiveRes;
    public final int negativeRes;

    CambridgeDialogType(int messageRes, int positiveRes, int negativeRes) {
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
    }
}
