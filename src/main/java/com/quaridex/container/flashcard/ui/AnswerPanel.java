/*
 * Wraps the answers panel of the quiz layout and binds its positive and negative buttons to the
 * given click listener.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;

import com.quaridex.container.R;

final class AnswerPanel extends ButtonPanel {
	AnswerPanel(final View.OnClickListener listener, final View root) {
		super(listener, root.findViewById(R.id.panel_answers));
		bindButtons(R.id.btn_positive_quiz, R.id.btn_negative_quiz);
	}
}
