/*
 * Drives a WebView that shows dictionary translations: it loads article HTML, routes clicks on
 * custom-scheme links to the dictionary session, sound player, image viewer, mail client or
 * browser, and calls page JavaScript for blocks, highlights and audio controls. Subclasses supply
 * the abstract display methods, while this class keeps the current word, the word history and a
 * busy flag that is raised when an image or table viewer is launched. setupWebView must run before
 * the page can call into Java, because it creates the bridge exposed as "Android"; until then
 * jsBridge is null and each cancel of pending bridge messages is skipped. Audio and spell-check
 * helpers exist only when the brand enables them.
 */
package com.evrivo.translation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WebImage;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.audio.AudioRecorder;
import com.evrivo.core.BrowserOpener;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.extensions.sound.SoundExtensionHelper;

import java.net.URLDecoder;
import java.util.EnumSet;
import java.util.LinkedList;

import org.json.JSONObject;

public abstract class TranslationController
{
    public final ActionBarActivity activity;
    TranslationListener pageListener;

    WordItem currentWord;
    private TranslationCallback callback;

    /**
     * Volatile so that a value written by handleUri or setBusy is seen by isBusy on any thread.
     */
    private volatile boolean busy;

    public final boolean flag;
    protected WebView webView;
    private View.OnTouchListener touchListener = new TouchHandler(this);

    DictionaryController session;
    public HighlightManager<WordItem> history;
    private ApiClient apiClient;
    private TranslationBridge jsBridge;
    private AudioRecorder audioRecorder;

    public TranslationController(ActionBarActivity activity, DictionaryController session, WebView webView)
    {
        this.activity = activity;
        this.session = session;
        this.webView = webView;

        this.flag = false;

        history = new HighlightManager<WordItem>();

        if (BrandSpecs.getInstance().hasSpellCheck())
        {
            // A fragment added under this tag earlier is found again after the activity is
            // re-created, so it is reused and a second ApiClient is not added.
            final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("API_CLIENT");
            if (fragment != null && fragment instanceof ApiClient)
            {
                apiClient = (ApiClient) fragment;
            }
            else
            {
                apiClient = new ApiClient();
                activity.getSupportFragmentManager().beginTransaction().add(apiClient, "API_CLIENT").commit();
            }
        }

        // audioRecorder stays null unless the brand supports sound, so every use of it checks
        // for null first.
        if (BrandSpecs.getInstance().hasSoundSupport())
        {
            // audioRecorder stays null unless the brand supports sound, so every use of it checks
            // for null first.
            audioRecorder = new AudioRecorder(new AudioCallback(this));
        }
    }

    public static void applyFontScale(Context context, WebView webView)
    {
        // The scale is a factor and text zoom a percentage; 1.15 gives 115, and a fractional
        // result such as 115.5 is truncated to 115.
        int fontScale = (int)(context.getResources().getConfiguration().fontScale * 100.0F);
        webView.getSettings().setTextZoom(fontScale);
    }

    public static void clearPage(WebView webView)
    {
        webView.stopLoading();
        webView.loadDataWithBaseURL("shdd:/clear", "", "text/html", null, null);
    }

    public static void loadTranslation(WebView webView, String contents)
    {
        // Clearing WebView history keeps its own back navigation from returning to a previous
        // article; moving between words goes through the history field instead.
        webView.clearHistory();
        webView.loadDataWithBaseURL("shdd:/translation", contents, "text/html", null, null);
    }

    public static void playSound(ActionBarActivity activity, DictionaryController controller, Uri uri, int dictionaryId, String extDictId)
    {
        DictionaryInfo dictionaryInfo = LaunchApplication.getCatalog();
        CatalogItem dictionary;

        // The lookup uses the promo flag, so a promo build only finds items of the promo catalog.
        dictionary = dictionaryInfo.findItemByNameAndFlag(extDictId, LaunchApplication.isPromoVersion());

        if (dictionary == null)
        {
            // When the item exists only in the full catalog, the user is offered a purchase;
            // otherwise the click does nothing.
            if (LaunchApplication.isPromoVersion() && LaunchApplication.getCatalog().findItemByNameAndFlag(extDictId, false) != null)
            {
                showMessage(activity, "promo_buy_to_get_sound_message", new BuyAppTask(activity));
            }
            return;
        }

        final String word = URLDecoder.decode(uri.getFragment());


        final AvailabilityStatus status = DictionaryDownloadManager.getInstance().getBaseState(dictionaryInfo, dictionary);
        // Sound plays only from content that is downloaded or bundled in assets; any other state
        // leads to a download offer or a message.
        if (EnumSet.of(AvailabilityStatus.DOWNLOADED, AvailabilityStatus.ASSETS).contains(status))
        {
            // convert is applied twice: first to the external dictionary id, then to the code that
            // returned.
            final String languageCode = LanguageCodes.convert(extDictId);
            final String languageCodeIso3 = LanguageCodes.convert(languageCode);

            controller.playExternalSound(languageCodeIso3, word);
        }
        else
        {
            if (BrandSpecs.getInstance().hasWidget())
            {
                SoundExtensionHelper.offerDownload(activity, dictionaryId, extDictId, word);
            }
            else
            {
                showMessage(activity, "missing_ext_sound", new MissingSoundAction(activity));
            }
        }
    }

    private static void showMessage(ActionBarActivity activity, final String messageKey, Runnable doAction)
    {
        // A missing string resource only prints the stack trace; no dialog appears and doAction
        // never runs.
        try
        {
            final String message = ResourceUtils.getString(messageKey);
            DialogUtils.showOkCancelDialog(activity, message, doAction);
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }

    public static void resetMinimumFontSize(WebView webView)
    {
        webView.getSettings().setMinimumFontSize(1);
    }

    /**
     * Synchronized so that overlapping goBack/goForward calls tear down the page and open the next
     * link one at a time.
     */
    private synchronized void openWord(WordItem word)
    {
        if (word == null)
        {
            return;
        }

        if (jsBridge != null)
        {
            TranslationBridge.cancelPendingMessages(jsBridge);
        }

        // Stops the page load, sound and pending bridge messages before the navigator opens the
        // new link, so nothing from the old article runs against the new one.
        webView.stopLoading();
        stopSound();

        if (pageListener != null)
        {
            pageListener.onHide();
        }

        ArticleLink link = new ArticleLink(word);
        session.getNavigator().open(link);
    }

    /** Leaves the shown page before a new item's article is rendered into it. */
    public final void prepareItem(WordItem item)
    {
        if (jsBridge != null)
        {
            TranslationBridge.cancelPendingMessages(jsBridge);
        }
        stopSound();
        if (pageListener != null)
        {
            pageListener.onHide();
        }
    }

    private void stopSound()
    {
        if (session.getSoundPlayer() != null)
        {
            session.getSoundPlayer().stop();
        }
    }

    protected void onBusyChanged(boolean busy)
    {
    }

    public void onDetach()
    {
        throw new IllegalAccessError();
    }

    public void onDetachView()
    {
        throw new IllegalAccessError();
    }

    public abstract boolean isReady();

    public final void showTranslation(String html)
    {
        if (jsBridge != null)
        {
            TranslationBridge.cancelPendingMessages(jsBridge);
        }

        loadTranslation(webView, html);
    }

    public abstract void showTextWithCallback(String text, TranslationCallback callback);

    public abstract void showEntry(WordItem word, String dictionaryName, String article, TranslationCallback callback);

    public abstract void showArticle(int dictionaryId, String article);

    public abstract void showWord(WordItem word);

    public abstract void handleJson(JSONObject json);

    public abstract View createView();

    public abstract void reload();

    public final void setCallback(TranslationCallback callback)
    {
        this.callback = callback;
    }

    public final void setCurrentWord(WordItem word)
    {
        currentWord = word;
    }

    public final void setPageListener(TranslationListener listener)
    {
        pageListener = listener;
    }

    public final void setTouchEnabled(boolean enable)
    {
        // Passing null removes the listener, so the WebView goes back to its own touch handling.
        webView.setOnTouchListener(enable ? touchListener : null);
    }

    /**
     * Handles user's link clicks in the WebView.
     *
     * @return whether the event was handled.
     */
    public final boolean handleUri(String uriStr)
    {
        boolean handled = false;
        Uri uri = Uri.parse(uriStr);

        String scheme = uri.getScheme();
        // Any click other than opening a table stops the sound that is playing.
        if (!scheme.equals("table"))
        {
            stopSound();
        }
        String authority = uri.getAuthority();
        int dictionaryId = 0;
        try
        {
            dictionaryId = Integer.parseInt(uri.getPathSegments().get(0));
        }
        catch (Exception e)
        {
            // dictionaryId stays 0 without a numeric first path segment
        }

        if (scheme.equals("dict"))
        {
            String languageCode = uri.getQueryParameter("lang");
            // The selection takes the dictionary id even when the brand then rejects the
            // cross-reference.
            session.getSelection().setDictionaryId(dictionaryId);
            String word = URLDecoder.decode(uri.getFragment());

            if (!BrandSpecs.getInstance().allowsCrossReference(languageCode, word, currentWord))
            {
                // the brand rejects this cross-reference
            }
            else if (BrandSpecs.getInstance().hasSpellCheck())
            {
                // The constructor creates apiClient under the same hasSpellCheck condition that
                // guards this call.
                apiClient.lookUp(word);
            }
            else
            {
                if (!BrandSpecs.getInstance().usesLanguageTabs(activity, session))
                {
                    WordItem wordItem;
                    {
                        wordItem = session.findWord(word, languageCode);
                    }

                    // Without a history menu the word always counts as openable here; with one,
                    // the navigator decides.
                    boolean showInNewTab = !BrandSpecs.getInstance().hasHistoryMenu() || session.getNavigator().canOpen(wordItem, word);
                    if (showInNewTab && BrandSpecs.getInstance().canOpenWord(session, wordItem))
                    {
                        // The word is marked as a reference and the event is tracked only when it
                        // is really opened.
                        wordItem.markAsReference();
                        LaunchApplication.getInstance().getTracker().sendEvent("OPEN_ARTICLE", "CROSS_REFERENCE");
                        openWord(wordItem);
                    }
                }
                else
                {
                    // The lang parameter must be numeric in this mode; a tab id of -1 means no tab
                    // has that language and the click is ignored.
                    int tabId = session.getTabs().findTabByLanguage(Integer.parseInt(languageCode));
                    if (tabId == -1)
                    {
                        // missing language tab
                    }
                    else
                    {
                        session.searchInTab(word, tabId, -1, null);
                    }
                }
            }
            // A dict link counts as handled even when nothing was opened, so the WebView never
            // navigates to it.
            handled = true;
        }
        else if (scheme.equals("sound"))
        {
            String soundId = uri.getQueryParameter("id");
            session.playSound(dictionaryId, Integer.valueOf(soundId));
            handled = true;
        }
        else if (scheme.equals("extsnd"))
        {
            playSound(activity, session, uri, dictionaryId, uri.getQueryParameter("extDixtId"));
            handled = true;
        }
        else if (scheme.equals("link"))
        {
            String word = uri.getFragment();

            if (uri.getQueryParameter("swipe") != null)
            {
                String direction = uri.getQueryParameter("swipe");

                // Any swipe value other than "forward" reaches onBusyChanged as false.
                boolean front = "forward".equals(direction);

                onBusyChanged(front);
            }
            else if (Boolean.parseBoolean(uri.getQueryParameter("self")))
            {
                // Moves within the loaded translation by fragment alone, passing through the empty
                // fragment before the target one.
                webView.loadUrl("shdd:/translation#");
                webView.loadUrl("shdd:/translation#" + word);
            }
            else
            {
                if (TextUtils.isEmpty(word))
                {
                    word = null;
                }
                else
                {
                    word = URLDecoder.decode(word);
                }
                int articleId = Integer.parseInt(uri.getQueryParameter("id"));
                // Negative ids or a missing navigator end the click as handled without opening
                // anything.
                if (dictionaryId < 0 || articleId < 0 || session.getNavigator() == null)
                {
                    return true;
                }

                // On a tablet where the dictionary already has an open tab, the article opens
                // there instead of through the navigator.
                if (TabletUtils.isTablet() && session.getTabs().getOpenDictionaryIds().contains(dictionaryId))
                {
                    session.openArticle(dictionaryId, articleId);
                    return true;
                }

                try
                {
                    // The type parameter is a LinkType ordinal; a missing or out-of-range value
                    // throws and ends in the catch below, which only prints.
                    ArticleLink l = new ArticleLink(LinkType.values()[Integer.parseInt(uri.getQueryParameter("type"))],
                            dictionaryId, articleId, word /*highlightWord*/);

                    if (l.type == LinkType.PATH)
                    {
                        Dictionary dictionary = session.getDictionary(l.dictionaryId);
                        // selectList and getGlobalIndex change the dictionary's list position, so
                        // the current path is saved here and restored in finally, even when the
                        // lookup throws.
                        LinkedList<Integer> commonPath = dictionary.getPath();
                        try
                        {
                            dictionary.selectList(-1);
                            int convertedId = dictionary.getGlobalIndex(l.articleId);
                            // A PATH link that points at an entry that is not a directory is
                            // opened as a plain ARTICLE link, keeping ids and word.
                            if (!dictionary.isDirectory(convertedId))
                            {
                                l = new ArticleLink(LinkType.ARTICLE, l.dictionaryId, l.articleId, l.word);
                            }
                        }
                        finally
                        {
                            dictionary.selectList(-1).setPath(commonPath);
                        }
                    }
                    LaunchApplication.getInstance().getTracker().sendEvent("OPEN_ARTICLE", "LINK");
                    session.getNavigator().open(l);

                } catch (Exception e)
                {
                    Exception ex = new Exception("Can't open link: " + uri, e);
                    ex.printStackTrace();
                }
            }
            handled = true;
        }
        else if (scheme.equals("info"))
        {
            String fragment = uri.getFragment();
            session.showInfo(dictionaryId, fragment);
            handled = true;
        }
        else if (scheme.equals("image"))
        {
            // busy is raised before the viewer starts and is passed in the intent; nothing in this
            // class lowers it again except setBusy.
            busy = true;

            activity.startActivity(new Intent(activity, WebImage.class)
                    .putExtra("holding_translate_busy", busy)
                    .putExtra("w", activity.getContentWidth())
                    .putExtra("tag", "img")
                    .putExtra("url", new Uri.Builder().scheme("http").encodedAuthority(authority).encodedPath(uri.getPath()).build().toString()));
            handled = true;
        }
        else if (scheme.equals("extimage"))
        {
            DictionaryInfo di = LaunchApplication.getCatalog();

            // External images come from the first catalog entry of picture type for the current
            // promo setting.
            CatalogItem item = di.getEntriesOfTypes(LaunchApplication.isPromoVersion(), new ContentType[]{ContentType.PICT}).get(0);

            final AvailabilityStatus status = DictionaryDownloadManager.getInstance().getBaseState(di, item);
            // The viewer opens only when that package is downloaded or in assets; otherwise the
            // brand decides whether a dialog offers the dictionary manager.
            if (EnumSet.of(AvailabilityStatus.DOWNLOADED, AvailabilityStatus.ASSETS).contains(status))
            {
                busy = true;

                activity.startActivity(new Intent(activity, WebImage.class)
                        .putExtra("holding_translate_busy", busy)
                        .putExtra("w", activity.getContentWidth())
                        .putExtra("tag", "extimage")
                        .putExtra("url", new Uri.Builder().scheme("http").encodedAuthority(uri.getEncodedAuthority()).encodedPath(uri.getEncodedPath()).build().toString()));
            }
            else
            {
                if (BrandSpecs.getInstance().showsMissingImageMessage())
                {
                    // show error
                    DictionaryManagerOpener action = new DictionaryManagerOpener(TranslationController.this);
                    DialogUtils.showOkCancelDialog(activity, ResourceUtils.getString("missing_ext_img"), action);
                }
            }
            handled = true;
        }
        else if (scheme.equals("table"))
        {
            busy = true;
            String contents = uri.getPath();
            activity.startActivity(new Intent(activity, WebImage.class)
                    .putExtra("holding_translate_busy", busy)
                    .putExtra("w", activity.getContentWidth())
                    .putExtra("tag", "table")
                    .putExtra("url", contents.substring(1)));
            handled = true;
        }
        else if (scheme.equals("mailto"))
        {
            Intent emailIntent = BrandSpecs.getInstance().getMailIntent(activity, uriStr);
            // The mail intent starts only when some activity can handle it; otherwise the click is
            // still reported as handled and nothing happens.
            if (emailIntent.resolveActivity(activity.getPackageManager()) != null)
            {
                activity.startActivity(emailIntent);
            }
            handled = true;
        }
        else if (scheme.equals("http"))
        {
            BrowserOpener.open(activity, URLDecoder.decode(uriStr));
            handled = true;
        }
        else if (scheme.equals("startrecord") || scheme.equals("startplay"))
        {
            boolean playState = scheme.equals("startplay");
            // With no recorder, or when the recorder reports failure, the page is not told that
            // playing or recording started.
            boolean exec = audioRecorder != null && (playState ? audioRecorder.startPlay(authority) : audioRecorder.startRecord(authority));
            if (exec)
            {
                String filename = uri.getAuthority();
                if (webView != null)
                {
                    String callFunc = playState ? "onPlayClick" : "onRecordClick";
                    // The authority serves as the file name and is quoted through jsString before
                    // being placed in the script.
                    webView.loadUrl("javascript:" + callFunc + "(" + jsString(filename) + ")");
                }
            }
            handled = true;
        }
        else if (scheme.equals("stoprecord") || scheme.equals("stopplay"))
        {
            boolean playState = scheme.equals("stopplay");
            if (playState)
            {
                // The page is told about the stop before the recorder stops, and is told even when
                // no recorder exists.
                notifyPlayStopped(authority);
                if (audioRecorder != null)
                    audioRecorder.stopPlay();
            }
            else
            {
                notifyRecordStopped(authority);
                if (audioRecorder != null)
                    audioRecorder.stopRecord();
            }

            handled = true;
        }
        return handled;
    }

    public final void addToHistory()
    {
        // The history records the current entry; goBack and goForward read from it.
        history.addCurrent();
    }

    public final boolean canGoBack()
    {
        return history.canGoBack();
    }

    public final boolean canGoForward()
    {
        return history.canGoForward();
    }

    public final TranslationCallback getCallback()
    {
        return callback;
    }

    public final WordItem getCurrentWord()
    {
        return currentWord;
    }

    public final boolean isBusy()
    {
        return busy;
    }

    private static String jsString(String value)
    {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    public final void notifyRecordStopped(String authority)
    {
        if (webView != null)
        {
            webView.loadUrl("javascript:onStopRecordClick(" + jsString(authority) + ")");
        }
    }

    public final void notifyPlayStopped(String filename)
    {
        if (webView != null)
        {
            webView.loadUrl("javascript:onStopPlayClick(" + jsString(filename) + ")");
        }
    }

    public final void goBack()
    {
        LaunchApplication.getInstance().getTracker().sendEvent("OPEN_ARTICLE", "SESSION_BACK");
        // When the history gives null, openWord returns at once and the page is left as it is.
        openWord(history.back());
    }

    public final void goForward()
    {
        LaunchApplication.getInstance().getTracker().sendEvent("OPEN_ARTICLE", "SESSION_FORWARD");
        openWord(history.forward());
    }

    public final void hideBlocks()
    {
        webView.loadUrl("javascript:HideBlocks()");
    }

    public final void initWebViewClient()
    {
        webView.setWebViewClient(new HostWebViewClient(this));
    }

    public final void reloadPage()
    {
        if (jsBridge != null)
        {
            TranslationBridge.cancelPendingMessages(jsBridge);
        }

        // Loads an empty page in place of the translation after dropping pending bridge messages.
        clearPage(webView);
    }

    public final void requestSwitchState(String blockId)
    {
        if (blockId != null)
        {
            webView.loadUrl("javascript:OnSwitchStateInfoRequested(" + jsString(blockId) + ")");
        }
    }

    public final void scrollToFirstHighlight()
    {
        webView.loadUrl("javascript:scrollToFirstHighLight()");
    }

    public final void setBusy(boolean busy)
    {
        this.busy = busy;
    }

    public final void setupWebView()
    {
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is kept in jsBridge so the cancel calls elsewhere can reach it; before this
        // runs they are skipped.
        webView.addJavascriptInterface(jsBridge = new TranslationBridge(this), "Android");

        webView.setFocusableInTouchMode(false);
        webView.setFocusable(true);

        initWebViewClient();

        // Font settings are applied last, after the client and bridge are in place.
        applyFontScale(activity, webView);
        resetMinimumFontSize(webView);
    }

    public final void showBlocks()
    {
        webView.loadUrl("javascript:ShowBlocks()");
    }

    public final void stopRecording()
    {
        if (audioRecorder != null)
        {
            audioRecorder.stop();
        }
    }

    public final void switchBlocks(String blockId)
    {
        // An empty or null block id calls SwitchBlocks with no argument; any other id is quoted
        // and passed.
        if (TextUtils.isEmpty(blockId))
            webView.loadUrl("javascript:SwitchBlocks()");
        else
            webView.loadUrl("javascript:SwitchBlocks(" + jsString(blockId) + ")");
    }

    /** Hands the saved switch-block states (a JSON array) to the page. */
    public final void applySwitchState(String states)
    {
        webView.loadUrl("javascript:SetSwitchStates(" + jsString(states) + ")");
    }
}
