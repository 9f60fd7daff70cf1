/*
 * Handles taps on rows of the Cambridge words fragment's result list, choosing what to do from the
 * adapter's list type. In a custom list, a row with no item flag is opened and loaded, and a
 * flagged row is removed. In a simple dictionary, tapping the selected row of a nested folder that
 * has a translation copies its text to the search box, pops one folder level and opens the word.
 * In full-text results the text is copied to the search box, and in other lists the word is
 * opened. Outside custom lists the search text is then selected and the keyboard hidden.
 */
package com.evrivo.branding.wordsfragments;

import com.quaridex.container.util.EditTextUtils;
import com.quaridex.container.util.NetworkUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.CustomAdapter;
import com.evrivo.core.list.FolderStack;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.list.ListType;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.jni.engine.ItemFlags;

// Referenced classes of package com.evrivo.branding.wordsfragments:
//            WordsFragmentCambridgeRuPlTr

final class CambridgeItemClickListener
    implements AdapterItemListener
{

    /**
     * Keeps the fragment whose adapter, search input and word-opening methods every click uses.
     */
    CambridgeItemClickListener(WordsFragmentCambridgeRuPlTr fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ItemListView itemlistview, int index)
    {
        WordListAdapter adapter = fragment.getListAdapter();
        WordItem word = adapter.getWordItem(index);
        // A null word item ends the click with no effect.
        if(word != null)
        {
            if(ListType.CUSTOM_LIST.equals(adapter.getType()))
            {
                int itemFlag = ((CustomAdapter)adapter).getItemFlag(index);
                // Unflagged rows are regular entries; any other flag value makes the tap delete
                // the row and redraw the list.
                if(ItemFlags.NONE == itemFlag)
                {
                    fragment.openWord(word, true);
                    fragment.loadWordItem(index, false, true, false);
                } else
                {
                    adapter.removeItem(index);
                    adapter.notifyDataSetChanged();
                    NetworkUtils.hideKeyboard(fragment.searchInput);
                }
            } else
            {
                String text = word.getText();
                boolean isFolderHidden;
                // The FolderStack casts are reached only after the SIMPLE_DICT test passes,
                // because && stops at the first false condition.
                if(ListType.SIMPLE_DICT.equals(adapter.getType()) && ((FolderStack)adapter).hasParent() && index == ((FolderStack)adapter).getSelectedIndex() && word.getTranslation() != null)
                    isFolderHidden = true;
                else
                    isFolderHidden = false;

                if(isFolderHidden)
                {
                    EditTextUtils.setText(fragment.searchInput, text);
                    // This repeats part of the test that set isFolderHidden, so it always holds
                    // here; the folder is popped before the list redraws and the word opens.
                    if(ListType.SIMPLE_DICT.equals(adapter.getType()) && ((FolderStack)adapter).hasParent())
                        ((FolderStack)adapter).popFolder();
                    adapter.notifyDataSetChanged();
                    fragment.openWord(word, true);
                    fragment.searchInput.selectAll();
                    NetworkUtils.hideKeyboard(fragment.searchInput);
                } else
                {
                    if(ListType.FTS.equals(adapter.getType()))
                        EditTextUtils.setText(fragment.searchInput, text);
                    else
                        fragment.openWord(word, true);
                    fragment.searchInput.selectAll();
                    NetworkUtils.hideKeyboard(fragment.searchInput);
                }
            }
        }
    }

    final WordsFragmentCambridgeRuPlTr fragment;
}
