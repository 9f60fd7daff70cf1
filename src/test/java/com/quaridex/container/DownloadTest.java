/*
 * Tests the download of a product's base from a local server serving files from stubs/bases. The
 * server starts before each test and stops after. openProductPage stores the product in the
 * product field, which waitWhileDownloading polls through DictionaryDownloadManager. One test runs
 * the full path from catalog page to download to words screen to article. The other two make the
 * download fail, by stopping the server or removing external storage, and check what the user sees
 * and that the base stays MISSED.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.stubs.DownloadServer;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private DownloadServer server;
    private DictionaryInfo product;

    @Before
    public void serveBases() throws Exception {
        server = DownloadServer.start(new File("stubs/bases"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The downloadable product's page, as the settings tab's drawer, the catalog and its row lead to it. */
    private Activity openProductPage() {
        // Sets the product field that the state checks and waitWhileDownloading rely on, so each
        // test calls this first.
        product = Catalog.getInstance().getProductById("sample_de_en");
        return openProduct(openCatalog(), product.code);
    }

    /**
     * Polls up to 100 rounds and stops at the first state that is not DOWNLOADING. It returns that
     * state, or DOWNLOADING if the download never left it; the loop runs at least once, so null is
     * never returned.
     */
    private AvailabilityStatus waitWhileDownloading() {
        AvailabilityStatus state = null;
        for (int i = 0; i < 100; i++) {
            settle(400);
            state = DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false));
            if (state != AvailabilityStatus.DOWNLOADING)
                break;
        }
        return state;
    }

    /**
     * The product page shows the product and offers its base; a tap downloads it from the server,
     * "Launch app" opens the words screen on it: a typed word of it is found and its article opens.
     */
    @Test
    public void productPageDownloadsBaseAndOpensDictionary() {
        Activity page = openProductPage();
        String shown = texts(page);
        assertTrue(shown, shown.contains("Sample German-English Dictionary\nAn offline dictionary."));
        View download = page.findViewById(R.id.dictionary).findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());

        tap(download);
        // The state turns DOWNLOADING as soon as the tap returns, before any settling.
        assertEquals(AvailabilityStatus.DOWNLOADING, DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)));
        assertEquals(AvailabilityStatus.DOWNLOADED, waitWhileDownloading());
        File base = new File(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)).path);
        // Equal byte lengths show the whole stub file arrived.
        assertEquals(new File("stubs/bases/sample_de_en.sdc").length(), base.length());

        click(page, R.id.app);
        // The "app" button makes this product the current one before the words screen opens.
        assertEquals(product, LaunchApplication.getCurrentProduct());
        // the flashcard sets' first load writes them back in ordered broadcasts, which Robolectric
        // cannot deliver overlapping to the words screen: they end before it listens
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards();
        settle();
        Activity words = follow(page);
        assertEquals(CatalogActivity.class, words.getClass());
        ListView list = (ListView) words.findViewById(R.id.list);
        ((EditText) words.findViewById(R.id.input_fld)).setText("Milch");
        settle(1000);
        int found = list.getSelectedItemPosition();
        // Typing moves the list's selection to the matching word.
        assertEquals("Milch", String.valueOf(list.getItemAtPosition(found)));

        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted: position 12 with row 10 first visible is child 2.
        list.performItemClick(list.getChildAt(found - list.getFirstVisiblePosition()), found, found);
        Activity article = followLoadingPages(words);
        assertEquals(TranslationActivity.class, article.getClass());
        assertTrue(page(article).contains("milk"));

        // the next start's dictionary tab names the product (it has no toolbar title of its own)
        View tab = ((TabHost) startApp().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0);
        assertEquals("Sample German-English Dictionary", ((TextView) tab.findViewById(R.id.tab_label)).getText().toString());
    }

    /** A deleted base is missing again; with the server gone its download fails and it stays missing. */
    @Test
    public void deletedBaseFailsToDownloadWithoutServer() {
        openProductPage();
        DictionaryDownloadManager.getInstance().deleteBaseFromDefaultLocations(product, product.findDictionary(false));
        assertEquals(AvailabilityStatus.MISSED, DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)));
        server.stop();
        // The page opened again offers the download.
        Activity page = openProductPage();
        // (with no server the download may fail before the tap returns: the notification below shows it ran)
        tap(page.findViewById(R.id.dictionary).findViewById(R.id.download));
        AvailabilityStatus state = waitWhileDownloading();
        // A failed download leaves no request status behind.
        assertTrue(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)) == null);
        assertEquals(AvailabilityStatus.MISSED, state);
        // The user sees the download's notification turn into "Download error" for the product
        // (posted through the app context the download manager keeps).
        Context app = DictionaryDownloadManager.getInstance().context;
        // The expected text is the download_error string, a newline, and the product's formatted
        // text.
        String error = app.getString(R.string.download_error) + "\n" + product.formatText(" ", true);
        String notified = "";
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            notified += texts(shown.contentView.apply(app, null)) + "|";
        assertTrue(notified, notified.contains(error));
    }

    /** Without a mounted storage the download does not start and the app says why. */
    @Test
    public void noDownloadWithoutMountedStorage() {
        Activity page = openProductPage();
        // Storage is removed after the page opens, so the page itself still shows and only the tap
        // meets the missing storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(page.findViewById(R.id.dictionary).findViewById(R.id.download));
        settle();
        assertTrue(PurchaseScreens.dialogTexts().contains(page.getString(R.string.sdcard_missing)));
        // The refused download leaves the base's state MISSED.
        assertEquals(AvailabilityStatus.MISSED, DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)));
    }
}
