/*
 * Wraps the repeat panel and binds its single repeat button to the given click listener.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;

import com.quaridex.container.R;

final class RepeatPanel extends ButtonPanel {
	RepeatPanel(final View.OnClickListener listener, final View root) {
		super(listener, root.findViewById(R.id.panel_repeat));
		bindButtons(R.id.btn_repeat_quiz);
	}
}
