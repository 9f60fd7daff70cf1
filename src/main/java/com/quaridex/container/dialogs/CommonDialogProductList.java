/*
 * String-list dialog whose rows come from a ProductAdapter over product ids; unlike its parent, it
 * attaches no item-click listener.
 */
package com.quaridex.container.dialogs;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class CommonDialogProductList extends CommonDialogStringList {

    @Override
    protected final void bindList(ListView lv, ArrayList<String> productIds) {
        if (null == productIds)
            lv.setVisibility(View.GONE);
        else lv.setAdapter(new ProductAdapter(this, getActivity(), productIds));
    }
}
