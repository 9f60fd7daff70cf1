/*
 * Base class for a panel of buttons that share one click listener and are shown, hidden, enabled
 * or disabled together. Subclasses must call bindButtons, which fills the buttons array that
 * setButtonsEnabled goes through.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;

abstract class ButtonPanel {
	private View.OnClickListener clickListener;
	private View[] buttons;
	private final View root;
	
	ButtonPanel(final View.OnClickListener listener, final View root) {
		this.clickListener = listener;
		this.root = root;
	}
	
	final void setPanelVisibility(final int visibility) {
		root.setVisibility(visibility);
	}
	
	
	public final void setButtonsEnabled(final boolean enabled) {
		for (View button : buttons) {
			button.setEnabled(enabled);
		}
	}
	
	/**
	 * Buttons are looked up under this panel's root, not the whole layout, and each one gets the
	 * shared listener.
	 */
	final void bindButtons(final int... ids) {
		buttons = new View[ids.length];
		int i = 0;
		for (int id : ids) {
			buttons[i] = root.findViewById(id);
			buttons[i].setOnClickListener(clickListener);
			i++;
		}
	}
}
