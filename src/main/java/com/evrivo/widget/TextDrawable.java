package com.evrivo.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.quaridex.container.util.TabletUtils;

/**
 * A wrapper for a String that can be rendered as an Android Drawable.
 * 
 */
public final class TextDrawable extends Drawable {
	// The text to be rendered
	private CharSequence text;
	// The paint used to draw the text
	private Paint paint;
	// Measured width of the text
	private int textWidth;
	// Measured height of the text
	private int textHeight;

	public TextDrawable(CharSequence text) {
		this.text = text;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TabletUtils.scaleText(14));
		// Rounded to the nearest pixel, so 41.5 px becomes 42. It is measured once because the
		// text never changes, and a null text throws here.
		textWidth = (int) (paint.measureText(this.text, 0, this.text.length()) + 0.5);
		// This is the font's recommended line spacing, not the glyph height.
		textHeight = paint.getFontMetricsInt(null);
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// Align.CENTER centres the text horizontally. y is the baseline, so the glyphs sit above
		// the vertical centre.
		canvas.drawText(text, 0, text.length(), bounds.centerX(), bounds.centerY(), paint);
	}

	@Override
	public final int getIntrinsicHeight() {
		return textHeight;
	}

	@Override
	public final int getIntrinsicWidth() {
		return textWidth;
	}

	@Override
	public final int getOpacity() {
		return paint.getAlpha();
	}

	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);

	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
