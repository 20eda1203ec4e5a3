package com.lanvitor.android.sdk.camera;

/** The camera's state as the tools see it. */
public class CameraConfig {
    /** 1: front camera, 0: back camera. */
    public final int facing;

    public CameraConfig(int facing) {
        this.facing = facing;
    }
}
