/*
 * Moves to the next match with navigate(true) and hides the keyboard. It does nothing while the
 * clicked view is unclickable, which setClickableState can cause.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.util.NetworkUtils;

final class SearchNextListener
    implements View.OnClickListener
{

    final SearchBar search;

    SearchNextListener(SearchBar searcbar)
    {
        search = searcbar;
    }

    @Override
    public final void onClick(View view)
    {
        if (view.isClickable())
        {
            search.navigate(true);
            NetworkUtils.hideKeyboard(search.editText);
        }
    }
}
