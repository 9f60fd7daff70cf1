/*
 * Drives the words screen opened by openProduct through its input methods and checks where each
 * input ends up: voice results, clipboard text, Goggles answers, shakes, pen recognition and typed
 * text. Helpers register answering apps in Robolectric's package manager, tap the method button
 * and one row of the popup it opens, and read the word selected in the list. Each test opens its
 * own screen and calls settle after taps so queued main-looper work runs before the asserts. The
 * one test that changes brand swaps the Catalog through BrandsTest.drop and feed and drops it
 * again in a finally block, so later tests see the shipped catalog.
 */
package com.evrivo.input.handler;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrivo.branding.BrandsTest;
import com.evrivo.core.Brand;
import com.evrivo.core.WordItem;
import com.evrivo.input.InputMode;
import com.quaridex.container.CatalogActivity;
import com.quaridex.container.R;
import com.evrivo.analytics.AnalyticsTracker;
import com.google.android.gms.analytics.Tracker;
import com.application.PenReaderInApp.PenReaderView;
import com.shake.detector.ShakeListener;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import com.torvibex.dictionary.LaunchApplication;
import java.lang.reflect.Field;
import com.torvibex.dictionary.ShareActivity;
import com.torvibex.dictionary.TranslationActivity;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torvibex.dictionary.WordsScreenTest.openProduct;
import static com.quaridex.container.ScreenRoutes.settle;
import static com.quaridex.container.ScreenRoutes.tap;
import static com.quaridex.container.ScreenRoutes.find;
import static com.quaridex.container.ScreenRoutes.readable;
import static com.torvibex.dictionary.WordsScreenTest.shownHtml;
import static org.robolectric.Shadows.shadowOf;

/** The words screen's input methods (voice, pen reader, clipboard, Goggles) as BrandSpecs.createInputHandlers gives them. */
@RunWith(RobolectricTestRunner.class)
public class InputHandlersTest {

    /** Installs an app answering the given intent. */
    public static void install(Intent intent, String packageName) {
        // Robolectric resolves the given intent to this entry, so the app sees a handler for it;
        // the activity name comes from the package, e.g. "com.google.android.voicesearch.Main".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Taps the input-method button and the given method's row of the list it opens; returns whether its label read. */
    static boolean pickMethod(Activity activity, InputMode mode) {
        tap(activity.findViewById(R.id.method));
        // The popup is the latest one the application shadow recorded, so this must run right
        // after the tap that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // Runs queued work so the list has its rows before find looks for the label.
        settle();
        TextView label = (TextView) find(list, activity.getString(mode.typeRes));
        // Readability is taken before the tap; the tap then goes to the label's parent, the row
        // itself, not to the text view.
        boolean read = readable(label);
        tap((View) label.getParent());
        settle();
        return read;
    }

    static String selectedWord(Activity activity) {
        // Relies on a search having selected a row: it reads the WordItem at the selected
        // position.
        ListView list = (ListView) activity.findViewById(R.id.list);
        return ((WordItem) list.getItemAtPosition(list.getSelectedItemPosition())).getText().toString();
    }

    /** Job: voice search hands the recogniser's result to the search. */
    @Test
    public void voiceResultIsSearched() {
        // Registered before the screen opens, so the recogniser intent resolves when the voice
        // method is picked.
        install(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), "com.google.android.voicesearch");
        CatalogActivity activity = openProduct();
        pickMethod(activity, InputMode.VOICE);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        ArrayList<String> heard = new ArrayList<String>();
        heard.add("dog");
        // Feeds back one heard phrase, "dog", as an OK result of the started intent; it must reach
        // both the input field and the list selection.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        settle();
        assertEquals("dog", ((EditText) activity.findViewById(R.id.input_fld)).getText().toString());
        assertEquals("dog", selectedWord(activity));
    }

    /** Under the picture dictionary's brand with no other product, voice search asks in the list's language. */
    @Test
    public void voiceOfThePictureBrandWithOneProduct() throws Exception {
        // Dropping first clears the Catalog and BrandSpecs singletons, so feed rebuilds them under
        // the picture dictionary's brand.
        BrandsTest.drop();
        BrandsTest.feed(Brand.PONS_PICTURE_DICTIONARY);
        try {
            install(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), "com.google.android.voicesearch");
            CatalogActivity activity = openProduct();
            // voice is its only input method: the button starts it
            tap(activity.findViewById(R.id.method));
            // No popup opens here: the first started activity after the tap is already the
            // recogniser.
            Intent asked = shadowOf(activity).getNextStartedActivity();
            assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        } finally {
            BrandsTest.drop();
        }
    }

    /** Job: clipboard text is searched: the clipboard input sends it to the share screen, which shows its article; the methods' list reads. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipboardTextIsSearched() {
        CatalogActivity activity = openProduct();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(" dog ");
        // The clipboard holds " dog " with spaces, yet the share screen receives "dog": the text
        // is trimmed on its way.
        assertTrue(pickMethod(activity, InputMode.BUFFER));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("dog", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Building the share screen from the sent intent runs the lookup; its article must contain
        // "der Hund".
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, sent).setup().get();
        settle();
        assertTrue(shownHtml(share.getWindow().getDecorView()).contains("der Hund"));

        // a word the base lacks: no match, not the nearest word's article
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("zebra");
        pickMethod(activity, InputMode.BUFFER);
        // Uses the intent started by the second pick, carrying "zebra".
        share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        // The share screen shows a toast and finishes instead of showing an article.
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    /** Job: Goggles input starts the camera search; its answer is read back through the clipboard input. */
    @Test
    public void gogglesStartsItsIntent() {
        PackageInfo goggles = new PackageInfo();
        goggles.packageName = "com.google.android.apps.unveil";
        // Goggles is installed as a package, not through install, since no intent resolution is
        // set up for it here.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(goggles);
        CatalogActivity activity = openProduct();
        pickMethod(activity, InputMode.GOGGLES);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.unveil.ACTION_TAKE_PHOTO", photo.getAction());

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("apple");
        // The result carries no data; the activity takes "apple" from the clipboard and starts the
        // next screen with it as EXTRA_TEXT.
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("apple", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job: a shake opens a random word: the words screen's shake listener opens one in the translation screen. */
    @Test
    public void shakeOpensRandomWord() {
        CatalogActivity activity = openProduct();
        // Calls onShake directly on each fragment implementing ShakeListener, so no sensor events
        // are needed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof ShakeListener)
                ((ShakeListener) fragment).onShake();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), next.getComponent().getClassName());
        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class, next).setup().get();
        settle();
        // The word is random, so the check only requires some rendered HTML, i.e. a closing tag
        // "</" in the page.
        assertTrue(shownHtml(translation.getWindow().getDecorView()).contains("</"));
    }

    /** Job: analytics calls reach the stand-in tracker (a search sends its event) and the words screen keeps working. */
    @Test
    public void analyticsReachTracker() throws Exception {
        CatalogActivity activity = openProduct();
        Field field = AnalyticsTracker.class.getDeclaredField("appTracker");
        field.setAccessible(true);
        // Reads the private appTracker of the app's AnalyticsTracker by reflection to count its
        // hits.
        Tracker tracker = (Tracker) field.get(LaunchApplication.getInstance().getAnalytics());
        // Hits are counted before typing, so only hits caused by this search pass the next check.
        int before = tracker.getHits().size();

        ((EditText) activity.findViewById(R.id.input_fld)).setText("dog");
        settle();
        assertTrue(tracker.getHits().size() > before);
        // The newest hit's "&ea" value, the event action, must be SEARCH_REQUEST.
        assertEquals("SEARCH_REQUEST", tracker.getHits().get(tracker.getHits().size() - 1).get("&ea"));
        assertEquals("dog", selectedWord(activity));
    }

    /** Job: the pen input panel opens and the word it recognises is searched. */
    @Test
    public void penReaderWordIsSearched() throws Exception {
        // An empty pprsm.dt file is created in the files directory before the screen opens; the
        // pen reader panel is expected after that.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "pprsm.dt").createNewFile();
        CatalogActivity activity = openProduct();
        pickMethod(activity, InputMode.PENREADER);
        PenReaderView panel = findPanel(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Feeds a recognised word into the panel as if written, which must select "dog" in the
        // list.
        panel.recognise("dog");
        settle();
        assertEquals("dog", selectedWord(activity));
    }

    /**
     * Depth-first search of the view tree in child order: returns the first PenReaderView met, or
     * null when the tree holds none.
     */
    static PenReaderView findPanel(View view) {
        if (view instanceof PenReaderView)
            return (PenReaderView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PenReaderView found = findPanel(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
