/*
 * Shows the product's additional lists, with an optional article pane. The session, product info,
 * entries and list index are set up before super.onCreate, so fragments restored during that call
 * can read them. The content is built in code: a list pane, plus an article pane on tablets. The
 * list fragment is added only on a fresh start, and the back key is first offered to
 * WissenwertesFragment.
 */
package com.quaridex.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySet;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.util.List;

/**
 * Wissenswertes: the product's additional lists (sections and entries); with the
 * "additional_index_offset" extra, that one additional list alone. On tablets the article shows
 * beside the list.
 */
public class WissenwertesActivity extends ChildDrawerActivity implements NavDrawerHost {
    DictionaryController engine;
    DictionarySet lists;
    List<DictionaryEntry> entries;
    int listIndex;
    ArticlePane articlePane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate because restored fragments may read them
        // while it runs.
        engine = LaunchApplication.getInstance().getSessionFor(this);
        lists = engine.getProductInfo();
        entries = BrandSpecs.getInstance().getFlashcardItems(engine);
        // -1 means no extra was given, and the full Wissenswertes list is shown.
        listIndex = getIntent().getIntExtra("additional_index_offset", -1);
        super.onCreate(savedInstanceState);
        // -1 is clamped to 0, so the full list uses the title of index 0.
        setTitle(BrandSpecs.getInstance().getWissenwertesTitle(Math.max(listIndex, 0)));
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        FrameLayout frame = (FrameLayout) contentView.findViewById(R.id.content_frame);
        LinearLayout panes = new LinearLayout(this);
        panes.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout listPane = new FrameLayout(this);
        listPane.setId(R.id.wissenwertes);
        // The list pane takes weight 1 and the article pane weight 2, giving the article two
        // thirds of the width.
        panes.addView(listPane, new LinearLayout.LayoutParams(0, -1, 1f));
        if (TabletUtils.isTablet()) {
            FrameLayout articleFrame = new FrameLayout(this);
            articleFrame.setId(R.id.content);
            panes.addView(articleFrame, new LinearLayout.LayoutParams(0, -1, 2f));
            // articlePane stays null on phones; ResultClickListener relies on that to open entries
            // on their own screen.
            articlePane = new ArticlePane(this, R.id.content);
        }
        frame.addView(panes, new FrameLayout.LayoutParams(-1, -1));
        // After a restore, the fragment manager brings the list fragment back itself, so adding
        // one here would make a second copy.
        if (savedInstanceState == null) {
            Fragment list = listIndex >= 0 ? new WordsFragmentAdditionalList() : new WissenwertesFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.wissenwertes, list).commit();
        }
        setupDrawer(contentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment list = getSupportFragmentManager().findFragmentById(R.id.wissenwertes);
        // A WissenwertesFragment can take the key itself, for example to move back up a folder;
        // only when it declines does the activity handle it.
        if (list instanceof WissenwertesFragment && ((WissenwertesFragment) list).onBackKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.WISSENSWERTES;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
