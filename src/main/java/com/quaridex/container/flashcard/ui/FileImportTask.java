/*
 * Imports a gzip-compressed JSON flashcard file on a background thread and reports the outcome to
 * the activity that started it. The URI is opened twice: first to check the two gzip header bytes,
 * then to read all the decompressed text into memory. The parsed object goes to the session's
 * flashcard store, which returns a product id. Exceptions become an error code in fields that
 * onPostExecute reads on the UI thread, where it sets the result intent and finishes the activity
 * in either case.
 */
package com.quaridex.container.flashcard.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.torvibex.dictionary.LaunchApplication;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileImportTask extends AsyncTask<Intent, Void, Void> {
    /**
     * Set only by a successful import; sent back as the productIdInFile extra.
     */
    String productId = null;
    /**
     * error_one when the file cannot be read; error_two for non-gzip input, an encoding problem,
     * oversized content or malformed JSON; another_container when the JSON exception carries that
     * message.
     */
    String errorCode;
    Intent resultIntent;

    final FCCap capActivity;
    boolean hasError = false;

    public FileImportTask(FCCap capActivity) {
        this.capActivity = capActivity;
    }

    @Override
    protected void onCancelled() {
        // A cancelled task finishes the activity without setting a result here.
        capActivity.finish();
        super.onCancelled();
    }

    @Override
    protected Void doInBackground(Intent... params) {
        return importFile(params);
    }

    private Void importFile(final Intent... params) {
        try {
            Uri uri = params[0].getData();
            ContentResolver resolver = LaunchApplication.getInstance().getApplicationContext().getContentResolver();
            InputStream headStream = capActivity.openInputStream(resolver, uri);
            // read returns -1 for a file shorter than two bytes, so such a file fails the header
            // check.
            int firstByte = headStream.read();
            int secondByte = headStream.read();
            // gzip's two magic bytes
            if (31 != firstByte || 139 != secondByte) {
                headStream.close();
                // Non-gzip input is reported as error_two through the
                // UnsupportedOperationException handler.
                throw new UnsupportedOperationException();
            }
            headStream.close();
            // Reopened from the start because the first stream has already consumed the header
            // bytes that the GZIP reader needs.
            InputStream fileStream = capActivity.openInputStream(resolver, uri);
            // On cancellation AsyncTask calls onCancelled instead of onPostExecute, so no result
            // intent is built.
            if (isCancelled()) {
                return null;
            }
            GZIPInputStream gzipStream = new GZIPInputStream(fileStream);
            InputStreamReader streamReader = new InputStreamReader(gzipStream, "UTF-8");
            BufferedReader in = new BufferedReader(streamReader);
            final int len = 100;
            long totalRead = 0;
            char[] buffer = new char[len];
            int length = 0;
            CharArrayWriter jsonBuilder = new CharArrayWriter();
            while ((length = in.read(buffer, 0, len)) != -1) {
                jsonBuilder.write(buffer, 0, length);
                totalRead += length;
                // Caps the decompressed text at 50 * 1024 * 1024 = 52,428,800 characters
                // (characters, not bytes), so a small file that expands past that is rejected as
                // error_two.
                if (totalRead > (long) 50 * 1024 * 1024) {
                    throw new UnsupportedOperationException();
                }
            }
            JSONObject jsonObject = new JSONObject(jsonBuilder.toString());
            productId = LaunchApplication.getInstance().getOrCreateSession().getFlashcards().importJson(jsonObject);
            in.close();
            gzipStream.close();
            streamReader.close();
            fileStream.close();
        } catch (UnsupportedEncodingException e) {
            hasError = true;
            errorCode = "error_two";
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            hasError = true;
            errorCode = "error_one";
            e.printStackTrace();
        } catch (IOException e) {
            hasError = true;
            errorCode = "error_one";
            e.printStackTrace();
        } catch (JSONException e) {
            new StringBuilder("e.getMessage(): ").append(e.getMessage());

            hasError = true;
            // Only a message exactly equal to another_container keeps its own code; any other JSON
            // failure becomes error_two.
            if (e.getMessage().equals("another_container")) {
                errorCode = "another_container";
            } else {
                errorCode = "error_two";
            }
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            hasError = true;
            errorCode = "error_two";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (hasError) {
            // Both branches report RESULT_OK, so the caller tells failure from success by the
            // exceptionWas and error extras, not by the result code.
            resultIntent = new Intent().putExtra("exceptionWas", hasError).putExtra("error", errorCode);
            capActivity.setResult(Activity.RESULT_OK, resultIntent);
            capActivity.finish();
        } else {
            resultIntent = new Intent().putExtra("productIdInFile", productId);
            capActivity.setResult(Activity.RESULT_OK, resultIntent);
            capActivity.finish();
        }
        super.onPostExecute(result);
    }
}
