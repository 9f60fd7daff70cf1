package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.R;
import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The words screen as the app opens a product (ProductSelector / DrawerLauncher: CatalogActivity, "force"). */
@RunWith(RobolectricTestRunner.class)
public class WordsScreenTest {

    static CatalogActivity openProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true);
        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper's due and delayed work while background tasks finish. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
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
}
