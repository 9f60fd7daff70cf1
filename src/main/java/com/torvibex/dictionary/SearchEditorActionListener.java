/*
 * Handles the keyboard's Go action in the find input. A non-empty query hides the keyboard and
 * calls submit. Go is consumed even when the input is empty, and any other action returns false so
 * default handling runs.
 */
package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quaridex.container.util.NetworkUtils;

final class SearchEditorActionListener
    implements TextView.OnEditorActionListener
{

    final SearchBar search;

    SearchEditorActionListener(SearchBar searchbar)
    {
        search = searchbar;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag;
        if (i != EditorInfo.IME_ACTION_GO)
        {
            flag = false;
        } else
        {
            if (search.editText.getText().length() > 0)
            {
                NetworkUtils.hideKeyboard(search.editText);
                search.submit();
            }
            flag = true;
        }
        return flag;
    }
}
