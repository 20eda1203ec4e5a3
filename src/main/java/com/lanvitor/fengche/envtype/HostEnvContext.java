package com.lanvitor.fengche.envtype;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The hosts the app talks to, by name ("erp", "crm", "eContract", "H5Page"), from the settings'
 * "hosts" section. The map is live: a change to it reaches the next request.
 */
public class HostEnvContext {
    private static HostEnvContext instance;
    private final Map<String, String> hostMap = new HashMap<>();

    public static synchronized HostEnvContext getInstance() {
        if (instance == null) {
            instance = new HostEnvContext();
            JSONObject hosts = FCAppRuntimeEnv.getENV().getSection("hosts");
            for (Iterator<String> keys = hosts.keys(); keys.hasNext(); ) {
                String key = keys.next();
                instance.hostMap.put(key, hosts.optString(key));
            }
        }
        return instance;
    }

    public Map<String, String> getHostMap() {
        return hostMap;
    }
}
