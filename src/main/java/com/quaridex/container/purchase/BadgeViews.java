/*
 * Holds the badge views of a product row and switches on the badges a product qualifies for. The
 * constructor hides the container and every badge. Revealing any badge also shows the container,
 * so the container appears only once at least one badge is on.
 */
package com.quaridex.container.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.branding.BrandSpecs;

import java.util.Locale;

public final class BadgeViews {
    public final View root;
    public final TextView newBadge;
    public final TextView freeBadge;
    public final View bestsellerBadge;
    public final TextView discountText;
    public final ImageView discountImage;

    public BadgeViews(View root) {
        this.root = root;

        root.setVisibility(View.GONE);
        newBadge = (TextView) root.findViewById(R.id.neu);
        newBadge.setVisibility(View.GONE);
        freeBadge = (TextView) root.findViewById(R.id.frei);
        freeBadge.setVisibility(View.GONE);
        bestsellerBadge = root.findViewById(R.id.bestseller);
        bestsellerBadge.setVisibility(View.GONE);
        discountText = (TextView) root.findViewById(R.id.discount_text);
        discountText.setVisibility(View.GONE);
        discountImage = (ImageView) root.findViewById(R.id.discount_image);
        discountImage.setVisibility(View.GONE);
    }

    private void revealView(View view) {
        view.setVisibility(View.VISIBLE);
        root.setVisibility(View.VISIBLE);
    }
    
    /**
     * Badges are only switched on here; none is hidden again.
     */
    public final BadgeViews bindProduct(DictionaryInfo product) {
        PriceDiscount priceDiscount = product.getTitleInfo();

        // The new badge is suppressed whenever the brand has indexing, and its label comes from
        // the brand rather than from resources.
        if (product.isNew && !BrandSpecs.getInstance().hasIndexing()) {
            newBadge.setText(BrandSpecs.getInstance().getNewTagLabel());
            revealView(newBadge);
        }
        if (product.free) {
            freeBadge.setText(ResourceUtils.getString("tag_frei"));
            revealView(freeBadge);
        }
        if (BrandSpecs.getInstance().hasFastScroll() && product.supportsLocale(Locale.getDefault())) {
            revealView(bestsellerBadge);
        }
        // The discount badge needs an uninstalled product, a positive percent and brand support.
        // Locale.US keeps the digits ASCII, so 25 is shown as -25%.
        if (!product.isInstalled()
                && priceDiscount.percent > 0
                && BrandSpecs.getInstance().hasVerbTables()) {
            discountText.setText(String.format(
                    Locale.US, "-%d%%", priceDiscount.percent));
            revealView(discountText);
        }
        return this;
    }
}
