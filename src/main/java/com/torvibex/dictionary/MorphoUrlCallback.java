/*
 * Receives a URL result and posts a MorphoResultRunnable holding it to the fragment's activity UI
 * thread. It returns null as the Void result, and getActivity must be non-null, so the fragment
 * has to be attached.
 */
package com.torvibex.dictionary;

import com.quaridex.container.ResultCallback;

final class MorphoUrlCallback
    implements ResultCallback<String,Void>
{

    final TranslationMorphoFragment fragment;

    MorphoUrlCallback(TranslationMorphoFragment morphofragment)
    {
        fragment = morphofragment;
    }

    @Override
    public final Void onResult(final String url)
    {
        fragment.getActivity().runOnUiThread(
            new MorphoResultRunnable(this, url)
        );
        return null;
    }

}
