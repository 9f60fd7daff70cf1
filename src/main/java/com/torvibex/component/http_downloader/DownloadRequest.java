/*
 * Mutable description of one download, filled in by the caller and read by Downloader; equality
 * and hashing go through getKey, which falls back to the URL when no key is set.
 */
package com.torvibex.component.http_downloader;

import android.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What to download and where to; requests with the same key stand for the same download. */
public final class DownloadRequest {
    public String key;
    public String url;
    public File destination;
    public String fileName;
    /**
     * Zero or less means unknown; Downloader fills it in from the response length and then checks
     * the finished file against it.
     */
    public long size;
    public boolean background;
    public boolean allowResume;
    public boolean deleteCacheOnDestroy;
    public boolean showNotification = true;
    /**
     * Each pair becomes a request header, and a later pair with the same name replaces the earlier
     * value.
     */
    public List<Pair<String, String>> headers;
    public final Map<String, Object> extras = new HashMap<>();

    public static DownloadRequest forKey(String key) {
        DownloadRequest request = new DownloadRequest();
        request.key = key;
        return request;
    }

    public static DownloadRequest fromUrl(String url) {
        DownloadRequest request = forKey(url);
        request.url = url;
        return request;
    }

    public String getKey() {
        return key != null ? key : url;
    }

    public File getFile() {
        return new File(destination, fileName);
    }

    @Override
    public boolean equals(Object o) {
        // So forKey("a") equals fromUrl("a"), while a request with key "k" and URL "a" does not.
        return o instanceof DownloadRequest && getKey() != null && getKey().equals(((DownloadRequest) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey() == null ? 0 : getKey().hashCode();
    }
}
