/*
 * A read-only view of a BaseResource for the download wizard. It maps the resource type onto
 * ComponentType and derives a display title. isInstalled re-checks storage on every call; nothing
 * is cached.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import com.evrivo.branding.BrandSpecs;
import com.quaridex.container.R;

/**
 * A base component as the download wizard sees it: what it is and whether it is in place.
 */
public final class ComponentCheck {

    private final Context context;
    private final BaseResource resource;

    ComponentCheck(Context context, BaseResource resource) {
        this.context = context;
        this.resource = resource;
    }

    public String getId() {
        return resource.getId();
    }

    public ComponentType getType() {
        return resource.type == ResourceType.SOUND ? ComponentType.SOUND : ComponentType.WORDS;
    }

    /** The dictionary's name; a sound base is named as the product page names it ("German sound"). */
    public String getTitle() {
        if (resource.type == ResourceType.SOUND)
            return context.getString(R.string.download_sound_notification).replace("%lang%", BrandSpecs.getInstance().getProductLabel(resource.item));
        // Word bases use the product's plain name.
        return resource.product.getPlainName();
    }

    public long getSize() {
        return resource.size;
    }

    public boolean isInstalled() {
        return resource.isAvailable(context);
    }
}
