/*
 * Callback for changes of selection mode and of the list's data.
 */
package com.quaridex.container.flashcard.ui;

public interface SelectionModeListener {
	public void onSelectionModeChanged(final SelectionMode mode);
	public void onDataChanged();
}
