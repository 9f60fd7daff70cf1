package com.evrivo.mode;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.evrivo.core.search.SearchMode;
import com.quaridex.container.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of modes opened from a button; choosing one tells the listener.
 */
public final class ModePopup implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final Activity activity;
    private final View anchor;
    private final List<ModeItem> items = new ArrayList<ModeItem>();
    private final ListPopupWindow popup;
    private final ArrayAdapter<ModeItem> adapter;
    private ModeSelectionListener listener;
    private SearchMode selected;
    private boolean iconOnly;

    public ModePopup(Activity activity, View anchor, SearchModeModel model) {
        this.activity = activity;
        this.anchor = anchor;
        for (SearchMode mode : model.getModes()) items.add(getItem(activity.getResources(), mode));
        popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter = new ArrayAdapter<ModeItem>(activity, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(this);
        anchor.setOnClickListener(this);
    }

    /** The item of a mode: a system icon and the mode's name. */
    public static ModeItem getItem(Resources resources, SearchMode mode) {
        int icon = android.R.drawable.ic_menu_search;
        int name;
        switch (mode) {
            case VOICE:
                icon = android.R.drawable.ic_btn_speak_now;
                name = R.string.input_type_voice;
                break;
            case GOOGLES:
                icon = android.R.drawable.ic_menu_camera;
                name = R.string.input_type_goggles;
                break;
            case PENREADER:
                icon = android.R.drawable.ic_menu_edit;
                name = R.string.input_type_penreader;
                break;
            case FULL_TEXT:
                icon = android.R.drawable.ic_menu_agenda;
                name = R.string.search_type_fts;
                break;
            case WILL_CARD:
                name = R.string.search_type_wildcard;
                break;
            case FUZZY:
            case SPELLING:
                name = R.string.search_type_similar;
                break;
            case ANAGRAM:
                name = R.string.search_type_anagram;
                break;
            default:
                name = R.string.search_type_def;
                break;
        }
        return new ModeItem(mode, resources.getDrawable(icon), resources.getString(name));
    }

    public void setListener(ModeSelectionListener listener) {
        this.listener = listener;
    }

    /** With icons only (a button without a word), the popup is as wide as its widest choice; otherwise half the screen. */
    public void setIconOnly(boolean iconOnly) {
        this.iconOnly = iconOnly;
        updateLayout();
    }

    public void updateLayout() {
        int width = 0;
        for (int i = 0; iconOnly && i < items.size(); i++) {
            View row = adapter.getView(i, null, new FrameLayout(activity));
            row.measure(0, 0);
            width = Math.max(width, row.getMeasuredWidth());
        }
        popup.setContentWidth(iconOnly ? width : activity.getResources().getDisplayMetrics().widthPixels / 2);
    }

    public void select(SearchMode mode) {
        selected = mode;
    }

    public SearchMode getSelected() {
        return selected;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (!items.isEmpty()) popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        ModeItem item = items.get(position);
        selected = item.getMode();
        if (listener != null) listener.onModeChanged(item);
    }
}
