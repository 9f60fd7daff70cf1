/*
 * Top-level grid of the picture dictionary's topics, built from the base fragment's factory hooks.
 * createView replaces the list with a GridView, setColumnCounts fills the table of columns per
 * device, and the adapter and listeners are created with this fragment so they can reach its
 * state. The static language flag is shared by every instance and outlives each one.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ListScrollListener;

/**
 * Top level of the PONS picture dictionary: the grid of topics. A topic opens in place on phones
 * and in the catalog screen on tablets; locked topics offer the registration dialog.
 */
public final class FirstWordsFragmentPONSPictureDictionary extends WordsFragmentPONSPictureDictionary {

    /** The topics are shown in the source language (true) or in the target language (false). */
    private static boolean fromLanguageActive = true;

    /** The last scroll position of the topic grid on tablets. */
    int analytics;

    /**
     * The flag is static, so a change made from one screen is seen by every topic grid for as long
     * as the process lives.
     */
    public static boolean isFromLanguageActive() {
        return fromLanguageActive;
    }

    public static void setFromLanguageActive(boolean active) {
        fromLanguageActive = active;
    }

    @Override
    protected View createView(Context context, AttributeSet attributeset) {
        return new GridView(context, attributeset);
    }

    @Override
    protected void setColumnCounts(int[][] counts) {
        // rows: phone, tablet, large tablet; columns: portrait, landscape
        counts[0][0] = 2;
        // Example: a tablet in landscape reads counts[1][1] and shows 4 topic columns.
        counts[0][1] = 3;
        counts[1][0] = 3;
        counts[1][1] = 4;
        counts[2][0] = 4;
        counts[2][1] = 5;
    }

    @Override
    protected WordListAdapter createHeadwordAdapter(ActionBarActivity activity, Dictionary dictionary) {
        // List index and word count are read when the adapter is created, so it reflects the list
        // that is selected when the view is built.
        return new PictureDictionaryAdapter(this, activity, dictionary, dictionary.getListIndex(),
                dictionary.getWordCount(), false);
    }

    @Override
    protected AdapterItemListener createItemListener() {
        return new PictureItemClickListener(this);
    }

    @Override
    protected ListScrollListener createListStateListener() {
        return new PictureDictionaryStateListener(this);
    }
}
