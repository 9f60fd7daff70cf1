package com.evrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.StyleableIds;

/**
 * FlowLayout positions its children from left to right, top to bottom, wrapping
 * to the next line if no more space exists in the current line. It supports a
 * custom horizontal spacing and an indicator drawn between child views.
 */
public class FlowLayout extends ViewGroup {
    // Default spacing between child views, unless overridden in the layout params
    private int horizontalSpacing, verticalSpacing;
    
    /**
     * Paint for the indicators drawn by drawChild: red with a 2 px stroke, not scaled by screen
     * density.
     */
    private Paint linePaint;
    
    /**
     * When true, onInterceptTouchEvent takes every touch event, so no child receives touches.
     */
    public boolean gameOver = false; 

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indexes 0 and 1 follow the attribute order of StyleableIds.flowLayout, and a missing
        // attribute gives 0 spacing. The array is recycled even if reading throws.
        TypedArray styles = context.obtainStyledAttributes(attrs, StyleableIds.flowLayout);
        try {
            horizontalSpacing = styles.getDimensionPixelSize(0, 0);
            verticalSpacing = styles.getDimensionPixelSize(1, 0);
        } finally {
            styles.recycle();            
        }

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2f);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are replaced through generateLayoutParams(p), which keeps only
        // width and height. Their spacing stays 0, not -1, so those children get no gap rather
        // than horizontalSpacing.
        return p instanceof FlowLayout.LayoutParams;
      }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are ignored because posX and posY were computed in onMeasure relative to
        // this view, padding included. A measure pass must therefore come before layout.
        int childCount = getChildCount();

        // Place each child view at the position set by onMeasure
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.posX, lp.posY, lp.posX + child.getMeasuredWidth(), lp.posY + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available width accounting for the right padding
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int totalWidth = 0, totalHeight = 0;
        // The parent must supply MarginLayoutParams, because topMargin is added to the measured
        // height.
        MarginLayoutParams lparams = (MarginLayoutParams) getLayoutParams();
        // The flow can wrap to the next line
        boolean wrapWidth = widthMode != MeasureSpec.UNSPECIFIED;
        // currentx holds the top of the current line and currenty the left edge of the next child.
        // Both start inside the padding.
        int currentx = getPaddingTop(), currenty = getPaddingLeft(), maxy = 0;
        int horizSpacing = 0;
        int childCount = getChildCount();
        boolean hSep = false;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Margin between words that may vary from child to child
            horizSpacing = params.spacing >= 0 ? params.spacing : horizontalSpacing;
            // Wrap to the next line if there is no space in the current line or the previous child is marked
            if (wrapWidth && (hSep || child.getMeasuredWidth() + currenty > availableWidth)) {
                currentx += maxy + verticalSpacing;
                maxy = 0;
                // Subtracting horizSpacing drops the trailing gap of the finished line.
                totalWidth = Math.max(totalWidth, currenty - horizSpacing);
                currenty = getPaddingLeft();
            }
            // Position the view within the flow before it is drawn
            params.posX = currenty;
            params.posY = currentx;
            currenty += child.getMeasuredWidth() + horizSpacing;
            maxy = Math.max(maxy, child.getMeasuredHeight());
            // A marked child forces the next child onto a new line.
            hSep = params.marked;
        }        
        totalWidth = Math.max(totalWidth, currenty - horizSpacing) + getPaddingRight();
        // The height runs to the top of the last line plus its tallest child.
        totalHeight = currentx + maxy + getPaddingBottom();
        totalHeight += lparams.topMargin;
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(totalHeight, heightMeasureSpec));
    }
    
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayout.LayoutParams(p.width, p.height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gameOver) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        // Indicators are drawn after the child so they appear on top of it.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        // A positive custom spacing is shown as a bracket across the gap: two 8 px end ticks
        // joined by a line that is spacing px long.
        if (params.spacing > 0) {
            float left = child.getRight();
            float mid = child.getTop() + (float) (child.getHeight() / 2f);
            canvas.drawLine(left, mid - 4, left, mid + 4, linePaint);
            canvas.drawLine(left, mid, left + params.spacing, mid, linePaint);
            canvas.drawLine(left + params.spacing, mid - 4, left + params.spacing, mid + 4, linePaint);
        }
        // A marked child gets a 6 px L-shaped marker at its right edge.
        if (params.marked) {
            float right = child.getRight();
            float mid = child.getTop() + (float) (child.getHeight() / 2f);
            canvas.drawLine(right, mid, right, mid + 6, linePaint);
            canvas.drawLine(right, mid + 6, right + 6, mid + 6, linePaint);
        }
        return ret;
    }
    
    /**
     * ViewGroup LayoutParams that adds two additional layout parameters:
     * <p>
     * <ul>
     * <li>marked = whether the child view is followed by a marker and a line break (boolean)</li>
     * <li>spacing = a custom horizontal spacing</li>
     * </ul>
     * </p>
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 means unset, in which case the layout's horizontalSpacing is used; 0 is an explicit
         * zero gap.
         */
        public int spacing;
        public boolean marked;
        /**
         * Written by onMeasure and read by onLayout.
         */
        int posX, posY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray styles = c.obtainStyledAttributes(attrs, StyleableIds.flowLayoutParams);
            try {
                // Index 1 is spacing and index 0 is marked, following the order of
                // StyleableIds.flowLayoutParams.
                spacing = styles.getDimensionPixelSize(1, -1);
                marked = styles.getBoolean(0, false);
            } finally {
                styles.recycle();                
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public void setGameOver(boolean isGameOver) {
        gameOver = isGameOver;
    }
}
