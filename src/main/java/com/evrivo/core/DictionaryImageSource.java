/*
 * Serves a dictionary's image data as byte streams for URIs of the form "<list>[_<a>[_<b>]]". The
 * bytes go through Dictionary.processImage when ActionLauncher says they need processing.
 */
package com.evrivo.core;

import com.quaridex.container.ActionLauncher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class DictionaryImageSource implements ImageSource {

    final Dictionary dictionary;

    private DictionaryImageSource(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    DictionaryImageSource(Dictionary dictionary, byte unused) {
        this(dictionary);
    }

    @Override
    public final InputStream open(String uri) {
        try {
            // E.g. "3_200_150" reads list 3 and passes 200 and 150 to processImage, while "3"
            // passes 0 and 0. A non-numeric part ends in the catch, and the result is null.
            String[] params = uri.split("_");
            int list = Integer.parseInt(params[0]);
            byte[] image = dictionary.getImageData(list, 100);
            if (ActionLauncher.needsProcessing(image))
                image = Dictionary.processImage(image,
                        params.length > 1 ? Integer.parseInt(params[1]) : 0,
                        params.length > 2 ? Integer.parseInt(params[2]) : 0);
            return image != null ? new ByteArrayInputStream(image) : null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final String getMimeType() {
        // Reported the same way for every image this source opens.
        return "image/jpg";
    }

}
