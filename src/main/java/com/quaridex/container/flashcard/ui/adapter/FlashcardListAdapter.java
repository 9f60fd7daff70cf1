/*
 * Feeds a list of FlashCardBox rows to a list view and leaves the filling of each row to
 * BrandSpecs. A row view is reused only when its ViewHolder was built for the same CardType.
 * Otherwise a new row is inflated: MANY_CARDS_FOR_ARTICLE rows use the details layout and all
 * other types use the brand's settings layout. One shared ItemClickListener is handed to every
 * row, and it reports clicks to the public listener field. The selection mode and the dictionary
 * captured at construction are passed with each bind.
 */
package com.quaridex.container.flashcard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaridex.container.R;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.ui.SelectionMode;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;

import java.util.List;

public final class FlashcardListAdapter extends BaseAdapter {

    private List<FlashCardBox> cards;
    private SelectionMode mode;
    private final LayoutInflater inflater;
    private Context context;
    private final Dictionary dictionary;
    /**
     * One instance serves all rows; it reads the listener field at click time, so a listener set
     * later still receives clicks.
     */
    private final View.OnClickListener clickListener = new ItemClickListener(this);
    /**
     * Read by ItemClickListener; while it is null, row clicks are dropped.
     */
    public CardClickCallback listener;

    public FlashcardListAdapter(Context context, final List<FlashCardBox> cards) {
        this.cards = cards;
        this.mode = SelectionMode.NORMAL;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The dictionary is read once here, so rows keep using it until a new adapter is built.
        this.dictionary = LaunchApplication.getInstance()
                .getOrCreateSession().getCurrentDictionary();
    }

    public FlashCardBox getCard(int position) {
        return cards.get(position);
    }

    public List<FlashCardBox> getCards() {
        return cards;
    }

    public void setMode(SelectionMode mode) {
        this.mode = mode;
    }

    /**
     * The list is kept as given rather than copied, and the view is told to redraw.
     */
    public void setCards(List<FlashCardBox> models) {
        this.cards = models;
        notifyDataSetChanged();
    }

    /**
     * Each input value is treated as a list position and mapped to that card's id, keeping the
     * input order. For example, input {2, 0} returns {id of card 2, id of card 0}. Each value must
     * be a valid index, or cards.get throws.
     */
    public long[] getCardIds(long[] cardsIds) {
        long[] result = new long[cardsIds.length];
        int index = 0;

        for (long id : cardsIds) {
            result[index] = cards.get((int) id).getId();
            index++;
        }

        return result;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row position, not the card id; getCardIds converts positions to card
        // ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CardType cardType = cards.get(position).getType();
        ViewHolder holder;
        // A new holder is needed unless convertView's tag is a ViewHolder whose card type matches
        // this row, because the two types use different layouts.
        boolean needCreateNewHolder = true;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) tag;
                if (cardType.equals(viewHolder.cardType)) {
                    needCreateNewHolder = false;
                }
            }
        }
        if (!needCreateNewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            View view;
            if (CardType.MANY_CARDS_FOR_ARTICLE.equals(cardType)) {
                view = inflater.inflate(R.layout.mflashcard_settings_item_details, parent, false);
            } else {
                // All non-article card types share the layout id that BrandSpecs supplies.
                int id = BrandSpecs.getInstance().getSettingsItemLayout();
                view = inflater.inflate(id, parent, false);
            }
            holder = new ViewHolder(context, view, cardType);
            // Storing the holder as the tag is what allows the reuse check above on the next call.
            holder.itemView.setTag(holder);
        }
        FlashCardBox item = getCard(position);
        // Rebinds on every call, including reused rows, so the holder always reflects the current
        // item, mode and position.
        BrandSpecs.getInstance().bindFlashcardRow(context, holder, item, dictionary, mode, position, clickListener);
        return holder.itemView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
