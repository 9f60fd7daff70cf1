/*
 * Displays one quiz card in a row as a cached bitmap and keeps the row's selection marks and
 * percentage badge in step with the card's Flashcard state. bind loads the card's PNG when the
 * file named in its note exists. Otherwise it hides the row and asks the card for its back HTML.
 * onHtmlLoaded then renders that HTML through CardRenderer, and onBitmapReady shows the result.
 * Work on image state is synchronized, and loadCardImage also locks the renderer, so checking the
 * note and queuing a render do not interleave with a capture.
 */
package com.quaridex.container.flashcard.ui.widget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.Flashcard;
import com.quaridex.container.flashcard.quiz.CardHtmlListener;
import com.quaridex.container.flashcard.quiz.CardSide;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.ui.AdapterMode;

import java.io.File;
import java.lang.ref.WeakReference;

public final class FlashcardView implements CardHtmlListener, RenderCallback {

    private final ImageView bitmapView;
    /**
     * The card currently shown; bind replaces it, and the click listeners read it when they fire.
     */
    QuizCard card;
    private int position;
    /**
     * The card's Flashcard object, read by the click listener and compared by identity in
     * showBitmap.
     */
    Flashcard state;

    private final View view;
    private final ViewGroup parent;
    /**
     * Held weakly so a row does not keep a finished activity alive.
     */
    WeakReference<FragmentActivity> activityRef;
    private final AdapterMode mode;
    private final CardRenderer renderer;
    /**
     * The latest file decode; it is cancelled when the row switches to another card.
     */
    private AsyncTask<String, Void, Bitmap> loadTask;

    public FlashcardView(FragmentActivity activity, ViewGroup parent, View inView, QuizCard card, int position, AdapterMode mode, CardRenderer renderer) {

        this.parent = parent;
        this.mode = mode;
        this.view = inView;
        this.bitmapView = (ImageView) inView.findViewById(R.id.bitmap_cache);
        this.renderer = renderer;
        this.activityRef = new WeakReference<>(activity);

        // bind runs before the click listeners are attached, so card and state are set by the time
        // a click can happen.
        this.bind(card, position);

        View remove = inView.findViewById(R.id.card_remove);

        // In ADD_CARDS mode the remove button is hidden and has no click handler.
        if (this.mode == AdapterMode.ADD_CARDS) {
            remove.setVisibility(View.INVISIBLE);
        } else {
            remove.setOnClickListener(new RemoveClickListener(this));
        }

        this.view.setOnClickListener(new DetailsClickListener(this));
    }

    private void loadCardImage() {
        // Takes the renderer's monitor, the same lock that render and captureAndNotify hold.
        synchronized (renderer) {
            if (!TextUtils.isEmpty(card.getNote()) && new File(card.getNote()).exists()) {
                loadFromFile(card.getNote());
            } else {
                // The row stays hidden until a bitmap arrives, either from the file decode or from
                // onBitmapReady.
                view.setVisibility(View.INVISIBLE);
                card.requestBackHtml(this);
            }
        }
    }

    private void showPercent(byte percent) {
        TextView percentView = (TextView) this.view.findViewById(R.id.flash_card_percent_text_view);
        percentView.setVisibility(state.isPercentVisible() ? View.VISIBLE : View.INVISIBLE);
        percentView.setText(String.valueOf(percent) + "%");

        // The drawable level is set to the raw percent, for example level 40 for 40%.
        percentView.getBackground().setLevel(percent);
    }

    private synchronized void loadFromFile(final String fileName) {
        view.setVisibility(View.VISIBLE);
        loadTask = new BitmapLoadTask(this);
        loadTask.execute(fileName);
    }

    void setSelected(boolean selected) {
        this.state.setSelected(selected);
        // The checkmark and the three background views all follow the same selected flag.
        this.view.findViewById(R.id.checkmark_is_card_selected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        this.view.findViewById(R.id.flash_card_view_with_bg).setEnabled(this.state.isSelected());
        this.view.findViewById(R.id.right_gradient).setEnabled(this.state.isSelected());
        this.view.findViewById(R.id.bottom_gradient).setEnabled(this.state.isSelected());
    }

    public synchronized void bind(QuizCard quizCard, int position) {

        // Null is rejected before any field changes, so a failed call leaves the view unchanged.
        if (quizCard == null) {
            throw new IllegalArgumentException("quizCard should not be null");
        }

        this.position = position;

        // Rebinding the same card skips the reload and keeps the loaded image, unless the row is
        // still hidden from an unfinished load.
        if (!quizCard.equals(this.card)) {

            if (this.card != null) {
                this.card.removeListener(this);
            }

            // Cancels a decode still running for the previous card, so its bitmap does not land on
            // the new card's row.
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            this.state = quizCard.getFlashcard();
            this.card = quizCard;
            this.bitmapView.setImageDrawable(null);
            loadCardImage();
        } else if (view.getVisibility() != View.VISIBLE) {
            loadCardImage();
        }

        // Selection and percent are applied on every bind, even when the image is kept.
        setSelected(this.state.isSelected());
        showPercent((byte) this.state.getPercent());
    }

    @Override
    public synchronized void onBitmapReady(QuizCard result, Bitmap bitmap) {
        // A late result for a card this row no longer shows is ignored.
        if (this.card.equals(result)) {
            view.setVisibility(View.VISIBLE);
            showBitmap(bitmap);
        }
    }

    void showBitmap(Bitmap bitmap) {
        view.setVisibility(View.VISIBLE);
        bitmapView.setImageBitmap(bitmap);
        // Selection and percent are reapplied after the image changes.
        setSelected(state.isSelected());
        showPercent((byte) state.getPercent());

        // A recycled view may be detached; hand the bitmap to the attached view showing the same card.
        if (parent.indexOfChild(this.view) == -1) {
            for (int i = 0, last = parent.getChildCount(); i < last; i++) {
                // Every child of the parent is assumed to carry a FlashcardView tag.
                FlashcardView view = (FlashcardView) parent.getChildAt(i).getTag();

                if (view.state == state) {
                    view.showBitmap(bitmap);
                    break;
                }
            }
        }
    }

    @Override
    public void onRenderError(QuizCard quizCard, Throwable throwable) {
        throwable.printStackTrace();
        // On failure the card's HTML is requested again, which leads back to onHtmlLoaded and a
        // new render.
        if (this.card.equals(quizCard)) {
            this.card.requestBackHtml(this);
        }
    }

    @Override
    public void onHtmlLoaded(String html, CardSide side, QuizCard quizCard) {
        // A saved file may exist by now, in which case it is decoded and no render is queued.
        if (!TextUtils.isEmpty(quizCard.getNote()) && new File(quizCard.getNote()).exists()) {
            loadFromFile(quizCard.getNote());
        } else {
            // Passing this as the callback makes the request jump ahead of queued requests that
            // have no callback.
            renderer.render(html, quizCard, quizCard.getFlashcard().getIdentity(), position, this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlashcardView that = (FlashcardView) o;

        // Two views are equal when they show an equal card; hashCode uses the same card.
        if (!card.equals(that.card)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return card.hashCode();
    }
}
