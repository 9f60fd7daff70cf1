/*
 * Refills the product fragment's views from its current product: the expiry line, promo title,
 * badges, launch and download buttons, the purchase or restore state, and the manage block at the
 * end of the scroll content. It reads the fragment's product, activity and standalone flag, and
 * writes manageView back so a later run can replace it.
 */
package com.quaridex.container;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaridex.container.ivs.IvsManager;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.purchase.BadgeViews;
import com.quaridex.container.purchase.ComponentDownloadButton;
import com.quaridex.container.purchase.ProductStatusViews;
import com.quaridex.container.purchase.TitleViews;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.FragmentType;
import com.evrivo.widget.DownloadButton;

final class ProductViewUpdater implements Runnable {

    final ProductFragment fragment;

    ProductViewUpdater(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final View root = fragment.getView();
        final Resources resources = fragment.getResources();

        // The expiry text is set only when a date exists, but visibility is updated on every run
        // so a stale date is hidden.
        Long exp = Discounts.of(fragment.product).getAvailableUntil(fragment.product);
        if (exp != null) {
            TextView freeUntil = (TextView) root.findViewById(R.id.product_available_until);
            freeUntil.setText(IvsManager.formatAvailableUntil(exp));
        }
        root.findViewById(R.id.product_available_until).setVisibility(exp != null ? View.VISIBLE : View.GONE);

        // For a collection, installed means the catalog has at least one product group; otherwise
        // it is the product's own installed flag.
        final boolean installed = fragment.product.isCollection() ? !Catalog.getInstance().getProductGroups().isEmpty() : fragment.product.isInstalled();
        final boolean downloadable = fragment.product.isAvailableForDownload();

        final TitleViews titleViews = new TitleViews(root.findViewById(R.id.promo));
        // Only shown here, never hidden, so a non-downloadable product keeps the layout's own
        // visibility for the promo.
        if (downloadable) {
            titleViews.title.setText(BrandSpecs.getInstance().getFreeUntilSpec(resources, TrialManager.getInstance().getExpiryDate()));
            titleViews.root.setVisibility(View.VISIBLE);
        }

        BadgeViews tags = new BadgeViews(root.findViewById(R.id.tags));
        tags.bindProduct(fragment.product);

        ProductStatusViews statusViews = new ProductStatusViews(root.findViewById(R.id.launch));

        // Built for the item that findDictionary(false) returns; a second, product-level button
        // comes from createForProduct.
        ComponentDownloadButton downloadButton = new ComponentDownloadButton(statusViews.root, (DownloadButton)statusViews.root.findViewById(R.id.dictionary), fragment.product.findDictionary(false));

        statusViews.bind(downloadButton,
                ComponentDownloadButton.createForProduct(fragment.product, root),
                fragment.activity,
                fragment.product,
                fragment.downloadListener);

        // Collections skip this block. A product that is neither installed nor downloadable shows
        // the restore button when the launching intent set can_restore_purchase, and its download
        // state otherwise.
        if (!fragment.product.isCollection()) {
            if (installed || downloadable) {
                // Standalone screens do not show the product name.
                if (!fragment.standalone) {
                    statusViews.showProductName(fragment.product, downloadButton);
                }
            } else {
                final boolean canRestorePurchase = fragment.activity.getIntent().getBooleanExtra("can_restore_purchase", false);
                if (canRestorePurchase) {
                    statusViews.buyButtons.showButtons(statusViews.buyButtons.restoreButton);
                } else {
                    statusViews.showDownloadState(fragment.activity, fragment.product);
                }
            }
        }

        if (BrandSpecs.getInstance().getProductFragmentTypes().contains(FragmentType.PRODUCT_FRGM)) {
            // The content view must be a ScrollView whose first child is a ViewGroup; the old
            // manage view is removed first so repeated runs never stack copies.
            ViewGroup linearLayout = (ViewGroup) ((ScrollView) fragment.contentView).getChildAt(0);
            if (fragment.manageView != null) {
                linearLayout.removeView(fragment.manageView);
            }
            fragment.manageView = CatalogoFragment.createManageView(fragment.activity, new ManageDictionariesAction(this));
            linearLayout.addView(fragment.manageView);
        } else {
            ViewGroup linearLayout = (ViewGroup) ((ScrollView) fragment.contentView).getChildAt(0);
            if (fragment.manageView != null) {
                linearLayout.removeView(fragment.manageView);
            }
        }
    }

}
