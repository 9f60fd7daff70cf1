/*
 * Supplies QuizCard rows inflated from R.layout.card_layout and keeps one FlashcardView per row
 * view, stored as that view's tag. The first time a row view is used, a FlashcardView is created
 * for it. When the view is recycled, the same FlashcardView is rebound to the new card and
 * position, so image loading, selection and percentage always follow the card currently shown.
 */
package com.quaridex.container.flashcard.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.ui.AdapterMode;
import com.quaridex.container.flashcard.ui.widget.CardRenderer;
import com.quaridex.container.flashcard.ui.widget.FlashcardView;

import java.util.List;

public final class FlashcardAdapter extends ArrayAdapter<QuizCard> {

    private FragmentActivity activity;
    /**
     * Container passed on to each FlashcardView; it is used in place of the parent argument that
     * getView receives.
     */
    private ViewGroup parent;
    private AdapterMode mode;
    private LayoutInflater inflater;
    private CardRenderer renderer;

    public FlashcardAdapter(FragmentActivity activity, ViewGroup parent, List<QuizCard> cards, AdapterMode mode, CardRenderer renderer) {
        super(activity, R.layout.card_layout, cards);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.parent = parent;
        this.mode = mode;
        this.renderer = renderer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.card_layout, parent, false);
        }

        // The tag is null only on a freshly inflated view; a recycled view already carries its
        // FlashcardView.
        FlashcardView flashcardView = (FlashcardView) view.getTag();

        if (flashcardView == null) {
            // Uses the constructor's parent, not the getView parameter, so every FlashcardView
            // searches the same container when it hands a bitmap to another row.
            flashcardView = new FlashcardView(activity, this.parent, view, getItem(position), position, mode, renderer);
            view.setTag(flashcardView);
        } else {
            flashcardView.bind(getItem(position), position);
        }

        return view;
    }
}
