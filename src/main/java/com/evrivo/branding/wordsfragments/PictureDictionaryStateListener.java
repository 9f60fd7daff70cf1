/*
 * Tracks list scrolling for the picture dictionary fragment. While a scroll is active the keyboard
 * is hidden, and on tablets each nonzero position reported during it is written to the fragment's
 * analytics field.
 */
package com.evrivo.branding.wordsfragments;

import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;
import com.evrivo.core.list.ListScrollListener;

// Referenced classes of package com.evrivo.branding.wordsfragments:
//            FirstWordsFragmentPONSPictureDictionary

final class PictureDictionaryStateListener
    implements ListScrollListener
{

    PictureDictionaryStateListener(FirstWordsFragmentPONSPictureDictionary fragment)
    {
        active = false;
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(int state)
    {
        // Only state 1 marks the scroll active; any other state clears the flag, so position
        // updates are ignored until state 1 comes again.
        active = state == 1;
        if(active)
            NetworkUtils.hideKeyboard(fragment.searchInput);
    }

    @Override
    public final void onScrollPositionChanged(int state)
    {
        if(state != 0 && TabletUtils.isTablet() && active)
            fragment.analytics = state;
    }

    final FirstWordsFragmentPONSPictureDictionary fragment;
    private boolean active;
}
