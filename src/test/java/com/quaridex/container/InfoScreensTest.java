package com.quaridex.container;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evrivo.settings.SettingsActivity;
import com.quaridex.stubs.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.quaridex.container.ScreenRoutes.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void newsListsTheFeedAndOpensAnItem() throws Exception {
        NewsServer server = NewsServer.start(new File("stubs/news/news.json"));
        try {
            SettingsActivity settings = openTab(startApp(), "settings", SettingsActivity.class);
            tapDrawer(settings, DrawerType.INFO_NEWS);
            Activity news = follow(settings);
            for (int i = 0; i < 50 && ((ListView) news.findViewById(R.id.list)).getCount() < 2; i++)
                settle();
            ListView list = (ListView) news.findViewById(R.id.list);
            String shown = texts(list);
            assertTrue(shown, shown.contains("New dictionary update available"));
            assertTrue(shown, shown.contains("Welcome to the dictionary news"));

            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            settle();
            Activity item = follow(news);
            assertTrue(item instanceof NewsContentActivity);
            String content = page(item);
            assertTrue(content, content.contains("Welcome to the dictionary news"));
            assertTrue(content, content.contains("Here you will find news about your dictionaries."));
        } finally {
            server.stop();
        }
    }
}
