/*
 * Wraps another translation controller for the swipe fragment. Reload, article, word, entry, JSON
 * and detach calls pass straight to the delegate, while the view comes from the fragment and
 * isReady always returns true. Showing text also rebuilds the fragment's ArticleState cache from
 * the current word. On a first show it turns suggestions off when the brand has no search
 * suggestions.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.ArticleState;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.SwipeTranslationController;
import com.evrivo.translation.TranslationController;
import com.evrivo.translation.TranslationCallback;

import org.json.JSONObject;

final class SwipeTranslationCallback extends SwipeTranslationController
{

    final TranslationSwipeFragment fragment;


    final TranslationController delegate;

    /**
     * Zoom and swipe navigation go only to the superclass; this class keeps just the fragment and
     * the delegate.
     */
    SwipeTranslationCallback(TranslationSwipeFragment swipefragment, ActionBarActivity activity, DictionaryController dictionarycontroller, ZoomController zoomcontroller, SwipeNavigationListener swipenavigationlistener, TranslationController translationcontroller)
    {
        super(activity, dictionarycontroller, zoomcontroller, swipenavigationlistener);
        fragment = swipefragment;
        delegate = translationcontroller;
    }

    @Override
    public final void reload()
    {
        delegate.reload();
    }

    @Override
    public final void showArticle(int i, String s)
    {
        delegate.showArticle(i, s);
    }

    @Override
    public final void showWord(WordItem worditem)
    {
        delegate.showWord(worditem);
    }

    @Override
    public final void showEntry(WordItem worditem, String s, String s1, TranslationCallback listener)
    {
        delegate.showEntry(worditem, s, s1, listener);
    }

    @Override
    public final void showTextWithCallback(String s, TranslationCallback listener)
    {
        // The delegate shows the text before the cache is rebuilt. The cache is built from the
        // current word's state when the word and its state exist, and is a fresh ArticleState
        // otherwise.
        delegate.showTextWithCallback(s, listener);
        WordItem item = getCurrentWord();
        ArticleState state;
        if (item != null && item.getArticleState() != null)
        {
            state = new ArticleState(item.getArticleState());
        } else
        {
            state = new ArticleState();
        }
        fragment.cache = state;
        // The first-show flag is cleared before the brand rule is applied, so the rule runs once
        // per state. A state copied from a word that was already shown keeps its suggestion
        // settings.
        if (fragment.cache.isFirstShow())
        {
            fragment.cache.setFirstShow(false);
            if (!BrandSpecs.getInstance().hasSearchSuggestions())
            {
                fragment.cache.setSuggestionEnabled(false);
                fragment.cache.setSuggestionVisible(false);
            }
        }
    }

    @Override
    public final void handleJson(JSONObject jsonobject)
    {
        delegate.handleJson(jsonobject);
    }

    @Override
    public final View createView()
    {
        return fragment.getView();
    }

    @Override
    public final boolean isReady()
    {
        return true;
    }

    @Override
    public final void onDetach()
    {
        delegate.onDetach();
    }

    @Override
    public final void onDetachView()
    {
        delegate.onDetachView();
    }
}
