/*
 * Groups the selected input mode, the modes to list and the listener for a choice, for
 * TramListAdapter; a null selection hides all check marks.
 */
package com.torvibex.dictionary;

import com.evrivo.input.InputMode;

final class TramListConfig {
	public InputMode selected;
	public InputMode[] items;
	public TramItemSelectListener listener;
	
	public TramListConfig(InputMode selected, InputMode[] items, TramItemSelectListener listener) {
		super();
		this.selected = selected;
		this.items = items;
		this.listener = listener;
	}
}
