/*
 * Called by the dialog's click listeners just before they dismiss it, with a group or sub-entry
 * item.
 */
package com.evrivo.branding.dialog;

import com.evrivo.core.WordItem;

/**
 * Told which article the user picked in the cross-reference dialog.
 */
public interface ArticleActionListener {
    void onArticleChosen(WordItem item);
}
