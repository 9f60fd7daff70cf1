/*
 * Base for picture dictionary fragments that show entries in a grid whose column count depends on
 * device class and orientation. Subclasses fill a 3x2 table of counts and create views through an
 * inflater factory installed in onCreateView. The dictionary's current path is saved when the view
 * is created and restored on resume. The column count is applied at view creation and on each
 * configuration change, and text lookups are ignored.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quaridex.container.util.TabletUtils;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragmentDictionary;
import com.pons.bildwoerterbuch.view.ReorderGridLayout;
import com.evrivo.core.list.ItemListView;

import java.util.List;

public abstract class WordsFragmentPONSPictureDictionary extends WordsFragmentDictionary
{
    private int columnCounts[][] = null;
    protected List<Integer> itemIds;

    public WordsFragmentPONSPictureDictionary()
    {
        itemIds = null;
    }

    /**
     * Row 0 is for phones, 1 for tablets and 2 for large tablets; column 1 is used when the
     * orientation's low bit is clear, else 0. So ORIENTATION_PORTRAIT (1) gives column 0 and
     * ORIENTATION_LANDSCAPE (2) gives column 1.
     */
    public static int getColumnIndex(Context context, int[][] ai)
    {
        Configuration configuration = context.getResources().getConfiguration();
        int i;
        byte byte0;
        if(!TabletUtils.isTablet())
            byte0 = 0;
        else
        if(TabletUtils.isLargeTablet())
            byte0 = 2;
        else
            byte0 = 1;
        if((configuration.orientation & 1) == 0)
            i = 1;
        else
            i = 0;
        return ai[byte0][i];
    }

    protected abstract View createView(Context context, AttributeSet attributeset);

    @Override
    protected final void lookupQuery(String query)
    {
    }

    @Override
    protected final void onItemClick(ItemListView itemlistview, int i)
    {
        // After the base handling, the tapped position is made the list's selection.
        super.onItemClick(itemlistview, i);
        itemlistview.setSelection(i);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        updateColumnCount();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        if(activity != null)
        {
            // Route view inflation through this fragment's own factory, keeping the original one as fallback
            LayoutInflaterFactory factory = LayoutInflaterCompat.getFactory(layoutinflater);
            // Setting the factory on a clone leaves the passed-in inflater unchanged.
            layoutinflater = layoutinflater.cloneInContext(activity);
            LayoutInflaterCompat.setFactory(layoutinflater, new PictureViewFactory(this, factory));
        }
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(activity != null)
            itemIds = activity.engineState.getDictionary().getCurrentPath();
        updateColumnCount();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(activity != null)
            activity.engineState.getDictionary().resetPath().validatePath(itemIds);
    }

    protected final void resetColumnCounts()
    {
        columnCounts = null;
    }

    protected final void updateColumnCount()
    {
        // Does nothing until both the list and the activity exist, so a call before the view is
        // created has no effect.
        if(wordList == null || activity == null) return;
        View view = wordList.getView();
        int columns = 1;
        // Hosts other than WordsActivity keep a single column. The table is built once and reused
        // until resetColumnCounts clears it.
        if(activity instanceof WordsActivity)
        {
            if(columnCounts == null)
            {
                // rows: phone, tablet, large tablet; filled in by the subclass
                columnCounts = new int[3][2];
                setColumnCounts(columnCounts);
            }
            columns = getColumnIndex(activity, columnCounts);
        }
        // Only grid views take the count; other list views are left as they are.
        if(view instanceof ReorderGridLayout)
            ((ReorderGridLayout)view).setColumnCount(columns);
        else
        if(view instanceof GridView)
            ((GridView)view).setNumColumns(columns);
    }

    /**
     * Receives a zeroed 3x2 table to fill, with rows for device classes and columns for
     * orientations.
     */
    protected abstract void setColumnCounts(int ai[][]);
}
