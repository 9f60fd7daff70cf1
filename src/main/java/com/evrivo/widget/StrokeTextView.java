package com.evrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quaridex.container.util.Fonts;
import com.quaridex.container.TypefaceHelper;

/**
 * This class extends TextView to provide additional features, 
 * e.g. the text is drawn outlined, gestures are detected via 
 * a GestureDetector and a custom typeface is applied.
 */
public class StrokeTextView extends TextView implements GestureDetector.OnGestureListener {
	/**
	 * Fed from onTouchEvent, with this view as its listener.
	 */
	private GestureDetector gestureDetector;
	private TapListener tapListener;
	
	public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
     
        gestureDetector = new GestureDetector(context, this);
        TypefaceHelper.applyTypeface(this, Fonts.getTypeface(context));
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	//The code below draws the black outline of the text
    	//and then fills the text with its inner body
    	//(white, or light grey while pressed)
    	TextPaint tp = getPaint();
    	// Outline pass: the glyphs are stroked, 1.5 dp wide.
    	tp.setStyle(Paint.Style.STROKE);
    	tp.setStrokeJoin(Paint.Join.ROUND);
    	tp.setStrokeMiter(10);
    	
    	// setTextColor is used rather than tp.setColor, because TextView sets the paint colour
    	// from its text colour while drawing.
    	setTextColor(Color.BLACK);
    	//making a border for a letter 
    	tp.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
    	super.onDraw(canvas);

    	//setting paint & color to draw a letter itself
    	tp.setStyle(Paint.Style.FILL);
    	// Fill pass drawn over the outline.
    	setTextColor(isPressed() ? Color.LTGRAY : Color.WHITE);

    	super.onDraw(canvas);
    }

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
		return;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) { }

	public boolean onSingleTapUp(MotionEvent e) {
		if (tapListener != null) {
			TapListener listener = tapListener;
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event, but its result is ignored, so TextView's own touch
		// handling decides the return value.
		gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	public void setTapListener(TapListener tapListener) {
		this.tapListener = tapListener;
	}
}
