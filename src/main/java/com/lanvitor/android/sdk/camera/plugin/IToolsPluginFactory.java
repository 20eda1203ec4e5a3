package com.lanvitor.android.sdk.camera.plugin;

/** Makes a tool; registered in CameraPluginRegistry under the tool's name. */
public interface IToolsPluginFactory {
    ToolsPlugin newInstance();
}
