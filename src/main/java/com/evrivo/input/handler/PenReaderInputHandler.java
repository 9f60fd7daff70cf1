/*
 * Decides whether handwriting input can be used for the active dictionary, then either opens it or
 * fetches its data. The current product's catalog lists PENREADER items per target language, and
 * findPenReaderInfo picks one. isPenReaderInstalled and the native language check decide support,
 * and isDataReady compares the downloaded file with the catalog size. launch asks before
 * downloading through PenReaderDownloadRunnable, while downloadMissingData queues background
 * downloads on a shared static Downloader.
 */
package com.evrivo.input.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.input.PenNative.PenReaderSupportedLangsClass;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.FileUtils;
import com.quaridex.container.util.LanguageCodes;
import com.torvibex.component.http_downloader.DownloadRequest;
import com.torvibex.component.http_downloader.Downloader;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.input.InputMode;

import java.io.File;

public final class PenReaderInputHandler implements InputHandler {
    PenReaderCallback penReaderHandler;
    Activity activity;

    private DictionaryController dictionaryHolder;

    public PenReaderInputHandler( PenReaderCallback penReaderHandler, Activity activity, DictionaryController dictionaryHolder ) {
        this.penReaderHandler = penReaderHandler;
        this.activity = activity;
        this.dictionaryHolder = dictionaryHolder;
    }

    /**
     * Returns the first PENREADER item whose target language equals the code, or null.
     * TextUtils.equals treats two nulls as equal.
     */
    public static CatalogItem findPenReaderInfo( DictionaryInfo dinfo, String ttsTargetLangCode ) {
        for ( CatalogItem penreaderItem: dinfo.getItemsOfType( ContentType.PENREADER ) ) {
            if ( TextUtils.equals( penreaderItem.getTargetLanguage(), ttsTargetLangCode ) )
                return penreaderItem;
        }
        return null;
    }

    /**
     * Does nothing unless the pen reader is installed. Items with a variant are skipped here,
     * matching isDataReady, which counts them ready without a file.
     */
    public static void downloadMissingData( DictionaryInfo product ) {
        Context c = LaunchApplication.getInstance();
        if ( isPenReaderInstalled( c ) ) {
            for ( CatalogItem pr : product.getItemsOfType( ContentType.PENREADER ) ) {
                boolean supported = false;
                try {
                    supported = PenReaderSupportedLangsClass.isLanguageSupported( pr.getTargetLanguage() );
                } catch ( UnsatisfiedLinkError err ) {
                    // A missing native library stops the whole loop, leaving later items
                    // unchecked.
                    break;
                }

                if ( supported ) {
                    if ( pr.getVariant() == null ) {
                        File f = new File( c.getFilesDir(), pr.buildFileName() );
                        // A file whose length differs from the catalog size, say 999 bytes against
                        // 1000, is deleted and fetched again.
                        if ( !f.exists() || f.length() != pr.getSize() ) {
                            f.delete();

                            // The static downloader is created on first need and shared by every
                            // later call.
                            if ( downloader == null )
                                downloader = new Downloader( c, null );

                            DownloadRequest req = new DownloadRequest();
                            req.url = pr.getUrl();
                            req.destination = f.getParentFile();
                            req.fileName = f.getName();
                            req.size = pr.getSize();
                            req.deleteCacheOnDestroy = true;
                            req.showNotification = false;

                            // isQueued keeps repeated calls from queuing the same request twice.
                            if ( !downloader.isQueued( req ) )
                                downloader.enqueue( req );
                        }
                    }
                }
            }
        }
    }

    public static boolean isPenReaderInstalled( Context c ) {
        // Installation is judged only by whether FileUtils finds this data file.
        return FileUtils.findFile( c, "", "pprsm.dt" ) != null;
    }

    /**
     * Null means not ready, and an item with a variant is ready without any file check. Otherwise
     * the file in the app's files directory must exist with exactly the catalog size.
     */
    public static boolean isDataReady( CatalogItem info ) {
        boolean ready = false;
        Context c = LaunchApplication.getInstance();
        if ( info != null ) {
            if ( info.getVariant() != null ) {
                ready = true;
            } else {
                File f = new File( c.getFilesDir(), info.buildFileName() );
                if ( f.exists() && f.length() == info.getSize() )
                    ready = true;
            }
        }
        return ready;
    }

    public static boolean isSupportedByPenReader( Dictionary dictionary ) {
        boolean result = false;

        DictionaryInfo dinfo = LaunchApplication.getCurrentProduct();
        String ttsTargetLangCode = LanguageCodes.fromId( dictionary.getInfo().getLanguage() );
        CatalogItem penReaderItem = findPenReaderInfo( dinfo, ttsTargetLangCode );
        if ( penReaderItem != null ) {
            // A missing native library is caught and leaves the result false. No catalog item or
            // no installed pen reader also leaves it false.
            try {
                if ( isPenReaderInstalled( LaunchApplication.getInstance() ) ) {
                    result = PenReaderSupportedLangsClass.isLanguageSupported( ttsTargetLangCode );
                }
            } catch ( UnsatisfiedLinkError err ) {
            }
        }

        return result;
    }

    private static Downloader downloader;

    @Override
    public final boolean isAvailable() {
        Dictionary dictionary = LanguageCodes.getActiveDictionary( dictionaryHolder );

        // Short-circuits on a null active dictionary before isSupportedByPenReader dereferences
        // it.
        return dictionary != null &&
            isPenReaderInstalled( LaunchApplication.getInstance() ) &&
            isSupportedByPenReader( dictionary );
    }

    @Override
    public final void launch() {
        Context c = LaunchApplication.getInstance();
        CatalogItem penReaderItem = findPenReaderInfo( LaunchApplication.getCurrentProduct(), LanguageCodes.fromId( dictionaryHolder.getCurrentDictionary().getInfo().getLanguage() ) );

        // Without a catalog item for the current language nothing happens, not even the analytics
        // event.
        if ( penReaderItem != null ) {
            if ( isDataReady( penReaderItem ) ) {
                penReaderHandler.showPenReader();
            } else {
                File f = new File( c.getFilesDir(), penReaderItem.buildFileName() );
                // Any partial or stale file is removed before asking, so a later download writes
                // to an empty path.
                f.delete();

                DialogUtils.showYesNoDialog( activity, c.getString( R.string.download_penreader_confirm ),
                    new PenReaderDownloadRunnable( this, penReaderItem, f ) );
            }
            // Sent whether the pen reader opened or a download was offered.
            LaunchApplication.getInstance().getAnalytics().sendEvent( "INPUT_METHOD_PENREADER", LanguageCodes.fromId( dictionaryHolder.getCurrentDictionary().getInfo().getLanguage() ) );
        }
    }

    @Override
    public final InputMode getInputMode() {
        return InputMode.PENREADER;
    }

    public final void updateIfAvailable() {
        // Refreshes the pen reader only while isAvailable still holds.
        if (isAvailable()) {
            penReaderHandler.updatePenReader();
        }
    }
}
