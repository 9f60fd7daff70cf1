package com.quaridex.container;

import android.app.Activity;
import android.widget.ListView;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.stubs.DownloadServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ManageBasesTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    /** A base downloaded from its catalog row is deleted through the list's selection mode. */
    @Test
    public void catalogSelectionDeletesDownloadedBase() throws Exception {
        Files.copy(new File("src/main/assets/full/sample_en_de.sdc").toPath(), new File(served.getRoot(), "sample_de_en.sdc").toPath());
        DownloadServer server = DownloadServer.start(served.getRoot());
        try {
            Activity catalog = ShopScreens.navigate(ShopScreens.startApp(), DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL);
            DictionaryInfo product = Catalog.getInstance().getProductById("sample_de_en");
            ListView list = (ListView) catalog.findViewById(R.id.list);
            int row = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) == product)
                    row = i;
            list.getChildAt(row).findViewById(R.id.dictionary).findViewById(R.id.download).performClick();
            for (int i = 0; i < 100 && DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)) != AvailabilityStatus.DOWNLOADED; i++)
                ShopScreens.settle(100);
            File base = new File(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)).path);
            assertEquals(6944, base.length());

            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
            CatalogoFragment fragment = (CatalogoFragment) ((CatalogoActivity) catalog).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            fragment.actionCallback.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.delete));
            ShopScreens.settle(100);
            assertFalse(base.exists());
            assertEquals(AvailabilityStatus.MISSED, DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)));
            assertEquals(catalog.getString(R.string.delete_bases_success), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
