/*
 * Decodes one camera preview frame with the zbar ImageScanner and posts the first symbol's trimmed
 * text to the result handler under "result". The frame is wrapped as a Y800 image sized from the
 * camera's current preview size, so frameData must match that size. After the scan, with or
 * without a result, it asks QRCodeScanner to restart decoding, so scanning continues frame after
 * frame.
 */
package com.quaridex.container;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

final class PreviewFrameScanner implements Runnable {

    final QRCodeScanner owner;
    Handler resultHandler;
    byte frameData[];
    ImageScanner imageScanner;
    Camera camera;

    public PreviewFrameScanner(QRCodeScanner qrcodescanner, Handler handler, byte abyte0[], ImageScanner imagescanner, Camera camera1) {
        owner = qrcodescanner;
        resultHandler = handler;
        frameData = abyte0;
        imageScanner = imagescanner;
        camera = camera1;
    }

    @Override
    public final void run() {
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        Image image = new Image(size.width, size.height, "Y800");
        image.setData(frameData);
        int i = 0;
        try {
        	// A scan exception is printed and treated as zero symbols found.
        	i = imageScanner.scanImage(image);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        if (i != 0)
        {
            Iterator iterator = imageScanner.getResults().iterator();
            if (iterator.hasNext())
            {
                String s = ((Symbol)iterator.next()).getData().trim();
                // Message.obtain leaves what at 0, the case QRScanHandler handles.
                Message message = Message.obtain();
                message.getData().putString("result", s);
                resultHandler.sendMessage(message);
            }
        }
        QRCodeScanner.sendRestartDecodeMessage();
    }
}
