/*
 * A Parcelable record of one file to download: its id, source url, target path, expected size, and
 * a mutable count of bytes already there. The public constructor reads that count from disk. The
 * parcel constructor and writeToParcel use the same field order, which must stay matched for the
 * record to survive being passed between components.
 */
package com.evrivo.core.loadbase;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One file of a base download: where it comes from, where it goes, its size and how much of it
 * is already on disk.
 */
public final class LoadItem implements Parcelable {

    public final String id;
    public final String url;
    public final String path;
    public final long size;
    public long downloaded;

    public LoadItem(String id, String url, String path, long size) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.size = size;
        File file = new File(path);
        // A file longer than size counts as size, so isComplete holds; for example, 12000 bytes on
        // disk for size 10000 gives downloaded 10000. A missing path or a directory gives 0.
        this.downloaded = file.isFile() ? Math.min(file.length(), size) : 0L;
    }

    private LoadItem(Parcel in) {
        id = in.readString();
        url = in.readString();
        path = in.readString();
        size = in.readLong();
        downloaded = in.readLong();
    }

    public boolean isComplete() {
        // A size of 0 or less always counts as complete, so such an item is never downloaded.
        return downloaded >= size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(url);
        out.writeString(path);
        out.writeLong(size);
        out.writeLong(downloaded);
    }

    public static final Creator<LoadItem> CREATOR = new Creator<LoadItem>() {
        @Override
        public LoadItem createFromParcel(Parcel in) {
            return new LoadItem(in);
        }

        @Override
        public LoadItem[] newArray(int size) {
            return new LoadItem[size];
        }
    };
}
