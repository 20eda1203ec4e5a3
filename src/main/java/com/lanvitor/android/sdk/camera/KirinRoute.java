/*
 * Turns the scanner route into one start of the camera screen. The query is read as ordered pairs;
 * each plug[] value names a plugin, and every pair named plugin[key] is gathered for that plugin.
 * resultProtocol becomes the bean's own field and other keys go into its map, with JSON-looking
 * values parsed by Gson. The beans travel as a parcelable list extra on the intent from
 * RouteIntent.toIntent, which also carries the router id.
 */
package com.lanvitor.android.sdk.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scanner route, dfc://open/Kirin?plug[]=A&plug[]=B&A[resultProtocol]=...&A[key]=value: opens
 * the camera screen with one plugin per plug[], each given its resultProtocol and its other
 * A[key] params (JSON objects and arrays as maps and lists, anything else as text).
 */
public class KirinRoute implements Router.Target {

    @Override
    public void open(Context context, RouteIntent route, int routerId) {
        List<String[]> params = queryParams(route.getUri());
        ArrayList<CameraPluginBean> beans = new ArrayList<>();
        for (String[] plug : params) {
            // Each plug[] pair makes one bean, in query order; a plugin named twice makes two
            // beans with the same params.
            if (!"plug[]".equals(plug[0])) {
                continue;
            }
            String resultProtocol = null;
            Map<String, Object> customParam = new HashMap<>();
            // For plugin A, a pair A[mode]=3 yields key mode with the text 3, and
            // A[resultProtocol]=x sets resultProtocol; a pair named AB[mode] does not match the
            // prefix A[. When a key repeats, its last value wins.
            String prefix = plug[1] + "[";
            for (String[] param : params) {
                if (param[0].startsWith(prefix) && param[0].endsWith("]")) {
                    String key = param[0].substring(prefix.length(), param[0].length() - 1);
                    if ("resultProtocol".equals(key)) {
                        resultProtocol = param[1];
                    } else {
                        customParam.put(key, parseValue(param[1]));
                    }
                }
            }
            beans.add(new CameraPluginBean(plug[1], null, resultProtocol, customParam));
        }
        Intent intent = route.toIntent(context, AndroidSdkCameraLandScapeActivity.class, routerId);
        intent.putParcelableArrayListExtra("extra_camera_plugins", beans);
        context.startActivity(intent);
    }

    /** The query's name/value pairs in order, repeated names kept (Uri looks names up encoded, which misses a raw plug[]). */
    private static List<String[]> queryParams(Uri uri) {
        List<String[]> params = new ArrayList<>();
        String query = uri.getEncodedQuery();
        if (query != null) {
            // Names and values are decoded only after splitting, so an encoded & or = inside a
            // value stays part of it; a pair with no = gets an empty value.
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.add(new String[]{Uri.decode(name), Uri.decode(value)});
            }
        }
        return params;
    }

    private static Object parseValue(String value) {
        String text = value.trim();
        // Only text that starts with { or [ is tried as JSON; Gson then returns maps and lists,
        // with numbers as doubles, so [1] becomes a list holding 1.0.
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                return new Gson().fromJson(text, Object.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON falls back to the original, untrimmed text.
                return value;
            }
        }
        return value;
    }
}
