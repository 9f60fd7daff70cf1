/*
 * Robolectric tests of managing a downloaded base from the catalog's selection mode: deleting it,
 * and moving it to a second storage place by drag and drop. downloadFromRow fills the shared
 * product, list and row fields, and selectionAction and the tests read them afterwards, so it must
 * run first in each test. A shadow of the context adds an SD card folder beside the primary
 * external one, so the manage dialog has two places to show.
 */
package com.quaridex.container;

import android.app.Activity;
import android.os.Environment;
import android.util.Pair;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.stubs.DownloadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManageBasesTest {
    /**
     * Set by downloadFromRow and read by selectionAction and the tests; both expect
     * downloadFromRow to have run first.
     */
    private DictionaryInfo product;
    private ListView list;
    /**
     * The last adapter position holding product; it stays -1 if the product is absent, and the row
     * lookups then get no view.
     */
    private int row = -1;

    /** Opens the catalog and downloads the sample base from its row (taking the offered place where the app asks for one); returns the catalog screen. */
    private Activity downloadFromRow(boolean asksPlace) {
        Activity catalog = openCatalog();
        product = Catalog.getInstance().getProductById("sample_de_en");
        list = (ListView) catalog.findViewById(R.id.list);
        // The match is by identity, so the adapter must hold the same DictionaryInfo object that
        // getProductById returns.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == product)
                row = i;
        // row is used as a child index, which equals the adapter position only while the catalog
        // list is scrolled to the top.
        tap(list.getChildAt(row).findViewById(R.id.dictionary).findViewById(R.id.download));
        // With two storage places the app asks where to put the base, and OK takes the offered
        // place; the delete test passes false and expects no such dialog.
        if (asksPlace)
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        for (int i = 0; i < 100 && DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)) != AvailabilityStatus.DOWNLOADED; i++)
            settle(400);
        return catalog;
    }

    /** Long-presses the product's row and picks the given item of the selection's action bar. */
    private void selectionAction(Activity catalog, int item) {
        // The long click goes straight to the listener to start the selection mode for this row;
        // the fragment's callback and mode fields then receive the menu item as the action bar
        // would deliver it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        CatalogoFragment fragment = (CatalogoFragment) ((CatalogoActivity) catalog).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        fragment.actionCallback.onActionItemClicked(fragment.actionMode, new RoboMenuItem(item));
        settle(400);
    }

    /** A base downloaded from its catalog row is deleted through the list's selection mode. */
    @Test
    public void catalogSelectionDeletesDownloadedBase() throws Exception {
        DownloadServer server = DownloadServer.start(new File("stubs/bases"));
        try {
            Activity catalog = downloadFromRow(false);
            File base = new File(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)).path);
            // The file length must equal the catalog's size, which proves the download completed
            // before the delete.
            assertEquals(product.findDictionary(false).getSize(), base.length());

            selectionAction(catalog, R.id.delete);
            assertFalse(base.exists());
            assertEquals(AvailabilityStatus.MISSED, DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)));
            assertEquals(catalog.getString(R.string.delete_bases_success), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** A device with an SD card beside its primary storage (Robolectric gives one external files folder only). */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCardContext extends ShadowContextImpl {
        /**
         * Static, so that the shadow instance Robolectric creates sees the folder the test assigns
         * before the app asks for folders.
         */
        static File sdCard;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The primary external folder comes first and the SD card second, so the app sees two
            // places.
            return new File[]{getExternalFilesDir(type), sdCard};
        }
    }

    /** The selection's "manage" opens the bases dialog; a base dropped on the SD card's row moves there. */
    @Test
    @Config(shadows = SdCardContext.class)
    public void manageDialogMovesBaseToSdCard() throws Exception {
        SdCardContext.sdCard = ShadowEnvironment.addExternalDir("sdcard");
        // The SD card is marked removable and mounted, and the primary folder mounted too, so both
        // places count as usable.
        ShadowEnvironment.setExternalStorageRemovable(SdCardContext.sdCard, true);
        ShadowEnvironment.setExternalStorageState(SdCardContext.sdCard, Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(RuntimeEnvironment.getApplication().getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        DownloadServer server = DownloadServer.start(new File("stubs/bases"));
        try {
            Activity catalog = downloadFromRow(true);
            File base = new File(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)).path);
            assertEquals(product.findDictionary(false).getSize(), base.length());

            selectionAction(catalog, R.id.manage);
            ViewGroup places = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.scroll)).getChildAt(0);
            assertEquals(2, places.getChildCount());
            // The base is listed under the place it was downloaded to; the other place is empty.
            int source = ((ViewGroup) places.getChildAt(0).findViewById(R.id.content)).getChildCount() == 1 ? 0 : 1;
            View from = places.getChildAt(source), to = places.getChildAt(1 - source);
            // The first child in the source place's content is the base's row, and its tag is the
            // base's dictionary.
            View baseRow = ((ViewGroup) from.findViewById(R.id.content)).getChildAt(0);
            assertEquals(product.findDictionary(false), baseRow.getTag());
            assertEquals(0, ((ViewGroup) to.findViewById(R.id.content)).getChildCount());

            // The user long-presses the base and drops it on the SD card's row.
            baseRow.performLongClick();
            // The local state carries the source place's tag and the dragged row, which is what
            // the drop target reads.
            Pair<Object, View> dragged = new Pair<>(from.getTag(), baseRow);
            // The three events reach the target in the order the framework sends them for a drop.
            for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED})
                to.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build());
            // The move finishes in the background; at most 50 rounds of settle(400) wait for its
            // success toast.
            for (int i = 0; i < 50 && !catalog.getString(R.string.move_base_success).equals(ShadowToast.getTextOfLatestToast()); i++)
                settle(400);
            assertEquals(catalog.getString(R.string.move_base_success), ShadowToast.getTextOfLatestToast());
            assertFalse(base.exists());
            // The moved file is looked up at the target place, whose tag is its StorageLocation,
            // and must have the full size.
            assertEquals(product.findDictionary(false).getSize(), DictionaryDownloadManager.getBaseFile(product.findDictionary(false), (StorageLocation) to.getTag()).length());
            // The same row view is moved into the target's content rather than built anew.
            assertEquals(baseRow, ((ViewGroup) to.findViewById(R.id.content)).getChildAt(0));

            // Its bin asks before deleting; Yes deletes it and closes the dialog.
            android.app.Dialog manage = ShadowDialog.getLatestDialog();
            tap(baseRow.findViewById(R.id.delete));
            android.app.Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(texts(confirm.getWindow().getDecorView()).contains(catalog.getString(R.string.delete_bases_single_confirm)));
            click(confirm.getWindow().getDecorView(), catalog.getString(R.string.yes));
            // The delete reports through a toast; at most 20 rounds of settle(400) wait for it.
            for (int i = 0; i < 20 && !catalog.getString(R.string.delete_bases_success).equals(ShadowToast.getTextOfLatestToast()); i++)
                settle(400);
            assertFalse(DictionaryDownloadManager.getBaseFile(product.findDictionary(false), (StorageLocation) to.getTag()).exists());
            assertFalse(manage.isShowing());
        } finally {
            server.stop();
        }
    }
}
