/*
 * Extends the dialog arguments with a second message given either as a string or as a string
 * resource, and folds it into the text hash.
 */
package com.quaridex.container.dialogs;

import android.support.annotation.StringRes;

public class MessageDialogBuilder extends DialogArgs
{
	String message2;
	int messageRes2;
	
	/**
	 * Setting the resource clears the string, so only one source of the second message is set at a
	 * time.
	 */
	public final <T extends MessageDialogBuilder> T setMessageRes2(@StringRes int resId)
	{
		messageRes2 = resId;
		message2 = null;

		return (T)this;
	}
	
	public final <T extends MessageDialogBuilder> T setMessage2(String message)
	{
		message2 = message;
		messageRes2 = 0;

		return (T)this;
	}
	
	/**
	 * Adds the second message to the parent hash with weights 31 and 961, so changing either form
	 * of it changes the result.
	 */
	@Override
	protected int textHashCode()
	{ return super.textHashCode() + hashOrZero(message2) * 0x1F + messageRes2 * 0x1F * 0x1F; }
}
