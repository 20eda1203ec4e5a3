/*
 * Holds one shared list of components and runs them at app start. init calls create() on each
 * generated entry, then gives each listed component a map with only the keys its getParamsInfo
 * names, taken from the JSON, and calls its init. The list is cleared afterwards. init is
 * synchronized so that two calls cannot interleave over the shared list.
 */
package com.lanvitor.android.sdk.autoinit;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app's components at start: each generated $$AutoInit entry registers itself (create()),
 * then each one's init runs once with the params its getParamsInfo declares.
 */
public class AutoInitSDK {
    private static final AutoInitSDK INSTANCE = new AutoInitSDK();
    private final List<InnerInitializable> initializables = new ArrayList<>();

    public static AutoInitSDK getInstance() {
        return INSTANCE;
    }

    public void addInitializable(InnerInitializable initializable) {
        initializables.add(initializable);
    }

    /** Registers every entry and runs it once; params holds each declared key's value. */
    public synchronized void init(Context context, JSONObject params) {
        // The create() calls all run before the loop below reads the list.
        com_lanvitor_android_sdk_library_poster_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit.create();
        com_lanvitor_fengche_marketing_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit.create();
        com_lanvitor_sass_themecart_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit.create();
        com_lanvitor_fengche_sdk_mainmodule_DFBMainActivity$$AutoInit.create();
        com_lanvitor_fengche_sdk_mainmodule_MainActivity$$AutoInit.create();
        com_lanvitor_fengche_sdk_notificationlibrary_FCIMRegister$$AutoInit.create();
        com_lanvitor_fengche_sdk_settinglibrary_SettingRegister$$AutoInit.create();
        com_lanvitor_fengche_ui_activity_findcar_CarGivePriceActivity$$AutoInit.create();
        com_lanvitor_fengche_ui_activity_findcar_CarGivePriceComponentActivity$$AutoInit.create();
        for (InnerInitializable initializable : initializables) {
            Map<String, Object> values = new HashMap<>();
            for (String key : initializable.getParamsInfo().keySet()) {
                // opt returns null for a key absent from the JSON, so a declared but missing param
                // reaches init as null, while a JSON null arrives as JSONObject.NULL.
                values.put(key, params.opt(key));
            }
            initializable.init(new AutoInitContext(context, values));
        }
        // Clearing drops the components that just ran, so a later init call does not find them in
        // the list again.
        initializables.clear();
    }
}
