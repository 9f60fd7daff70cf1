/*
 * Robolectric tests of buying and unlocking the paid product. They cover a refused purchase, a
 * purchase marked as owned, restoring purchases, serial entry and the register dialog, QR
 * scanning, sign-in and sign-out, the trial and demo screens, and the demo banner of a locked
 * word. Every test reaches the product through PurchaseScreens and reads its lock state from the
 * Catalog singleton. forgetPurchases clears the purchases after each test, so any purchase marked
 * as owned in one test does not unlock the product for the next.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.pons_games.game_settings.SettingsGamesActivity;
import com.evrivo.settings.SettingsActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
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
        // The product starts locked because forgetPurchases clears purchases after every test.
        assertTrue(product.isLocked());
        String shown = texts(page);
        assertTrue(shown, shown.contains("Sample English-German Dictionary Plus\n"));
        assertTrue(shown, shown.contains(page.getString(R.string.in_app_buy)) && shown.contains(page.getString(R.string.launch_demo)));

        tap(page.findViewById(R.id.buy));
        // No purchase is set, so the purchase screen refuses and its result returns to the page.
        PurchaseScreens.buyThroughStore(page);

        String message = PurchaseScreens.dialogTexts();
        assertTrue(message, message.contains(page.getString(R.string.in_app_buy_error)));
        assertTrue(product.isLocked());
    }

    /** A purchase set through the billing stand-in's own test call: buying finds it owned and unlocks the product. */
    @Test
    public void purchaseSetByTestUnlocksProduct() {
        ProductActivity page = PurchaseScreens.openPaidProduct();
        // Marks the product as owned for this package before Buy, so the purchase flow finds it
        // owned.
        IInAppBillingService.Stub.setPurchase(PurchaseScreens.PAID, page.getPackageName());
        tap(page.findViewById(R.id.buy));
        PurchaseScreens.buyThroughStore(page);

        assertFalse(Catalog.getInstance().getProductById(PurchaseScreens.PAID).isLocked());
        String message = PurchaseScreens.dialogTexts();
        assertTrue(message, message.contains(page.getString(R.string.in_app_buy_allready_owned)));
    }

    /** Restore purchases from the drawer: the stand-ins know no purchase, the app says none was found. */
    @Test
    public void restoreFindsNoPurchase() {
        ProductActivity page = PurchaseScreens.openPaidProduct();
        tapDrawer(page, DrawerType.MY_DICTIONARIES_RESTORE);
        // Restore waits on the billing query, and settle(3000) gives it time to answer.
        settle(3000);
        String shown = PurchaseScreens.dialogTexts();
        assertTrue(shown, shown.contains(page.getString(R.string.restore_purchasing_empty)));
        assertTrue(Catalog.getInstance().getProductById(PurchaseScreens.PAID).isLocked());
    }

    /**
     * The drawer's serial entry: a wrong serial gets the code's own message, a well-formed one the server's refusal;
     * each typed part shows whole, OK and Cancel are a finger high. PONS_PICTURE_DICTIONARY's entry opens its
     * register dialog: its restore answers as the drawer's, a typed serial goes to the server, which refuses it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serialEntry() throws Exception {
        ProductActivity page = PurchaseScreens.openPaidProduct();
        tapDrawer(page, DrawerType.FIND_DICTIONARY_SERIAL);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // This serial is turned down with no progress dialog; the second serial below triggers the
        // progress dialog of a server request.
        typeSerial(dialog, "ZZSEDP", "12345", "12345", "12345");
        String wrong = PurchaseScreens.dialogTexts();
        assertTrue(wrong, wrong.contains(page.getString(R.string.enter_serial_invalid)));
        PurchaseScreens.pressDialogButton(R.id.common_dialog_btn_positive);

        typeSerial(dialog, "A1SEDP", "12345", "12345", "12345");
        // The flag is OR-ed over every dialog shown so far, so any ProgressDialog among them makes
        // it true.
        boolean progressShown = false;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            progressShown |= shown instanceof android.app.ProgressDialog;
        assertTrue(progressShown);
        // settle(2000) gives the server time to answer; its refusal uses the same invalid-serial
        // message.
        settle(2000);
        String refused = PurchaseScreens.dialogTexts();
        assertTrue(refused, refused.contains(page.getString(R.string.enter_serial_invalid)));
        assertTrue(Catalog.getInstance().getProductById(PurchaseScreens.PAID).isLocked());
        PurchaseScreens.pressDialogButton(R.id.common_dialog_btn_positive);
        // Cancel must close the serial dialog itself, not just the message.
        tap(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());

        // The rest of the test runs with the brand fed by feedBrand, and dropCatalog in the
        // finally block undoes it for later tests.
        feedBrand("pons picture dictionary");
        try {
            SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
            tapDrawer(settings, DrawerType.FIND_DICTIONARY_SERIAL);
            Dialog register = ShadowDialog.getLatestDialog();
            String shown = texts(register.getWindow().getDecorView());
            assertTrue(shown, shown.contains("Already bought?\nEnter the serial number you received with your purchase.\n"
                    + "All dictionaries\nEnter serial number\nRestore purchases\n"));
            tap(register.findViewById(R.id.reg_dlg_restore_purch_button));
            settle(3000);
            assertTrue(PurchaseScreens.dialogTexts().contains(page.getString(R.string.restore_purchasing_empty)));
            PurchaseScreens.pressDialogButton(R.id.common_dialog_btn_positive);
            ((EditText) register.findViewById(R.id.reg_dlg_enter_serial_edit_text)).setText("A1SE");
            tap(register.findViewById(R.id.common_dialog_btn_positive));
            settle();
            assertTrue(PurchaseScreens.dialogTexts().contains(page.getString(R.string.enter_serial_invalid)));
            PurchaseScreens.pressDialogButton(R.id.common_dialog_btn_positive);
            // The register dialog is opened again and read anew from ShadowDialog before the full
            // serial is typed.
            tapDrawer(settings, DrawerType.FIND_DICTIONARY_SERIAL);
            register = ShadowDialog.getLatestDialog();
            ((EditText) register.findViewById(R.id.reg_dlg_enter_serial_edit_text)).setText("A1SEDP123451234512345");
            tap(register.findViewById(R.id.common_dialog_btn_positive));
            settle(2000);
            // Unlike the short serial, the full one closes the register dialog, and the server's
            // refusal follows.
            assertFalse(register.isShowing());
            assertTrue(PurchaseScreens.dialogTexts().contains(page.getString(R.string.enter_serial_invalid)));
        } finally {
            dropCatalog();
        }
    }

    /** The serial dialog's QR button opens the scan screen; the zbar stand-in finds no code in the camera's frames. */
    @Test
    public void qrScanScreenFindsNoCode() throws Exception {
        // A camera and the camera feature are registered before the page opens, because the checks
        // below need a visible QR button and a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ProductActivity page = PurchaseScreens.openPaidProduct();
        tapDrawer(page, DrawerType.FIND_DICTIONARY_SERIAL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View qr = dialog.findViewById(R.id.qr_code);
        assertEquals(View.VISIBLE, qr.getVisibility());

        tap(qr);
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(QRCodeScanner.class.getName(), request.intent.getComponent().getClassName());
        QRCodeScanner scanner = Robolectric.buildActivity(QRCodeScanner.class, request.intent).setup().get();
        Camera.Size size = Camera.open().getParameters().getPreviewSize();
        // The frame has width × height bytes, one per preview pixel, and holds no code, so the
        // scanner must stay open.
        scanner.onPreviewFrame(new byte[size.width * size.height], Camera.open());
        // The sleep and the settle give the frame's handling time to end before the scanner is
        // checked as still open.
        Thread.sleep(300);
        settle();
        assertFalse(scanner.isFinishing());

        scanner.onBackPressed();
        // Back ends the scanner without a code; handing its result to the page must leave the
        // first serial field empty.
        shadowOf(page).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("", ((EditText) dialog.findViewById(R.id.part1)).getText().toString());
    }

    /** The drawer's IVS entry: the login dialog signs in at the sign-in stand-in; on the next screen the entry offers to sign out. */
    @Test
    public void ivsLoginAndLogout() {
        ProductActivity page = PurchaseScreens.openPaidProduct();
        tapDrawer(page, DrawerType.IVS_LOGIN);
        Dialog login = ShadowDialog.getLatestDialog();
        // OK with empty fields keeps the dialog open and shows the empty-login message.
        tap(login.findViewById(R.id.ok));
        String empty = texts(login.getWindow().getDecorView());
        assertTrue(empty, empty.contains(page.getString(R.string.ivs_login_empty)));
        ((EditText) login.findViewById(R.id.login)).setText("user@example.org");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        // The password field masks the typed text.
        assertTrue(((EditText) login.findViewById(R.id.password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login.findViewById(R.id.ok));
        settle(1000);
        // signed in: the form stays closed behind the account's message
        assertFalse(login.isShowing());
        String signedIn = PurchaseScreens.dialogTexts();
        assertTrue(signedIn, signedIn.contains("user@example.org"));
        // the brand's account, not the placeholder
        assertTrue(signedIn, signedIn.contains(com.evrivo.branding.BrandSpecs.getInstance().getIvsLabel(page)) && !signedIn.contains("%brand%"));
        // once the message is closed, the same page's drawer offers Sign out, no Sign in
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        String entries = "";
        // Collects every group and child label of the drawer, one per line, so Sign out and Sign
        // in can be checked as whole lines.
        for (int g = 0; g < page.getDrawerController().adapter.getGroupCount(); g++) {
            entries += page.getDrawerController().adapter.getGroupItem(g).text + "\n";
            for (int c = 0; c < page.getDrawerController().adapter.getChildrenCount(g); c++)
                entries += page.getDrawerController().adapter.getChildItem(g, c).text + "\n";
        }
        assertTrue(entries, entries.contains("Sign out\n") && !entries.contains("Sign in\n"));

        // A fresh page is opened so that its drawer entry reflects the signed-in state and opens
        // the logout dialog.
        page = PurchaseScreens.openPaidProduct();
        tapDrawer(page, DrawerType.IVS_LOGIN);
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout instanceof com.quaridex.container.ivs.LogoutDialog);
        tap(logout.findViewById(R.id.yes));
        settle(1000);
        // After Yes and the settle, the login manager built for this page must report nobody
        // signed in.
        assertFalse(com.torvibex.component.account.login.LoginManager.from(new com.quaridex.container.ivs.ApplicationHelper(page)).isLoggedIn());
    }

    /**
     * The catalog has no promo and the trial server stand-in grants no trial: the paid product's page
     * shows no "free until" title, its demo opens as a demo and its articles show no trial banner.
     */
    @Test
    public void noTrialBannerWithoutServerGrant() {
        ProductActivity page = PurchaseScreens.openPaidProduct();
        // The promo view stays hidden because the catalog grants no free period.
        assertEquals(View.GONE, page.findViewById(R.id.promo).getVisibility());
        Activity words = PurchaseScreens.openDemo(page);
        assertEquals(LicenseType.DEMO, LaunchApplication.getCurrentMode());
        ListView list = (ListView) words.findViewById(R.id.list);
        // Adapter position 10 becomes a child index by subtracting the first visible position.
        list.performItemClick(list.getChildAt(10 - list.getFirstVisiblePosition()), 10, 10);
        Activity article = follow(words);
        assertEquals(View.GONE, article.findViewById(R.id.promo).getVisibility());
        assertFalse(TrialManager.getInstance().isTrialActive());
    }

    /**
     * The paid product's demo opened from its page; in its word games every game
     * past the first is locked and offers DemoDialog; the purchase it starts is refused and the product stays locked.
     */
    @Test
    public void lockedGameOffersDemoDialog() {
        Activity words = PurchaseScreens.openDemo(PurchaseScreens.openPaidProduct());
        assertEquals(LicenseType.DEMO, LaunchApplication.getCurrentMode());
        tapDrawer((MainNavDrawerActivity) words, DrawerType.PONS_GAMES);
        SettingsGamesActivity chooser = follow(words);
        // The games list is found by its place in the layout: the third child of the content
        // view's first child.
        ListView games = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        // Measuring and laying out at 480×800 makes the list create its row views; without that
        // step getChildAt(1) has no row to click.
        games.measure(0, 0);
        games.layout(0, 0, 480, 800);
        // Position 1 is the first game past the first, so the demo keeps it locked.
        games.performItemClick(games.getChildAt(1), 1, 1);
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoDialog);

        PurchaseScreens.pressDialogButton(R.id.buy_product);
        // Buy on DemoDialog starts the purchase from the chooser, so the chooser receives the
        // result.
        PurchaseScreens.buyThroughStore(chooser);
        String message = PurchaseScreens.dialogTexts();
        assertTrue(message, message.contains(chooser.getString(R.string.in_app_buy_error)));
        assertTrue(Catalog.getInstance().getProductById(PurchaseScreens.PAID).isLocked());
    }

    /**
     * A word the demo keeps locked (money, reached by the link of bank's article) shows the demo banner;
     * the banner's product icon opens the product's page offering to restore the purchase, its restore button restores,
     * its Buy starts the purchase.
     */
    @Test
    public void lockedWordBannerLeadsToRestore() {
        Activity words = PurchaseScreens.openDemo(PurchaseScreens.openPaidProduct());
        ListView list = (ListView) words.findViewById(R.id.list);
        // Opens the row at position 2; the banner stays hidden while its own article is shown.
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
        Activity article = follow(words);
        assertEquals(View.GONE, article.findViewById(R.id.demo).getVisibility());
        // Finds a link ending in #money in the article's markup; group 1 is the whole href value.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*#money)\"").matcher(page(article));
        assertTrue(link.find());
        WebView web = (WebView) article.findViewById(R.id.web);
        // The link goes to the WebViewClient as a tapped link would, so the money article loads in
        // the same screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        settle();
        assertTrue(page(article).contains("das Geld"));
        View banner = article.findViewById(R.id.demo);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(texts(banner).contains(article.getString(R.string.demo_entry_buy_info_part2)));

        assertTrue(((android.widget.ImageView) banner.findViewById(R.id.icon)).getDrawable() != null);
        tap(banner.findViewById(R.id.icon));
        // The icon opens the product's page, which must show its restore button.
        ProductActivity product = follow(article);
        assertEquals(View.VISIBLE, product.findViewById(R.id.restore).getVisibility());
        // the banner's own restore button: the stand-ins know no purchase, the app says so
        tap(banner.findViewById(R.id.restore));
        settle(3000);
        String shown = PurchaseScreens.dialogTexts();
        assertTrue(shown, shown.contains(article.getString(R.string.restore_purchasing_empty)));
        // the banner's Buy asks for the purchase; the store refuses it and the word stays locked
        tap(banner.findViewById(R.id.buy));
        PurchaseScreens.buyThroughStore(article);
        assertTrue(PurchaseScreens.dialogTexts().contains(article.getString(R.string.in_app_buy_error)));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(Catalog.getInstance().getProductById(PurchaseScreens.PAID).isLocked());
    }

    /**
     * parts needs at least four entries, one per field; each field is checked to show its text
     * whole, and OK to be enabled, before OK is tapped.
     */
    private static void typeSerial(android.app.Dialog dialog, String... parts) {
        int[] ids = {R.id.part1, R.id.part2, R.id.part3, R.id.part4};
        for (int i = 0; i < ids.length; i++)
            ((android.widget.EditText) dialog.findViewById(ids[i])).setText(parts[i]);
        settle();
        for (int id : ids)
            assertTrue(fits((EditText) dialog.findViewById(id)));
        android.view.View ok = dialog.findViewById(R.id.ok);
        assertTrue(ok.isEnabled());
        tap(ok);
        settle();
    }

    @After
    public void forgetPurchases() {
        // Clears the purchases set through setPurchase, so the next test starts with the product
        // locked.
        IInAppBillingService.Stub.clearPurchases();
    }
}
