/*
 * Adapter over the input modes listed in a TramListConfig; each row shows a check mark, a type
 * icon, a label and an info button, with the config's selected mode highlighted. A row click
 * reports the mode to the config's listener and then to the optional action listener. A click on
 * an info button opens a TramInfoPopup at the anchor given to the constructor and hands that popup
 * to the action listener.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.input.InputMode;

import java.util.Arrays;

class TramListAdapter extends ArrayAdapter<InputMode> implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	protected Object selected;
	protected Resources resources;
	protected Context context;
	protected LayoutInflater inflater;
	private View anchorView;
	private TramItemSelectListener selectListener;
	private TramActionListener listener;
	
	public TramListAdapter(Context context, TramListConfig config, View anchor,
			TramActionListener listener) {
		// Arrays.asList gives a fixed-size list, so add or remove calls on this adapter throw
		// UnsupportedOperationException.
		super(context, R.layout.tram_item,
				Arrays.asList(config.items));

		this.context = context;
		
		selected = config.selected;
		
		inflater = LayoutInflater.from(this.context);
		
		resources = this.context.getResources();
		
		this.anchorView = anchor;

		this.listener = listener;
		
		this.selectListener = config.listener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InputMode mode = getItem(position);
		// Recycled rows keep their earlier state, which is why each view property below is set
		// again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.tram_item, parent, false);
		}
		
		// With no selected mode every check mark is hidden; otherwise each row shows one, filled
		// only for the selected mode.
		if (selected == null) {
			convertView.findViewById(R.id.check).setVisibility(View.GONE);		
		} else {
			ImageView imgView = (ImageView) convertView.findViewById(R.id.check);
			// Reference comparison: only the exact selected object gets the selected check, icon
			// and color.
			imgView.setImageResource(selected == mode ? R.drawable.icn_check_sel
					: R.drawable.icn_check);
		}
		
		ImageView typeIcon = (ImageView) convertView.findViewById(R.id.type);
		typeIcon.setImageResource(selected == mode ? mode.selectedIconRes
				: mode.iconRes);

		TextView label = (TextView) convertView.findViewById(R.id.name);
		label.setText(mode.typeRes);
		label.setTextColor(resources.getColor(selected == mode ? R.color.tram_list_label_color_sel
				: R.color.tram_list_label_color));

		ImageView infoBtn = (ImageView) convertView.findViewById(R.id.info);
		infoBtn.setOnClickListener(this);
		// The tag tells the shared onClick which mode's info button was tapped.
		infoBtn.setTag(mode);

		convertView.setContentDescription(mode.key);
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		TramInfoPopup popup = new TramInfoPopup(context);
		// The popup is anchored at the anchor given to the constructor, not at the tapped button.
		popup.showInfo((InputMode) v.getTag(), anchorView);
		
		if (listener != null) {
			listener.onInfoRequested(popup);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InputMode mode = getItem(position);
		
		// The config's listener is called with no null check, so TramListConfig must carry a
		// non-null listener.
		selectListener.onItemChosen(mode);
		
		if (listener != null) {
			listener.onItemSelected();
		}
	}
}
