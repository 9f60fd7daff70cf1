package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.R;
import com.evrivo.core.WordItem;

import com.quaridex.container.TestModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The words screen as the app opens a product (ProductSelector / DrawerLauncher: CatalogActivity, "force"). */
@RunWith(RobolectricTestRunner.class)
public class WordsScreenTest {

    public static CatalogActivity openProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true);
        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper's due and delayed work while background tasks finish. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The HTML last loaded into the web views of the screen. */
    public static String shownHtml(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null)
            out.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(shownHtml(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    static String word(ListView list, int position) {
        return ((WordItem) list.getItemAtPosition(position)).getText().toString();
    }

    /** Job: the words screen lists the dictionary's words and finds a typed one. */
    @Test
    public void listsWordsAndFindsTypedOne() {
        CatalogActivity activity = openProduct();
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals("angel", word(list, 0));

        ((EditText) activity.findViewById(R.id.input_fld)).setText("dog");
        settle();
        assertEquals("dog", word(list, list.getSelectedItemPosition()));
    }

    /** Job: tapping a word shows its article (phone layout: the translation screen the list starts). */
    @Test
    public void tappingWordShowsArticle() {
        CatalogActivity activity = openProduct();
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(10 - list.getFirstVisiblePosition()), 10, 10);
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), next.getComponent().getClassName());
        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class, next).setup().get();
        settle();
        assertTrue(shownHtml(translation.getWindow().getDecorView()).contains("der Hund"));
    }

    /** Job: the "*#testmode#" query opens the test mode dialog instead of a search. */
    @Test
    public void testModeQueryOpensDialog() {
        CatalogActivity activity = openProduct();
        EditText input = (EditText) activity.findViewById(R.id.input_fld);
        input.setText("*#testmode#");
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TestModeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", input.getText().toString());
    }
}
