/*
 * Builds the developer test menu: it loads the saved flags from TEST_MODE_PREFS into checkboxes
 * and wires each button to its own listener class. The two checkbox fields are package-visible
 * because SaveClickListener reads them when saving. Which purchase controls appear depends on the
 * catalog. With one product, the test-purchases box is hidden and a consume button is offered if
 * that product is in-app; otherwise the box is shown with its stored value. The word buttons only
 * broadcast and leave the dialog open, while cancel, reset, save and consume close it.
 */
package com.quaridex.container;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

public final class TestModeDialog extends Dialog {
    CheckBox newsDevelBox;
    CheckBox testPurchasesBox;

    public TestModeDialog(final ActionBarActivity activity) {
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(true);
        // The back key closes the dialog, but taps outside it do not.
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.testmode_dialog, null);
        SharedPreferences sp = activity.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE);

        newsDevelBox = (CheckBox) contentView.findViewById(R.id.news_devel);
        newsDevelBox.setChecked(sp.getBoolean("KEY_NEWS_DEVEL", false));

        testPurchasesBox = (CheckBox) contentView.findViewById(R.id.test_purchases);

        View consumePurchaseView = contentView.findViewById(R.id.consume_purchase);
        // Example: a single product for which Discounts.of does not return IN_APP leaves both the
        // test-purchases box and the consume button hidden.
        if (Catalog.getInstance().hasOneProduct()) {
            testPurchasesBox.setVisibility(View.GONE);
            DictionaryInfo purchase = (DictionaryInfo) Catalog.getInstance().getProducts().get(0);
            // Only in-app products can be consumed from the test menu
            if (Discounts.of(purchase) == Discounts.IN_APP) {
                consumePurchaseView.setVisibility(View.VISIBLE);
                consumePurchaseView.setOnClickListener(new ConsumePurchaseClickListener(this, activity, purchase));
            } else {
                consumePurchaseView.setVisibility(View.GONE);
            }
        } else {
            consumePurchaseView.setVisibility(View.GONE);
            testPurchasesBox.setChecked(sp.getBoolean("TEST_PURCHASES_DEVEL", false));
            testPurchasesBox.setVisibility(View.VISIBLE);
        }

        contentView.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener2(this));
        contentView.findViewById(R.id.reset).setOnClickListener(new ResetClickListener(this, activity));
        contentView.findViewById(R.id.save).setOnClickListener(new SaveClickListener(this, activity));
        contentView.findViewById(R.id.setoneword).setOnClickListener(new SetOneWordClickListener(this, activity));
        contentView.findViewById(R.id.setsixwords).setOnClickListener(new SetSixWordsClickListener(this, activity));
        contentView.findViewById(R.id.clearwords).setOnClickListener(new ClearWordsClickListener(this, activity));

        // Wrap-content sizing keeps the dialog as small as its layout instead of filling the
        // window.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }

}
