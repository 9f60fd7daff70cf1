/*
 * Styling hooks that do nothing by default; subclasses override them to restyle the text and root
 * views of the rows that SettingsItem.build creates.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.TextView;

public class ViewStyler {
    public void styleTextView(TextView view) {
    }

    public void styleView(View view) {
    }
}
