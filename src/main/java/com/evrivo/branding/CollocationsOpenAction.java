/*
 * Handles a click on a word inside a translation: it either opens the word's reference itself or
 * returns true to tell the caller to prepare the word instead. On tablets the fragment opens the
 * word in place. On phones a new translation activity is launched with flags that turn off
 * actions, swipes and running heads and mark it as a second translation activity.
 */
package com.evrivo.branding;

import android.content.Intent;
import android.os.Bundle;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.WordClickHandler;
import com.torvibex.dictionary.TranslationFragment;
import com.evrivo.core.WordItem;

final class CollocationsOpenAction
    implements WordClickHandler
{

    final CollocationsBranding branding;
    final WordItem item;
    final TranslationFragment fragment;

    CollocationsOpenAction(CollocationsBranding branding, WordItem item, TranslationFragment fragment)
    {
        super();
        this.branding = branding;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final boolean handle()
    {
        boolean result = false;
        // Null items, negative indexes, headers and disabled items are not opened; a true result
        // hands them back to the caller.
        if(item == null || item.getIndex() < 0) {
        	result = true;
        } else {
        	if(item.isHeader() || item.isDisabled()) {
        		result = true;
        	} else {
        		if(TabletUtils.isTablet()) {
        			fragment.openWord(item);
        		} else {
        	        boolean isSecondActivity = false;
        	        // Reads the second-activity flag set below; inside such an activity, no
        	        // further activity is stacked and true is returned instead.
        	        if(fragment.arguments != null && fragment.arguments.getBundle("flags") != null)
        	            isSecondActivity = fragment.arguments.getBundle("flags").getBoolean("extra_second_translation_activity", false);
        	        if(isSecondActivity) {
        	        	result = true;
        	        } else {
        	            Bundle extras = new Bundle();
        	            Bundle flags = new Bundle();
        	            flags.putBoolean("flag_no_actions", true);
        	            flags.putBoolean("flag_no_swipe_no_running_heads", true);
        	            flags.putBoolean("extra_second_translation_activity", true);
        	            extras.putBundle("flags", flags);
        	            Intent intent = ActionLauncher.createIntent(item.getReference(), extras);
        	            ActionLauncher.start(fragment.getActivity(), intent);
        	        }
        		}
        	}
        }
        // False means the click was consumed by opening the word.
        return result;
    }
}
