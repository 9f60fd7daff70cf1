/*
 * Robolectric test of fetching a dictionary base again through the start wizard after its file is
 * gone. The test first downloads the base from a local download server, deletes the file, and
 * restarts the app into the wizard. It then drives the wizard to internal storage and runs the
 * loader service by hand, because Robolectric only records the service's start. Finally it follows
 * the progress and start screens into the dictionary and checks a word's sound playback.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evrivo.core.loadbase.BaseLoaderService;
import com.evrivo.core.loadbase.LoadBaseUtils;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.stubs.DownloadServer;
import com.torvibex.dictionary.DownloadProgressActivity;
import com.torvibex.dictionary.DownloadSelectedActivity;
import com.torvibex.dictionary.EvriVoTabActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LoadBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadBaseTest {

    /**
     * The opened dictionary's base is gone: the next start opens the wizard, which offers it (its
     * PC link lists it as missing) with the sound, ticked and named as the sound; forward fetches both onto the internal
     * storage, the progress screen goes back to the start and that opens the dictionary, where a
     * word's sound button plays its sound from the fetched sound base.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startWithoutItsBaseFetchesItThroughTheWizard() throws Exception {
        DownloadServer server = DownloadServer.start(new File("stubs/bases"));
        try {
            DictionaryInfo product = Catalog.getInstance().getProductById("sample_de_en");
            Activity page = openProduct(openCatalog(), product.code);
            // The download is started from the product page's dictionary block; the loop then
            // waits at most 100 rounds of settle(400) for the base to report DOWNLOADED.
            tap(page.findViewById(R.id.dictionary).findViewById(R.id.download));
            for (int i = 0; i < 100 && DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)) != AvailabilityStatus.DOWNLOADED; i++)
                settle(400);
            click(page, R.id.app);
            assertEquals(product, LaunchApplication.getCurrentProduct());
            // Deleting the downloaded file is what sends the next start into the wizard; the
            // assertion confirms that the file existed and was removed.
            assertTrue(new File(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)).path).delete());

            Activity wizard = launch();
            assertEquals(DownloadSelectedActivity.class, wizard.getClass());
            CheckBox sound = (CheckBox) wizard.findViewById(R.id.checkbox_sound_base_first);
            assertTrue(sound.isShown() && sound.isChecked());
            assertEquals("German sound (2.0 KB)", sound.getText().toString());
            // The PC link opens LoadBase with the missing files listed; that screen is closed
            // again so the wizard is in front for the internal-storage path.
            tap(wizard.findViewById(R.id.btn_pc_download));
            Activity missing = follow(wizard);
            assertEquals(LoadBase.class, missing.getClass());
            assertTrue(texts(missing), texts(missing).contains("sample_de_en_1.sdc (1 KB)"));
            missing.finish();

            click(wizard, R.id.radio_btn_internal);
            click(wizard, R.id.btn_forward);
            // The forward step asks for confirmation, and its positive button starts the fetch.
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            settle();
            Activity progress = follow(wizard);
            assertEquals(DownloadProgressActivity.class, progress.getClass());
            // The app's start of the loader service is only recorded, so the service is built from
            // that intent and given a start command (flags 0, start id 1) to run the fetch.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(BaseLoaderService.class, service).create().startCommand(0, 1);
            for (int i = 0; i < 100 && LoadBaseUtils.isLoadRunning(); i++)
                settle(400);
            // Stored files get a _1 suffix, so sample_de_en.sdc on the server must appear as
            // sample_de_en_1.sdc in the files folder with the same length.
            assertEquals(new File("stubs/bases/sample_de_en.sdc").length(),
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), "sample_de_en_1.sdc").length());
            assertEquals(new File("stubs/bases/sample_de_en_sound.sdc").length(),
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), "sample_de_en_sound_1.sdc").length());

            Activity start = follow(progress);
            // After the fetch the start screen opens the dictionary by itself; at most 50 settle
            // rounds wait until it has started a screen.
            for (int i = 0; i < 50 && shadowOf(start).peekNextStartedActivity() == null; i++)
                settle();
            EvriVoTabActivity tabs = follow(start);
            assertTrue(texts(tabs), texts(tabs).contains("Baum"));

            // Sound capture is switched on before the article opens, so the playback of the sound
            // button can be read from heard().
            hearSounds();
            ListView words = (ListView) tabs.getCurrentActivity().findViewById(R.id.list);
            int row = 0;
            // The loop relies on Baum being in the list; the row index then becomes a child index
            // by subtracting the first visible position, e.g. row 7 with first visible 4 is child
            // 3.
            while (!"Baum".equals(String.valueOf(words.getItemAtPosition(row))))
                row++;
            words.performItemClick(words.getChildAt(row - words.getFirstVisiblePosition()), row, row);
            Activity article = follow(tabs.getCurrentActivity());
            settle();
            click(article, R.id.btn_sound);
            assertTrue(String.valueOf(heard()), String.valueOf(heard()).contains("Baum"));
        } finally {
            server.stop();
        }
    }
}
