/*
 * Acts as the checked-change, click and focus listener for the registration dialog's views. It
 * keeps three RadioButtons mutually exclusive by hand, looking them up by resource name from the
 * root view. The id of the checked button goes into the dialog's selectedOption, which
 * PreselectTask reads later. Clicking a label or focusing the serial field checks the matching
 * radio, and that check runs onCheckedChanged in turn.
 */
package com.evrivo.branding.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;

/**
 * The three options of the registration dialog (one product, the collection, a serial number)
 * behave as one radio group; their texts and the serial field select them too.
 */
final class ChoiceListener implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        View.OnFocusChangeListener {

    private static final String[] RADIOS = {"reg_dlg_rb1", "reg_dlg_rb2", "reg_dlg_rb3"};

    final RegisterDialog dialog;

    ChoiceListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The unchecks made by the loop below return here, so only the newly checked button
        // updates selectedOption.
        if (!isChecked) {
            return;
        }
        dialog.selectedOption = button.getId();
        for (String name : RADIOS) {
            View other = button.getRootView().findViewById(ResourceUtils.getId(name));
            if (other != button && other instanceof RadioButton) {
                ((RadioButton) other).setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ResourceUtils.getId("reg_dlg_single_product_text")) {
            check(v, RADIOS[0]);
        } else if (id == ResourceUtils.getId("reg_dlg_all_products_text")) {
            check(v, RADIOS[1]);
        } else if (id == ResourceUtils.getId("reg_dlg_restore_purch_button")) {
            // The host activity is cast, so it must be an ActionBarActivity; the dialog itself is
            // passed along with the false flag.
            ActionLauncher.restorePurchases((ActionBarActivity) dialog.getActivity(), false, dialog);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            check(v, RADIOS[2]);
        }
    }

    /**
     * A view that is missing or is not a RadioButton is ignored.
     */
    private static void check(View v, String name) {
        View radio = v.getRootView().findViewById(ResourceUtils.getId(name));
        if (radio instanceof RadioButton) {
            ((RadioButton) radio).setChecked(true);
        }
    }
}
