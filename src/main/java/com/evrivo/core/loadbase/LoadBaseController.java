/*
 * A process-wide singleton that lists the base files of the current product as BaseResource
 * objects, filters them by type and looks one up by id. Every call rebuilds the list from
 * LaunchApplication's current product, so results follow product changes and nothing is cached
 * between calls.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The base files the app needs: word and sound bases of the current product, the demo ones when
 * it is not unlocked.
 */
public final class LoadBaseController {

    private static LoadBaseController instance;

    private final Context context;

    private LoadBaseController(Context context) {
        this.context = context;
    }

    public static synchronized LoadBaseController getInstance(Context context) {
        // Stores the application context rather than the context passed in, because the instance
        // lives for the whole process.
        if (instance == null) instance = new LoadBaseController(context.getApplicationContext());
        return instance;
    }

    List<BaseResource> getFiles() {
        List<BaseResource> files = new ArrayList<BaseResource>();
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // With no current product the list is empty, so getFiles(type) returns an empty list and
        // findFile returns null.
        if (product == null) return files;
        // The product's lock state is passed to the entry query, which chooses the dictionary and
        // sound entries returned for it.
        for (CatalogItem item : product.getEntriesOfTypes(product.isLocked(), ContentType.DICT, ContentType.SOUND)) {
            files.add(new BaseResource(product, item));
        }
        return files;
    }

    public List<BaseResource> getFiles(ResourceType type) {
        List<BaseResource> files = new ArrayList<BaseResource>();
        for (BaseResource file : getFiles()) {
            if (file.type == type) files.add(file);
        }
        return files;
    }

    BaseResource findFile(String id) {
        for (BaseResource file : getFiles()) {
            // The first resource with an equal id wins.
            if (file.getId().equals(id)) return file;
        }
        return null;
    }
}
