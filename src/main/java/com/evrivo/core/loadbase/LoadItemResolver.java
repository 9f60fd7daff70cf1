/*
 * Maps wizard ids to LoadItems. For each id it finds the BaseResource through LoadBaseController,
 * reads the storage location saved for that id, and builds the download url and target path from
 * them. The LoadItem constructor then picks up any partial file already at that path.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import com.torvibex.component.http_downloader.Downloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ids chosen in the download wizard into load items: the server url of each base and
 * its file on the storage the wizard stored for it (external by default).
 */
public final class LoadItemResolver {

    private final Context context;

    public LoadItemResolver(Context context) {
        this.context = context;
    }

    public List<LoadItem> resolve(List<String> ids) {
        List<LoadItem> items = new ArrayList<LoadItem>();
        if (ids == null) return items;
        LoadBaseController controller = LoadBaseController.getInstance(context);
        for (String id : ids) {
            BaseResource resource = controller.findFile(id);
            // Ids with no matching resource in the current product are skipped silently, and a
            // null id list gives an empty result.
            if (resource == null) continue;
            // Location 1 is used when the "bases" preferences hold no "storage_" + id entry.
            int location = context.getSharedPreferences("bases", Context.MODE_PRIVATE).getInt("storage_" + id, 1);
            items.add(new LoadItem(id, Downloader.resolveUrl(resource.item.getUrl()),
                    resource.getPath(context, location), resource.size));
        }
        return items;
    }
}
