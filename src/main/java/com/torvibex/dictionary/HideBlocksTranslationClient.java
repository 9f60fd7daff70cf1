/*
 * Lets the hide-blocks control fragment act as a translation controller. When an entry arrives,
 * the blocks are refreshed; if the entry's text is non-empty, it goes through the brand specs and
 * is applied as a script. A pattern given to showTextWithCallback becomes the fragment's current
 * item list and is pushed to the preview, if one is open. The other callbacks do nothing, and
 * isReady always returns false.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationCallback;
import com.evrivo.translation.TranslationController;

import org.json.JSONObject;

final class HideBlocksTranslationClient extends TranslationController {

    final SettingsHideBlocksControlFragment fragment;

    HideBlocksTranslationClient(final SettingsHideBlocksControlFragment fragment, final ActionBarActivity activity, final DictionaryController controller, final WebView webView) {
        super(activity, controller, webView);
        this.fragment = fragment;
    }

    @Override
    public final View createView() {
        // Reuses the fragment's existing view instead of building one.
        return fragment.getView();
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void showWord(final WordItem item) {
    }

    @Override
    public final void showEntry(final WordItem item, final String pattern, final String text, final TranslationCallback callback) {

        // Does nothing once the activity is finishing.
        if (!fragment.activity.isFinishing()) {

            // Blocks are refreshed even for empty text; only the script step depends on the text.
            SettingsHideBlocksControlFragment.refreshBlocks(fragment);

            if (!TextUtils.isEmpty(text)) {
                final String theme = BrandSpecs.getInstance().passThrough(text);
                SettingsHideBlocksControlFragment.applyScript(fragment, theme);
            }

        }
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void showTextWithCallback(final String pattern, final TranslationCallback callback) {

        // The same pattern string becomes the stored current items, the hide list's items and the
        // preview's items, so all three stay in step.
        if (!fragment.activity.isFinishing()) {

            // update the list in this window
            fragment.currentItems = pattern;
            fragment.hideList.setItems(pattern);

            // update the list in the preview window if it exists
            if (null != fragment.preview) {
                fragment.preview.updateItems(pattern);
            }

        }
    }

    @Override
    public final void handleJson(final JSONObject json) {
    }

    @Override
    public final void showArticle(final int orientation, final String pattern) {
    }
}
