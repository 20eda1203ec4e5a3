package com.lanvitor.android.sdk.camera;

import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;

import java.util.HashMap;
import java.util.Map;

/** The plugins and tools a camera screen may be asked for, by id; filled at the app's start. */
public class CameraPluginRegistry {
    private static final Map<String, ICameraPluginFactory> PLUGINS = new HashMap<>();
    private static final Map<String, IToolsPluginFactory> TOOLS = new HashMap<>();

    public static void registerCameraPlugin(String id, ICameraPluginFactory factory) {
        PLUGINS.put(id, factory);
    }

    public static void registerToolsPlugin(String name, IToolsPluginFactory factory) {
        TOOLS.put(name, factory);
    }

    /** null when no plugin is registered under the id. */
    public static ICameraPluginFactory getCameraPluginFactory(String id) {
        return PLUGINS.get(id);
    }

    public static IToolsPluginFactory getToolsPluginFactory(String name) {
        return TOOLS.get(name);
    }
}
