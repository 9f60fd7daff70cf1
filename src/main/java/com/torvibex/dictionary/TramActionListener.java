/*
 * Lets the owner of a TramListAdapter hear when a mode row is chosen and when an info popup has
 * been shown.
 */
package com.torvibex.dictionary;

public interface TramActionListener {
	public void onItemSelected();
    public void onInfoRequested(TramInfoPopup infoPopup);
}
