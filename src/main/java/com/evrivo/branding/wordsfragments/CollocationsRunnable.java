/*
 * Defers opening a product for the collocations fragment. When run, it passes the fragment's
 * activity, read at that moment, and the dictionary info stored at construction to
 * ActionLauncher.openProduct.
 */
package com.evrivo.branding.wordsfragments;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.catalog.DictionaryInfo;

// Referenced classes of package com.evrivo.branding.wordsfragments:
//            WordsFragmentCollocations

final class CollocationsRunnable
    implements Runnable
{

    CollocationsRunnable(WordsFragmentCollocations fragment ,DictionaryInfo data)
    {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run()
    {
        ActionLauncher.openProduct(fragment.activity, data);
    }

    final WordsFragmentCollocations fragment;
    final DictionaryInfo data;
}
