/*
 * Snackbar container holding a message TextView and an action Button, taken from an included
 * layout. Measuring caps the width at an optional maximum. It then chooses between a horizontal
 * row and a vertical stack from the message's line count and the action's width, and adjusts the
 * message's vertical padding to match. The owner learns of changed bounds through
 * SnackbarCallback.onLayoutDone.
 */
package com.evrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.StyleableIds;

public class SnackbarLayout extends LinearLayout {
	private int maxActionWidth;
	private SnackbarCallback callback;
	private int maxWidth;
	private Button actionView;
	private TextView messageView;

	public SnackbarLayout(Context context) {
	    this(context, null);
	}

	public SnackbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.snackbarLayout);
		// A -1 default means no limit: both limits are only applied when they are greater than
		// zero.
		maxWidth = a.getDimensionPixelSize(0, -1);
		maxActionWidth = a.getDimensionPixelSize(1, -1);
		a.recycle();
		setClickable(true);

		// The message and action views are found later in onFinishInflate, and onMeasure expects
		// both to be set by then.
		LayoutInflater.from(context).inflate(R.layout.design_layout_snackbar_include, this);
	}

	private boolean updateOrientationAndPadding(int newOrientation, int newPadTop, int newPadBottom) {
		boolean changed = false;

		if (newOrientation != getOrientation()) {
			setOrientation(newOrientation);
			changed = true;
		}

		if (messageView.getPaddingTop() != newPadTop ||
				messageView.getPaddingBottom() != newPadBottom) {

			final View view = messageView;
			// isPaddingRelative exists from API 17, and relative padding keeps start and end
			// correct for right-to-left layouts.
			if ((Build.VERSION.SDK_INT > 16) && view.isPaddingRelative()) {
				ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), newPadTop,
						ViewCompat.getPaddingEnd(view), newPadBottom);
			} else {
				view.setPadding(view.getPaddingLeft(), newPadTop,
						view.getPaddingRight(), newPadBottom);
			}
			changed = true;
		}

		return changed;
	}

	final TextView getMessageView() {
		return messageView;
	}

	final void setCallback(SnackbarCallback callback) {
		this.callback = callback;
	}

	final Button getActionView() {
		return actionView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		messageView = (TextView) findViewById(R.id.snackbar_text);
		actionView = (Button) findViewById(R.id.snackbar_action);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (changed && callback != null) {
			callback.onLayoutDone();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// For example, with maxWidth 600 and a first measure of 800, the layout is measured again
		// at exactly 600.
		if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		final int multiLineVPadding = getResources().getDimensionPixelSize(
				R.dimen.design_snackbar_padding_vertical_2lines);
		final int singleLineVPadding = getResources().getDimensionPixelSize(
				R.dimen.design_snackbar_padding_vertical);

		// getLayout is read after measuring, so the line count reflects the width just chosen.
		final boolean isMultiLine = messageView.getLayout().getLineCount() > 1;

		boolean remeasure = false;
		// A multi-line message with an action wider than maxActionWidth is stacked vertically, and
		// its bottom padding shrinks to the multi-line value minus the single-line value.
		if (isMultiLine && maxActionWidth > 0
				&& actionView.getMeasuredWidth() > maxActionWidth) {
			if (updateOrientationAndPadding(VERTICAL, multiLineVPadding,
					multiLineVPadding - singleLineVPadding)) {
				remeasure = true;
			}
		} else {
			final int messagePadding = isMultiLine ? multiLineVPadding : singleLineVPadding;
			if (updateOrientationAndPadding(HORIZONTAL, messagePadding, messagePadding)) {
				remeasure = true;
			}
		}

		// A final measure happens only when the orientation or padding actually changed, which
		// saves one measure pass on an unchanged layout.
		if (remeasure) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
