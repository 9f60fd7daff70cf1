/*
 * Handles decoded QR text arriving with what 0. A code matching the expected pattern stops and
 * releases the camera, then finishes the scanner with RESULT_OK and the code under "result_key".
 * Any other code may show a toast, and decoding restarts.
 */
package com.quaridex.container;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class QRScanHandler extends Handler {

    final QRCodeScanner scanner;

    QRScanHandler(QRCodeScanner qrcodescanner) {
        scanner = qrcodescanner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0)
        {
            String s = message.getData().getString("result");
            // matches needs the whole string to fit: two digits or A-Z, four digits or A-F, then
            // three hyphen-and-five-digit groups; for example AB12CD-12345-67890-11111 passes.
            if (s.matches("(\\d|[A-Z]){2}(\\d|[A-F]){4}(-\\d{5}){3}"))
            {
                scanner.stopPreview();
                scanner.releaseCamera();
                Intent intent = (new Intent()).putExtra("result_key", s);
                // -1 is Activity.RESULT_OK.
                scanner.setResult(-1, intent);
                scanner.finish();
            } else
            {
                // the same foreign code is reported again only after the delay has passed
                if (scanner.lastWrongResult == null || !scanner.lastWrongResult.equals(s) || scanner.lastWrongResult.equals(s) && System.currentTimeMillis() > scanner.nextToastTime)
                {
                    scanner.lastWrongResult = s;
                    // Example: a wrong code at time t toasts and sets the limit to t+2000 ms; the
                    // same code at t+1500 is silent, at t+2001 it toasts again, and a different
                    // code toasts at once.
                    scanner.nextToastTime = System.currentTimeMillis() + 2000L;
                    Toast.makeText(scanner.getApplicationContext(), scanner.getString(R.string.qrcode_not_our), Toast.LENGTH_SHORT).show();
                }
                QRCodeScanner.sendRestartDecodeMessage();
                return;
            }
        }
    }
}
