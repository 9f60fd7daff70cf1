package com.quaridex.container;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.stubs.DownloadServer;
import com.torvibex.dictionary.LaunchApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private DownloadServer server;
    private DictionaryInfo product;

    @Before
    public void serveBase() throws Exception {
        Files.copy(new File("src/main/assets/full/sample_en_de.sdc").toPath(), new File(served.getRoot(), "sample_de_en.sdc").toPath());
        server = DownloadServer.start(served.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the downloadable product's page from the catalog list, as a tap on its row does. */
    private Activity openProductPage() throws Exception {
        Activity catalog = ShopScreens.navigate(ShopScreens.startApp(), DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL);
        product = Catalog.getInstance().getProductById("sample_de_en");
        ListView list = (ListView) catalog.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == product)
                list.performItemClick(null, i, i);
        return ShopScreens.follow(catalog);
    }

    private AvailabilityStatus waitWhileDownloading() {
        AvailabilityStatus state = null;
        for (int i = 0; i < 100; i++) {
            ShopScreens.settle(100);
            state = DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false));
            if (state != AvailabilityStatus.DOWNLOADING)
                break;
        }
        return state;
    }

    /** The product page offers the base's download; a tap downloads it from the server, then the dictionary opens. */
    @Test
    public void productPageDownloadsBaseAndOpensDictionary() throws Exception {
        Activity page = openProductPage();
        String shown = ShopScreens.texts(page);
        assertTrue(shown, shown.contains("A small German-English sample dictionary"));
        View download = page.findViewById(R.id.dictionary).findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        assertEquals(AvailabilityStatus.DOWNLOADING, DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)));
        assertEquals(AvailabilityStatus.DOWNLOADED, waitWhileDownloading());
        File base = new File(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)).path);
        assertEquals(7011, base.length());

        View launch = page.findViewById(R.id.app);
        assertTrue(launch.isShown());
        launch.performClick();
        ShopScreens.settle(300);
        Activity words = ShopScreens.follow(page);
        assertEquals(CatalogActivity.class, words.getClass());
        assertEquals(product, LaunchApplication.getCurrentProduct());
        // The words screen lists the downloaded base's words.
        ShopScreens.settle(1000);
        String listed = ShopScreens.texts(words);
        assertTrue(listed, listed.contains("apple") && listed.contains("bank"));
    }

    /** A deleted base is missing again; with the server gone its download fails and it stays missing. */
    @Test
    public void deletedBaseFailsToDownloadWithoutServer() throws Exception {
        openProductPage();
        DictionaryDownloadManager.getInstance().deleteBaseFromDefaultLocations(product, product.findDictionary(false));
        assertEquals(AvailabilityStatus.MISSED, DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)));
        server.stop();
        // The page opened again offers the download.
        Activity page = openProductPage();
        // (with no server the download may fail before the tap returns: the notification below shows it ran)
        page.findViewById(R.id.dictionary).findViewById(R.id.download).performClick();
        AvailabilityStatus state = waitWhileDownloading();
        assertTrue(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)) == null);
        assertEquals(AvailabilityStatus.MISSED, state);
        // The user sees the download's notification turn into "Download error" for the product
        // (posted through the app context the download manager keeps).
        Context app = DictionaryDownloadManager.getInstance().context;
        String error = app.getString(R.string.download_error) + "\n" + product.formatText(" ", true);
        String notified = "";
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            notified += ShopScreens.texts(shown.contentView.apply(app, null)) + "|";
        assertTrue(notified, notified.contains(error));
    }
}
