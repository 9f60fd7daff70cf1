package com.evrivo.input.handler;

import android.view.View;

import com.quaridex.container.DialogUtils;
import com.evrivo.input.InputMode;

/**
 * The message bar's action: explains how the clipboard search works.
 */
final class BufferSnackbarAction implements View.OnClickListener {
    final BufferInputHandler handler;

    BufferSnackbarAction( BufferInputHandler handler ) {
        this.handler = handler;
    }

    @Override
    public final void onClick( View v ) {
        DialogUtils.showMessageDialog( handler.activity, InputMode.BUFFER.getHelpText().toString() );
    }
}
