/*
 * A settings row built from a single layout. build inflates it, fills in the title and optional
 * summary, hides the checkbox, shows or hides the chevron and passes the views to the styler.
 * Clicks on the row go through ItemClickListener to handleClick, which runs the optional click
 * action. rootView exists only after build, so addToLayout, setEnabled and reapplyLayout must be
 * called after it.
 */
package com.quaridex.container;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.util.TabletUtils;

public class SettingsItem {
    private final LayoutInflater inflater;
    private CharSequence title;
    private CharSequence summary;
    protected Runnable clickAction;
    protected LinearLayout rootView;
    /**
     * The default styler does nothing; a replacement set through setStyler must be set before
     * build, because styling is applied only there.
     */
    protected ViewStyler styler = new ViewStyler();
    private boolean chevronVisible = false;

    public SettingsItem(CharSequence title, CharSequence summary, LayoutInflater inflater, Runnable clickAction) {
        this.title = title;
        this.summary = summary;
        this.inflater = inflater;
        this.clickAction = clickAction;
    }

    public final SettingsItem setStyler(ViewStyler styler) {
        this.styler = styler;
        return this;
    }

    /**
     * Read only inside build, so call it before build.
     */
    public final SettingsItem setChevronVisible(boolean visible) {
        this.chevronVisible = visible;
        return this;
    }

    public final void addToLayout(LinearLayout layout) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layout.addView(this.rootView, new LinearLayout.LayoutParams(-1, -2));
    }

    public final void setEnabled(boolean enabled) {
        this.rootView.setEnabled(enabled);
    }

    protected void handleClick() {
        // A null action means a plain row ignores clicks.
        if(this.clickAction != null) {
            this.clickAction.run();
        }
    }

    public SettingsItem build() {
        // 8 equals View.GONE; the 0 used for the chevron below equals View.VISIBLE.
        int goneVisibility = 8;
        // Inflated without a parent, so the row's layout params come later from addToLayout.
        this.rootView = (LinearLayout)this.inflater.inflate(R.layout.settings_checkbox_item, null);
        this.rootView.setOnClickListener(new ItemClickListener(this));
        TextView titleTextView = (TextView)this.rootView.findViewById(R.id.title);
        titleTextView.setText(this.title);

        TextView summaryTextView = (TextView)this.rootView.findViewById(R.id.summary);
        // A null or empty summary hides the summary view instead of leaving a blank line.
        if(TextUtils.isEmpty(this.summary)) {
            summaryTextView.setVisibility(View.GONE);
        } else {
            summaryTextView.setText(this.summary);
        }

        // Hidden in plain rows; SettingsCheckboxItem makes it visible again after calling this
        // method.
        this.rootView.findViewById(R.id.checkbox).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.chevron).setVisibility(this.chevronVisible ?  0 : goneVisibility);
        // reapplyLayout repeats this same call on the existing row without rebuilding it.
        TabletUtils.applyLayout(this.rootView);
        this.styler.styleTextView(titleTextView);
        this.styler.styleTextView(summaryTextView);
        ViewStyler currentStyler = this.styler;
        this.styler.styleView(this.rootView);
        return this;
    }

    public final void reapplyLayout() {
      TabletUtils.applyLayout(this.rootView);
    }
}
