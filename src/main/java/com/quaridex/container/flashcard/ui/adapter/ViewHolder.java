/*
 * Holds the widgets of one flashcard list row on top of WordItemHolder, together with the CardType
 * the row was inflated for. FlashcardListAdapter compares that CardType before reusing a row. The
 * details icon starts hidden, and reset returns it to that state. enlargeText sets every text
 * view, including the percentage, to 18sp.
 */
package com.quaridex.container.flashcard.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.CardType;
import com.evrivo.core.adapter.WordItemHolder;

public final class ViewHolder extends WordItemHolder {
    public ImageView detailsIcon;
    public ImageView selectionIcon;
    public ImageView markerIcon;
    public TextView percentageText;
    /**
     * Kept so the adapter can return the row's view and use it as the tag carrier.
     */
    public View itemView;
    public CardType cardType;

    public ViewHolder(final Context context, final View v, final CardType cardType) {
        super(context, v);

        itemView = v;

        detailsIcon = (ImageView) v.findViewById(R.id.iv_details);

        // The details icon is looked up by id and may be absent in the inflated layout, so it is
        // checked for null before use.
        if (detailsIcon != null) {
            detailsIcon.setVisibility(View.INVISIBLE);
        }

        // Compared with the next row's type in FlashcardListAdapter to decide whether this holder
        // can be reused.
        this.cardType = cardType;
        markerIcon = (ImageView) v.findViewById(R.id.iv_marker);
        percentageText = (TextView) v.findViewById(R.id.tv_percentage);
        selectionIcon = (ImageView) v.findViewById(R.id.iv_contextual_selection);
    }

    /**
     * Puts a reused row back in its freshly inflated state: no details icon, tag or listener.
     */
    public void reset() {
        if (detailsIcon != null) {
            detailsIcon.setVisibility(View.INVISIBLE);
            detailsIcon.setTag(null);
            detailsIcon.setOnClickListener(null);
        }
    }

    @Override
    public void enlargeText() {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }

        // Unlike the loop above, this line has no null check, so the layout must contain
        // tv_percentage when enlargeText is called.
        percentageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }
}
