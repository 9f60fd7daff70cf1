/*
 * Gives every EditText built from code or XML the app's typeface, and reports size changes to an
 * optional listener.
 */
package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quaridex.container.util.Fonts;
import com.quaridex.container.TypefaceHelper;

public class SimpleEditText extends EditText {
	private SizeChangeListener listener;
	
	public SimpleEditText(Context context) {
		super(context);
		applyFont();
	}

	public SimpleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public SimpleEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	private void applyFont() {
		// In the layout editor the font helper is skipped and the default typeface stays.
		if (!isInEditMode()) {
			TypefaceHelper.applyTypeface(this, Fonts.getTypeface(getContext()));
		}
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The listener gets no sizes, so it must read the new width and height from the view after
		// the superclass has applied them.
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The listener is optional, and nothing is notified until setListener has been called.
		if (listener != null) {
			listener.onSizeChanged();
		}
	}

	public void setListener(SizeChangeListener listener) {
		this.listener = listener;
	}

}
