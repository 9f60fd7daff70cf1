/*
 * Lets a click on the whole match row toggle its check box, which fires the FontMatchListener the
 * controller set on it.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.CheckBox;

final class ToggleClickListener implements View.OnClickListener {

    final FontSettingsController controller;

    final CheckBox checkBox;

    ToggleClickListener(FontSettingsController controller, CheckBox ItemStatusView) {
        this.controller = controller;
        checkBox = ItemStatusView;
    }

    @Override
    public final void onClick(View v) {
        checkBox.toggle();
    }
}
