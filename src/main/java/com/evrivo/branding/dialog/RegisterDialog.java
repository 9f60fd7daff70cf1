/*
 * Registration dialog with three options: buy the launch product, buy the product collection, or
 * enter a serial number, which can also be scanned from a QR code. createContentView inflates the
 * layout, connects the radio buttons, option texts and serial field to one ChoiceListener, and
 * fills the option texts with prices from Discounts. On show, the dialog registers as a billing
 * listener, starts billing when there are in-app products, and fills in prices through
 * onBillingFinished; it unregisters on dismiss. The positive button either activates the typed
 * serial or resolves a product and restores purchases, and onRestored starts a purchase only when
 * the restore did not already cover that product.
 */
package com.evrivo.branding.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.BillingListener;
import com.quaridex.container.BillingManager;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.Discounts;
import com.quaridex.container.Price;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.QRCodeScanner;
import com.quaridex.container.R;
import com.quaridex.container.RestoreCallback;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.CommonDialogFragment;
import com.quaridex.container.selection.SelectionRules;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.FavoritesBranding;
import com.evrivo.core.TextHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class RegisterDialog extends CommonDialogFragment implements BillingListener, RestoreCallback {

    /**
     * Weak reference to the serial field, which onClick reads when the serial option is confirmed.
     */
    private WeakReference<EditText> serialEditRef;
    /**
     * Four label templates, loaded in onCreate and passed to setPriceText; they stay empty until
     * then.
     */
    private String singleProductNoPriceLabel = "";
    private String singleProductPriceLabel = "";
    private String allProductsNoPriceLabel = "";
    private String allProductsPriceLabel = "";

    /**
     * Static radio ids set in onCreate from resources; buildAction, onClick and onRestored compare
     * selectedOption against them, so they are shared by all instances.
     */
    private static int singleProductRadioId;
    private static int allProductsRadioId;

    /**
     * Product chosen by the positive button; onRestored and getDialogType start its purchase if it
     * is non-null.
     */
    private DictionaryInfo pendingProduct;
    /**
     * The positive button treats any value other than the two product radio ids as the serial
     * option.
     */
    int selectedOption;

    /**
     * строим надпись для in-app покупки
     */
    private static void setPriceText(TextView textView, DictionaryInfo product, String priceTemplate, String noPriceTemplate) {
        // Does nothing if the view or the product is null. When a price is known, priceTemplate
        // gets the display price first and the product text second; otherwise noPriceTemplate gets
        // only the product text.
        if (textView != null && product != null) {
            final String textNoPrice = String.format(noPriceTemplate, product.formatText(" "));
            PriceDiscount wrapper = Discounts.getDiscount(product);
            if (wrapper.original != Price.EMPTY) {
                textView.setText(String.format(priceTemplate, wrapper.original.display, product.formatText(" ")));
            } else {
                textView.setText(textNoPrice);
            }
        }
    }

    /**
     * возвращает продукт для выбранной кнопки
     */
    private static DictionaryInfo buildAction(int selection) {
        // For the collection id, returns the first in-app product that is a collection, or null if
        // there is none; any other selection returns FavoritesBranding.findOtherCatalog().
        if (selection == allProductsRadioId) {
            for (DictionaryInfo product : Catalog.getInstance().getInAppProducts()) {
                if (product.isCollection()) {
                    return product;
                }
            }
        } else {
            return FavoritesBranding.findOtherCatalog();
        }
        return null;
    }

    @Override public final View createContentView(final LayoutInflater inflater, final ViewGroup root) {
        // The layout is inflated against root for its layout params but not attached; the fragment
        // base adds it.
        final ScrollView dialogLayout = (ScrollView) inflater.inflate(ResourceUtils.getLayout("register_dlg_layout"), root, false);

        serialEditRef = new WeakReference<EditText>((EditText) dialogLayout.findViewById(ResourceUtils.getId("reg_dlg_enter_serial_edit_text")));

        LinearLayout mainVeiw = (LinearLayout) dialogLayout.findViewById(ResourceUtils.getId("reg_dlg"));

        final ChoiceListener listener = new ChoiceListener(this);
        // Prepare the current registration params
        TextView subheader = (TextView) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_subheader"));

        // params must be RegisterDialogArgs; a null subheader hides the subheader view.
        if (((RegisterDialogArgs) params).subheader != null) {
            subheader.setText(((RegisterDialogArgs) params).subheader);
        } else {
            subheader.setVisibility(View.GONE);
        }

        final RadioButton rb1 = (RadioButton) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_rb1"));
        final RadioButton rb2 = (RadioButton) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_rb2"));
        final RadioButton rb3 = (RadioButton) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_rb3"));
        rb1.setOnCheckedChangeListener(listener);
        rb2.setOnCheckedChangeListener(listener);
        rb3.setOnCheckedChangeListener(listener);

        // Preselection runs 50 ms later on the view's thread instead of during construction.
        mainVeiw.postDelayed(new PreselectTask(this, rb1, rb2, rb3), 50);

        // Prepare the one-product buy button. Can be hidden
        final DictionaryInfo launchProduct = BrandSpecs.getInstance().getLaunchProduct();

        // The single-product row is shown and priced only while the launch product is not
        // installed; otherwise the whole row is hidden.
        if( !launchProduct.isInstalled() ) {
            final TextView tv = (TextView) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_single_product_text"));
            tv.setOnClickListener(listener);
            String price = Discounts.getDiscount(launchProduct).original.display;
            // A display price of "0.0" counts as no price, so the no-price string is used.
            if (price.equals("0.0")) {
                tv.setText(ResourceUtils.getFormattedString("buy_and_reg_buy_one_no_price", launchProduct.formatText("")));
            } else {
                tv.setText(ResourceUtils.getFormattedString("buy_and_reg_buy_one", price, launchProduct.formatText("")));
            }
        } else {
            mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_table_row1")).setVisibility(View.GONE);
        }

        final TextView allProductsText = (TextView) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_all_products_text"));
        allProductsText.setOnClickListener(listener);
        SelectionRules rules = Catalog.getInstance().getProductGroups();
        // The collection text is set only when the selection rules have a pending rule, and then
        // from the first pending product.
        if (rules.hasPendingRule()) {
            DictionaryInfo all = (DictionaryInfo) rules.pendingProducts().get(0);
            String price = Discounts.getDiscount(all).original.display;
            if (price.equals("0.0")) {
                allProductsText.setText(ResourceUtils.getFormattedString("buy_and_reg_buy_all_no_price", all.formatText("")));
            } else {
                allProductsText.setText(ResourceUtils.getFormattedString("buy_and_reg_buy_all", price, all.formatText("")));
            }
        }

        final EditText serial = (EditText) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_enter_serial_edit_text"));

        serial.setCustomSelectionActionModeCallback(new SelectionCallback(this));
        serial.setOnFocusChangeListener(listener);

        final TextHelper textHelper = new WeakReference<TextHelper>(new TextHelper()).get();
        textHelper.attach(serial);

        ((Button) mainVeiw.findViewById(ResourceUtils.getId("reg_dlg_restore_purch_button"))).setOnClickListener(listener);

        if (((RegisterDialogArgs) params).mode == 0) {
            dialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(this, dialogLayout));
        }
        return dialogLayout;
    }

    /**
     * Chooses the serial number option.
     */
    final void selectSerialOption() {
        // Returns quietly when the dialog does not exist yet; checking rb3 fires the shared
        // ChoiceListener like a user tap.
        final View view = getDialog() == null ? null : getDialog().findViewById(ResourceUtils.getId("reg_dlg_rb3"));
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    @Override public final void getDialogType() {
        // Starts the purchase of the product chosen by the positive button, if there is one.
        if (pendingProduct != null) {
            ActionLauncher.buyProduct((ActionBarActivity) getActivity(), pendingProduct);
        }
    }

    @Override public final void onRestored(HashSet<DictionaryInfo> restored) {
        if (pendingProduct != null) {
            // Single product: buy unless the restore returned it. Collection: buy while fewer
            // products were restored than the catalog holds; for example, 9 restored out of 10
            // buys, and 10 out of 10 does not.
            if (selectedOption == singleProductRadioId && !restored.contains(pendingProduct)) {
                ActionLauncher.buyProduct((ActionBarActivity) getActivity(), pendingProduct);
            } else if (selectedOption == allProductsRadioId && restored.size() < Catalog.getInstance().getProducts().size()) {
                ActionLauncher.buyProduct((ActionBarActivity) getActivity(), pendingProduct);
            }
        }
    }

    /**
     * Обрабатывает кнопки: positive (серийный номер или покупка),
     * negative (закрывает диалог) и neutral (сканер QR-кода).
     */
    @Override public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.common_dialog_btn_positive:
                // Any selection other than the two product options is treated as serial entry; the
                // dialog closes only if activateSerial succeeds.
                if (selectedOption != singleProductRadioId && selectedOption != allProductsRadioId) {
                    final String serial = serialEditRef.get().getText().toString();
                    if (DialogUtils.activateSerial((ActionBarActivity) getActivity(), getDialog(), serial)) {
                        dismiss();
                    }
                } else {
                    pendingProduct = buildAction(selectedOption); // single or collection;
                    // An already installed product triggers nothing; otherwise purchases are
                    // restored first, with this dialog as callback, and onRestored decides whether
                    // to buy.
                    if (pendingProduct != null && !pendingProduct.isInstalled()) {
                        ActionLauncher.restorePurchases((ActionBarActivity) getActivity(), true, this);
                    }
                }
                break;
            case R.id.common_dialog_btn_negative:
                dismiss();
                break;
            case R.id.common_dialog_btn_neutral:
                // The scanner result goes to the hosting activity, because the request is started
                // on the activity and not on this fragment.
                getActivity().startActivityForResult(new Intent(v.getContext(), QRCodeScanner.class), 5567);
                break;
        }
        // Runs for every button, including after dismiss().
        super.onClick(v);
    }

    /**
     * Labels and radio ids are loaded before super.onCreate so they are ready when the content
     * view and price texts are built.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        singleProductNoPriceLabel = ResourceUtils.getString("buy_and_reg_buy_one_no_price");
        allProductsNoPriceLabel = ResourceUtils.getString("buy_and_reg_buy_all_no_price");
        singleProductPriceLabel = ResourceUtils.getString("buy_and_reg_buy_one");
        allProductsPriceLabel = ResourceUtils.getString("buy_and_reg_buy_all");
        singleProductRadioId = ResourceUtils.getId("reg_dlg_rb1");
        allProductsRadioId = ResourceUtils.getId("reg_dlg_rb2");

        super.onCreate(savedInstanceState);
    }

    @Override protected final int getThemeResId() {
        return 0;
    }

    /**
     * The neutral button is resized to wrap its content and shown only when the device reports at
     * least one camera and the scanner is supported.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            TextView tv = (TextView) v.findViewById(R.id.common_dialog_btn_neutral);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The QR scanner button needs a camera and a supported scanner
            if (Camera.getNumberOfCameras() == 0 || !QRCodeScanner.isSupported(getActivity())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    /**
     * Removes the listener added in onShow, so billing callbacks stop after dismissal.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        BillingManager.getInstance().removeListener(this);
        super.onDismiss(dialog);
    }

    @Override public void onShow(final DialogInterface dialog) {
        // Selects the single-product option each time the dialog is shown, searching the
        // activity's view tree.
        View view = getActivity().findViewById(ResourceUtils.getId("reg_dlg_rb1"));
        if (view instanceof RadioButton) {
            RadioButton radio = (RadioButton) view;
            radio.setChecked(true);
        }

        BillingManager.getInstance().addListener(this);
        FragmentActivity activity = getActivity();
        // Billing starts only if the catalog sells something in-app and billing is not already
        // running; onBillingFinished is called right away to fill in prices from current data.
        if (activity != null && !Catalog.getInstance().getInAppProducts().isEmpty() && !BillingManager.getInstance().isRunning()) {
            BillingManager.getInstance().start(activity);
        }
        onBillingFinished();
        super.onShow(dialog);
    }

    @Override public final void onBillingFinished() {
        // Views are looked up through the activity; if one is missing, setPriceText receives null
        // and leaves it unchanged.
        TextView titleTv = (TextView) getActivity().findViewById(ResourceUtils.getId("reg_dlg_single_product_text"));
        setPriceText(titleTv, buildAction(singleProductRadioId), singleProductPriceLabel, singleProductNoPriceLabel);

        TextView collectionTv = (TextView) getActivity().findViewById(ResourceUtils.getId("reg_dlg_all_products_text"));
        setPriceText(collectionTv, buildAction(allProductsRadioId), allProductsPriceLabel, allProductsNoPriceLabel);
    }
}
