package com.evrivo.mode;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evrivo.core.search.SearchMode;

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
    private ModeSelectionListener listener;
    private SearchMode selected;
    private boolean iconOnly;

    public ModePopup(Activity activity, View anchor, SearchModeModel model) {
        this.activity = activity;
        this.anchor = anchor;
        for (SearchMode mode : model.getModes()) items.add(getItem(activity.getResources(), mode));
        popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.setAdapter(new ArrayAdapter<ModeItem>(activity, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(this);
        anchor.setOnClickListener(this);
    }

    /** The item of a mode: a system icon and the mode's name. */
    public static ModeItem getItem(Resources resources, SearchMode mode) {
        int icon;
        switch (mode) {
            case VOICE:
                icon = android.R.drawable.ic_btn_speak_now;
                break;
            case GOOGLES:
                icon = android.R.drawable.ic_menu_camera;
                break;
            case PENREADER:
                icon = android.R.drawable.ic_menu_edit;
                break;
            case FULL_TEXT:
                icon = android.R.drawable.ic_menu_agenda;
                break;
            default:
                icon = android.R.drawable.ic_menu_search;
                break;
        }
        Drawable drawable = resources.getDrawable(icon);
        String name = mode.name().replace('_', ' ');
        return new ModeItem(mode, drawable, name.charAt(0) + name.substring(1).toLowerCase());
    }

    public void setListener(ModeSelectionListener listener) {
        this.listener = listener;
    }

    /** With icons only, the popup is as wide as the button; otherwise wide enough for the names. */
    public void setIconOnly(boolean iconOnly) {
        this.iconOnly = iconOnly;
        updateLayout();
    }

    public void updateLayout() {
        popup.setContentWidth(iconOnly ? Math.max(anchor.getWidth(), 1) * 3 : activity.getResources().getDisplayMetrics().widthPixels / 2);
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
