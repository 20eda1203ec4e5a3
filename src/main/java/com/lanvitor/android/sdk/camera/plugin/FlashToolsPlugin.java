/*
 * A tools-bar button that steps the rear camera's flash through off, on and auto, sending each new
 * mode to the camera controller and asking the context to refresh the tools bar; while the front
 * camera is active it shows a dash and ignores clicks.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.hardware.Camera;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;

/** The "flash" tool: each click switches the flash off, on, auto, off again. */
public class FlashToolsPlugin extends ToolsPlugin {
    private static final String[] MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
    private static final String[] TITLES = {"闪光灯 关", "闪光灯 开", "闪光灯 自动"};
    private int mode;
    private boolean front;

    @Override
    public String getTitle() {
        return front ? "闪光灯 -" : TITLES[mode];
    }

    @Override
    public void clickTools(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        if (front) {
            return;
        }
        // Wraps after the last mode: from auto (2), (2 + 1) % 3 gives 0, which is off.
        mode = (mode + 1) % MODES.length;
        cameraContext.getCameraController().setFlashMode(MODES[mode]);
        cameraContext.notifyToolsStateChange();
    }

    /** The front camera has no flash. */
    @Override
    public boolean notifyCameraConfigChange(CameraContext cameraContext, CameraConfig cameraConfig) {
        boolean changed = front != (cameraConfig.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The mode is kept while front, so switching back to the rear camera shows it again.
        front = cameraConfig.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        return changed;
    }

    @Override
    public void reset() {
        mode = 0;
    }
}
