/*
 * Owns one android.hardware.Camera and the settings for it. Facing, wanted size, flash mode,
 * preview callback and surface are kept in fields, so they can be set while the camera is closed
 * and open() applies them. open takes the first camera of the chosen facing, picks preview and
 * picture sizes with nearest, and starts the preview once both the camera and a surface exist, so
 * open and setSurface may come in either order. Changing facing or size while open reopens the
 * camera; takePicture and getMediaRecorder work on the open camera.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The camera behind a CameraView (android.hardware.Camera): which camera, its sizes and flash,
 * focus, pictures and the video recorder. Settings made while the camera is closed apply when
 * it opens.
 */
public class CameraController {
    private final View surfaceView;
    private Camera camera;
    private int orientation;
    private boolean facingFront;
    /**
     * The default wanted size, 1280x960, has a 4:3 proportion.
     */
    private Size wantedSize = new Size(1280, 960);
    /**
     * Stays 0x0 until the camera first opens.
     */
    private Size previewSize = new Size(0, 0);
    private int previewFormat;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private Camera.PreviewCallback previewCallback;
    private SurfaceHolder surfaceHolder;
    private VideoRecorder videoRecorder;

    CameraController(View surfaceView) {
        this.surfaceView = surfaceView;
    }

    /** Opens the camera of the chosen facing with the preview and picture size nearest the wanted one. */
    void open() {
        if (camera != null) {
            return;
        }
        // If no camera has the chosen facing, id stays 0 and orientation keeps its last value.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == facingFront) {
                id = i;
                orientation = info.orientation;
                break;
            }
        }
        camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size preview = nearest(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(preview.width, preview.height);
        Camera.Size picture = nearest(parameters.getSupportedPictureSizes());
        parameters.setPictureSize(picture.width, picture.height);
        applyFlash(parameters);
        camera.setParameters(parameters);
        previewSize = new Size(preview.width, preview.height);
        previewFormat = parameters.getPreviewFormat();
        camera.setPreviewCallback(previewCallback);
        startPreview();
    }

    /** The size of the wanted proportion whose area is nearest the wanted one. */
    private Camera.Size nearest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Strict < keeps the first of several equally near sizes.
            if (best == null || distance(size) < distance(best)) {
                best = size;
            }
        }
        return best;
    }

    private float distance(Camera.Size size) {
        float area = wantedSize.width * wantedSize.height;
        // The proportion gap is weighted ten times, so proportion outweighs area. For a wanted
        // size of 1280x960, 1600x1200 scores 0 + 691200/1228800 ≈ 0.56, while 1280x720 scores 10 ×
        // 0.444 + 307200/1228800 ≈ 4.69.
        return 10 * Math.abs(size.width * 1f / size.height - wantedSize.width * 1f / wantedSize.height)
                + Math.abs(size.width * size.height - area) / area;
    }

    private void applyFlash(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes is null when the camera has no flash; in that case, or for an
        // unlisted mode, the flash is left as it was.
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
    }

    private void startPreview() {
        if (camera != null && surfaceHolder != null) {
            try {
                // Stopping first lets the same call restart the preview on a new or changed
                // surface; it runs both after open and on each surface callback.
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The preview's surface, null once it is gone. */
    void setSurface(SurfaceHolder holder) {
        surfaceHolder = holder;
        // A lost surface stops the preview but keeps the camera open; the next surface restarts
        // it.
        if (holder == null) {
            if (camera != null) {
                camera.stopPreview();
            }
        } else {
            startPreview();
        }
    }

    void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    /** Stops the preview and lets the camera go; open() takes it again. */
    void close() {
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isFacingFront() {
        return facingFront;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public Size getSurfaceSize() {
        return new Size(surfaceView.getWidth(), surfaceView.getHeight());
    }

    public void setFlashMode(String mode) {
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            applyFlash(parameters);
            camera.setParameters(parameters);
        }
    }

    /** Focuses on the touched point of the view. */
    public void handleFocus(View view, MotionEvent event) {
        if (camera == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // Maps the touch into the camera's -1000..1000 area space: on a 1080-wide view, x =
            // 540 gives 0 and x = 1080 gives 1000. Clamping to ±900 keeps the 200-wide box around
            // the point inside that range.
            int x = (int) (event.getX() * 2000 / view.getWidth()) - 1000;
            int y = (int) (event.getY() * 2000 / view.getHeight()) - 1000;
            x = Math.max(-900, Math.min(900, x));
            y = Math.max(-900, Math.min(900, y));
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(new Rect(x - 100, y - 100, x + 100, y + 100), 1000)));
            camera.setParameters(parameters);
        }
        // Any focus in progress is cancelled before a new one starts; autoFocus runs even when the
        // camera accepts no focus areas, and it has no callback.
        camera.cancelAutoFocus();
        camera.autoFocus(null);
    }

    /** The picture as a Bitmap turned upright by the camera's orientation; the preview goes on after it. */
    public void takePicture(final CameraTakePictureListener listener) {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Rotates by the camera's mounting orientation; for example, 90 turns a 1280x960
                // picture into 960x1280.
                if (orientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(orientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // Taking a picture stops the preview, so it is restarted before the listener gets
                // the bitmap.
                camera.startPreview();
                listener.onPictureTaken(bitmap);
            }
        });
    }

    /** The recorder, made ready for a new recording on this camera unless one is running. */
    public VideoRecorderController getMediaRecorder() {
        if (videoRecorder == null) {
            videoRecorder = new VideoRecorder();
        }
        // A running recorder is returned untouched; otherwise it is reset onto the current camera
        // before being handed out.
        if (!videoRecorder.isRecord()) {
            videoRecorder.resetMediaRecorder(camera);
        }
        return videoRecorder;
    }

    public void setPreviewParameters(boolean facingFront, Size size) {
        this.facingFront = facingFront;
        wantedSize = size;
        if (camera != null) {
            // Reopening is how the new facing and size take effect; while closed, they wait for
            // the next open().
            close();
            open();
        }
    }

    public void toggleCamera() {
        facingFront = !facingFront;
        // The recorder is told of the switch even while the camera is closed.
        if (videoRecorder != null) {
            videoRecorder.toggleCamera();
        }
        if (camera != null) {
            close();
            open();
        }
    }

    public void release() {
        close();
    }

    public interface CameraTakePictureListener {
        void onPictureTaken(Bitmap bitmap);
    }
}
