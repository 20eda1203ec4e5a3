package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.camera.CameraContext;

/** A plugin factory for the landscape camera screen. */
public interface ILandScapePluginFactory extends ICameraPluginFactory {
    @Override
    CameraPlugin newInstance(CameraContext context);
}
