/*
 * Reads a QR code from camera preview frames. onCreate sets up a SurfaceView and a "qr-decode"
 * HandlerThread, and onResume opens the camera. When the surface is ready, surfaceChanged starts
 * the preview and asks for one frame. Each frame is posted to the decode thread as a
 * PreviewFrameScanner. To try another frame, the code calls sendRestartDecodeMessage, which
 * re-arms the one-shot callback on the main thread through resultHandler. Only one frame is ever
 * in flight, and the camera is opened in onResume and released in onPause.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.sourceforge.zbar.ImageScanner;

import java.io.IOException;

/**
 * Scans a serial number's QR code with the camera. Each preview frame is decoded off the main
 * thread (PreviewFrameScanner); QRScanHandler finishes with the code under "result_key".
 */
public class QRCodeScanner extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * The resumed scanner, if any; sendRestartDecodeMessage reaches the instance through this,
     * since it is static. It is set in onResume and cleared in onPause only when it still points
     * at this instance.
     */
    private static QRCodeScanner current;

    String lastWrongResult;
    long nextToastTime;
    private Camera camera;
    private boolean previewing;
    /**
     * One scanner instance is reused for every frame. Frames are decoded one at a time on the
     * single decode thread.
     */
    private final ImageScanner imageScanner = new ImageScanner();
    /**
     * Created when the activity is constructed, so it runs on the main thread's looper; both the
     * restart requests and the decode results come back through it.
     */
    private final Handler resultHandler = new QRScanHandler(this);
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private SurfaceHolder surfaceHolder;

    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /** Asks the open scanner for the next preview frame. */
    static void sendRestartDecodeMessage() {
        // A local copy is taken, so a later onPause that clears current cannot null out the
        // instance used here.
        final QRCodeScanner scanner = current;
        if (scanner != null) {
            scanner.resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the posted task because onPause may have stopped the preview
                    // or released the camera after the post.
                    if (scanner.camera != null && scanner.previewing) {
                        scanner.camera.setOneShotPreviewCallback(scanner);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
        surfaceHolder = preview.getHolder();
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        // Decoding runs on this thread's looper, so the main thread is never blocked by a frame.
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        try {
            // Camera.open() throws RuntimeException when the camera is busy or unavailable, and
            // returns null when the device has no back-facing camera; both cases end up in the
            // branch below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            // Without a camera the scanner finishes at once, and the caller sees RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        } else if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            // When the surface outlived a pause, surfaceChanged is not called again, so it is
            // called by hand to attach the new camera and restart the preview.
            surfaceChanged(surfaceHolder, 0, 0, 0);
        }
    }

    @Override
    protected void onPause() {
        // The preview is stopped before the camera is released, because the camera cannot be used
        // after release.
        stopPreview();
        releaseCamera();
        if (current == this) {
            current = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the decode looper; any frames still queued are dropped.
        decodeThread.quit();
        super.onDestroy();
    }

    final void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first prevents a frame from being delivered while the
            // preview is stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
        // Cleared even when there is no camera, so a restart request never re-arms a preview that
        // does not exist.
        previewing = false;
    }

    final void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        // Any running preview is stopped before the display is reattached, because the surface can
        // change size while a preview runs.
        stopPreview();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Without a display the preview is not started, and previewing stays false.
            return;
        }
        camera.startPreview();
        previewing = true;
        // A one-shot callback delivers exactly one frame; the next frame comes only after
        // sendRestartDecodeMessage, which keeps decoding one frame at a time.
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The camera's frame buffer is handed to the decode thread together with the handler that
        // receives the result.
        decodeHandler.post(new PreviewFrameScanner(this, resultHandler, data, imageScanner, camera));
    }
}
