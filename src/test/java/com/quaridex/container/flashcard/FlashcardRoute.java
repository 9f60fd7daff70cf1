package com.quaridex.container.flashcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.ProductSelector;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.Start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the flashcard tests: the app's own start and the routes it follows. */
final class FlashcardRoute {

    static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Launcher -> Start -> the screen Start opens. */
    static Activity start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity start = Robolectric.buildActivity(Start.class, intent).setup().get();
        settle();
        Activity next = follow(start);
        // the bundled product, opened as the catalog's product screen selects it
        DictionaryInfo product = Catalog.getInstance().getProducts().get(0);
        ProductSelector.selectProduct(product, LicenseType.fromDictionary(product));
        session().initEngine(false);
        return next;
    }

    static DictionaryController session() {
        return LaunchApplication.getInstance().getOrCreateSession();
    }

    /** The stored card set of a word. */
    static FlashCardBox box(String word) {
        for (FlashCardBox box : session().getFlashcards().getCards())
            if (box.getWord().equals(word))
                return box;
        return null;
    }

    /** The titles of a list's rows, as shown. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return rows;
    }

    /** The n-th word of the dictionary's first list, as the words list shows it. */
    static WordItem word(int word) {
        return session().getDefaultDictionary().getWordItem(0, word, false);
    }

    /** A card for the n-th word of the current dictionary, as the article's "add card" stores it. */
    static FlashCardBox addCard(int word) {
        FlashCardBox box = FlashCardBox.create(word(word));
        session().getFlashcards().add(box);
        session().getFlashcards().save();
        return box;
    }

    /** The words screen of the opened product (as ProductSelector opens it), then the article of its n-th row. */
    static Activity openArticle(int row) throws Exception {
        return openArticle(openWords(), row);
    }

    /** The words screen of the opened product, as ProductSelector opens it. */
    static Activity openWords() throws Exception {
        // the sets' first load writes them back three times; Robolectric cannot deliver ordered
        // broadcasts that overlap to one receiver, so the writes end before the words screen listens
        session().getFlashcards();
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true);
        Activity words = Robolectric.buildActivity(CatalogActivity.class, intent).setup().get();
        settle();
        return words;
    }

    /** The article of the words screen's n-th row. */
    static Activity openArticle(Activity words, int row) throws Exception {
        ListView list = words.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        settle();
        return follow(words);
    }

    /** Starts the activity the given one started last. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create().start();
        loadPages(controller.get().getWindow().getDecorView());
        Activity activity = controller.postCreate(null).resume().visible().get();
        settle();
        return activity;
    }

    /** The drawer's STUDY -> FLASHCARD entry, as the drawer runs it, after adding cards for the given words. */
    static Activity openHub(int... words) throws Exception {
        Activity tabs = start();
        for (int word : words)
            addCard(word);
        DrawerLauncher.navigateOrDefer(null, tabs, DrawerType.FLASHCARD, null);
        return follow(tabs);
    }

    /**
     * The drawer's flashcard import (FLASHCARD with a payload): the hub asks for a file, the user
     * picks the given one, the import screen reads it. Returns the import screen once it is done.
     */
    static Activity importFile(Activity host, File file) throws Exception {
        DrawerLauncher.navigateOrDefer(null, host, DrawerType.FLASHCARD, true);
        Activity hub = follow(host);
        Intent pick = shadowOf(hub).getNextStartedActivity();
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        Activity cap = follow(hub);
        for (int i = 0; i < 50 && !cap.isFinishing(); i++)
            settle();
        return cap;
    }

    /** Web views report each page they load as loaded, as the browser engine does. */
    private static void loadPages(View view) {
        if (view instanceof WebView) {
            shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                loadPages(((ViewGroup) view).getChildAt(i));
    }

    /** Clicks the view showing the given text. */
    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if ((view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || text.equals(view.getContentDescription())) && view.isShown())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown())
            return;
        if (view instanceof TextView)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
