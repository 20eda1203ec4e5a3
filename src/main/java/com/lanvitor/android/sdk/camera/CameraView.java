/*
 * Couples a SurfaceView to its own CameraController: surface callbacks pass the holder in and out,
 * and start and stop open and close the camera. When preview callbacks are on, each frame goes to
 * a HandlerThread, started lazily, together with the preview size and format read at that moment.
 * The busy flag is set where frames arrive and cleared on the worker, so only one frame is in
 * flight at a time. destroy quits that thread.
 */
package com.lanvitor.android.sdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera preview. Frames go to the PreviewListener on a worker thread, one at a time: frames
 * that arrive while one is being handled are dropped.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final CameraController cameraController;
    private PreviewListener previewListener;
    private HandlerThread previewThread;
    private Handler previewHandler;
    private volatile boolean busy;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraController = new CameraController(this);
        getHolder().addCallback(this);
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public void setAsyncPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    public void setNeedPreviewCallback(boolean need) {
        // Passing null turns frames off in the controller, so onPreviewFrame is no longer called.
        cameraController.setPreviewCallback(need ? this : null);
    }

    public void start() {
        cameraController.open();
    }

    public void stop() {
        cameraController.close();
    }

    public void destroy() {
        if (previewThread != null) {
            previewThread.quit();
            previewThread = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraController.setSurface(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each size or format change reapplies the holder, which restarts the preview on it.
        cameraController.setSurface(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraController.setSurface(null);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // A frame that arrives while the worker is busy is dropped rather than queued, so slow
        // handling lowers the frame rate instead of building a backlog.
        if (previewListener == null || busy) {
            return;
        }
        // The worker is created on the first frame, and again on a later frame if destroy() has
        // cleared it.
        if (previewThread == null) {
            previewThread = new HandlerThread("camera-preview");
            previewThread.start();
            previewHandler = new Handler(previewThread.getLooper());
        }
        // busy is set before posting and cleared in finally, so an exception in the listener does
        // not block later frames.
        busy = true;
        // Size and format are read here, not on the worker, so the frame keeps the dimensions it
        // was captured with even if the camera reopens in the meantime.
        final Size size = cameraController.getPreviewSize();
        final int format = cameraController.getPreviewFormat();
        previewHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    previewListener.onPreviewFrame(data, size.width, size.height, format);
                } finally {
                    busy = false;
                }
            }
        });
    }

    public interface PreviewListener {
        void onPreviewFrame(byte[] data, int width, int height, int format);
    }
}
