/*
 * Tracks dictionary, sound, picture and game bases: whether each is bundled in assets,
 * downloading, on disk or missing. It also starts, cancels and deletes their downloads. A lazily
 * created singleton wraps one Downloader and keeps three maps keyed by the base URL, which is also
 * the key of every download request. getBaseState fills the status cache that getRequestStatus,
 * takeCacheEntry and the delete methods read or clear. Task state events go out as broadcasts, and
 * handleBroadcast turns such broadcasts back into events for the registered DownloadEventSource
 * listeners; static helpers build the status labels and keep each product's last base path in
 * preferences.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.widget.TextView;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.ManageBasesDialog;
import com.quaridex.container.event.DownloadEvent;
import com.quaridex.container.event.DownloadEventSource;
import com.quaridex.container.util.AssetLookup;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.SizeFormatter;
import com.torvibex.component.http_downloader.DownloadEventType;
import com.torvibex.component.http_downloader.DownloadRequest;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.component.http_downloader.Downloader;
import com.torvibex.component.http_downloader.DiskSpaceUtils;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.security.LicenseManager;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.UserAgentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DictionaryDownloadManager {
    /**
     * Created on the first getInstance call, from the application context.
     */
    private static DictionaryDownloadManager instance;

    /**
     * Receivers of the DownloadEvents rebuilt in handleBroadcast; changed through addListener and
     * removeListener.
     */
    List<DownloadEventSource> listeners = new ArrayList<>();
    Context context;
    Downloader downloader;

    /**
     * Memo of the asset lookup per base URL. ASSETS means the base ships in assets; MISSED means
     * the lookup found nothing and the remaining checks in getBaseState must run.
     */
    private HashMap<String, AvailabilityStatus> baseStates;
    /**
     * Status cache per base URL, filled by getBaseState. Entries are dropped when a download
     * resumes or a base is deleted, so the next query works the status out again.
     */
    private HashMap<String, StatusEntry> cacheEntries;
    /**
     * Download tasks per base URL; anyBaseDownloading reports a base as downloading exactly when
     * its URL is a key here.
     */
    private HashMap<String, DownloadTask> taskByKey;

    private DictionaryDownloadManager(Context context) {
        this.context = context;
        // Task events go to ProductDownloadListener; the receiver registered below listens on the
        // same action that broadcastTaskEvent sends.
        downloader = new Downloader(context, new DownloadNotificationBuilder(this, (byte) 0));
        downloader.addListener(new ProductDownloadListener(this));
        context.registerReceiver(new DownloadReceiver(this), new IntentFilter(DownloadEventSource.broadcastAction));
        baseStates = new HashMap<>(50);
        cacheEntries = new HashMap<>(50);
        taskByKey = new HashMap<>(50);
    }

    /**
     * Label for a base that is not yet downloaded: the download wording with the catalog size, not
     * struck through.
     */
    public static SpannableStringBuilder buildDownloadText(Context context, DictionaryInfo product, CatalogItem base, TextView view, Float scalePercents, Float opacityPercents) {
        return buildStatusSpan(context, true, product, base, view, scalePercents, opacityPercents, false, base.getSize());
    }

    /**
     * Label for a downloaded base showing the given size, struck through from start to end.
     */
    public static SpannableStringBuilder buildDownloadTextWithSize(Context context, DictionaryInfo product, CatalogItem base, TextView view, Float scalePercents, Float opacityPercents, Long fileSize) {
        return buildStatusSpan(context, false, product, base, view, scalePercents, opacityPercents, true, fileSize);
    }

    /**
     * Picks a template by content type, fills %lang% where that type uses it, then replaces %size%
     * with the formatted size. The size text can be faded: with opacityPercents 0.5 and text
     * colour 0xFF336699, the alpha is 255*0.5 = 127.5, cast to 127 (0x7F), which gives 0x7F336699.
     * A null value, or one outside 0..1, skips that span.
     */
    private static SpannableStringBuilder buildStatusSpan(Context context, boolean downloadText, DictionaryInfo product, CatalogItem base, TextView view, Float scalePercents, Float opacityPercents, boolean strike, Long size) {
        String type;
        // Any content type other than these four throws IllegalArgumentException.
        switch (base.getType()) {
            case DICT:
                int resId = downloadText ? BrandSpecs.getInstance().getDownloadLabel(context, true, product) : BrandSpecs.getInstance().getDownloadLabel(context, false, product);
                type = context.getString(resId);
                break;

            case SOUND:
                String lang = BrandSpecs.getInstance().getProductLabel(base);
                int id = downloadText ? R.string.download_sound : R.string.downloaded_sound;
                String download_sound = context.getString(id);
                download_sound = download_sound.replace("%lang%", lang);
                type = download_sound;
                break;

            case PICT:
                // Picture labels are looked up by key through ResourceUtils.getLocalizedString
                // rather than by a resource id.
                String download_pictures_label = downloadText ? "download_pict" : "downloaded_pict";
                type = ResourceUtils.getLocalizedString(download_pictures_label);
                break;

            case GAME:
                int gameTitle = downloadText ? R.string.download_game : R.string.downloaded_game;
                String download_game = context.getString(gameTitle);

                // The game label names the base's target language, found through the resource name
                // of its language info.
                String gameLabel = context.getString(ResourceUtils.getStringResourceId(context.getResources(), DeviceInfo.getLanguageInfo(base.getTargetLanguage()).resourceName));
                download_game = download_game.replace("%lang%", gameLabel);
                type = download_game;
                break;

            default:
                throw new IllegalArgumentException();
        }
        // The index is taken after %lang% was replaced and before %size% is, so the spans below
        // cover exactly the inserted size text. When a fade or scale is given, the template must
        // contain %size%, because an index of -1 is not a valid span start.
        int sizeIndex = type.indexOf("%size%");
        String sizeStr = SizeFormatter.format(size);
        type = type.replace("%size%", sizeStr);
        SpannableStringBuilder b = new SpannableStringBuilder(type);
        if (opacityPercents != null && opacityPercents <= 1 && opacityPercents >= 0) {
            ForegroundColorSpan opacity = new ForegroundColorSpan(
                    (int) (Color.alpha(view.getCurrentTextColor()) * opacityPercents) << 24 |
                            (view.getCurrentTextColor() & 0xffffff));
            b.setSpan(opacity, sizeIndex, sizeIndex + sizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only 0..1 is accepted, so the size text can shrink but never grow.
        if (scalePercents != null && scalePercents <= 1 && scalePercents >= 0) {
            b.setSpan(new RelativeSizeSpan(scalePercents), sizeIndex, sizeIndex + sizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (strike) {
            b.setSpan(new StrikethroughSpan(), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return b;
    }

    /**
     * Lazily creates the single manager from the application context.
     */
    public static DictionaryDownloadManager getInstance() {
        if (instance == null) {
            Context context = LaunchApplication.getInstance();
            instance = new DictionaryDownloadManager(context);
        }
        return instance;
    }

    /**
     * Each base has one fixed file name, built by the catalog item, and it is the same in every
     * location.
     */
    public static File getBaseFile(CatalogItem base, StorageLocation location) {
        return new File(location.path, base.buildFileName());
    }

    // Reads and forgets the last saved base file path of the product.
    static String getSavedBasePath(DictionaryInfo product) {
        SharedPreferences post = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Bases);
        String locationPath = post.getString("llbf_" + product.code, null);
        // The key is removed only when a path was found, so a caller gets the value once; later
        // calls return null until saveBasePath stores a path again.
        if (!TextUtils.isEmpty(locationPath)) {
            SharedPreferences prefs = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Bases);
            prefs.edit().remove("llbf_" + product.code).apply();
        }
        return locationPath;
    }

    /**
     * If the list holds neither removable nor non-removable locations, internal storage is added,
     * so the dialog has at least that location to offer.
     */
    public static void showProductDownloadDialog(Activity activity, DictionaryInfo product, DownloadStarter downloadStarter, Runnable closeListener) {
        LinkedList<StorageLocation> locations = StorageLocations.getStorageLocations();

        if (!StorageLocations.hasRemovable(locations) && !StorageLocations.hasNonRemovable(locations)) {
            locations.add(StorageLocations.internalLocation);
        }
        ManageBasesDialog.showDialog(activity, product, locations, closeListener,
                new DialogResultHandler(downloadStarter, activity, closeListener), new DictionaryDownloadCallback(activity, downloadStarter, closeListener));
    }

    public static void showBaseDownloadDialog(Activity activity, CatalogItem base, ResultCallback<StorageLocation, Void> downloadStarter) {
        LinkedList<StorageLocation> locations = StorageLocations.getStorageLocations();

        // There is no picker when there is nothing to choose. With no locations the base goes to
        // internal storage; with one emulated or non-removable location it goes there. In either
        // case the download starts only if ActionLauncher allows that target and storage is ready.
        // Two or more locations, or one real removable location, lead to the picker.
        if (locations.isEmpty() || (locations.size() == 1 && (locations.getFirst().emulated || !locations.getFirst().removable))) {
            StorageLocation destination = locations.isEmpty() ? StorageLocations.internalLocation : locations.getFirst();

            if (ActionLauncher.canDownloadTo(activity, destination, base) && ActionLauncher.isStorageReady(activity)) {
                downloadStarter.onResult(destination);
            }
            return;
        } else if (!ActionLauncher.isStorageReady(activity)) {
            return;
        }

        if (!StorageLocations.hasRemovable(locations) && !StorageLocations.hasNonRemovable(locations)) {
            locations.add(StorageLocations.internalLocation);
        }
        // The picker's result goes through CachedFileCheck, which holds the base, the activity and
        // downloadStarter.
        ManageBasesDialog.createDestinationPicker(activity, base, locations, new CachedFileCheck(base, activity, downloadStarter));
    }

    /**
     * Writes under the same preference key that getSavedBasePath and getBaseState read.
     */
    static void saveBasePath(DictionaryInfo product, String filePath) {
        SharedPreferences prefs = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Bases);
        prefs.edit().putString("llbf_" + product.code, filePath).apply();
    }

    // Passes a received download broadcast on to the registered listeners.
    static void handleBroadcast(DictionaryDownloadManager manager, Intent intent) {
        // With no listeners, the intent extras are not even parsed.
        if (!manager.listeners.isEmpty()) {
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                try {
                    // If DownloadEvent cannot parse the bundle, or a listener throws, the
                    // exception is printed and delivery stops for the remaining listeners.
                    DownloadEvent event = new DownloadEvent(extras);
                    for (DownloadEventSource listener : manager.listeners) {
                        listener.onDownloadEvent(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Broadcasts state changes of a download task.
    static void broadcastTaskEvent(DictionaryDownloadManager manager, DownloadTask task, DownloadEventType type) {
        // Only STATE events are broadcast; events of every other type are dropped here.
        if (type == DownloadEventType.STATE) {
            try {
                Intent intent = new Intent(DownloadEventSource.broadcastAction);
                intent.putExtras(new DownloadEvent(task, type).getBundle());
                manager.context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean downloadAllBases(Activity activity, DictionaryInfo productInfo) {
        // Only DICT entries are downloaded; sound, picture and game bases are left alone.
        List<CatalogItem> dictionaryItems = productInfo.getEntriesOfTypes(true, new ContentType[]{ContentType.DICT});
        boolean anyBaseDownloaded = false;

        for (CatalogItem item : dictionaryItems) {
            // The non-short-circuit |= keeps the loop going after a failure, so every dictionary
            // is tried.
            anyBaseDownloaded |= downloadBase(activity, productInfo, item);
        }
        if (anyBaseDownloaded) {
            // The product becomes selected once at least one download has started.
            ProductSelector.setSelected(productInfo);
        }
        return anyBaseDownloaded;
    }

    public static boolean downloadBase(Activity activity, DictionaryInfo product, CatalogItem catalogItem) {
        // Uses the first writable location with room for the bytes still missing there. If storage
        // is not ready, the method returns false at that point instead of trying the next
        // location. When no location has room, the no-storage message is shown.
        for (StorageLocation writableLocation : StorageLocations.getWritableLocations()) {
            File folder = new File(writableLocation.path);
            if (DiskSpaceUtils.hasEnoughSpace(folder, catalogItem.getRemainingBytes(writableLocation))) {
                if (ActionLauncher.isStorageReady(activity)) {
                    getInstance().startDownload(product, catalogItem, writableLocation);
                    return true;
                } else {
                    return false;
                }
            }
        }
        ActionLauncher.showNoStorage(activity);
        return false;
    }

    public static boolean isDownloadSuccessful(Intent downloadResult) {
        // An intent without a status extra counts as successful.
        if (downloadResult.hasExtra("info_status")) {
            return DownloadStatus.SUCCESSFULL == downloadResult.getSerializableExtra("info_status");
        } else {
            return true;
        }
    }

    /**
     * On a resumed task, the cached status is dropped so that a later query works it out again,
     * and the observer, if given, is recorded as the task. On failure, any recorded task for the
     * key is forgotten. getBaseState passes null here, so it never replaces a recorded task.
     */
    boolean resumeDownload(String key, DownloadTask observer) {
        if (downloader.resume(DownloadRequest.forKey(key))) {
            cacheEntries.remove(key);
            if (observer != null) {
                taskByKey.put(key, observer);
            }
            return true;
        } else {
            taskByKey.remove(key);
            return false;
        }
    }

    /**
     * Only a file whose length equals the catalog size counts; a partial file in some location is
     * not enough.
     */
    public static boolean isBaseOnDisk(StorageLocation[] locations, CatalogItem base) {
        boolean found = false;
        for (StorageLocation location : locations) {
            File file = getBaseFile(base, location);
            if (file.length() == base.getSize()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Uses the same template variant as buildDownloadTextWithSize (downloadText false), but with
     * the catalog size and no strike.
     */
    public static SpannableStringBuilder buildDownloadingText(Context context, DictionaryInfo product, CatalogItem base, TextView view, Float scalePercents, Float opacityPercents) {
        return buildStatusSpan(context, false, product, base, view, scalePercents, opacityPercents, false, base.getSize());
    }

    /**
     * Reading the path also removes it from preferences, so after this call the product has no
     * saved path even when deleting the file fails.
     */
    private static boolean deleteSavedBasePath(DictionaryInfo product) {
        String pathTo = getSavedBasePath(product);
        if (!TextUtils.isEmpty(pathTo)) {
            File file = new File(pathTo);
            return file.delete();
        }
        return false;
    }

    /**
     * Checks every item in every writable location and stops at the first regular file. Unlike
     * isBaseOnDisk, it does not compare the file size here.
     */
    public static boolean anyBaseFileExists(List<CatalogItem> items) {
        for (CatalogItem item : items) {
            for (StorageLocation lookupLocation : StorageLocations.getWritableLocations()) {
                File baseFile = getBaseFile(item, lookupLocation);
                if (baseFile.isFile()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only tasks recorded in taskByKey count, matched by base URL.
     */
    public static boolean anyBaseDownloading(List<CatalogItem> items) {
        for (CatalogItem baseCandidate : items) {
            if (getInstance().taskByKey.containsKey(baseCandidate.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public static void clearCachedEntries() {
        getInstance().cacheEntries.clear();
    }

    /**
     * Keys are gathered first and removed through one editor, so the preference map is not changed
     * while it is iterated, and a single apply writes all removals.
     */
    private static void clearSavedBasePaths() {
        Context appContext = LaunchApplication.getInstance();
        Map<String, ?> stored = PreferenceScope.openPreferences(appContext, PreferenceScope.Bases).getAll();
        LinkedList<String> fileKeys = new LinkedList<>();
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            if (entry.getKey() != null) {
                if (entry.getKey().startsWith("llbf_")) {
                    fileKeys.add(entry.getKey());
                }
            }
        }
        SharedPreferences.Editor prefsEditor = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Bases).edit();
        for (String recentFilesKey : fileKeys) {
            prefsEditor.remove(recentFilesKey);
        }
        prefsEditor.apply();
    }

    /**
     * Only task listeners that are DownloadCallbacks are told; the others are skipped.
     */
    private void notifyListenersUpdated() {
        List<DownloadListener> listeners = downloader.getTaskListeners();
        for (DownloadListener listener : listeners) {
            if (listener instanceof DownloadCallbacks) {
                ((DownloadCallbacks) listener).onDownloadsUpdated();
            }
        }
    }

    /**
     * Same filter as notifyListenersUpdated, but it calls onFinish; the delete methods use it
     * after files were removed.
     */
    private void notifyListenersChanged() {
        List<DownloadListener> listeners = downloader.getTaskListeners();
        for (DownloadListener listener : listeners) {
            if (listener instanceof DownloadCallbacks) {
                ((DownloadCallbacks) listener).onFinish();
            }
        }
    }

    /**
     * The entry is removed as it is returned, so the next getBaseState works out that base's
     * status again.
     */
    public final StatusEntry takeCacheEntry(String key) {
        return cacheEntries.remove(key);
    }

    public final DownloadTask getDownloadTask(CatalogItem base) {
        String key = base.getUrl();
        return taskByKey.get(key);
    }

    public final void addListener(DownloadEventSource listener) {
        listeners.add(listener);
    }

    /**
     * Creates the target folder if needed and hands the downloader a background request keyed by
     * the base URL, the same key that every map and cancel call here uses.
     */
    public final void startDownload(DictionaryInfo product, CatalogItem base, StorageLocation destination) {
        File folder = new File(destination.path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        BrandSpecs.getInstance();
        BrandSpecs.startSoundDownload(product, base);
        DownloadRequest request = new DownloadRequest();
        request.extras.put("product", product);
        request.extras.put("base", base);
        request.key = base.getUrl();
        request.destination = folder;
        request.fileName = base.buildFileName();
        request.size = base.getSize();
        request.background = true;
        // Resume is off for WORDFORM and GAME bases and for any demo base. For example, a non-demo
        // DICT base may resume, while a GAME base may not.
        request.allowResume = !Arrays.asList(ContentType.WORDFORM, ContentType.GAME).contains(base.getType()) && !base.isDemo();
        request.headers = new LinkedList<>();
        request.headers.add(new Pair<>("User-Agent", UserAgentProvider.getUserAgent(context)));
        downloader.startTask(request);
        // Task listeners hear of the new download first, then the licence check runs.
        notifyListenersUpdated();
        LicenseManager.checkLicense(context, true);
    }

    public final void refreshDictionaries(DictionaryInfo dictionaryInfo, boolean b) {
        new DownloadProgressTask(this, dictionaryInfo, b).execute(new Void[0]);
    }

    public final void addTaskListener(DownloadListener listener) {
        downloader.addTaskListener(listener);
    }

    public final void enqueueTask(DownloadRequest request) {
        downloader.enqueue(request);
    }

    /**
     * Deletes the base from all writable locations.
     */
    public final boolean deleteBaseFromDefaultLocations(DictionaryInfo product, CatalogItem base) {
        return deleteBase(product, base, StorageLocations.getWritableLocations());
    }

    public final boolean deleteBase(DictionaryInfo product, CatalogItem base, List<StorageLocation> locations) {
        // A null base deletes nothing and returns false.
        if (base == null) {
            return false;
        }
        String key = base.getUrl();
        // A tracked task is removed from the downloader and forgotten before any file is deleted.
        if (taskByKey.containsKey(key)) {
            downloader.remove(DownloadRequest.forKey(key));
            taskByKey.remove(key);
        }
        boolean anyDeleted = false;
        for (StorageLocation lookupLocation : locations) {
            File file = getBaseFile(base, lookupLocation);
            // The non-short-circuit |= keeps deleting in every location even after one delete
            // succeeds.
            anyDeleted |= file.delete();
        }
        // The cached status is dropped so that the next getBaseState finds the files gone.
        cacheEntries.remove(key);
        if (base.getType() == ContentType.DICT && !base.isDemo()) {
            // Non-demo dictionaries also lose their saved path and the file it points to; see
            // deleteSavedBasePath.
            anyDeleted |= deleteSavedBasePath(product);
        }
        // Listeners hear of the change only if a file was actually deleted.
        if (anyDeleted) {
            notifyListenersChanged();
        }
        return anyDeleted;
    }

    // Only the first given base is handled.
    public final boolean cancelBaseDownloads(DictionaryInfo product, CatalogItem... base) {
        boolean taskCancelled = false;
        for (int i = 0; i <= 0; i++) {
            // Callers must pass at least one base; an empty array makes base[0] throw
            // ArrayIndexOutOfBoundsException.
            CatalogItem d = base[0];
            // Only a base whose state is DOWNLOADING is cancelled; for any other state nothing
            // happens and false is returned.
            if (d != null && getBaseState(product, d) == AvailabilityStatus.DOWNLOADING) {
                downloader.cancel(DownloadRequest.forKey(d.getUrl()));
                notifyListenersUpdated();
                taskCancelled = true;
            }
        }
        return taskCancelled;
    }

    /**
     * Deletes every item of every product from the writable locations; returns true if any file
     * was deleted.
     */
    public final boolean deleteBases(List<DictionaryInfo> products) {
        boolean anyDeleted = false;
        for (DictionaryInfo product : products) {
            Iterable<CatalogItem> items = product.getItems();
            for (CatalogItem item : items) {
                anyDeleted |= deleteBaseFromDefaultLocations(product, item);
            }
        }
        return anyDeleted;
    }

    /**
     * Returns null until getBaseState has cached an entry for the base, and again after that entry
     * was taken or dropped; a MISSED entry also has a null target.
     */
    public final DownloadTarget getRequestStatus(CatalogItem base) {
        String key = base.getUrl();
        StatusEntry status = cacheEntries.get(key);
        return status == null ? null : status.target;
    }

    /**
     * Checks in a fixed order and caches the answer: bundled asset, resumable download, cached
     * status, a base file of exact size in a writable location, a sound file under its plain name,
     * and then the saved path of a non-demo dictionary. Anything else is MISSED.
     */
    public final AvailabilityStatus getBaseState(DictionaryInfo product, CatalogItem base) {
        if (base == null) {
            return null;
        }
        String key = base.getUrl();
        // A memo of MISSED falls through to the checks below; only ASSETS ends the method here.
        if (baseStates.containsKey(key)) {
            if (baseStates.get(key) == AvailabilityStatus.ASSETS) {
                return AvailabilityStatus.ASSETS;
            }
        } else {
            String assetName = base.getVariant();
            boolean assetUsed = false;
            // A base without a variant is never looked up in assets.
            if (assetName != null && !"".equals(assetName)) {
                String fileName = base.getFileName();
                assetUsed = AssetLookup.find(LaunchApplication.getInstance(), assetName, fileName) != null;
            }
            if (assetUsed) {
                baseStates.put(key, AvailabilityStatus.ASSETS);
                return AvailabilityStatus.ASSETS;
            } else {
                baseStates.put(key, AvailabilityStatus.MISSED);
            }
        }

        // Resuming is checked before the cache, so a download that can be resumed reports
        // DOWNLOADING even when a status is cached.
        if (resumeDownload(key, null)) {
            return AvailabilityStatus.DOWNLOADING;
        }
        if (cacheEntries.containsKey(key)) {
            return cacheEntries.get(key).status;
        }
        for (StorageLocation lookupLocation : StorageLocations.getWritableLocations()) {
            File baseFile = getBaseFile(base, lookupLocation);
            // An exact size match means the base is fully downloaded, and its target mode is
            // NORMAL.
            if (baseFile.length() == base.getSize()) {
                cacheEntries.put(key, new StatusEntry(AvailabilityStatus.DOWNLOADED, new DownloadTarget(DownloadMode.NORMAL, baseFile.getAbsolutePath()), (byte) 0));
                return AvailabilityStatus.DOWNLOADED;
            }
            if (base.getType() == ContentType.SOUND) {
                // Sound bases may sit under getFileName instead of the built name. A full-size
                // file is renamed to the built name, keeping the old path if the rename fails, and
                // counts as downloaded. A file of any other size is deleted.
                File soundFallback = new File(lookupLocation.path, base.getFileName());
                if (soundFallback.exists()) {
                    if (soundFallback.length() == base.getSize()) {
                        File stubDownload = new File(lookupLocation.path, base.buildFileName());
                        if (soundFallback.renameTo(stubDownload)) {
                            soundFallback = stubDownload;
                        }
                        cacheEntries.put(key, new StatusEntry(AvailabilityStatus.DOWNLOADED, new DownloadTarget(DownloadMode.NORMAL, soundFallback.getAbsolutePath()), (byte) 0));
                        return AvailabilityStatus.DOWNLOADED;
                    } else {
                        soundFallback.delete();
                    }
                }
            }
        }

        if (base.getType() == ContentType.DICT && !base.isDemo()) {
            String pathTo = null;
            {
                SharedPreferences prefs = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Bases);
                pathTo = prefs.getString("llbf_" + product.code, null);
            }
            if (!TextUtils.isEmpty(pathTo)) {
                File file = new File(pathTo);
                // Demo files are not taken as a downloaded base.
                if (file.getName().contains("demo") || file.getName().length() == 8) {
                    // deleteSavedBasePath removes the preference and also deletes the file it
                    // names; a name containing "demo", or one exactly 8 characters long, leads
                    // here.
                    deleteSavedBasePath(product);
                    pathTo = null;
                }
            }
            // A saved path counts only if StorageLocations accepts it as inside storage and it
            // names a regular file; the target mode is then UPDATE rather than NORMAL.
            if (!TextUtils.isEmpty(pathTo) && StorageLocations.isPathInStorage(pathTo)) {
                File toFile = new File(pathTo);
                if (toFile.isFile()) {
                    cacheEntries.put(key, new StatusEntry(AvailabilityStatus.DOWNLOADED, new DownloadTarget(DownloadMode.UPDATE, toFile.getAbsolutePath()), (byte) 0));
                    return AvailabilityStatus.DOWNLOADED;
                }
            }
        }

        // MISSED is cached too, so repeated queries skip the disk checks until the entry is
        // dropped.
        cacheEntries.put(key, new StatusEntry(AvailabilityStatus.MISSED, null, (byte) 0));
        return AvailabilityStatus.MISSED;
    }

    /**
     * Cancels each tracked task but leaves the taskByKey entries in place; listeners are told once
     * at the end.
     */
    public final void cancelAllDownloads() {
        Collection<String> keys = taskByKey.keySet();
        for (String key : keys) {
            downloader.cancel(DownloadRequest.forKey(key));
        }
        notifyListenersUpdated();
    }

    public final void removeListener(DownloadEventSource listener) {
        listeners.remove(listener);
    }

    public final void removeTaskListener(DownloadListener listener) {
        downloader.removeTaskListener(listener);
    }

    /**
     * Removes every tracked task, then deletes each file that SdcFileFilter accepts in every
     * writable location, and clears the status cache and all saved base paths. The result is true
     * if at least one file was deleted.
     */
    public final boolean clearAllDownloads() {
        Collection<String> keys = taskByKey.keySet();
        for (String key : keys) {
            DownloadRequest downloadRequest = DownloadRequest.forKey(key);
            downloader.remove(downloadRequest);
        }
        taskByKey.clear();
        boolean allDeleted = false;
        for (StorageLocation location : StorageLocations.getWritableLocations()) {
            File folder = new File(location.path);
            File[] files = folder.listFiles(new SdcFileFilter(this));
            // listFiles returns null for a missing or unreadable folder, so such locations are
            // skipped.
            if (files == null || files.length == 0) {
                continue;
            } else {
                for (File file : files) {
                    allDeleted |= file.delete();
                }
            }
        }
        cacheEntries.clear();
        clearSavedBasePaths();
        if (allDeleted) {
            notifyListenersChanged();
        }
        return allDeleted;
    }

    /**
     * True when a writable location holds a downloaded base, so that deleting all downloads has
     * something to delete.
     */
    public final boolean hasContent() {
        for (StorageLocation location : StorageLocations.getWritableLocations()) {
            File[] files = new File(location.path).listFiles(new SdcFileFilter(this));
            if (files != null && files.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasContent, but with SdcFileFilter2; it returns true at the first location
     * holding a matching file.
     */
    public final boolean hasTempFiles() {
        for (StorageLocation location : StorageLocations.getWritableLocations()) {
            File folder = new File(location.path);
            File[] files = folder.listFiles(new SdcFileFilter2(this));
            if (files != null && files.length > 0) {
                return true;
            }
        }
        return false;
    }
}
