/*
 * Handles a dialog button press: it may dismiss the dialog first, then reports the pressed button,
 * read from the view's tag, to the builder's listener and to the context if the context implements
 * ButtonListener.
 */
package com.quaridex.container.dialogs;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final CommonDialog dialog;

	ButtonClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View buttonView) {
		// Dismissal comes before both callbacks, so listeners run after the dialog has already
		// been asked to close.
		if (dialog.builder.dismissOnClick) dialog.dismiss();
		if (dialog.builder.buttonListener != null)
			dialog.builder.buttonListener.onButtonClicked((DialogButton) buttonView.getTag());
		if (dialog.context instanceof ButtonListener)
			((ButtonListener) dialog.context).onButtonClicked((DialogButton) buttonView.getTag());
	}
}
