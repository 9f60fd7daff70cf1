/*
 * Uploads every flash card box of the current session to a vocabulary trainer service on a
 * background thread while a cancelable progress dialog is shown. onPreExecute shows the dialog,
 * doInBackground returns the first exception or null, and onPostExecute hands that to showResult.
 * showResult then shows a success or error dialog unless the export was cancelled. Each box
 * becomes one JSON vocabulary whose translations are HTML rendered by the dictionary engine. The
 * shared OkHttpClient carries a TokenAuthenticator that logs in on demand and keeps the token for
 * later requests.
 */
package com.quaridex.container.flashcard;

import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.quaridex.container.MessageProgressDialog;
import com.quaridex.container.ivs.ApplicationHelper;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.dialogs.MessageDialogBuilder;
import com.quaridex.container.dialogs.DialogButton2;
import com.quaridex.container.flashcard.model.Flashcard;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.component.account.auth.Credentials;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.ArticleKey;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.remote.HtmlBuilderListener;
import com.evrivo.wrappers.engine.EngineCallback;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VocabularyExportTask extends AsyncTask {

    private FragmentActivity activity;
    private final Dialog progressDialog;
    private final OkHttpClient httpClient;

    final Credentials credentials;
    final String locale, appName;

    public VocabularyExportTask(FragmentActivity activity) {
        // The authenticator keeps a reference to this task and reads credentials, locale and
        // appName only when a request is challenged, by which time the constructor has set them.
        this.httpClient = new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator(this))
                .build();

        this.activity = activity;
        this.credentials = Credentials.create(new ApplicationHelper(activity));
        this.locale = activity.getString(R.string.locale);
        this.appName = activity.getString(R.string.mapp_name_full);
        this.progressDialog = new MessageProgressDialog(activity, activity.getString(R.string.ivs_loginning));
    }

    /**
     * Renders an item's full article to HTML. The item is switched in place to a complete,
     * non-interactive export view, then an HtmlBuilderListener is attached to the engine while the
     * item's list, direction and index are translated. The finally block detaches the listener
     * even if translation throws, so later engine calls do not write into it.
     */
    private static String loadWordHtml(Dictionary dictionary, WordItem item) {
        item.setShortForm(false);
        item.clearSearchHighlight();
        item.clearSelection();
        item.setFullArticle(true);
        item.resetHiddenBlocks();
        item.resetCollapsedState();
        item.getDisplayOptions().setInteractive(false);
        item.exportMode = true;

        HtmlBuilderListener htmlBuilderListener =
                new HtmlBuilderListener(LaunchApplication.getInstance(), dictionary);
        htmlBuilderListener.setWordItem(item);

        try {
            dictionary.getEngine().setListener(htmlBuilderListener);
            dictionary.selectList(item.getListIndex());
            dictionary.setDirection(dictionary.getDirection(item.getDirectionId()));
            dictionary.translate(item.getIndex());
        } finally {
            dictionary.getEngine().setListener((EngineCallback) null);
        }

        return htmlBuilderListener.getHtml();
    }

    /**
     * Builds one translation pair: src is used as given, while the target is always rendered from
     * its item with loadWordHtml.
     */
    private static JSONObject wordPairToJson(Dictionary dictionary, String src, WordItem tgtItem) throws JSONException {
        JSONObject obj = new JSONObject();
        return obj.put("source", src)
                  .put("target",  loadWordHtml(dictionary, tgtItem));
    }

    /**
     * Returns null when every box was uploaded, or the first exception otherwise; boxes sent
     * before a failure stay uploaded.
     */
    private Exception uploadVocabulary() {
        try {
            for (FlashCardBox flashCardBox : LaunchApplication.getInstance().getOrCreateSession().getFlashcards().getCards()) {
                // The token is empty until a login has happened. If the server then challenges the
                // request, the client's TokenAuthenticator logs in and retries it, and later boxes
                // send the stored token.
                Request.Builder req = new Request.Builder()
                        .url("https://trainer.vocabulary.example/api/vocabulary_import.json")
                        .header("X-Locale", this.activity.getString(R.string.locale))
                        .header("X-AppName", this.activity.getString(R.string.mapp_name_full))
                        .header("X-AuthToken", ((TokenAuthenticator)httpClient.authenticator()).authToken == null ? "" : ((TokenAuthenticator)httpClient.authenticator()).authToken);

                Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary();
                WordItem item = dictionary.getWordItem(flashCardBox.getIdentity());
                // The item's title is converted with Html.toHtml, so the headword is sent as HTML
                // markup.
                String srcWord = Html.toHtml(new SpannableString(BrandSpecs.getInstance().buildItemTitle(item, activity)));

                JSONObject vocabulary = new JSONObject();
                vocabulary.put("source_lang", item.getArticleKey().getSourceLanguage().code);
                ArticleKey key = item.getArticleKey();
                String klang = key.getSourceLanguage().code; // source lang
                String tlang = key.getTargetLanguage().code; // target lang
                // The dictionary code is the two language codes in lexical order, so both
                // directions share one code. Source en with target de gives deen, and so does
                // source de with target en.
                vocabulary.put("dict", klang.compareTo(tlang) < 0 ? klang + tlang : tlang + klang);
                vocabulary.put("headword", srcWord);
                vocabulary.put("lesson_id", -1);
                vocabulary.put("arab", 0);
                vocabulary.put("row", 0);
                vocabulary.put("flip", false);
                JSONArray translationsJson = new JSONArray();
                // A single-card box sends one pair of headword and whole article, while a
                // many-card box sends one pair per card, with front and back rendered separately.
                switch (flashCardBox.getType()) {
                    case ONE_CARD_FOR_ARTICLE: {
                        vocabulary.put("single_row", true);
                        translationsJson.put(wordPairToJson(dictionary, srcWord, item));
                        break;
                    }
                    case MANY_CARDS_FOR_ARTICLE: {
                        vocabulary.put("single_row", false);
                        Iterator<Flashcard> cardIterator = flashCardBox.getCards().iterator();
                        while (cardIterator.hasNext()) {
                            Flashcard cardState = cardIterator.next();
                            WordItem src = dictionary.getWordItem(cardState.getFrontIdentity());
                            WordItem tgt = dictionary.getWordItem(cardState.getBackIdentity());
                            translationsJson.put(wordPairToJson(dictionary, loadWordHtml(dictionary, src), tgt));
                        }
                        break;
                    }
                }
                // All pairs go into a single section with an empty header.
                JSONObject arab = new JSONObject();
                arab.put("header", "");
                arab.put("translations", translationsJson);
                JSONArray arabs = new JSONArray();
                arabs.put(arab);
                vocabulary.put("arabs", arabs);
                req.post(RequestBody.create(JSON_MEDIA_TYPE, vocabulary.toString()));
                // A non-2xx reply stops the loop and counts as an error.
                Response response = httpClient.newCall(req.build()).execute();
                // Closing releases only the body; the status code stays readable for the check
                // below.
                response.close();
                if (!response.isSuccessful()) {
                    return new IOException("Vocabulary upload failed with status " + response.code());
                }
            }
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Clearing activity makes showResult skip all dialogs, and cancel(true) interrupts the
     * background upload if it is running.
     */
    public final void cancelExport() {
        this.activity = null;
        this.progressDialog.dismiss();
        this.cancel(true);
    }

    protected void showResult(Exception exception) {
        if (this.activity != null) {
            this.progressDialog.dismiss();
            if (exception == null) {
                new CommonDialogText().showDialog(this.activity,
                        new MessageDialogBuilder().setMessage2(ResourceUtils.getString("vokabeltrainer_export_success"))
                                .setButtons(DialogButton2.positive(ResourceUtils.getString("vokabeltrainer_export_success_open_vt")),
                                        DialogButton2.negative(ResourceUtils.getString("vokabeltrainer_export_success_stay"))),
                        DialogTag.TAG_FLASHCARDS_DIALOG_VOKABELTRAINER_OPEN, null);
            } else {
                exception.printStackTrace();
                DialogUtils.showErrorDialog(this.activity, this.activity.getString(R.string.ivs_error));
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.uploadVocabulary();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult((Exception) result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
        // Cancelling the dialog, for example with the back key, reaches cancelExport through
        // ExportCancelListener.
        this.progressDialog.setOnCancelListener(new ExportCancelListener(this));
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[])values);
    }
}
