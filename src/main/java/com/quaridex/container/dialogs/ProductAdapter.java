/*
 * Fills a list with one row per product id, each row showing the catalog product's branded icon
 * and formatted name. Resources are read through the owning dialog's activity.
 */
package com.quaridex.container.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.ArrayList;

/**
 * Adapter showing the products of a purchase dialog by their ids.
 */
final class ProductAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    /**
     * Must be attached to an activity while rows are drawn, since getView reads that activity's
     * resources and package name.
     */
    final CommonDialogProductList dialog;

    public ProductAdapter(
            CommonDialogProductList dialog,
            Context context,
            ArrayList<String> productIds
    ) {
        super(context, R.layout.mcatalog_item_in_purchase_dialog, productIds);
        this.dialog = dialog;
        //noinspection ConstantConditions, ResourceType
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are and only missing rows are inflated. Every row is
        // rebound below either way.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.mcatalog_item_in_purchase_dialog, parent, false);
        }

        DictionaryInfo product = Catalog.getInstance().getProductById(getItem(position));
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        imageView.setImageResource(product.getBrandedResourceId(
            dialog.getActivity().getResources(),
            dialog.getActivity().getPackageName()
        ));
        ((TextView) convertView.findViewById(R.id.name))
            .setText(product.formatText("<br/>", true));
        return convertView;
    }

    /**
     * Every row is disabled, so the list shows products without letting one be picked.
     */
    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

}
