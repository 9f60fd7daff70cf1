/*
 * Adapts the translation controller to the morphology fragment. The view is the fragment's own
 * view. Showing text is the only hook with a body: it forwards to the fragment's translator unless
 * the activity is finishing. Every other hook is empty, and isReady always reports false.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationController;
import com.evrivo.translation.TranslationCallback;

import org.json.JSONObject;

final class MorphoTranslationCallback extends TranslationController
{

    final TranslationMorphoFragment fragment;

    MorphoTranslationCallback(TranslationMorphoFragment morphofragment, ActionBarActivity activity, DictionaryController dictionarycontroller, WebView webview)
    {
        super(activity, dictionarycontroller, webview);
        fragment = morphofragment;
    }

    @Override
    public final View createView()
    {
        // Fragment.getView is null before the fragment's view is created and after it is
        // destroyed.
        return fragment.getView();
    }

    @Override
    public final void handleJson(JSONObject jsonobject)
    {
    }

    @Override
    public final boolean isReady()
    {
        return false;
    }

    @Override
    public final void reload()
    {
    }

    @Override
    public final void showArticle(int i, String s)
    {
    }

    @Override
    public final void showEntry(WordItem worditem, String s, String s1, TranslationCallback listener)
    {
    }

    @Override
    public final void showTextWithCallback(String s, TranslationCallback listener)
    {
        // While the activity is finishing the text is dropped, not queued.
        if (!fragment.activity.isFinishing())
        {
            fragment.translator.showTranslation(s);
        }
    }

    @Override
    public final void showWord(WordItem worditem)
    {
    }


}
