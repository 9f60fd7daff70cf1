/*
 * Decodes an image file off the UI thread and passes the result to FlashcardView.showBitmap on the
 * UI thread. params[0] is the file path; if decoding fails, BitmapFactory returns null and that
 * null is shown.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    final FlashcardView view;

    BitmapLoadTask(FlashcardView view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return BitmapFactory.decodeFile(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        view.showBitmap(result);
    }
}
