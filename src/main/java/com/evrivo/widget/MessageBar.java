/*
 * Shows a fixed notice bar at the bottom of a parent view group. make inflates the bar with its
 * message already set and its action button hidden. setAction and setActionColor adjust that
 * button and return the bar for chaining. show attaches the bar and may schedule dismiss on the
 * main thread, and dismiss detaches it again.
 */
package com.evrivo.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaridex.container.R;

/**
 * Bar at the bottom of the screen telling that the clipboard input must be bought, with an
 * optional action button; it hides itself after the given time (0 keeps it).
 */
public final class MessageBar {

    private final ViewGroup parent;
    private final SnackbarLayout layout;
    private final int duration;

    private MessageBar(ViewGroup parent, int duration) {
        this.parent = parent;
        this.duration = duration;
        // Inflated with attachToRoot false, so the bar joins the parent only when show runs. The
        // layout must inflate to a SnackbarLayout or the cast fails.
        layout = (SnackbarLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.design_layout_snackbar, parent, false);
        layout.getMessageView().setText(R.string.buffer_buy_to_use);
        // Hidden until setAction is called, so a bar without an action shows only its message.
        layout.getActionView().setVisibility(View.GONE);
    }

    /**
     * The view must be a ViewGroup, because it becomes the parent the bar is added to; any other
     * view throws ClassCastException here.
     */
    public static MessageBar make(View view, int duration) {
        return new MessageBar((ViewGroup) view, duration);
    }

    public MessageBar setAction(View.OnClickListener action) {
        layout.getActionView().setVisibility(View.VISIBLE);
        layout.getActionView().setOnClickListener(action);
        return this;
    }

    public MessageBar setActionColor(int color) {
        layout.getActionView().setTextColor(color);
        return this;
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        parent.addView(layout, params);
        // Duration is in milliseconds, as postDelayed reads it: 3000 removes the bar three seconds
        // after show, while 0 or a negative value keeps it until dismiss is called.
        if (duration > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, where view changes must happen; if dismiss was
                    // already called by hand, this removal finds no child and does nothing.
                    dismiss();
                }
            }, duration);
        }
    }

    public void dismiss() {
        parent.removeView(layout);
    }
}
