/*
 * Wraps a DownloadButton bound to one catalog component, and builds these wrappers for a product's
 * pictures and sounds while hiding unused layout slots. Each wrapper resets its button, binds the
 * component, and has the button make the shared root visible when it appears.
 */
package com.quaridex.container.purchase;

import android.view.View;

import com.quaridex.container.R;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.widget.DownloadButton;

import java.util.List;

public final class ComponentDownloadButton {
    public final DownloadButton button;

    public ComponentDownloadButton(View root, DownloadButton button, CatalogItem component) {
        this.button = button;
        button.reset();
        button.setComponent(component);
        button.setOnAppearCallback(new ShowViewRunnable(this, root));
    }

    public static ComponentDownloadButton[] createForProduct(DictionaryInfo product, View root) {
        // we currently support up to 4 sounds and 1 image
        List<CatalogItem> sounds = BrandSpecs.getInstance().filterProductList(
                product.getEntriesOfTypes(false, ContentType.SOUND));
        // Sounds pass through the brand's product filter before they are counted; pictures are
        // taken unfiltered.
        int[] soundButtons = new int[] {R.id.sound1, R.id.sound2, R.id.sound3, R.id.sound4};

        List<CatalogItem> pictures = product.getEntriesOfTypes(
                false, ContentType.PICT);
        int[] imageButtons = new int[] {R.id.pict1};

        // Pictures take the first array positions and sounds follow. Each list must fit its id
        // array, so a product may have at most one picture and four sounds. With one picture and
        // two sounds the array has length 3, and sound3 and sound4 are hidden.
        ComponentDownloadButton[] components = new ComponentDownloadButton[
                pictures.size() + sounds.size()];

        int index = 0;
        for (; index < pictures.size(); index++) {
            components[index] = new ComponentDownloadButton(
                    root, (DownloadButton) root.findViewById(imageButtons[index]),
                    pictures.get(index));
        }
        // Continues from where the picture loop stopped, so pict1 is hidden when there are no
        // pictures.
        for (; index < imageButtons.length; index++) {
            root.findViewById(imageButtons[index]).setVisibility(View.GONE);
        }

        int soundIndex = 0;
        for (; soundIndex < sounds.size(); soundIndex++) {
            components[pictures.size() + soundIndex] = new ComponentDownloadButton(root, (DownloadButton)root.findViewById(
                    soundButtons[soundIndex]),
                    sounds.get(soundIndex));
        }
        for (; soundIndex < soundButtons.length; soundIndex++) {
            root.findViewById(soundButtons[soundIndex]).setVisibility(View.GONE);
        }

        return components;
    }
}
