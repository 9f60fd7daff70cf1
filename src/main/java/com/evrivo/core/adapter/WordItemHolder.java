/*
 * Holds the views of one word-list row, looked up once when the row is inflated. It is stored as
 * the row's tag, so WordListAdapter.getRowView can reuse it for recycled rows. Every text view
 * found is recorded and scaled by the system font scale during construction. The public identity
 * fields are filled in later by bind and the binding code.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.ArticleKey;
import com.evrivo.core.BindInfo;
import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Views of one word list row and the identity of the item shown in it; brands fill it in their
 * bind*Row methods. Views a row layout lacks stay null.
 */
public class WordItemHolder {

    public TextView titleText;
    public TextView subtitleText;
    public TextView extraText;
    public TextView categoryText;
    public TextView separatorText;
    public TextView listLabel;
    public ImageView chevronIcon;
    public ImageView soundIcon;
    public ImageView image;
    public ImageView extraImage;
    /** Every text view of the row, for text size changes. */
    protected final List<TextView> textViews = new ArrayList<TextView>();

    public String reference;
    public ArticleKey list;
    /**
     * Index fields start at -1 and stay there until a binding sets them.
     */
    public int soundIndex = -1;
    public WordItem item;
    public BindInfo bindInfo;
    public String label;
    public String level;
    public int listIndex = -1;
    public int dictionaryId = -1;
    public int wordIndex = -1;
    public int number;
    /** The row's sound plays from the dictionary's own sounds rather than from {@link #sound}. */
    public boolean useDictionarySound;
    public com.evrivo.speech.CopyrightInfo sound;

    public WordItemHolder(Context context, View row) {
        // Each text() call also records the found view in textViews. These lookups must therefore
        // come before the scaling loop below. The list itself is already initialized before the
        // constructor body runs.
        titleText = text(row, R.id.title);
        subtitleText = text(row, R.id.sub_text);
        extraText = text(row, R.id.text_extra);
        categoryText = text(row, R.id.type);
        separatorText = text(row, R.id.text);
        listLabel = text(row, R.id.label);
        chevronIcon = (ImageView) row.findViewById(R.id.chevron);
        soundIcon = (ImageView) row.findViewById(R.id.sound);
        image = (ImageView) row.findViewById(R.id.icon);
        extraImage = (ImageView) row.findViewById(R.id.large_icon);
        // Scaling happens once per row, because the holder is made once per inflated row and
        // reused through its tag. Calling applyTextStyle a second time on the same view would
        // multiply the size again.
        for (TextView textView : textViews) {
            applyTextStyle(context, textView);
        }
        // The tag is what lets recycled rows skip both inflation and scaling.
        row.setTag(this);
    }

    private TextView text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        if (view != null) {
            textViews.add(view);
        }
        return view;
    }

    /**
     * Row texts follow the font scale chosen in the settings.
     */
    public static void applyTextStyle(Context context, TextView textView) {
        // Multiplies the view's current pixel size, so 14px with fontScale 1.3 becomes 18.2px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize()
                * context.getResources().getConfiguration().fontScale);
    }

    /**
     * Remembers the item shown in the row and how it was bound.
     */
    public void bind(BindInfo bindInfo, WordItem item) {
        this.item = item;
        this.bindInfo = bindInfo;
    }

    public void enlargeText() {
        for (TextView textView : textViews) {
            // Replaces the scaled size on every recorded text view with a fixed 18sp. The platform
            // still applies the font scale to sp units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }
}
