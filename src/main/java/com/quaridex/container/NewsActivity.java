/*
 * Hosts the news list in the drawer layout. On tablets it builds a two-pane row in code, with the
 * list in R.id.list_layout and a NewsContentFragment in R.id.content. On phones only the list goes
 * into the content frame, and a chosen item opens in NewsContentActivity. Taps reach
 * NewsItemClickListener, which the activity sets on the list fragment after every creation.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaridex.container.util.TabletUtils;
import com.torvibex.ChildDrawerActivity;

/**
 * The news list; on tablets the chosen item shows beside it, on phones in NewsContentActivity.
 * The "ads_from_notification" extra (a news notification opened the app) selects the newest item.
 */
public class NewsActivity extends ChildDrawerActivity implements NavDrawerHost {
    /**
     * Set only in two-pane mode. It stays null on phones, where no content pane exists.
     */
    NewsContentFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.news_title);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        // The same check runs on every creation, so the pane ids exist again before the fragment
        // manager restores fragments into them.
        boolean twoPane = TabletUtils.isTablet();
        if (twoPane) {
            FrameLayout frame = (FrameLayout) contentView.findViewById(R.id.content_frame);
            LinearLayout panes = new LinearLayout(this);
            panes.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout listPane = new FrameLayout(this);
            listPane.setId(R.id.list_layout);
            FrameLayout itemPane = new FrameLayout(this);
            itemPane.setId(R.id.content);
            // Weights 1 and 2 with zero widths give the list one third of the width and the item
            // two thirds.
            panes.addView(listPane, new LinearLayout.LayoutParams(0, -1, 1f));
            panes.addView(itemPane, new LinearLayout.LayoutParams(0, -1, 2f));
            frame.addView(panes, new FrameLayout.LayoutParams(-1, -1));
        }
        // Fragments are added only on the first creation. After a restore, the fragment manager
        // has already put them back.
        if (savedInstanceState == null) {
            // The notification extra is passed on, so the list fragment decides whether to select
            // an item.
            NewsFragment list = NewsFragment.newInstance(getIntent().getBooleanExtra("ads_from_notification", false));
            if (twoPane) {
                contentFragment = new NewsContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.list_layout, list)
                        .add(R.id.content, contentFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, list).commit();
            }
            // The listener is not saved with the fragment, so it is set again in the restore
            // branch below.
            list.setItemListener(new NewsItemClickListener(this));
        } else {
            // Looks in the container that matches the current layout. If a restore changed the
            // layout mode, the list is not found and no listener is set.
            Fragment list = getSupportFragmentManager().findFragmentById(twoPane ? R.id.list_layout : R.id.content_frame);
            Fragment content = getSupportFragmentManager().findFragmentById(R.id.content);
            if (content instanceof NewsContentFragment) {
                contentFragment = (NewsContentFragment) content;
            }
            if (list instanceof NewsFragment) {
                ((NewsFragment) list).setItemListener(new NewsItemClickListener(this));
            }
        }
        // Called after the panes are in place, and on every creation.
        setupDrawer(contentView);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_NEWS;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
