/*
 * Fills the unavailable-products dialog's list, giving each row the product's branded icon and its
 * formatted name.
 */
package com.quaridex.container.ivs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

import java.util.List;

final class ProductListAdapter extends ArrayAdapter<DictionaryInfo> {

    final UnavailableMultipleDialog dialog;
    final ActionBarActivity activity;
    private LayoutInflater inflater;

    ProductListAdapter(UnavailableMultipleDialog dialog, Context context, List<DictionaryInfo> products, ActionBarActivity activity) {
        super(context, R.layout.mcatalog_item_in_purchase_dialog, products);
        this.dialog = dialog;
        this.activity = activity;
        // Rows are inflated with the activity's own inflater, while the superclass gets the
        // context argument.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public final View getView(int position, View itemView, ViewGroup viewParent) {
        // Recycled rows are reused. A new row is inflated only when none is passed in, taking the
        // parent's layout params without being added to the parent.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.mcatalog_item_in_purchase_dialog, viewParent, false);
        }

        final DictionaryInfo product = getItem(position);

        final ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
        icon.setImageResource(product.getBrandedResourceId(activity.getResources(), activity.getPackageName()));

        final TextView title = (TextView) itemView.findViewById(R.id.name);
        title.setText(product.formatText("<br/>", true));

        return itemView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Every row is disabled, so the list is display-only and a tap selects nothing.
        return false;
    }

}
