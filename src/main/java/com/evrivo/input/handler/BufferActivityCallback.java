package com.evrivo.input.handler;

import com.torvibex.ConfigurationChangeListener;

/**
 * Drops the clipboard message bar when the activity is rebuilt for a new configuration.
 */
final class BufferActivityCallback implements ConfigurationChangeListener {
    final BufferInputHandler handler;

    BufferActivityCallback( BufferInputHandler handler ) {
        this.handler = handler;
    }

    @Override
    public final void onConfigurationChanged() {
        if ( handler.snackbar != null ) {
            handler.snackbar.dismiss();
            handler.snackbar = null;
        }
        handler.activity.removeListener( this );
    }
}
