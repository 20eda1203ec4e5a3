package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens dfc:// routes. A route whose name has a target in this app goes to it; any other route
 * leaves the app as an ACTION_VIEW intent on its uri. A caller's callback is kept under a new id,
 * handed to the target as the extra "__RouterId__", and delivered once by invokeCallback.
 */
public class Router {
    public static final String SCHEME = "dfc";
    public static final String EXTRA_ROUTER_ID = "__RouterId__";
    public static final int NO_CALLBACK = -1;
    private static final Map<String, Target> TARGETS = new HashMap<>();
    private static final Map<Integer, Callback> CALLBACKS = new HashMap<>();
    private static int nextId;

    /** Where a route of this app goes. */
    public interface Target {
        void open(Context context, RouteIntent route, int routerId);
    }

    public static void register(String name, Target target) {
        TARGETS.put(name, target);
    }

    /** A target that is one screen, given the route's params as extras. */
    public static void register(String name, Class<? extends Activity> screen) {
        register(name, (context, route, routerId) -> context.startActivity(route.toIntent(context, screen, routerId)));
    }

    public static RouteIntent parse(String uri) {
        return new RouteIntent(Uri.parse(uri));
    }

    public static void start(Context context, String uri) {
        parse(uri).call(context);
    }

    public static void start(Context context, RouteIntent route) {
        route.call(context);
    }

    static void route(Context context, RouteIntent route, Callback callback) {
        int routerId = NO_CALLBACK;
        if (callback != null) {
            synchronized (CALLBACKS) {
                routerId = nextId++;
                CALLBACKS.put(routerId, callback);
            }
        }
        Target target = SCHEME.equals(route.getUri().getScheme()) ? TARGETS.get(route.getName()) : null;
        if (target != null) {
            target.open(context, route, routerId);
            return;
        }
        try {
            context.startActivity(RouteIntent.withRouterId(context, new Intent(Intent.ACTION_VIEW, route.getUri()), routerId));
        } catch (ActivityNotFoundException e) {
            Log.w("Router", "nothing opens " + route.getUri());
        }
    }

    /** Hands the result to the callback kept under this id, once. */
    @SuppressWarnings("unchecked")
    public static void invokeCallback(int routerId, Map<String, ?> result) {
        Callback callback;
        synchronized (CALLBACKS) {
            callback = CALLBACKS.remove(routerId);
        }
        if (callback != null) {
            callback.onResult((Map<String, Object>) result);
        }
    }

    public static void removeCallback(int routerId) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(routerId);
        }
    }
}
