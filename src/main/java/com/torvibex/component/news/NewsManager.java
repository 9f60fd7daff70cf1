/*
 * A lazily created singleton pulls a JSON news feed over HTTP and mirrors its items into a SQLite
 * table. init supplies the NewsEnvironment, which shapes the request URL and decides whether
 * notifications show; without it, the URL carries no query parameters and nothing is posted.
 * update runs fetch on a worker thread, and fetch upserts each item by id and announces the newest
 * new id once. query and markRead read and flag the stored rows on the caller's thread, through
 * one database helper built on first use.
 */
package com.torvibex.component.news;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.torvibex.component.news.model.NewsItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the news feed from the news server (named by the system property "news.server.url"),
 * keeps its items with their read flags in a local database, and announces new items in a
 * notification when the app allows it.
 */
public final class NewsManager {
    /**
     * Public, so callers can set the server address with System.setProperty; buildUrl reads it on
     * every fetch, so a change applies to the next request.
     */
    public static final String SERVER_PROPERTY = "news.server.url";
    /**
     * Used when the system property is unset. The server must answer with a JSON object holding an
     * "items" array.
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8092/news.json";
    /**
     * A fixed id, so each new notification replaces the previous one and refresh can cancel it.
     */
    private static final int NOTIFICATION_ID = 0x6e657773;

    /**
     * Created and read only under the class lock, in getInstance.
     */
    private static NewsManager instance;

    /**
     * Null until init is called; every reader checks for null before use.
     */
    private NewsEnvironment environment;
    /**
     * Created lazily by getDatabase under the instance lock, then reused for every query.
     */
    private NewsDatabase database;
    /**
     * Bound to the main looper, so onDone callbacks run on the UI thread whichever thread called
     * update.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    /**
     * Can be called again to swap the environment; later fetches and notifications use the new
     * one.
     */
    public synchronized void init(NewsEnvironment environment) {
        this.environment = environment;
    }

    /**
     * getWritableDatabase opens news.db, creating it and running onCreate on first open. The
     * application context keeps the long-lived helper from holding an activity.
     */
    private synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            database = new NewsDatabase(context.getApplicationContext());
        }
        return database.getWritableDatabase();
    }

    /** The targeting data changed: the feed is asked for again with it. */
    public void register(Context context) {
        update(context);
    }

    /** The news setting changed: a hidden notification goes, and the feed is fetched again. */
    public void refresh(Context context) {
        // Cancels only when an environment exists and reports notifications off. The fetch still
        // runs, and notifyNews then skips posting.
        if (environment != null && !environment.isNotificationEnabled()) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
        update(context);
    }

    public void update(Context context) {
        update(context, null);
    }

    /** Fetches the feed on a background thread; onDone runs on the main thread afterwards. */
    public void update(final Context context, final Runnable onDone) {
        // Taken before the thread starts, so the worker never holds the caller's activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(appContext);
                } catch (Exception ignored) {
                    // No server or a broken feed: the stored news stay as they are.
                }
                // onDone is posted even when fetch threw, so it signals completion, not success.
                if (onDone != null) {
                    handler.post(onDone);
                }
            }
        }, "news-update").start();
    }

    /** Fetches the feed now and stores its items; returns the number of new items. */
    public int fetch(Context context) throws Exception {
        // The URL is rebuilt on each call, so it picks up changes to the property and the
        // environment.
        HttpURLConnection connection = (HttpURLConnection) new URL(buildUrl()).openConnection();
        // Ten seconds each for connecting and for reading; a timeout throws and reaches update's
        // catch.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        String body;
        try {
            // Any status other than 200 counts as zero new items; the finally block still
            // disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 0;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. The > 0 test also stops on 0, which a
            // blocking stream returns only for an empty buffer.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            body = out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
        // Parsed after the connection has closed. A body that is not a JSON object with an "items"
        // array throws here, before anything is stored.
        JSONArray items = new JSONObject(body).getJSONArray("items");
        SQLiteDatabase db = getDatabase(context);
        int added = 0;
        // -1 means nothing added yet; the value is read only when added > 0.
        long newestAdded = -1;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ContentValues values = new ContentValues();
            // id, title and date are required: a missing one throws and ends the loop, while rows
            // already written in this call stay. content falls back to "".
            values.put("_id", item.getLong("id"));
            values.put("title", item.getString("title"));
            values.put("date", item.getLong("date"));
            values.put("content", item.optString("content", ""));
            String[] id = { String.valueOf(item.getLong("id")) };
            // Upsert by id: a stored row gets its fields overwritten but keeps its read flag,
            // since read is put only for new rows. Example: feed ids 5 (stored) and 7 (new) → 5 is
            // updated, 7 is inserted with read 0, added is 1 and newestAdded is 7.
            if (db.update("news", values, "_id = ?", id) == 0) {
                values.put("read", 0);
                db.insert("news", null, values);
                added++;
                // Tracks the largest new id, not the latest date; this id is the one announced.
                newestAdded = Math.max(newestAdded, item.getLong("id"));
            }
        }
        // One notification per fetch, however many items were added.
        if (added > 0) {
            notifyNews(context, newestAdded);
        }
        return added;
    }

    /**
     * Example: property unset, product "p1", language "en", market, targeting data and version
     * null, STANDALONE_MODE, development on →
     * DEFAULT_SERVER?product=p1&lang=en&mode=STANDALONE_MODE&devel=1. Uri.Builder encodes the
     * values.
     */
    private String buildUrl() {
        Uri.Builder builder = Uri.parse(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)).buildUpon();
        if (environment != null) {
            appendParameter(builder, "product", environment.getParameter(NewsParameter.PRODUCT_ID));
            appendParameter(builder, "lang", environment.getParameter(NewsParameter.LANGUAGE));
            appendParameter(builder, "market", environment.getParameter(NewsParameter.MARKET));
            appendParameter(builder, "prcs", environment.getTargetingData());
            appendParameter(builder, "mode", environment.getAppMode().name());
            appendParameter(builder, "version", environment.getClientVersion());
            if (environment.isDevelopmentMode()) {
                builder.appendQueryParameter("devel", "1");
            }
        }
        return builder.build().toString();
    }

    /**
     * A null value leaves the parameter out instead of sending it empty.
     */
    private static void appendParameter(Uri.Builder builder, String name, String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }

    private void notifyNews(Context context, long newsId) {
        // Checked again here because the setting can change between the start of a fetch and its
        // end.
        if (environment == null || !environment.isNotificationEnabled()) {
            return;
        }
        String text = environment.getParameter(NewsParameter.NOTIFICATION_TEXT);
        Bundle extra = new Bundle();
        // The id is narrowed to int for the "ads_id" extra that the notification's intent carries
        // back to the app.
        extra.putInt("ads_id", (int) newsId);
        // Uses the app's launcher icon and the NOTIFICATION_TEXT parameter as the title.
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(text)
                .setAutoCancel(true)
                .setContentIntent(environment.createNotificationIntent(AdsType.NEWS, extra));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    /** The stored items, newest first. */
    public Cursor query(Context context) {
        // The caller owns the cursor and must close it; NewsItem.fromCursor turns its rows into
        // items.
        return getDatabase(context).query("news", null, null, null, null, null, "date DESC");
    }

    /**
     * Matches by id only, so an id not in the table updates nothing. The given NewsItem keeps its
     * old read value, since it is immutable.
     */
    public void markRead(Context context, NewsItem item) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        getDatabase(context).update("news", values, "_id = ?", new String[] { String.valueOf(item.getId()) });
    }

    /**
     * Schema version 1 with an empty onUpgrade: a schema change needs a higher version and upgrade
     * code.
     */
    private static final class NewsDatabase extends SQLiteOpenHelper {
        NewsDatabase(Context context) {
            super(context, "news.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The feed's id becomes the INTEGER PRIMARY KEY, so ids are unique; fetch's
            // update-then-insert relies on this.
            db.execSQL("CREATE TABLE news (_id INTEGER PRIMARY KEY, title TEXT, date INTEGER, content TEXT, read INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
