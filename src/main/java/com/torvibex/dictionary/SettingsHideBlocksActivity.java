/*
 * Builds the block-hiding settings screen inside the drawer layout: a horizontal row of
 * equal-width panes. One pane holds the control fragment; on tablets only, a second pane holds the
 * preview fragment, linked to the control through setPreview. Fragments are created and added only
 * on first creation; after recreation the restored ones are looked up by their container ids.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawerHost;
import com.quaridex.container.R;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ChildDrawerActivity;

/**
 * Hiding article blocks: the control pane, and on tablets the preview beside it.
 */
public class SettingsHideBlocksActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hide_blocks_settings);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        FrameLayout frame = (FrameLayout) contentView.findViewById(R.id.content_frame);
        LinearLayout panes = new LinearLayout(this);
        panes.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout controlPane = new FrameLayout(this);
        controlPane.setId(R.id.hideblock);
        // Width 0 with weight 1 makes the panes share the row equally; -1 is MATCH_PARENT height.
        panes.addView(controlPane, new LinearLayout.LayoutParams(0, -1, 1f));
        // The restored control fragment is found by the container id it was added under, so the
        // pane must keep that id; adding a new one here would stack a second copy.
        SettingsHideBlocksControlFragment control = savedInstanceState == null ? new SettingsHideBlocksControlFragment()
                : (SettingsHideBlocksControlFragment) getSupportFragmentManager().findFragmentById(R.id.hideblock);
        if (TabletUtils.isTablet()) {
            FrameLayout previewPane = new FrameLayout(this);
            previewPane.setId(R.id.content);
            panes.addView(previewPane, new LinearLayout.LayoutParams(0, -1, 1f));
            SettingsHideBlocksPreviewFragment preview = savedInstanceState == null ? new SettingsHideBlocksPreviewFragment()
                    : (SettingsHideBlocksPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            // The link is set again on every creation, restored or not, since the control fragment
            // reaches the preview only through this call.
            control.setPreview(preview);
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(R.id.content, preview).commit();
        }
        frame.addView(panes, new FrameLayout.LayoutParams(-1, -1));
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.hideblock, control).commit();
        setupDrawer(contentView);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.SETTINGS;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
