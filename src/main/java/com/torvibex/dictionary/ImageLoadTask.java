/*
 * Loads a word's picture from the dictionary on a background thread and sets it on an ImageView.
 * It does so only if the view still exists, the view's path tag equals this task's card identity,
 * and the view's loader tag weakly references this very task. The view is held through a
 * WeakReference, so a pending task does not keep it alive.
 */
package com.torvibex.dictionary;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.CardIdentity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask
{
    private Dictionary dictionary;

    private WordItem item;

    private CardIdentity flashcardItem;

    private final WeakReference<ImageView> viewRef;

    final CardIdentity getFlashcardItem()
    {
        return flashcardItem;
    }

    ImageLoadTask(ImageView view, Dictionary dict, WordItem wordItem, CardIdentity flashItem)
    {
        viewRef =  new WeakReference<ImageView>(view);
        dictionary = dict;
        item = wordItem;
        flashcardItem = flashItem;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // flashcardItem is replaced by the first execute argument. execute must therefore get a
        // CardIdentity array with at least one element, and that value is what onPostExecute
        // compares against the view's path tag.
        CardIdentity items[] = (CardIdentity[])params;
        flashcardItem = items[0];
        return dictionary.getPicture(item);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap;
        bitmap = (Bitmap)obj;
        // A null picture leaves the view untouched.
        if (bitmap == null) return;

        ImageView imageview = (ImageView)viewRef.get();
        ImageLoadTask currentTask;
        if (imageview == null)
        {
            currentTask = null;
        } else
        if (imageview.getTag(R.id.image_path_key).equals(flashcardItem))
        {
            // When the path tag matches, the loader tag is expected to hold a WeakReference to an
            // ImageLoadTask.
            WeakReference weakreference = (WeakReference)imageview.getTag(R.id.image_loader_key);
            currentTask = (ImageLoadTask)weakreference.get();
        } else
        {
            currentTask = null;
        }
        // Only the task still bound to the view may set its image
        if (this != currentTask) return;
        imageview.setImageBitmap(bitmap);
    }
}
