/*
 * Caches row pictures by picture index. load first asks the filter, then the cache, and reads the
 * dictionary only on a miss; clear empties the cache. The key ignores which dictionary was asked,
 * so items that share an index share one bitmap until clear.
 */
package com.evrivo.branding;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Pictures of the picture dictionary's rows, read from the dictionary once and kept until clear()
 * (a new search); only the items the filter accepts get a picture.
 */
final class ImageLoader {

    private final PlainWordFilter filter;
    private final Map<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

    ImageLoader(PlainWordFilter filter) {
        this.filter = filter;
    }

    void load(ImageView view, Dictionary dictionary, WordItem item) {
        if (!filter.accepts(item)) {
            view.setImageDrawable(null);
            return;
        }
        final Integer key = Integer.valueOf(item.getPictureIndex());
        Bitmap bitmap = cache.get(key);
        // Null pictures are not cached, so a miss is retried on the next load.
        if (bitmap == null) {
            bitmap = dictionary.getPicture(item);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        view.setImageBitmap(bitmap);
    }

    void clear() {
        cache.clear();
    }
}
