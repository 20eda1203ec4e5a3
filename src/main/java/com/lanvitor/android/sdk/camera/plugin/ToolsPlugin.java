package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;

/** A button of the camera screen's tools bar. */
public abstract class ToolsPlugin {

    /** The text the tools bar shows for this tool. */
    public abstract String getTitle();

    public abstract void clickTools(CameraContext cameraContext, CameraPlugin cameraPlugin);

    /** Returns true when the tool's state changed with the camera's. */
    public boolean notifyCameraConfigChange(CameraContext cameraContext, CameraConfig cameraConfig) {
        return false;
    }

    public void reset() {
    }
}
