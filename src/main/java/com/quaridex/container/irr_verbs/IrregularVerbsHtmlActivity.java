/*
 * Shows one verb's article. onCreate sets up a web view and a VerbArticleController, reopens the
 * verb list to turn the intent's index into a word item, restores the engine and hands the item to
 * showVerb. The controller also calls showVerb when a link names another word. Each render
 * therefore borrows the shared engine and gives it back.
 */
package com.quaridex.container.irr_verbs;

import android.os.Bundle;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.TranslationEngineAdapter;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.EngineCallback;

/**
 * The article of one irregular verb (its forms), rendered by the engine into a web view whose
 * links work as in any article.
 */
public class IrregularVerbsHtmlActivity extends ActionBarActivity {
    private DictionaryController session;
    private VerbArticleController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = new WebView(this);
        setContentView(webView);

        session = LaunchApplication.getInstance().getSessionFor(this);
        controller = new VerbArticleController(this, session, webView);
        controller.setupWebView();

        final Dictionary verbs = IrregularVerbsActivity.openVerbList(session);
        final int index = getIntent().getIntExtra(IrregularVerbsActivity.EXTRA_INDEX, -1);
        // An index missing from the intent is -1. When there is no verb list, or getWordItem
        // returns null, the screen closes.
        final WordItem item = verbs != null ? verbs.getWordItem(verbs.getListId(), index, false) : null;
        // Called before the null check so the engine returns to the current list on every path,
        // including finish.
        IrregularVerbsActivity.restore(session);
        if (item == null) {
            finish();
            return;
        }
        showVerb(item);
    }

    /** Renders the item's article (its list, its position) and shows it under the verb's title. */
    final void showVerb(WordItem item) {
        if (item == null)
            return;
        // The copy follows the item's own list, so an item from any list is rendered from that
        // list.
        final Dictionary dictionary = session.getCurrentDictionary().copyWithList(item.getListId());
        final TranslationEngineAdapter adapter = new TranslationEngineAdapter(this, dictionary);
        adapter.translateItem(item);
        // The listener is attached before showArticle, so whatever the engine reports while
        // rendering reaches this adapter, whose translation text is read afterwards.
        dictionary.getEngine().setListener(adapter);
        try {
            dictionary.showArticle(item.getPosition());
        } finally {
            // The engine is shared: later articles must not reach this adapter.
            dictionary.getEngine().setListener((EngineCallback) null);
            IrregularVerbsActivity.restore(session);
        }
        // The title and current word are set only after the engine is restored; the controller
        // keeps the item so reload can render it again.
        setTitle(item.getWord());
        controller.setCurrentWord(item);
        controller.showTranslation(adapter.getTranslationText());
    }
}
