/*
 * Bridges the translation controller to TranslationFragment. Each callback checks the fragment's
 * lock, idle and finishing state before it updates the fragment, its tabs, its loading view and
 * its host callback. reload and handleJson post their work with runOnUiThread, in Runnables that
 * repeat those checks when they run. showWord starts loading a word, and showTextWithCallback
 * shows the word's HTML after parsing its pronunciation and morphology links.
 */
package com.torvibex.dictionary;

import android.support.v4.app.Fragment;
import android.support.v7.view.menu.ActionMenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationCallback;
import com.evrivo.translation.TranslationController;

import org.json.JSONObject;

final class WebViewCallbacks extends TranslationController {
    final TranslationFragment fragment;

    WebViewCallbacks(TranslationFragment translationFragment, ActionBarActivity actionBarActivity, DictionaryController dictionaryController, WebView webView) {
        super(actionBarActivity, dictionaryController, webView);
        this.fragment = translationFragment;
    }

    @Override
    public final boolean isReady() {
        // Always reports not ready to the controller.
        return false;
    }

    @Override
    public final void reload() {
        if (this.fragment.activity != null && !this.fragment.menuLocked && !this.fragment.activity.isFinishing()) {
            // The runnable checks again when it runs, because the lock or the finishing state may
            // change before then.
            this.fragment.activity.runOnUiThread(new InvalidateMenuRunnable(this));
        }
    }

    @Override
    public final void showArticle(int error, String status) {
        // Loading ends on an error, so the fragment leaves the suspended state before the host
        // sees the error code and status.
        this.fragment.setSuspended(false);
        if (this.fragment.hostCallback != null) {
            this.fragment.hostCallback.onError(error, status);
        }
    }

    @Override
    public final void showWord(WordItem word) {
        // An idle fragment ignores the word entirely.
        if (!this.fragment.idle) {
            this.fragment.stopCurrentTranslation();
            this.fragment.setSuspended(true);
            // With inline images, the word-of-the-day label on the swipe page header shows only
            // when this word's text equals the word of the day.
            if (BrandSpecs.getInstance().hasInlineImages()) {
                Fragment current = this.fragment.activity.getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
                if (current instanceof TranslationSwipeFragment) {
                    ((TextView) ((TranslationSwipeFragment) current).pagerHelper.getCurrentPage().header.findViewById(R.id.header_word_of_day)).setVisibility(word.getWord().equals(TranslationFragment.getWordOfTheDay().getWord()) ? 0 : 8);
                }
            }
            // The tag must be set before ProgressTask is built, since the task captures it; a
            // newer word replaces the tag, so this task then shows nothing.
            this.fragment.loadingView.setTag(word);
            // Progress appears only if the fragment is still suspended 1111 ms later.
            this.fragment.handler.postDelayed(new ProgressTask(this), 1111);
            if (this.fragment.tabsView != null) {
                this.fragment.tabsView.currentWord = word;
            }
            if (this.fragment.hostCallback != null) {
                this.fragment.hostCallback.onWordLoaded(word);
            }
        }
    }

    @Override
    public final void showEntry(WordItem translatedWord, String noArticle, String data, TranslationCallback origin) {
        this.fragment.showPopup(translatedWord, noArticle, data);
        // popupTranslation can be null after showPopup, in which case the callback is not
        // attached.
        if (this.fragment.popupTranslation != null) {
            this.fragment.popupTranslation.setCallback(origin);
        }
    }

    @Override
    public final void showTextWithCallback(final String noArticle, TranslationCallback origin) {
        if (!this.fragment.menuLocked && !this.fragment.activity.isFinishing() && this.fragment.engine.isEngineReady()) {
            // Both parses run even when the fragment is idle, so the ranges follow the latest
            // HTML; only the display below depends on idle.
            this.fragment.pronunciationRange = new PronunciationRangeParser(this, noArticle).parseRange();
            this.fragment.morphoRange = new LinkPairParser(this, noArticle).parseLinkPair();
            if (!this.fragment.idle) {
                // Promo and demo banner come first; then the text is shown, and the host is told
                // the translator's current word.
                TranslationFragment.showPromo(this.fragment);
                TranslationFragment.showDemoBanner(this.fragment);
                this.fragment.translator.showTranslation(noArticle);
                this.fragment.translator.setCallback(origin);
                if (this.fragment.hostCallback != null) {
                    this.fragment.hostCallback.onWordChanged(this.fragment.translator.getCurrentWord());
                }
            }
        }
    }

    @Override
    public final void handleJson(JSONObject json) {
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing() && !this.fragment.menuLocked && !this.fragment.idle) {
            // The same checks are repeated inside JsonResultRunnable at run time.
            this.fragment.activity.runOnUiThread(new JsonResultRunnable(this, json));
        }
    }

    @Override
    public final View createView() {
        return this.fragment.getView();
    }

    @Override
    public final void onDetach() {
        // Reuses the options-item path by faking a click on the morpho menu id; onDetachView does
        // the same with the voice id.
        this.fragment.onOptionsItemSelected(new ActionMenuItem(this.fragment.activity, 0, R.id.morpho, 0, 0, null));
    }

    @Override
    public final void onDetachView() {
        this.fragment.onOptionsItemSelected(new ActionMenuItem(this.fragment.activity, 0, R.id.voice, 0, 0, null));
    }
}
