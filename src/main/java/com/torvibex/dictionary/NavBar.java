/*
 * Controls the back and forward arrows inside an action-bar view. Clicks go to the
 * NavigationControls given at construction through BackClickListener and ForwardClickListener, and
 * for each direction the visibility logic picks either an active image or a disabled image.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ImageView;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;

abstract class NavBar {
    protected final ActionBarActivity activity;
    final View view;
    /**
     * Each direction has a separate disabled image, and setVisibility shows at most one image of
     * each pair.
     */
    private final ImageView backButton;
    private final ImageView backDisabled;
    private final ImageView forwardButton;
    private final ImageView forwardDisabled;

    NavBar(ActionBarActivity activity, View view, NavigationControls controls) {
        this.activity = activity;
        this.view = view;
        // The view must contain back, back_dis, forward and forward_dis, or a lookup returns null
        // and the listener calls fail.
        this.backButton = (ImageView) this.view.findViewById(R.id.back);
        this.backButton.setOnClickListener(new BackClickListener(this, controls));
        this.backDisabled = (ImageView) this.view.findViewById(R.id.back_dis);
        this.forwardButton = (ImageView) this.view.findViewById(R.id.forward);
        this.forwardButton.setOnClickListener(new ForwardClickListener(this, controls));
        this.forwardDisabled = (ImageView) this.view.findViewById(R.id.forward_dis);
    }

    public final void setEnabled(boolean enabled) {
        // Clickability is set to the opposite of the argument: SearchActionBar passes true while
        // in search mode, so the arrows then stop taking clicks. The disabled images are left
        // untouched.
        this.backButton.setClickable(!enabled);
        this.forwardButton.setClickable(!enabled);
    }

    public final void setVisibility(boolean backEnabled, boolean forwardEnabled) {
        if (backEnabled || forwardEnabled) {
            // If either direction is possible but the brand check returns false, all four images
            // are hidden. Example: back true and forward false show back and forward_dis and hide
            // back_dis and forward.
            if (BrandSpecs.getInstance().onActivityToggle(this.activity, false)) {
                this.backButton.setVisibility(backEnabled ? 0 : 8);
                this.backDisabled.setVisibility(backEnabled ? 8 : 0);
                this.forwardButton.setVisibility(forwardEnabled ? 0 : 8);
                this.forwardDisabled.setVisibility(forwardEnabled ? 8 : 0);
                return;
            }
            this.backButton.setVisibility(View.GONE);
            this.backDisabled.setVisibility(View.GONE);
            this.forwardButton.setVisibility(View.GONE);
            this.forwardDisabled.setVisibility(View.GONE);
            return;
        }
        // No direction is possible, so all four images are hidden.
        this.backButton.setVisibility(View.GONE);
        this.backDisabled.setVisibility(View.GONE);
        this.forwardButton.setVisibility(View.GONE);
        this.forwardDisabled.setVisibility(View.GONE);
    }
}
