/*
 * Click handler for the Cambridge fragment's search button. It hides the keyboard and runs
 * lookupQuery on the search text, read at click time so the latest input is used.
 */
package com.evrivo.branding.wordsfragments;

import android.view.View;

import com.quaridex.container.util.NetworkUtils;

// Referenced classes of package com.evrivo.branding.wordsfragments:
//            WordsFragmentCambridgeRuPlTr

final class SearchButtonListener
    implements android.view.View.OnClickListener
{

    SearchButtonListener(WordsFragmentCambridgeRuPlTr fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        NetworkUtils.hideKeyboard(fragment.searchInput);
        fragment.lookupQuery(fragment.searchInput.getText().toString());
    }

    final WordsFragmentCambridgeRuPlTr fragment;
}
