/*
 * Drawer for the lite edition, built directly on NavDrawer rather than the base adapter, with its
 * own section order in buildItems. Most entries are created with a null icon and title. The serial
 * and restore entries appear only while some catalog product is uninstalled. When the products
 * change, the first one is stored as the app language before the base class handles the change.
 * Attaching to the words screen opens a language picker, and the about action opens a serial
 * registration dialog.
 */
package com.evrivo.branding.drawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.DialogArgs;
import com.quaridex.container.dialogs.DialogButton2;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.dialog.LangsPictureDictionaryDialog;
import com.evrivo.branding.dialog.RegisterDialog;
import com.evrivo.branding.dialog.RegisterDialogArgs;
import com.evrivo.core.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

public final class LiteDrawerAdapter extends NavDrawer {

    public LiteDrawerAdapter(NavDrawerActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Scans the catalog products and stops at the first uninstalled one. An empty catalog gives
     * false, so neither the serial entry nor the restore entry appears.
     */
    private static boolean hasUninstalledDictionary() {
        for (DictionaryInfo dictionary : Catalog.getInstance().getProducts()) {
            if (!dictionary.isInstalled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void onContextAttached(Context context) {
        // The language picker opens only when the drawer is attached to the words screen; any
        // other context does nothing.
        if (context instanceof WordsActivity) {
            DialogArgs args = new DialogArgs();
            String subject = ResourceUtils.getStringByName("select_language_header");
            args.setMessage(subject);
            args.setButtons(DialogButton2.CANCEL);
            args.setCancelable(true);
            LangsPictureDictionaryDialog dialog = new LangsPictureDictionaryDialog();
            dialog.showDialog((FragmentActivity) context, args, DialogTag.DRAWER_PD_DIALOG_TAG, null);
        }
    }

    @Override
    protected final void showAboutDialog(ActionBarActivity activity) {
        // The about action is replaced by a registration dialog that asks for a serial and hides
        // its close button.
        RegisterDialogArgs args = new RegisterDialogArgs();
        args.setHeader(ResourceUtils.getStringByName("enter_serial_bought_header"));
        args.setBody(ResourceUtils.getStringByName("enter_serial_bought_body"));
        args.enableSerialInput();
        args.hideCloseButton();
        // The neutral button is the QR code scanner, beside OK and Cancel.
        args.setButtons(DialogButton2.OK, DialogButton2.CANCEL, DialogButton2.neutral(ResourceUtils.getStringId("reg_dlg_qr_code")));
        RegisterDialog dlg = new RegisterDialog();
        dlg.showDialog(activity, args, DialogTag.PD_REGISTER_DIALOG_TAG, null);
    }

    @Override
    public final void onProductsChanged(LinkedList<DictionaryInfo> products) {
        // The language is saved from the first product before delegating. An empty list or a null
        // activity skips the save, but the base call still runs.
        if (products.size() > 0) {
            if (activity != null) {
                AppPreferences.setLanguage(activity, products.get(0));
            }
        }
        super.onProductsChanged(products);
    }

    @Override
    protected final boolean restoreSelection() {
        // Reports success without touching the selection.
        return true;
    }

    @Override
    protected final ArrayList<DataItem> buildItems() {
        // Sections are joined in this fixed order. emptyItems adds nothing at either of its two
        // positions, and the history and IVS hooks are never called.
        ArrayList<DataItem> result = new ArrayList<DataItem>();
        result.addAll(getHeaderItems());
        result.addAll(getFavoritesItems());
        result.addAll(getSettingsItems());
        result.addAll(getMyDictionaryItems());
        result.addAll(getFindSerialItems());
        result.addAll(getInfoItems());
        result.addAll(emptyItems);
        result.addAll(getStudyItems());
        result.addAll(getWissenwerteItems());
        result.addAll(getFindDictionaryItems());
        result.addAll(emptyItems);
        result.addAll(getFooterItems());
        return result;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getHeaderItems() {
        ArrayList<DataItem> list = new ArrayList<DataItem>();
        // The language chooser needs both a current product and an open session; otherwise the
        // header section is empty.
        if (LaunchApplication.getCurrentProduct() != null) {
            if (LaunchApplication.getInstance().isSessionOpen()) {
                list.add(new DataItem(DrawerType.CHOOSE_LANGUAGE, null, ResourceUtils.getStringByName("select_language_header")));
            }
        }
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getInfoItems() {
        ArrayList<DataItem> list = new ArrayList<DataItem>();
        // All four info entries are flat top-level items with a null icon and title, not children
        // of an info group.
        list.add(new DataItem(DrawerType.INFO_NEWS, null, null));
        list.add(new DataItem(DrawerType.INFO_REPORT_PROBLEM, null, null));
        list.add(new DataItem(DrawerType.INFO_RATE_APP, null, null));
        list.add(new DataItem(DrawerType.INFO_SOFTWARE, null, null));
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getSettingsItems() {
        DataItem settings = new DataItem(DrawerType.SETTINGS, null, null);
        // Arrays.asList returns a fixed-size list, which buildItems only copies with addAll.
        return Arrays.asList(settings);
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getIvsItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFindSerialItems() {
        ArrayList<DataItem> list = new ArrayList<DataItem>();
        // Uses the same uninstalled-product check as the restore entry, so the two appear
        // together.
        if (hasUninstalledDictionary()) {
            list.add(new DataItem(DrawerType.FIND_DICTIONARY_SERIAL, null, null));
        }
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFindDictionaryItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getWissenwerteItems() {
        DataItem item = new DataItem(DrawerType.WISSENSWERTES, null, null);
        return Arrays.asList(item);
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getHistoryItems() {
        return emptyItems;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getFavoritesItems() {
        DataItem item = new DataItem(DrawerType.FAVORITES, null, null);
        return Arrays.asList(item);
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getMyDictionaryItems() {
        ArrayList<DataItem> list = new ArrayList<DataItem>();
        if (hasUninstalledDictionary()) {
            DataItem item = new DataItem(DrawerType.MY_DICTIONARIES_RESTORE,  null, null);
            list.add(item);
        }
        return list;
    }

    @NonNull
    @Override
    protected final Collection<? extends DataItem> getStudyItems() {
        return emptyItems;
    }
}
