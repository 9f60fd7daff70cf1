/*
 * Inner grid of one topic's pictures: the fragment creates a GridView and fills its column table
 * from a static method that other code can call too. Each count is one or two above the topic
 * grid's; for example, a phone in portrait shows 3 pictures per row against 2 topics.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Inner level of the PONS picture dictionary: the grid of the pictures of one topic.
 */
public final class SecondWordsFragmentPONSPictureDictionary extends WordsFragmentPONSPictureDictionary {

    /**
     * The number of picture columns: rows phone, tablet, large tablet; columns portrait, landscape.
     */
    public static void fillColumnCounts(int[][] counts) {
        counts[0][0] = 3;
        counts[0][1] = 5;
        counts[1][0] = 4;
        counts[1][1] = 6;
        counts[2][0] = 5;
        counts[2][1] = 7;
    }

    @Override
    protected View createView(Context context, AttributeSet attributeset) {
        return new GridView(context, attributeset);
    }

    @Override
    protected void setColumnCounts(int[][] counts) {
        fillColumnCounts(counts);
    }
}
