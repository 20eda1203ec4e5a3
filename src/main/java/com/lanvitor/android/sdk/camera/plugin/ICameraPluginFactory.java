package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.camera.CameraContext;

/** Makes a plugin for one camera screen; registered in CameraPluginRegistry under the plugin's id. */
public interface ICameraPluginFactory {
    CameraPlugin newInstance(CameraContext context);
}
