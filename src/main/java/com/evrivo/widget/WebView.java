package com.evrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.BrandingPolicy;

/**
 * A WebView subclass that provides additional functionality, e.g. a scroll
 * listener, a touch listener and a draw callback
 */
public class WebView extends android.webkit.WebView {
	private boolean touching;
	private FolderStack drawCallback;
	private SortOrder scrollListener;

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Skipped in a layout editor preview.
		if (!isInEditMode()) {
			// Enable zooming without the on-screen zoom controls
			if (BrandSpecs.getInstance().getDefaultPageType() != BrandingPolicy.DEFAULT) {
				getSettings().setBuiltInZoomControls(true);
				getSettings().setDisplayZoomControls(false);
			}
			// Use software rendering on API 15 for brands with breadcrumbs and search suggestions
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				if (BrandSpecs.getInstance().hasBreadcrumbs() && BrandSpecs.getInstance().hasSearchSuggestions()) {
					setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// When the WebView has been drawn execute the custom callback
		if (drawCallback != null) {
			drawCallback.onDraw(this);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Notify the listener that scrolling has taken place
		if (scrollListener != null) {
			scrollListener.onScrolled(touching);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// True for every action except ACTION_UP, including ACTION_CANCEL and ACTION_POINTER_UP.
		touching = ev.getAction() != MotionEvent.ACTION_UP;

		if (scrollListener != null) {
			// The listener sees each event before the WebView handles it.
			scrollListener.onTouch(ev);
		}

		ViewParent parent = getParent();
		// Runs only while touching and only when the parent lacks focus. A parent that cannot take
		// focus is made focusable first, since requestFocus does nothing for a non-focusable view.
		if (touching && parent instanceof View) {
			View parentView = (View) parent;
			if (!parentView.hasFocus()) {
				if (!parentView.isFocusable()) {
					parentView.setFocusable(true);
				}
				if (!parentView.isFocusableInTouchMode()) {
					parentView.setFocusableInTouchMode(true);
				}
				parentView.requestFocus();
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setOnDrawCallback(FolderStack callback) {
		this.drawCallback = callback;
	}

	public void setOnScrollListener(SortOrder listener) {
		this.scrollListener = listener;
	}
}
