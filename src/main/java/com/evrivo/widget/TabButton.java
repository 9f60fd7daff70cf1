/*
 * Tab-style button with a fixed 16sp text size and background. setActive switches the text color
 * and draws a 3dp underline along the bottom edge across the full width. The width and height
 * cached in onSizeChanged place that underline. listName is a value kept for callers.
 */
package com.evrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.quaridex.container.R;

public class TabButton extends Button {
	/**
	 * Starts with the tab underline resource color, and setColor can replace it later.
	 */
	private Paint underlinePaint = new android.graphics.Paint();
	private boolean active = false;
	private String listName;
	private int viewWidth = 0;
	private int viewHeight = 0;

	public TabButton(Context context) {
		super(context);
		init();
	}

	public TabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		setBackgroundResource(R.drawable.mitem_bg_lightgrey);
		updateTextColor();
		underlinePaint.setColor(getResources().getColor(R.color.fts_tab_underline));
		underlinePaint.setStrokeWidth(1);
	}
	
	private void updateTextColor() {
		setTextColor(getResources().getColor(active ? R.color.fts_tab_text_active : R.color.fts_tab_text));
	}
	
	
	public final String getListName() {
		return listName;
	}
	
	public final boolean isActive() {
		return active;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (active) {
			// The rectangle runs from viewHeight minus 3dp down to viewHeight; at density 2 that
			// makes a bar 6 pixels tall.
			canvas.drawRect(
					0, 
					viewHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources().getDisplayMetrics()), 
					viewWidth, 
					viewHeight, 
					underlinePaint);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Cached so onDraw can place the underline, and invalidate redraws it at the new size.
		viewWidth = w;
		viewHeight = h;
		invalidate();
	}
	
	public void setActive(boolean active) {
		this.active = active;
		updateTextColor();
		invalidate();
	}
	
	public void setColor(int color) {
		// No invalidate here, so a new color shows on the next redraw, for example after
		// setActive.
		underlinePaint.setColor(color);
	}
	
	public void setListName(String listName) {
		this.listName = listName;
	}
}
