/*
 * Stateless helpers that sit between the purchase library's product, purchase and error types and
 * the app. They filter and search product lists, convert purchase records for the billing helper,
 * and pick a message resource for an error.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.iap.products.ProductInfo;
import com.torvibex.vending.iap.products.PurchaseInfo;
import com.evrivo.core.BuildType;

import java.util.ArrayList;
import java.util.Collection;

public final class IapUtils {

    public static ArrayList<? extends ProductInfo> filterOemPackages(Collection<? extends ProductInfo> source) {
        // OEM and other products never mix: when OEM is enabled, or in a TEST build, only products
        // of type "oem" (any case) are kept, otherwise only the rest. E.g. types [oem, inapp] give
        // [oem] or [inapp].
        boolean useOemProducts = NetworkUtils.isOemEnabled() || BuildType.current == BuildType.TEST;
        // The capacity is only a size hint; the list still grows when more than half plus two
        // products match.
        final ArrayList<ProductInfo> filteredList = new ArrayList<>(source.size() / 2 + 2);
        for (ProductInfo product : source) {
            if ("oem".equalsIgnoreCase(product.getType())) {
                if (useOemProducts)
                    filteredList.add(product);
            } else if (!useOemProducts) {
                filteredList.add(product);
            }
        }
        return filteredList;
    }

    public static <T extends ProductInfo> String findValueByKey(Collection<T> products, String key) {
        // Item ids match ignoring case and the first match wins; any exception during the scan,
        // such as a product with a null id, gives null just like no match.
        try {
            for (T product : products) {
                if (product.getItemId().equalsIgnoreCase(key)) {
                    return product.getValue();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static ArrayList<BillingHelper.PurchaseInfo> toPurchaseList(Collection<PurchaseInfo> purchases) {
        final ArrayList<BillingHelper.PurchaseInfo> result = new ArrayList<>();
        for (final PurchaseInfo purchase : purchases) {
            // Each purchase's item id fills two fields and its payment id and date are copied; the
            // other three fields get fixed literal strings.
            result.add(new BillingHelper.PurchaseInfo(
                    purchase.getPaymentId(),
                    "package.name",
                    purchase.getItemId(),
                    purchase.getPurchaseDate(),
                    "0",
                    purchase.getItemId(),
                    "purchaseToken"
            ));
        }
        return result;
    }

    public static int getErrorStringResId(IapError error) {
        switch (error) {
            case AUTHENTICATION_UNDEFINED:
                return R.string.iap_error_authentication_getpurchased_getavaliable;
            case BIND_FAIL:
            case INIT_IAP_FAIL:
            case UPDATE_IAP_PACKAGE:
            case NOTFOUND_IAP_PACKAGE:
            case INVALID_IAP_PACKAGE:
                return R.string.iap_error_iap_package;
            case UNDEFINED:
            case PRODUCT_DOES_NOT_EXIST:
            case GET_AVALIABLE_FAIL:
            case GET_PURCHASED_FAIL:
                return R.string.iap_error_undefined_or_product_does_not_exist;
            case PAYMENT_VERIFY_FAILED:
            case PAYMENT_NO_DATA_IAP:
            case PAYMENT_FAILED:
                return R.string.iap_error_payment_failed;
            case ALREADY_PURCHASED:
                return R.string.iap_error_already_purchased;
            default:
                // An error constant not listed above throws rather than falling back to a generic
                // message.
                throw new IllegalArgumentException();
        }
    }
}
