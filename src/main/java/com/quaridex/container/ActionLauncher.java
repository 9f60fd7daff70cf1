/*
 * Gathers the static entry points that screens call to open articles and words, start purchases
 * and restores, run background tasks and check storage. Every translation launch builds its bundle
 * with buildArguments, where the fixed "type" and "item" keys are written over the caller's
 * extras, and then wraps it through translationIntent for TranslationActivity. Product and
 * purchase calls hand off to the PurchaseManager, ProductSelector, DictionaryDownloadManager and
 * PurchaseRestorer singletons. The storage checks show a message dialog themselves before
 * answering false, so callers only need to stop. Many public methods only forward to another one,
 * so a change to the target reaches every alias.
 */
package com.quaridex.container;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.AssetLookup;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.ArgumentType;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.core.WordItem;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;

/**
 * Starts the app's actions from anywhere: opening articles and words, purchases and restores,
 * running background tasks, and a few device facts these need.
 */
public final class ActionLauncher {

    /**
     * Only static members are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private ActionLauncher() {
    }

    // --- translation screen ---

    /** Arguments of a translation screen showing one item; extra flags are merged in. */
    public static Bundle buildArguments(WordItem item, Bundle extras) {
        // The extras are copied in first so that the "type" and "item" keys written after them
        // always win over same-named keys in extras; a null extras gives a bundle holding only
        // those two keys.
        Bundle args = new Bundle();
        if (extras != null)
            args.putAll(extras);
        args.putSerializable("type", ArgumentType.ITEM);
        args.putSerializable("item", item);
        return args;
    }

    /**
     * forWord and forItem both reduce to buildArguments, forItem passing no extras.
     */
    public static Bundle forWord(WordItem item, Bundle extras) {
        return buildArguments(item, extras);
    }

    public static Bundle forItem(WordItem item) {
        return buildArguments(item, null);
    }

    /**
     * createArticleRequest and toArticleLink build the same link directly from the item.
     */
    public static ArticleLink createArticleRequest(WordItem item) {
        return new ArticleLink(item);
    }

    public static ArticleLink toArticleLink(WordItem item) {
        return new ArticleLink(item);
    }

    /** A link that searches the text in the given dictionary instead of naming an article. */
    public static ArticleLink createWordRequest(String query, int dictionaryId) {
        // The third argument is -1, and the query text with the dictionary id is what this link
        // carries.
        return new ArticleLink(LinkType.SMART_NAVIGATE_ARTICLE, dictionaryId, -1, query);
    }

    /**
     * All translation launches here go through this method, so the target screen is chosen in one
     * place; the bundle's entries are copied into the intent's extras.
     */
    static Intent translationIntent(Context context, Bundle args) {
        return new Intent(context, TranslationActivity.class).putExtras(args);
    }

    /** Intent of the translation screen for the word a list link names; extra flags are merged in. */
    public static Intent createIntent(String reference, Bundle extras) {
        // The reference is looked up in the current dictionary, and a session is created first
        // when none is open. The application object serves as the Context, so no activity is
        // needed to build the intent.
        WordItem item = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary().getWordItem(reference);
        return translationIntent(LaunchApplication.getInstance(), buildArguments(item, extras));
    }

    /** Intent of the translation screen for an article of the current dictionary. */
    public static Intent forArticle(int articleId, Bundle extras) {
        // This follows the same route as createIntent, but looks the item up by article id instead
        // of by a reference string.
        WordItem item = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary()
                .getWordItem(null, articleId, false, false);
        return translationIntent(LaunchApplication.getInstance(), buildArguments(item, extras));
    }

    public static void launch(Activity activity, WordItem item) {
        activity.startActivity(translationIntent(activity, buildArguments(item, null)));
    }

    /** Opens the item; prefix names where it was opened from. */
    public static void launch(Activity activity, WordItem item, String prefix) {
        // The prefix is nested two levels deep, under args → "flags" → "flag_from", so the
        // translation screen reads it from the inner bundle. A null prefix is still stored under
        // the key.
        Bundle flags = new Bundle();
        flags.putString("flag_from", prefix);
        Bundle extras = new Bundle();
        extras.putBundle("flags", flags);
        activity.startActivity(translationIntent(activity, buildArguments(item, extras)));
    }

    public static void launchArticle(WordsActivity activity, WordItem item) {
        launch(activity, item);
    }

    public static void showWord(ActionBarActivity activity, WordItem item) {
        launch(activity, item);
    }

    /** Opens the translation screen searching query in the dictionary. */
    public static void launchWord(WordsActivity activity, String query, int dictionaryId) {
        // Unlike the other launches, this one builds the bundle itself, with type WORD and an item
        // carrying only the query, the dictionary id and index -1. No extras are merged, and no
        // dictionary lookup is made beforehand.
        Bundle args = new Bundle();
        args.putSerializable("type", ArgumentType.WORD);
        args.putSerializable("item", new WordItem().setWord(query).setDictionaryId(dictionaryId).setIndex(-1));
        activity.startActivity(translationIntent(activity, args));
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void start(FragmentActivity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** Shares the word as plain text with any app that takes it. */
    public static void share(Activity activity, WordItem item) {
        // Only the word text is sent; the null chooser title leaves the platform's default title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.getWord());
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
        // viewer. When no app can handle the URL, the exception is printed and nothing else
        // happens.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // --- products and purchases ---

    public static void launchPurchase(ActionBarActivity activity, DictionaryInfo product) {
        // launchBuy and buyProduct below are aliases of this method.
        PurchaseManager.getInstance().startPurchase(activity, product);
    }

    public static void launchBuy(ActionBarActivity activity, DictionaryInfo product) {
        launchPurchase(activity, product);
    }

    public static void buyProduct(ActionBarActivity activity, DictionaryInfo product) {
        launchPurchase(activity, product);
    }

    /** Opens the product as it stands: its dictionary when there, else its download. */
    public static void launchProduct(ActionBarActivity activity, DictionaryInfo product) {
        // The state comes from DictionaryDownloadManager for the product and the dictionary found
        // for it; ProductSelector then decides from that state what to open.
        ProductSelector.openProduct(activity, product,
                DictionaryDownloadManager.getInstance().getBaseState(product, product.findDictionary(true)));
    }

    public static void openProduct(WordsActivity activity, DictionaryInfo product) {
        launchProduct(activity, product);
    }

    /** Restores the purchases of the device's Google accounts. */
    public static void restorePurchases(ActionBarActivity activity, boolean interactive, RestoreCallback callback) {
        // Every account of that type on the device is handed over, and interactive and callback
        // pass through unchanged.
        PurchaseRestorer.getInstance().restorePurchases(activity,
                AccountManager.get(activity).getAccountsByType("com.google"), interactive, callback);
    }

    public static CharSequence getRestoreTag(ActionBarActivity activity) {
        return activity.getString(R.string.drawer_restore_purchases);
    }

    public static String getProductTitle(Context context) {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // With no current product, the app name is used instead.
        return product == null ? context.getString(R.string.app_name) : product.getPlainName();
    }

    public static String getStoreName(Context context) {
        return context.getString(R.string.store_name);
    }

    // --- features of this build ---

    /** Learning aids (history, favourites, Wissenswertes) are part of every build. */
    public static boolean isLearningEnabled() {
        return true;
    }

    /**
     * These switches answer true on every call, and isSupported only forwards to isFeatureEnabled.
     */
    public static boolean isFlashcardsEnabled() {
        return true;
    }

    public static boolean isSoundEnabled() {
        return true;
    }

    public static boolean gamesEnabled() {
        return true;
    }

    public static boolean isEnabled() {
        return true;
    }

    /** Irregular verb tables; the catalog decides whether a product shows them. */
    public static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isSupported() {
        return isFeatureEnabled();
    }

    // --- storage ---

    /** True when the storage is mounted; otherwise says so and answers false. */
    public static boolean isStorageReady(Activity activity) {
        // Only MEDIA_MOUNTED counts here; a read-only mount reports a different state and is
        // treated like missing storage.
        if (isMounted())
            return true;
        showNoStorage(activity);
        return false;
    }

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isReady(Activity activity) {
        return isStorageReady(activity);
    }

    /** True when the location has room for the item; otherwise says so and answers false. */
    public static boolean canDownloadTo(Activity activity, StorageLocation location, CatalogItem item) {
        // The target folder may not exist yet, so the loop climbs to the nearest existing ancestor
        // and measures that one. For example, for /sdcard/dicts/new it checks /sdcard/dicts, or
        // /sdcard if that is missing too. If no ancestor exists, dir ends as null and the message
        // is shown.
        File dir = new File(location.path);
        while (dir != null && !dir.exists())
            dir = dir.getParentFile();
        // Equal space is enough: an item of 500 bytes fits exactly 500 usable bytes.
        // getUsableSpace answers 0 for a path it can't measure, which fails for any item with a
        // positive size.
        if (dir != null && dir.getUsableSpace() >= item.getSize())
            return true;
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.cant_download_base_ext_storage_insufficient_space));
        return false;
    }

    public static void showNoStorage(Activity activity) {
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.sdcard_missing));
    }

    /**
     * True when the bases can be read: the storage is mounted or one of them ships in the assets;
     * otherwise says so and answers false.
     */
    public static boolean checkAccess(Activity activity, List<CatalogItem> bases) {
        // Mounted storage is enough on its own. Otherwise a base counts as readable only when it
        // has a non-empty variant and AssetLookup finds its file under that variant, so an empty
        // bases list ends in the message and false.
        if (isMounted())
            return true;
        for (CatalogItem base : bases) {
            if (!TextUtils.isEmpty(base.getVariant())
                    && AssetLookup.find(activity, base.getVariant(), base.getFileName()) != null)
                return true;
        }
        showNoStorage(activity);
        return false;
    }

    /**
     * True when the downloaded base can be opened. A base kept from an earlier edition (UPDATE)
     * runs needDownload, a missing or cut file runs retry; either may be null.
     */
    public static boolean checkBase(CatalogItem base, DownloadTarget target, Runnable needDownload, Runnable retry) {
        // The order matters: an UPDATE target asks for a new download even when its file is
        // complete, and only other targets reach the size test below.
        if (target != null && target.mode == DownloadMode.UPDATE) {
            if (needDownload != null)
                needDownload.run();
            return false;
        }
        // The file must match the catalog size exactly. For example, a 1,000,000-byte base with
        // 999,000 bytes on disk runs retry, and so does a missing file, whose length reads 0. A
        // null target or null path also counts as missing.
        if (target == null || target.path == null || new File(target.path).length() != base.getSize()) {
            if (retry != null)
                retry.run();
            return false;
        }
        return true;
    }

    // --- background work ---

    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        // THREAD_POOL_EXECUTOR lets tasks run in parallel, where plain execute on newer platforms
        // runs them one after another. The four other names below all forward here. Passing a task
        // that was already started throws, since an AsyncTask runs only once.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    public static <P> void executeAsync(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    public static <P> void launch(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    public static <P> void relaunch(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    public static void closeQuietly(Cursor cursor) {
        // Null and already closed cursors are skipped, so this can be called from a finally block
        // without further checks.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }

    /** The values of the class's static int constants, in declaration order. */
    public static LinkedList<Integer> codesOf(Class<?> type) {
        // Only fields declared on the class itself are read, not inherited ones. Non-public fields
        // are opened with setAccessible, and getInt(null) works because the field is static.
        // Integer and long fields are left out, since only the primitive int type matches.
        LinkedList<Integer> codes = new LinkedList<Integer>();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                try {
                    field.setAccessible(true);
                    codes.add(field.getInt(null));
                } catch (IllegalAccessException e) {
                    // A field that still can't be read is printed and skipped, so the list can be
                    // shorter than the number of constants.
                    e.printStackTrace();
                }
            }
        }
        return codes;
    }

    /** The named class, or null when it is not in the app. */
    public static Class<?> loadClass(String name) {
        try {
            // Class.forName also initialises the class, so its static initialisers run on the
            // first successful lookup.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // --- display ---

    public static float getFontScale() {
        // These values are read from the application object, so they reflect the app-wide
        // configuration rather than that of one activity.
        return LaunchApplication.getInstance().getResources().getConfiguration().fontScale;
    }

    public static float getDensity() {
        return LaunchApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * Background of a field of the words screen: a pressable background of the colour when one is
     * given, else the platform's text field background.
     */
    public static Drawable getInputBackground(Context context, int color, BackgroundStyle style) {
        // A colour of 0 is taken to mean no colour was given, so fully transparent black can't be
        // chosen this way.
        if (color != 0) {
            return createBackground(context, color);
        }
        return context.getResources().getDrawable(android.R.drawable.edit_text);
    }

    /** Images are scaled only when there is image data. */
    public static boolean needsProcessing(byte[] image) {
        return image != null && image.length > 0;
    }

    /** Makes the action bar's home view (when there is one) go back. */
    public static void setupHomeButton(View home, Activity activity) {
        if (home != null) {
            // A null home view is ignored, so screens without one need no check of their own.
            home.setOnClickListener(new HomeUpListener(activity));
        }
    }

    /** A background of the given colour that darkens while pressed. */
    public static Drawable createBackground(Context context, int color) {
        // The pressed colour keeps hue, saturation and alpha and lowers the brightness to 80 %:
        // for example, a value of 1.0 becomes 0.8 and 0.5 becomes 0.4.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.HSVToColor(Color.alpha(color), hsv)));
        // The empty state set matches every state, so it has to be added after the pressed entry;
        // StateListDrawable uses the first state that matches.
        background.addState(new int[0], new ColorDrawable(color));
        return background;
    }
}
