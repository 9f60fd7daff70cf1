/*
 * Dialog builder whose buttons are fixed to OK, optionally with a neutral button labelled with the
 * restore-purchases instruction. The general setButtons throws, so showMoreInfoButton is the only
 * way to change the buttons.
 */
package com.quaridex.container.dialogs;

import com.quaridex.container.R;

public final class MoreInfoDialogBuilder extends ProductDialogBuilder {
	{
		// Calls the parent's setButtons directly, because this class's override throws.
		super.setButtons(DialogButton2.OK);
	}

	@Override public <T extends DialogArgs> T setButtons(DialogButton2... buttons) {
		throw new UnsupportedOperationException("use showMoreInfoButton otherwise");
	}

	public <T extends MoreInfoDialogBuilder> T showMoreInfoButton(boolean show) {
		final DialogButton2[] buttons;
		if (show) {
			buttons = new DialogButton2[] {DialogButton2.OK, DialogButton2.neutral(R.string.restore_more_purchases_instruction)};
		} else {
			buttons = new DialogButton2[] {DialogButton2.OK};
		}
		// Goes to the parent for the same reason, since the override blocks every caller.
		super.setButtons(buttons);
		//noinspection unchecked
		return (T) this;
	}
}
