/*
 * Callback that receives the DialogButton stored in the pressed button's tag.
 */
package com.quaridex.container.dialogs;

public interface ButtonListener {
	void onButtonClicked(DialogButton which);
}
