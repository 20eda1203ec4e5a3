package com.lanvitor.fengche.envtype;

import com.lanvitor.fengche.basiclibrary.AppInstance;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's runtime settings, read once from assets/settings.json: channel, channelName,
 * versionName, jPushId, the debug flag, the host map and the AutoInit params.
 */
public class FCAppRuntimeEnv {
    private static FCAppRuntimeEnv env;
    private final JSONObject settings;

    private FCAppRuntimeEnv(JSONObject settings) {
        this.settings = settings;
    }

    public static synchronized FCAppRuntimeEnv getENV() {
        if (env == null) {
            try (InputStream in = AppInstance.INSTANCE.getAssets().open("settings.json")) {
                env = new FCAppRuntimeEnv(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } catch (Exception e) {
                throw new IllegalStateException("assets/settings.json cannot be read", e);
            }
        }
        return env;
    }

    public boolean isEnvDebugger() {
        return settings.optBoolean("debug");
    }

    /** A top-level string of the settings, or null when it has none. */
    public String getEnvValue(String key) {
        return settings.isNull(key) ? null : settings.optString(key);
    }

    /** A section of the settings ("hosts", "autoInit"); empty when it has none. */
    public JSONObject getSection(String key) {
        JSONObject section = settings.optJSONObject(key);
        return section != null ? section : new JSONObject();
    }
}
