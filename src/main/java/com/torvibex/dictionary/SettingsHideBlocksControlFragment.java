/*
 * Control pane of the block-hiding settings: a scrolling checkbox list above a WebView. Once the
 * activity exists, it opens a session translation client with a script loader as page listener. It
 * then shows an article: the session's current word, or else the first word of the dictionary's
 * main list. refreshBlocks installs the hbs bridge for a new page, and applyScript shows the
 * article here and in the preview, then passes its block labels on. BlockList turns label checks
 * into HideSettings changes, page calls and preview updates.
 */
package com.torvibex.dictionary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.quaridex.container.catalog.HideSettings;
import com.torvibex.ActionBarActivity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows an article with its blocks marked; a tap on a block (or on its label in the list above)
 * hides or shows that block in every article of the product.
 */
public class SettingsHideBlocksControlFragment extends Fragment {
    /**
     * Captures the value of a shdd-label attribute in single or double quotes:
     * shdd-label="Examples" gives Examples.
     */
    private static final Pattern LABEL = Pattern.compile("shdd-label=[\"']([^\"']+)[\"']");

    ActionBarActivity activity;
    WebView webView;
    SettingsHideBlocksPreviewFragment preview;
    String currentItems;
    BlockList hideList;
    private HideBlocksTranslationClient translation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be set before BlockList is built, as its layout field is created from it.
        activity = (ActionBarActivity) getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        hideList = new BlockList();
        ScrollView listScroll = new ScrollView(activity);
        listScroll.addView(hideList.layout);
        root.addView(listScroll, new LinearLayout.LayoutParams(-1, -2));
        webView = new WebView(activity);
        root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1f));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DictionaryController session = LaunchApplication.getInstance().getSessionFor(activity);
        translation = new HideBlocksTranslationClient(this, activity, session, webView);
        translation.setPageListener(new HideBlocksScriptLoader(this));
        WordItem word = session.getTranslation() != null ? session.getTranslation().getCurrentWord() : null;
        // Without a translation in the session, or with one that has no current word, the first
        // word of the default dictionary's main list is shown.
        if (word == null) {
            Dictionary dictionary = session.getDefaultDictionary();
            word = dictionary.selectList(dictionary.getMainListId()).getWordItem(null, 0, false, false);
        }
        // the article lists every block, the hidden ones too, so each can be switched back on; it
        // comes as an entry (showEntry), as the translation client takes it
        word = word.copy().setPopup(true);
        word.getRenderOptions().setAllBlocks(true);
        session.showTranslation(word, translation);
    }

    final void setPreview(SettingsHideBlocksPreviewFragment preview) {
        this.preview = preview;
    }

    /** A new article comes: a fresh page bridge, and the page stays hidden until it is ready. */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    static void refreshBlocks(SettingsHideBlocksControlFragment fragment) {
        fragment.webView.getSettings().setJavaScriptEnabled(true);
        // Removing first leaves a single bridge under the name; the object becomes visible to
        // JavaScript only from the next page load, so it must be in place before the article
        // loads.
        fragment.webView.removeJavascriptInterface("hbs");
        fragment.webView.addJavascriptInterface(new HideBlocksBridge(fragment), "hbs");
    }

    /** Shows the article (here and in the preview) and lists the labels of its blocks. */
    static void applyScript(SettingsHideBlocksControlFragment fragment, String html) {
        fragment.translation.showTranslation(html);
        if (fragment.preview != null) {
            fragment.preview.showArticle(html);
        }
        // A LinkedHashSet drops repeats but keeps first-seen order: labels A, B, A give "A;B".
        Set<String> labels = new LinkedHashSet<String>();
        Matcher matcher = LABEL.matcher(html);
        while (matcher.find()) {
            labels.add(matcher.group(1));
        }
        fragment.translation.showTextWithCallback(TextUtils.join(";", labels), null);
    }

    @Override
    public void onDestroyView() {
        // Cleared with the view, so later checkbox changes skip the page instead of touching a
        // dead WebView.
        webView = null;
        super.onDestroyView();
    }

    /** One checkbox per block label of the article; checked means shown. */
    final class BlockList implements CompoundButton.OnCheckedChangeListener {
        final LinearLayout layout = new LinearLayout(activity);

        BlockList() {
            layout.setOrientation(LinearLayout.VERTICAL);
        }

        void setItems(String pattern) {
            layout.removeAllViews();
            HideSettings settings = HideSettings.forProduct(LaunchApplication.getCurrentProduct());
            // An empty or null pattern gives no boxes; "A;B" gives two, each tagged with its label
            // so the listener can read it back.
            for (String label : TextUtils.isEmpty(pattern) ? new String[0] : pattern.split(";")) {
                CheckBox box = new CheckBox(activity);
                box.setText(label);
                box.setTag(label);
                // The state is set before the listener is attached, so filling the list writes
                // nothing to the settings.
                box.setChecked(!settings.isHidden(label));
                box.setOnCheckedChangeListener(this);
                layout.addView(box);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            String label = (String) button.getTag();
            HideSettings.forProduct(LaunchApplication.getCurrentProduct()).setHidden(label, checked);
            if (webView != null) {
                // Unchecking Examples runs hbs.lineAll('Examples', true); the guard makes the call
                // a no-op when the page lacks hbs or lineAll.
                webView.loadUrl("javascript:{if ('hbs' in window && hbs.lineAll) hbs.lineAll('" + label + "', " + !checked + ");}");
            }
            if (preview != null) {
                preview.updateItems(currentItems);
            }
        }
    }
}
