/*
 * Moves to the previous match with navigate(false) and hides the keyboard. It does nothing while
 * the clicked view is unclickable, which setClickableState can cause.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.util.NetworkUtils;

final class SearchPrevListener
    implements View.OnClickListener
{
    final SearchBar search;

    SearchPrevListener(SearchBar searcbar)
    {
        search = searcbar;
    }

    @Override
    public final void onClick(View view)
    {
        if (view.isClickable())
        {
            search.navigate(false);
            NetworkUtils.hideKeyboard(search.editText);
        }
    }
}
