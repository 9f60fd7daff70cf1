/*
 * Pen reader view for the dictionary fragment that keeps the fragment's input-method icon in step
 * with this view's visibility.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.View;

import com.application.PenReaderInApp.PenReaderView;
import com.input.PenNative.IPenreaderInput;
import com.quaridex.container.R;

final class PenReaderOverlay extends PenReaderView {

	final WordsFragmentDictionary fragment;

	PenReaderOverlay(
			final WordsFragmentDictionary fragment,
			final Context context,
			final IPenreaderInput input,
			final String display) {
		super(context, input, null, true, display, true, R.drawable.sym_keyboard_space, R.drawable.arrow_down_float);
		this.fragment = fragment;
	}

	@Override
	protected final void dispatchVisibilityChanged(final View changedView, final int visibility) {
		// The base handling runs first, then the fragment refreshes its icon on every visibility
		// change dispatched to this view.
		super.dispatchVisibilityChanged(changedView, visibility);
		this.fragment.updateMethodIcon();
	}

}
