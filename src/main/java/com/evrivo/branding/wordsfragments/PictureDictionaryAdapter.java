/*
 * Word-list adapter for the picture dictionary fragment. It reuses the base row layout but resizes
 * every row title, and it reports the fragment as its item source.
 */
package com.evrivo.branding.wordsfragments;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ResultListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.adapter.WordListAdapter;

final class PictureDictionaryAdapter extends WordListAdapter
{

    PictureDictionaryAdapter(FirstWordsFragmentPONSPictureDictionary fragment, ActionBarActivity activity, Dictionary dictionary, int flag, int galleryTextSize, boolean flag2)
    {
        super(activity, dictionary, flag, galleryTextSize, flag2);
        this.fragment = fragment;
    }

    @Override
    public final View getRowView(int i, WordItem worditem, View view)
    {
        // The cast below requires the base row view to carry a WordItemHolder tag.
        View row = super.getRowView(i, worditem, view);
        ((WordItemHolder)row.getTag()).titleText.setTextSize(2, 15F);
        return row;
    }

    @Override
    public final ResultListener getItemSource()
    {
        return fragment;
    }

    final FirstWordsFragmentPONSPictureDictionary fragment;
}
