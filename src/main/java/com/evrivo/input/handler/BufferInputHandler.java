/*
 * Runs a search on the clipboard's text by handing it to ShareActivity as a plain-text send
 * intent. In demo mode it only offers a purchase through BufferPurchaseRunnable. When the
 * clipboard text is null or blank it shows a MessageBar and registers a BufferActivityCallback on
 * the activity. The activity field is package-private so BufferPurchaseRunnable can launch the
 * purchase from it.
 */
package com.evrivo.input.handler;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ShareActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.input.InputMode;
import com.evrivo.widget.MessageBar;

public final class BufferInputHandler implements InputHandler {
    ActionBarActivity activity;
    MessageBar snackbar;

    public BufferInputHandler( ActionBarActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void launch() {
        if ( LaunchApplication.isDemoMode() ) {
            DialogUtils.showYesNoDialog( activity, activity.getString( R.string.buffer_buy_to_use ), new BufferPurchaseRunnable( this ) );

        } else {
            // Uses the older android.text.ClipboardManager, whose getText may return null. Null
            // text and whitespace-only text both fall through to the message bar.
            CharSequence searchCharSequence =
                ((ClipboardManager) activity.getSystemService( Context.CLIPBOARD_SERVICE )).getText();

            if ( searchCharSequence != null ) {
                String searchText = searchCharSequence.toString().trim();

                if ( searchText.length() != 0 ) {
                    // Only non-blank trimmed text reaches here. PRODUCT_ID carries the current
                    // product's code, and the return skips the message bar.
                    activity.startActivity( new Intent( activity, ShareActivity.class )
                            .setAction( Intent.ACTION_SEND )
                            .putExtra( Intent.EXTRA_TEXT, searchText )
                            .putExtra( "PRODUCT_ID", LaunchApplication.getCurrentProduct().code )
                            .setType( "text/plain" ) );
                    return;
                }
            }

            if ( BrandSpecs.getInstance().hasRegisterDialog() ) {
                // The bar is kept in the field and replaces any earlier one. With a register
                // dialog it gets a BufferSnackbarAction in the brand's primary colour and duration
                // 0; otherwise it is a plain bar with duration 5000.
                snackbar = MessageBar.make( activity.findViewById( android.R.id.content ), 0 );
                snackbar.setAction( new BufferSnackbarAction( this ) ).setActionColor( BrandSpecs.getInstance().getPrimaryColor( activity.getResources() ) ).show();
            } else {
                snackbar = MessageBar.make( activity.findViewById( android.R.id.content ), 5000 );
                snackbar.show();
            }

            // Added on each launch that reaches this point, so repeated empty-clipboard launches
            // register several callbacks.
            activity.addListener( new BufferActivityCallback( this ) );
        }
    }

    @Override
    public final InputMode getInputMode() {
        return InputMode.BUFFER;
    }
}
