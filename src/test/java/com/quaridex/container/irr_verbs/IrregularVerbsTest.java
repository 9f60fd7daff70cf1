/*
 * Checks the irregular-verbs screen reached from the drawer. The app is started, the drawer's
 * irregular-verbs entry runs on the start activity, and the screen that follows must list five
 * verbs.
 */
package com.quaridex.container.irr_verbs;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class IrregularVerbsTest {

    /** The drawer offers the verb tables only under a brand whose drawer lists no info entries, so the entry is run as the drawer runs it. */
    @Test
    public void verbListFromTheDrawer() {
        Activity host = startApp();
        DrawerLauncher.navigateOrDefer(null, host, DrawerType.IRREGULAR_VERBS, null);
        IrregularVerbsActivity screen = follow(host);
        assertNotNull(screen);
        // The verb list is found by position, so it must stay the first child of content_frame or
        // this cast fails.
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(R.id.content_frame)).getChildAt(0);
        ListAdapter verbs = list.getAdapter();
        // Five rows with "drink" first and "write" last tie the test to the verb set of the sample
        // base and to its order.
        assertEquals(5, verbs.getCount());
        assertEquals("drink", verbs.getItem(0));
        assertEquals("write", verbs.getItem(4));
    }
}
