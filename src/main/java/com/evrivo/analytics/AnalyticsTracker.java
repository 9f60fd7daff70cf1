/*
 * Sends app usage and purchase data to Google Analytics through up to two trackers: one for app
 * events and screens, one for purchases only. Trackers are built from XML resources looked up by
 * name, at construction and again through initFromLaunchApp. A missing resource, or a false
 * ga_adjustment preference, leaves a tracker null, and every send to a null tracker does nothing.
 * The campaign URL stored by setCampaignUri is attached to product, commerce and product screen
 * hits. Most public send methods and setCampaignUri are synchronized on the instance, so they run
 * one at a time.
 */
package com.evrivo.analytics;

import android.app.Application;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.quaridex.container.Discounts;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.BillingHelper;
import com.evrivo.settings.Preferences;

public final class AnalyticsTracker {
    /**
     * Receives app events, screens, commerce and purchase hits. It is null when ga_adjustment is
     * false or the app_tracker resource is absent.
     */
    private Tracker appTracker;
    /**
     * Receives only purchase hits. It is null when the ecommerce_tracker resource is absent, and
     * the preference does not affect it.
     */
    private Tracker purchasesTracker;
    /**
     * String form of the last Uri given to setCampaignUri, or null.
     */
    private String campaignUrl;

    /**
     * Maps the two ownership flags to a label. For example, (true, false) gives CODE_USER, and
     * (false, false) gives null, so callers must handle a null type.
     */
    public static String getUserType(boolean codeExists, boolean ivsExists) {
        String userType;
        if (codeExists &&  ivsExists) {
            userType = "IVS_AND_CODE_USER";
        } else if (codeExists) {
            userType = "CODE_USER";
        } else if (ivsExists) {
            userType = "IVS_USER";
        } else {
            userType = null;
        }
        return userType;
    }

    public AnalyticsTracker(Application app) {
        initTrackers(app);
    }

    private void initTrackers(Application app) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(app);

        // The preference defaults to true, so app tracking stays on unless false was stored
        // explicitly.
        if (Preferences.getBoolean("ga_adjustment", true)) {
            int resId = TrackerType.APP.getResourceId(app);
            // getIdentifier returns 0 for a missing resource, so the resId > 0 test skips tracker
            // creation instead of passing an invalid id to newTracker.
            appTracker = resId > 0 ? googleAnalytics.newTracker(resId) : null;
        } else {
            appTracker = null;
        }

        int resId = TrackerType.PURCHASES.getResourceId(app);
        purchasesTracker = resId > 0 ? googleAnalytics.newTracker(resId) : null;

        // Automatic activity reports are only enabled when an app tracker exists.
        if (appTracker != null) {
            googleAnalytics.enableAutoActivityReports(app);
        }
    }

    /**
     * Builds one e-commerce event for a purchase and sends it to the given tracker. A null tracker
     * makes this a no-op, which lets sendPurchaseEvent pass either tracker without checking it.
     */
    private void sendPurchaseHit(Tracker tracker, ProductInfo purchaseCtx, String purchaseResult, String label) {
        if (tracker != null) {
            Product product = new Product()
                    .setId(purchaseCtx.productId)
                    .setName(purchaseCtx.productName)
                    .setCategory("IAP")
                    .setBrand(purchaseCtx.brand)
                    .setQuantity(1);
            // A price of 0.1 or less is left unset on the product. For example, 0 or 0.05 is
            // omitted rather than reported.
            if (purchaseCtx.price > 0.1) {
                product.setPrice(purchaseCtx.price);
            }

            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .addProduct(product);

            if (!TextUtils.isEmpty(label)) {
                eventBuilder.setLabel(label);
            }

            String purchaseAction = null;
            // The state code string picks the product action: "0" gives purchase, "1" gives remove
            // and "2" gives refund. Any other value leaves the action null, so no product action
            // is attached. A null purchaseResult throws a NullPointerException at the switch.
            switch (purchaseResult) {
                case "0":
                    purchaseAction = "purchase";
                    break;
                case "1":
                    purchaseAction = "remove";
                    break;
                case "2":
                    purchaseAction = "refund";
                    break;
            }
            if (!TextUtils.isEmpty(purchaseAction)) {
                eventBuilder.setProductAction(new ProductAction(purchaseAction)
                                .setTransactionId(purchaseCtx.transactionId)
                );
            }

            if (!TextUtils.isEmpty(campaignUrl)) {
                eventBuilder.setCampaignParamsFromUrl(campaignUrl);
            }
            if (!TextUtils.isEmpty(purchaseCtx.currencyCode)) {
                // &cu is the currency parameter. It is set on the tracker itself, so it also
                // applies to later hits from that tracker until it is set again.
                tracker.set("&cu", purchaseCtx.currencyCode);
            }
            tracker.send(eventBuilder.build());
        }
    }

    /**
     * Sends a product event to the app tracker only. It carries the given category and the
     * product's coupon code, and serves the serial code and IVS purchase methods.
     */
    private void sendCategoryHit(ProductInfo product, String category) {
        if (appTracker != null) {
            Product onlineProduct = new Product()
                                    .setId(product.productId)
                                    .setName(product.productName)
                                    .setCategory(category)
                                    .setBrand(product.brand)
                                    .setCouponCode(product.couponCode)
                                    .setQuantity(1);
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().addProduct(onlineProduct);
            if (!TextUtils.isEmpty(campaignUrl)) {
                eventBuilder.setCampaignParamsFromUrl((campaignUrl));
            }
            appTracker.send(eventBuilder.build());
        }
    }

    /**
     * Reports the same purchase to the app tracker and to the purchase tracker, and either one may
     * be null.
     */
    private synchronized void sendPurchaseEvent(ProductInfo product, String purchaseResult, String label) {
        sendPurchaseHit(appTracker, product, purchaseResult, label);
        sendPurchaseHit(purchasesTracker, product, purchaseResult, label);
        StringBuilder sb = new StringBuilder();
        sb.append("purchase ").append(product.productId).append(" for ").append(product.price).append(" ").append(product.currencyCode);
    }

    public static boolean isAppTrackingEnabled() {
        // Only checks that the app tracker resource exists and ignores the ga_adjustment
        // preference, so this can return true while appTracker is null.
        return TrackerType.APP.getResourceId(LaunchApplication.getInstance()) > 0;
    }

    public final synchronized void setCampaignUri(Uri uri) {
        campaignUrl = uri == null ? null : uri.toString();
    }

    /**
     * Fills the product's price and currency from the original part of the dictionary's
     * PriceDiscount. The order id becomes the transaction id, and the purchase state selects the
     * product action.
     */
    public final void trackPurchaseResult(DictionaryInfo dictionaryInfo, BillingHelper.PurchaseInfo result, String label) {
        ProductInfo product = new ProductInfo(dictionaryInfo);
        PriceDiscount originalPrice = Discounts.getDiscount(dictionaryInfo);
        // A linked dictionary is priced through its parent's adjustPrice, applied to the discount
        // found for the child.
        if (dictionaryInfo.isLinked()) {
            originalPrice = dictionaryInfo.getParent().adjustPrice(originalPrice);
        }

        product.price = originalPrice.original.price;
        product.currencyCode = originalPrice.original.currency;
        product.transactionId = result.orderId;

        sendPurchaseEvent(product, result.purchaseState, label);
    }

    /**
     * Same shape as sendCategoryHit, with the category fixed to Migration and no coupon code.
     */
    public final synchronized void sendMigrationHit(ProductInfo product) {
        if (appTracker != null) {
            Product onlineProduct = new Product()
                                    .setId(product.productId)
                                    .setName(product.productName)
                                    .setCategory("Migration")
                                    .setBrand(product.brand)
                                    .setQuantity(1);
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().addProduct(onlineProduct);
            if (!TextUtils.isEmpty(campaignUrl)) {
                eventBuilder.setCampaignParamsFromUrl((campaignUrl));
            }
            appTracker.send(eventBuilder.build());
        }
    }

    public final synchronized void sendCommerceAction(ProductInfo productInfo, CommerceAction action) {
        sendCommerceHit(productInfo, action, null);
    }

    /**
     * When label is null, it defaults to "id, name", with HTML markup in the name stripped by
     * Html.fromHtml. For example, id abc and name <b>X</b> give "abc, X". The action supplies the
     * event action text, the product action and its checkout step.
     */
    public final synchronized void sendCommerceHit(ProductInfo productInfo, CommerceAction action, String label) {
        if (appTracker != null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                                .setCategory("Commerce")
                                .setAction(action.toString())
                                .setLabel(label == null ? String.format("%s, %s", productInfo.productId, Html.fromHtml(productInfo.productName).toString()) : label)
                                .setProductAction(new ProductAction(action.productAction).setCheckoutStep(action.checkoutStep))
                                .addProduct(new Product()
                                        .setId(productInfo.productId)
                                        .setName(productInfo.productName)
                                        .setBrand(productInfo.brand)
                                        .setQuantity(1));
            if (!TextUtils.isEmpty(campaignUrl)) {
                eventBuilder.setCampaignParamsFromUrl(campaignUrl);
            }
            appTracker.send(eventBuilder.build());
        }
    }

    /**
     * setScreenName stores the name on the tracker, so later hits from appTracker also carry it.
     * No campaign URL is attached here.
     */
    public final synchronized void sendScreenView(String screenName) {
        if (appTracker != null) {
            appTracker.setScreenName(screenName);
            appTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * A screen view that carries the product and the action's product action. Unlike
     * sendCommerceHit, it sets no checkout step.
     */
    public final synchronized void sendScreenViewWithProduct(String screenName, ProductInfo product, CommerceAction action) {
        if (appTracker != null) {
            appTracker.setScreenName(screenName);
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(new ProductAction(action.productAction)).addProduct(new Product()
                                    .setId(product.productId)
                                    .setName(product.productName)
                                    .setBrand(product.brand)
                                    .setQuantity(1));

            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }
            appTracker.send(builder.build());
        }
    }

    /**
     * Passes a null campaign URL, so these hits never carry the URL stored by setCampaignUri.
     */
    public final synchronized void sendEvent(String event, String label) {
        sendEventHit(event, label, null);
    }

    /**
     * The campaignUrl parameter shadows the field of the same name, so only the URL passed in is
     * attached. The category is always Action, and an empty label is left out.
     */
    public final synchronized void sendEventHit(String eventName, String label, String campaignUrl) {
        if (appTracker != null) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("Action").setAction(eventName);
            if (!TextUtils.isEmpty(label)) {
                builder.setLabel(label);
            }
            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }
            appTracker.send(builder.build());
        }
    }

    /**
     * Recreates both trackers from the launch application and replaces the current ones. This also
     * re-reads the ga_adjustment preference.
     */
    public final void initFromLaunchApp() {
        initTrackers(LaunchApplication.getInstance());
    }

    public final synchronized void sendSerialCodePurchase(ProductInfo product) {
        sendCategoryHit(product, "Serial Code");
    }

    public final synchronized void sendIvsPurchase(ProductInfo product) {
        sendCategoryHit(product, "IVS");
    }
}
