/*
 * Lets the user pick components that are not yet installed and a storage location, then hands the
 * selected ids to DownloadProgressActivity. loadItems builds BaseItem objects from the loader's
 * checks, and computeSizes records how much of each item already exists at each location.
 * updateTotals sums the selected items into totals, counting the already present part only for the
 * chosen storage. refreshStorage hides unavailable locations, disables those without room for the
 * remaining bytes and checks a default. The forward button confirms and then starts the download,
 * unless the free version has a sound item selected, in which case a buy dialog is shown instead.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quaridex.container.BuyDialog;
import com.quaridex.container.R;
import com.evrivo.settings.AppSettings;
import com.evrivo.core.DeviceConfig;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.StoragePaths;
import com.evrivo.core.loadbase.ComponentCheck;
import com.evrivo.core.loadbase.ComponentLoader;
import com.evrivo.core.loadbase.ComponentType;
import com.evrivo.core.loadbase.LoadBaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Wizard for selecting and downloading databases.
 */
public class DownloadSelectedActivity extends ThemeActivity implements View.OnClickListener {
    private ComponentLoader loader;
    /**
     * Sums for the selected items; updateTotals zeroes and recomputes them.
     */
    SizeTotals totals;
    /**
     * BaseItem objects for components that were not installed when the list was first built.
     */
    List items;
    /**
     * Chosen location; accumulateSizes and startSelectedDownload both branch on it.
     */
    StorageLocation storage = StorageLocation.EXTERNAL;
    /**
     * Paired by index with the sound items in onCreate.
     */
    private CheckBox[] soundCheckboxes;
    private CheckBox wordBaseCheckbox;
    private CheckBox soundFirstCheckbox;
    private CheckBox soundSecondCheckbox;
    private RadioButton externalRadio;
    private RadioButton internalRadio;
    private RadioButton internalSdRadio;
    private TextView sizeText;
    private Button backButton;
    private Button forwardButton;

    private static String storageLabel(StorageLocation location) {
        // The location name is added only when the device has more than one storage.
        return DeviceConfig.storageCount > 1 ? "(" + location.getLabel() + ") " : "";
    }

    private List filterByType(ComponentType type) {
        List res = new ArrayList();
        for (BaseItem item : (List<BaseItem>) items) {
            if (item.type == type)
                res.add(item);
        }
        return res;
    }

    private void loadItems() {

        List checks = loader.getChecks();
        // Only the first call builds the list; later calls, such as the one in onResume, just
        // recompute sizes, so items installed in the meantime remain listed.
        if (items == null || items.isEmpty()) {
            items = new ArrayList(checks.size());
            for (Object checksstr : checks) {
                ComponentCheck check = (ComponentCheck) checksstr;

                if (!check.isInstalled()) {
                    BaseItem item = new BaseItem(this, check);
                    computeSizes(item);
                    items.add(item);
                }
            }
        } else {
            for (Object item1str : items) {
                BaseItem item1 = (BaseItem) item1str;

                computeSizes(item1);
            }
        }
    }

    /**
     * Location codes follow startSelectedDownload: 1 external, 2 internal, 3 internal SD. For each
     * location, the data directory size is used, or the download directory size when that is zero.
     */
    private void computeSizes(BaseItem item) {
        item.internalSize = LoadBaseUtils.directorySize(item.getDataDir(this, 2));
        if (item.internalSize == 0)
            item.internalSize = LoadBaseUtils.directorySize(item.getDownloadDir(this, 2));

        // Sizes for external and internal SD are refreshed only while those locations are
        // available; otherwise the previous value is kept.
        if (StorageLocation.EXTERNAL.isAvailable()) {
            item.externalSize = LoadBaseUtils.directorySize(item.getDataDir(this, 1));
            if (item.externalSize == 0)
                item.externalSize = LoadBaseUtils.directorySize(item.getDownloadDir(this, 1));
        }
        if (StorageLocation.INTERNAL_SD.isAvailable()) {
            item.internalSdSize = LoadBaseUtils.directorySize(item.getDataDir(this, 3));
            if (item.internalSdSize == 0)
                item.internalSdSize = LoadBaseUtils.directorySize(item.getDownloadDir(this, 3));
        }
    }

    private void updateSizeText(SizeTotals totals) {
        sizeText.setText(getString(
                R.string.shdd_not_base_text_ota_bottom,
                LoadBaseUtils.formatSize(totals.totalSize),
                LoadBaseUtils.formatSize(totals.installedSize)));
    }

    /**
     * Example: selected items of size 300 and 200 with external sizes 100 and 0 and storage
     * EXTERNAL give totalSize 500 and installedSize 100.
     */
    private void accumulateSizes(List items, SizeTotals totals) {
        for (Object itemstr : items) {
            BaseItem item = (BaseItem) itemstr;

            totals.totalSize += item.size;
            switch (storage) {
                case INTERNAL:
                    totals.installedSize += item.internalSize;
                    break;
                case INTERNAL_SD:
                    totals.installedSize += item.internalSdSize;
                    break;
                case EXTERNAL:
                    totals.installedSize += item.externalSize;
                    break;
            }
        }
    }

    final void updateTotals() {
        List selectedItems = new ArrayList(5);
        for (Object itemstr : items) {
            BaseItem item = (BaseItem) itemstr;

            if (item.selected)
                selectedItems.add(item);
        }
        // Zeroed first because accumulateSizes only adds, so repeated calls would otherwise double
        // count.
        totals.totalSize = 0;
        totals.installedSize = 0;
        accumulateSizes(selectedItems, totals);
        // Forward stays disabled until the selection has a size above zero.
        forwardButton.setEnabled(totals.totalSize > 0);
    }

    static void onSelectionChanged(DownloadSelectedActivity activity) {
        activity.updateTotals();
        activity.updateSizeText(activity.totals);
        activity.updatePcButton();
    }

    final void refresh() {
        refreshStorage();
        updateSizeText(totals);
    }

    static void startSelectedDownload(DownloadSelectedActivity activity) {
        // Maps the chosen location to the same codes that computeSizes uses.
        int location;
        switch (activity.storage) {
            case INTERNAL:
                location = 2;
                break;
            case INTERNAL_SD:
                location = 3;
                break;
            case EXTERNAL:
                location = 1;
                break;
            default:
                location = 1;
                break;
        }
        ArrayList<String> ids = new ArrayList<String>(6);
        for (Object itemstr : activity.items) {
            BaseItem item = (BaseItem) itemstr;

            if (item.selected) {
                ids.add(item.id);
                // Each selected item gets its location before the ids go to the progress screen.
                item.setStorage(activity, location);
            }
        }
        // Directories are created before the progress screen starts.
        activity.ensureDirectories();
        Intent intent = new Intent(activity, DownloadProgressActivity.class);
        intent.putStringArrayListExtra("ids", ids);
        intent.putExtra("download", true);
        activity.startActivity(intent);
    }

    private void refreshStorage() {

        // Enabled first so that only updateTotals and the free space checks below can disable it.
        forwardButton.setEnabled(true);

        for (StorageLocation loc : StorageLocation.values()) {
            loc.getRadioButton(this).setVisibility(loc.isAvailable() ? View.VISIBLE : View.GONE);
        }

        updateTotals();

        for (StorageLocation loc : StorageLocation.values()) {

            // A location is usable only when its free space exceeds what is left to download: with
            // total 500 and installed 100, a location with 350 free is disabled.
            boolean enabled = loc.getFreeSpace() > totals.totalSize - totals.installedSize;

            RadioButton c = loc.getRadioButton(this);
            c.setEnabled(enabled);

            if (!enabled) {
                // The low memory toast appears only when the location being disabled was the
                // checked one.
                if (c.isChecked())
                    DeviceFeatures.showToast(DownloadSelectedActivity.this, getString(R.string.shdd_not_base_toast_memmory_low));
                c.setChecked(false);
            }
        }

        // Computed after unchecking, so a disabled choice no longer counts as selected.
        boolean selected = externalRadio.isChecked() || internalRadio.isChecked() || internalSdRadio.isChecked();

        // Stays disabled if updateTotals disabled it; otherwise it needs at least one usable
        // location.
        if (forwardButton.isEnabled())
            forwardButton.setEnabled(externalRadio.isEnabled() || internalRadio.isEnabled() || internalSdRadio.isEnabled());


        // If nothing is checked, the first usable one of external, internal SD, internal is
        // chosen, in that order.
        if (StorageLocation.EXTERNAL.isAvailable() && externalRadio.isEnabled() && !selected)
            externalRadio.setChecked(true);
        else if (StorageLocation.INTERNAL_SD.isAvailable() && internalSdRadio.isEnabled() && !selected)
            internalSdRadio.setChecked(true);
        else if (internalRadio.isEnabled() && !selected)
            internalRadio.setChecked(true);

        updatePcButton();
    }

    static void startLoadBase(DownloadSelectedActivity activity) {
        activity.startActivityForResult(new Intent(activity, LoadBase.class), 0);
    }

    /**
     * Runs only while external storage is mounted, for locations 1 and 3.
     */
    final void ensureDirectories() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final int[] locationIds = new int[]{1, 3};
            for (int locationId : locationIds) {
                File dir = new File(StoragePaths.getDirectory(this, locationId));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
    }

    final void updatePcButton() {
        TextView pcButton = (TextView) findViewById(R.id.btn_pc_download);
        // Hidden in the free version; in the full version the link text follows the forward
        // button, greyed and disabled together with it.
        if (!LaunchApplication.isFullVersion()) {
            pcButton.setVisibility(View.GONE);
        } else {
            pcButton.setOnClickListener(new PcDownloadClickListener(this));
            LinkSpan span = new LinkSpan(this, "");
            SpannableStringBuilder b = new SpannableStringBuilder();
            b.append(getString(R.string.download_base_pc_manual));
            b.setSpan(span, 0, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            boolean enabled = forwardButton.isEnabled();
            if (!enabled) {
                b.setSpan(new ForegroundColorSpan(0xff888888), 0, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            pcButton.setEnabled(enabled);
            pcButton.setText(b);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from startLoadBase; an OK result from that screen closes this one too.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forward: {

                //block download if user wants sound with free version
                if (!LaunchApplication.isFullVersion()) {
                    // The first selected sound item opens the buy dialog and returns, so
                    // confirmation is never reached.
                    for (Object item : filterByType(ComponentType.SOUND)) {
                        if (((BaseItem) item).selected) {
                            BuyDialog.show(DownloadSelectedActivity.this,
                                    getString(R.string.promo_buy_to_get_sound_message),
                                    getString(R.string.in_app_buy),
                                    new PurchaseCallback(DownloadSelectedActivity.this, DownloadSelectedActivity.this));
                            return;
                        }
                    }
                }

                // The confirmation gets the total size of the selection and the size already
                // present at the chosen location.
                LoadBaseUtils.confirmDownload(this, new ConfirmDownloadCallback(this), totals.totalSize, totals.installedSize);
                break;
            }
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_selected_activity);
        setTitle(Html.fromHtml(getString(R.string.app_name)));
        // Result 2 is preset, so closing without another result reports 2.
        setResult(2);
        loader = ComponentLoader.get(this);
        totals = new SizeTotals((byte) 0);
        // Must run before filterByType below, which reads items.
        loadItems();
        wordBaseCheckbox = (CheckBox) findViewById(R.id.checkbox_word_base);
        soundFirstCheckbox = (CheckBox) findViewById(R.id.checkbox_sound_base_first);
        soundSecondCheckbox = (CheckBox) findViewById(R.id.checkbox_sound_base_second);
        sizeText = (TextView) findViewById(R.id.text_selected_size);
        externalRadio = (RadioButton) findViewById(R.id.radio_btn_external);
        internalSdRadio = (RadioButton) findViewById(R.id.radio_btn_internal_sd);
        internalRadio = (RadioButton) findViewById(R.id.radio_btn_internal);
        backButton = (Button) findViewById(R.id.btn_back);
        forwardButton = (Button) findViewById(R.id.btn_forward);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);

        soundCheckboxes = new CheckBox[]{soundFirstCheckbox, soundSecondCheckbox};

        for (CheckBox checkbox : soundCheckboxes) {
            checkbox.setOnCheckedChangeListener(new SoundCheckListener(this));
        }

        for (RadioButton button : new RadioButton[]{externalRadio, internalRadio, internalSdRadio}) {
            button.setOnCheckedChangeListener(new StorageCheckListener(this));
        }

        // hide controls (will show them later if needed)
        wordBaseCheckbox.setVisibility(View.GONE);

        List sound = filterByType(ComponentType.SOUND);

        for (CheckBox checkbox : soundCheckboxes) {
            checkbox.setVisibility(View.GONE);
        }

        // Sound item i goes to checkbox i; installed items keep their checkbox hidden. Items start
        // checked in the full version or when the intent carries force_check.
        for (int i = 0; i < sound.size(); i++) {
            BaseItem item = (BaseItem) sound.get(i);
            if (!item.isInstalled(this)) {
                CheckBox checkbox = soundCheckboxes[i];
                checkbox.setTag(item);
                checkbox.setVisibility(View.VISIBLE);
                item.selected = LaunchApplication.isFullVersion() || getIntent().getBooleanExtra("force_check", false);
                checkbox.setChecked(item.selected);
                checkbox.setText(AppSettings.getInstance().buildSoundLabel(this, item.title, item.size));
            }
        }

        // Sets the initial totals and picks a default location.
        refreshStorage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sizes and free space are read again on every resume, since storage may have changed
        // while away, and refresh then recomputes totals and location states.
        loadItems();
        externalRadio.setText(
                getString(R.string.shdd_not_base_online_external,
                        storageLabel(StorageLocation.EXTERNAL),
                        LoadBaseUtils.formatSize(StorageLocation.EXTERNAL.getFreeSpace()),
                        LoadBaseUtils.formatSize(StorageLocation.EXTERNAL.getTotalSpace())));
        internalSdRadio.setText(
                getString(R.string.shdd_not_base_online_external,
                        storageLabel(StorageLocation.INTERNAL_SD),
                        LoadBaseUtils.formatSize(StorageLocation.INTERNAL_SD.getFreeSpace()),
                        LoadBaseUtils.formatSize(StorageLocation.INTERNAL_SD.getTotalSpace())));
        internalRadio.setText(
                getString(R.string.shdd_not_base_online_internal,
                        LoadBaseUtils.formatSize(StorageLocation.INTERNAL.getFreeSpace()),
                        LoadBaseUtils.formatSize(StorageLocation.INTERNAL.getTotalSpace())));
        refresh();
    }

}
