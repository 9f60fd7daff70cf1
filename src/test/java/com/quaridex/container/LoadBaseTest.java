package com.quaridex.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evrivo.core.loadbase.BaseLoaderService;
import com.evrivo.core.loadbase.LoadBaseUtils;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.stubs.DownloadServer;
import com.torvibex.dictionary.DownloadProgressActivity;
import com.torvibex.dictionary.DownloadSelectedActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LoadBase;
import com.torvibex.dictionary.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadBaseTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private DownloadServer server;

    @Before
    public void serveBases() throws Exception {
        Files.copy(new File("src/main/assets/full/sample_en_de.sdc").toPath(), new File(served.getRoot(), "sample_de_en_sound.sdc").toPath());
        Files.copy(new File("src/main/assets/full/sample_en_de.sdc").toPath(), new File(served.getRoot(), "sample_de_en.sdc").toPath());
        server = DownloadServer.start(served.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity openWizard() throws Exception {
        ShopScreens.startApp();
        Activity wizard = Robolectric.buildActivity(DownloadSelectedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadSelectedActivity.class)).setup().get();
        ShopScreens.settle(200);
        return wizard;
    }

    /** The wizard offers the missing sound base (its PC link lists it on the "bases missing" screen) and the storage places; forward confirms, the progress screen loads it and goes home. */
    @Test
    public void wizardChoosesComponentAndStorageThenShowsProgress() throws Exception {
        Activity wizard = openWizard();
        CheckBox sound = (CheckBox) wizard.findViewById(R.id.checkbox_sound_base_first);
        assertTrue(sound.isShown());
        assertTrue(sound.isChecked());

        wizard.findViewById(R.id.btn_pc_download).performClick();
        Activity missing = ShopScreens.follow(wizard);
        assertEquals(LoadBase.class, missing.getClass());
        String shown = ShopScreens.texts(missing);
        assertTrue(shown, shown.contains("Sound bases:"));
        assertTrue(shown, shown.contains("sample_de_en_sound_1.sdc (6 KB)"));
        missing.finish();

        ((RadioButton) wizard.findViewById(R.id.radio_btn_internal)).performClick();
        wizard.findViewById(R.id.btn_forward).performClick();
        ShopScreens.settle(100);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopScreens.settle(100);
        Activity progress = ShopScreens.follow(wizard);
        assertEquals(DownloadProgressActivity.class, progress.getClass());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BaseLoaderService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BaseLoaderService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 100 && LoadBaseUtils.isLoadRunning(); i++)
            ShopScreens.settle(100);
        assertTrue(ShopScreens.texts(progress), ShopScreens.texts(progress).contains("6 KB · downloaded: 6 KB"));
        assertEquals(Start.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
    }

    /** The opened dictionary's base is gone from the storage: the next start opens the wizard in place of the tabs. */
    @Test
    public void startWithoutItsBaseOpensWizard() throws Exception {
        Activity catalog = ShopScreens.navigate(ShopScreens.startApp(), DrawerType.FIND_DICTIONARY_STATE, ProductFilterType.ALL);
        DictionaryInfo product = Catalog.getInstance().getProductById("sample_de_en");
        ListView list = (ListView) catalog.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == product)
                list.performItemClick(null, i, i);
        Activity page = ShopScreens.follow(catalog);
        page.findViewById(R.id.dictionary).findViewById(R.id.download).performClick();
        for (int i = 0; i < 100 && DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(false)) != AvailabilityStatus.DOWNLOADED; i++)
            ShopScreens.settle(100);
        page.findViewById(R.id.app).performClick();
        ShopScreens.settle(300);
        assertEquals(product, LaunchApplication.getCurrentProduct());
        assertTrue(new File(DictionaryDownloadManager.getInstance().getRequestStatus(product.findDictionary(false)).path).delete());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity start = Robolectric.buildActivity(Start.class, launcher).setup().get();
        ShopScreens.settle(1000);
        Activity wizard = ShopScreens.follow(start);
        assertEquals(DownloadSelectedActivity.class, wizard.getClass());
        assertTrue(wizard.findViewById(R.id.btn_forward).isShown());
    }
}
