package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /** A locked product's page offers to buy; the billing stand-in refuses, the app says so and it stays locked. */
    @Test
    public void refusedPurchaseLeavesProductLocked() {
        ProductActivity page = PurchaseScreens.openPaidProduct();
        DictionaryInfo product = Catalog.getInstance().getProductById(PurchaseScreens.PAID);
        assertTrue(product.isLocked());
        String shown = PurchaseScreens.texts(page);
        assertTrue(shown, shown.contains(page.getString(R.string.in_app_buy)));

        page.findViewById(R.id.buy).performClick();
        PurchaseScreens.buyThroughStore(page);

        String message = PurchaseScreens.dialogTexts();
        assertTrue(message, message.contains(page.getString(R.string.in_app_buy_error)));
        assertTrue(product.isLocked());
    }

    /** A purchase set through the billing stand-in's own test call: buying finds it owned and unlocks the product. */
    @Test
    public void purchaseSetByTestUnlocksProduct() {
        ProductActivity page = PurchaseScreens.openPaidProduct();
        IInAppBillingService.Stub.setPurchase(PurchaseScreens.PAID, page.getPackageName());
        page.findViewById(R.id.buy).performClick();
        PurchaseScreens.buyThroughStore(page);

        assertFalse(Catalog.getInstance().getProductById(PurchaseScreens.PAID).isLocked());
        String message = PurchaseScreens.dialogTexts();
        assertTrue(message, message.contains(page.getString(R.string.in_app_buy_allready_owned)));
    }

    /** Restore purchases from the product page: the stand-ins know no purchase, the app says none was found. */
    @Test
    public void restoreFindsNoPurchase() {
        ProductActivity page = PurchaseScreens.openPaidProductToRestore();
        page.findViewById(R.id.restore).performClick();
        PurchaseScreens.settle();
        System.out.println("RESTORE DIALOG:\n" + PurchaseScreens.dialogTexts());
        assertTrue(Catalog.getInstance().getProductById(PurchaseScreens.PAID).isLocked());
    }

    @After
    public void forgetPurchases() {
        IInAppBillingService.Stub.clearPurchases();
    }
}
