/*
 * Drives the contextual action bar used to select several catalog products at once. The fragment's
 * selectedItems set is the shared state. onPrepareActionMode reads it to enable, show and set the
 * icon of each menu action. Clicked actions go to the fragment's options handler.
 * onDestroyActionMode clears the mode reference and the selection, then refreshes the list so row
 * highlights disappear. Menu state depends on download state in DictionaryDownloadManager, on
 * files in writable storage and on the purchase kind, so it is only as current as the last prepare
 * call.
 */
package com.quaridex.container;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ResourceUtils;
import com.evrivo.branding.BrandSpecs;

import java.util.List;

final class ActionModeCallback
        implements ActionMode.Callback {
    final CatalogoFragment fragment;

    ActionModeCallback(final CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Picks the drawable from the item's current enabled flag, so it must be called after
     * setEnabled; calling it earlier shows the icon for the previous state.
     */
    private void updateIcon(final MenuItem item, final int enabledId, final int disabledId) {
        item.setIcon(ResourceUtils.loadDrawable(fragment.activity.getResources(),
                item.isEnabled() ? enabledId : disabledId));
    }

    /**
     * True only when the selection is non-empty and every selected product's Discounts kind is
     * IN_APP or FULLPACK. With no selection the loop is skipped and the final check returns false.
     * Each element is cast to DictionaryInfo.
     */
    private boolean allPurchased() {
        for (final Object selected : fragment.selectedItems) {
            final DictionaryInfo item = (DictionaryInfo) selected;
            final Discounts ps = Discounts.of(item);
            if (ps != Discounts.IN_APP && ps != Discounts.FULLPACK) {
                return false;
            }
        }
        return !fragment.selectedItems.isEmpty();
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode,
                                       final MenuItem item) {
        // Every action is routed through the fragment's menu handler, and returning true marks the
        // click as consumed even if the fragment ignores the id.
        fragment.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode,
                                      final Menu menu) {
        fragment.getActivity().getMenuInflater().inflate(R.menu.manage_action_mode, menu);

        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // Clearing the reference first lets CatalogAdapter see that no mode is active, so after
        // refresh every row gets the transparent background instead of the checked color.
        fragment.actionMode = null;
        fragment.selectedItems.clear();
        fragment.refresh();
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode,
                                       final Menu menu) {
        // Menu state is only recomputed when there is something to act on; returning false
        // otherwise tells the framework the menu was not changed.
        if (menu.size() != 0
                && !fragment.selectedItems.isEmpty()) {
            // This is the first element the selection's iterator returns. In single-selection
            // branches it is the only product; with several products selected, the manage and
            // delete branches do not use these values.
            final DictionaryInfo onlyItem = (DictionaryInfo) fragment.selectedItems.iterator().next();
            final List<CatalogItem> baseItems = onlyItem.getEntriesOfTypes(false, ContentType.DICT, ContentType.SOUND);
            final CatalogItem defBaseItem = onlyItem.findDictionary(false);
            for (int i = 0; i < menu.size(); ++i) {
                final MenuItem item = menu.getItem(i);
                switch (item.getItemId()) {
                    case R.id.manage:
                        boolean shouldEnabled;
                        // Manage applies to a single product only; with two or more selected it
                        // stays disabled.
                        if (fragment.selectedItems.size() == 1) {
                            shouldEnabled = false;
                            final DictionaryDownloadManager manager = DictionaryDownloadManager.getInstance();
                            // ищем хотя бы один полностью загруженный файл продукта
                            for (final CatalogItem baseItem : baseItems) {
                                for (final StorageLocation location : StorageLocations.getWritableLocations()) {
                                    // A base counts as complete only when the file's length equals
                                    // the size declared in the catalog, so a partially downloaded
                                    // file leaves the button disabled. The break exits just the
                                    // locations loop; the check below then exits the entries loop.
                                    if (manager.getBaseFile(baseItem, location).length()
                                            == baseItem.getSize()) {
                                        // размер файла совпадает
                                        shouldEnabled = true;
                                        break;
                                    }
                                }
                                if (shouldEnabled) {
                                    // хотя бы один файл найден
                                    break;
                                }
                            }
                            // кнопка будет включена, если найден хотя бы один файл
                            // или база загружена и для нее есть обновление
                            shouldEnabled = shouldEnabled || (
                                    (
                                            AvailabilityStatus.DOWNLOADED == DictionaryDownloadManager.getInstance().getBaseState(onlyItem, defBaseItem)
                                                    && DownloadMode.UPDATE == DictionaryDownloadManager.getInstance().getRequestStatus(defBaseItem).mode
                                    )
                            );
                        } else {
                            // множественное выделение продуктов
                            shouldEnabled = false;
                        }
                        item.setEnabled(shouldEnabled);
                        updateIcon(item, R.drawable.action_mode_edit, R.drawable.action_mode_edit_dis);
                        break;
                    case R.id.delete:
                        // кнопка будет включена, если хотя бы для одного продукта
                        // существует файл базы, либо база загружена
                        // и для нее есть обновление
                        boolean anyEnabled = false;
                        // For one product the values computed above are reused. For several, each
                        // product is checked in turn and the loop stops at the first one that
                        // qualifies, so one deletable product enables the action for the whole
                        // selection.
                        if (fragment.selectedItems.size() == 1) {
                            // один продукт
                            anyEnabled |= (
                                    DictionaryDownloadManager.getInstance().anyBaseFileExists(baseItems)
                                            ||
                                            (AvailabilityStatus.DOWNLOADED == DictionaryDownloadManager.getInstance().getBaseState(onlyItem, defBaseItem)
                                                    && DownloadMode.UPDATE == DictionaryDownloadManager.getInstance().getRequestStatus(defBaseItem).mode)
                            );
                        } else {
                            // перечисляем продукты
                            for (final Object selected : fragment.selectedItems) {
                                final DictionaryInfo item2 = (DictionaryInfo) selected;
                                final List<CatalogItem> items2 = item2.getEntriesOfTypes(false, ContentType.DICT, ContentType.SOUND);
                                final CatalogItem baseItem2 = item2.findDictionary(false);
                                anyEnabled |= (
                                        DictionaryDownloadManager.getInstance().anyBaseFileExists(items2)
                                                ||
                                                (AvailabilityStatus.DOWNLOADED == DictionaryDownloadManager.getInstance().getBaseState(item2, baseItem2)
                                                        && DownloadMode.UPDATE == DictionaryDownloadManager.getInstance().getRequestStatus(baseItem2).mode)
                                );
                                if (anyEnabled) {
                                    break;
                                }
                            }
                        }
                        item.setEnabled(anyEnabled);
                        updateIcon(item, R.drawable.action_mode_delete, R.drawable.action_mode_delete_dis);
                        // Visibility is set independently of the enabled state, so when the brand
                        // has search disabled the action stays hidden even when deletion would be
                        // possible.
                        item.setVisible(BrandSpecs.getInstance().hasSearchEnabled());
                        break;
                    case R.id.consume_purchases:
                        // Outside the purchase test mode the action is left exactly as the menu
                        // resource inflated it.
                        if (fragment.activity
                                .getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE)
                                .getBoolean("TEST_PURCHASES_DEVEL", false)) {
                            // только в тестовом режиме покупок
                            item.setVisible(allPurchased());
                            item.setEnabled(allPurchased());
                            // The disabled icon is transparent, so a disabled action shows no
                            // visible icon.
                            updateIcon(item, R.drawable.restart_icon, R.drawable.transparent);
                        }
                        break;
                    case R.id.home_screen_shortcut:
                        // When the brand has a serial or the fragment has shortcuts off, the
                        // action keeps its inflated visibility and enabled state.
                        if (BrandSpecs.getInstance().hasNoSerial()
                                && fragment.shortcutEnabled) {
                            item.setVisible(true);
                            boolean allDownloaded = true;
                            for (final Object selected : fragment.selectedItems) {
                                final DictionaryInfo item2 = (DictionaryInfo) selected;
                                final AvailabilityStatus state =
                                        DictionaryDownloadManager.getInstance()
                                                .getBaseState(item2, item2.findDefaultItem());
                                // Both states mean the default item's base is usable locally; the
                                // first selected product in any other state disables the shortcut
                                // and ends the scan. Example: two products in DOWNLOADED and
                                // ASSETS enable it, and adding one in any other state disables it.
                                if (state == AvailabilityStatus.DOWNLOADED
                                        || state == AvailabilityStatus.ASSETS) {
                                    continue;
                                } else {
                                    allDownloaded = false;
                                    break;
                                }
                            }
                            item.setEnabled(allDownloaded);
                            updateIcon(item, R.drawable.action_mode_shortcut, R.drawable.action_mode_shortcut_dis);
                        }
                        break;
                }
            }
            return true;
        }
        return false;
    }
}
