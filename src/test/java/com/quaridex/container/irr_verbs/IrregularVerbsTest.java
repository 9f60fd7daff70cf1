package com.quaridex.container.irr_verbs;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.games.GameRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class IrregularVerbsTest {

    @Test
    public void verbListFromTheDrawer() {
        IrregularVerbsActivity screen = GameRoute.drawer(DrawerType.IRREGULAR_VERBS, IrregularVerbsActivity.class);
        assertNotNull(screen);
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(R.id.content_frame)).getChildAt(0);
        ListAdapter verbs = list.getAdapter();
        assertEquals(5, verbs.getCount());
        assertEquals("drink", verbs.getItem(0));
        assertEquals("write", verbs.getItem(4));
    }
}
