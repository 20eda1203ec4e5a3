package com.lanvitor.android.sdk.camera;

/** The camera's state as the tools see it. */
public class CameraConfig {
    /** Camera.CameraInfo.CAMERA_FACING_FRONT or CAMERA_FACING_BACK. */
    public final int facing;

    public CameraConfig(int facing) {
        this.facing = facing;
    }
}
