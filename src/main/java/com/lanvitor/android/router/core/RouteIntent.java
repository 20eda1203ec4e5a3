package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/** One route, dfc://authority/name?params, ready to be called. */
public class RouteIntent {
    private final Uri uri;

    RouteIntent(Uri uri) {
        this.uri = uri;
    }

    public static RouteIntent createWithParams(String name, String authority, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder().scheme(Router.SCHEME).authority(authority).appendPath(name);
        // Params are appended in the map's iteration order; a null map throws here.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return new RouteIntent(builder.build());
    }

    public Uri getUri() {
        return uri;
    }

    /** The route's name: the first path segment (Kirin in dfc://open/Kirin). */
    public String getName() {
        return uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
    }

    public String getParam(String key) {
        return uri.getQueryParameter(key);
    }

    public void call(Context context) {
        Router.route(context, this, null);
    }

    public void call(Context context, Callback callback) {
        Router.route(context, this, callback);
    }

    /** An intent for the target screen: each query param as a string extra, and the callback's id. */
    public Intent toIntent(Context context, Class<? extends Activity> target, int routerId) {
        Intent intent = new Intent(context, target).setData(uri);
        // Every value goes in as a String extra; when a name repeats, getQueryParameter returns
        // only its first value.
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return withRouterId(context, intent, routerId);
    }

    static Intent withRouterId(Context context, Intent intent, int routerId) {
        // Without a callback the extra is omitted, so the target finds no router id at all.
        if (routerId != Router.NO_CALLBACK) {
            intent.putExtra(Router.EXTRA_ROUTER_ID, routerId);
        }
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
