package com.evrivo.branding;

import android.content.Context;

import com.evrivo.core.Dictionary;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Background thread that parses the bundled favourites XML into the dictionary and reports success
 * or failure through the init host.
 */
final class FavouritesLoader extends Thread {
    final BrandConfig owner;

    final BrandingInitHost loader;

    FavouritesLoader(BrandConfig param, BrandingInitHost param2) {
        owner = param;
        loader = param2;
    }

    @Override
    public final void run() {
        long l = System.currentTimeMillis();
        Context context = loader.getContext();
        Dictionary dictionary = loader.getDictionary();
        InputStream inputstream = null;
        // The open stream is closed in finally, and the import's base too, even when parsing
        // fails.
        try {
            inputstream = context.getAssets().open("favourites/TopicSearch.xml", 2);
            SAXParserFactory.newInstance().newSAXParser().parse(inputstream, owner.createFavouritesHandler(loader, dictionary));
        } catch (Exception exception) {
            exception.printStackTrace();
            loader.notifyFinished(false);
            return;
        } finally {
            // Runs on both the success and failure paths, so the base opened for the import is
            // always closed.
            loader.getDictionary().close();

            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }

        // finish(true) is reached only when parsing completed without an exception; the catch
        // block already called finish(false) and returned.
        loader.notifyFinished(true);
        l = (System.currentTimeMillis() - l) / 1000L;
        new StringBuilder().append(hashCode()).append("|\tEND load favourites elapsed:").append(l)
                .append("s");
    }
}
