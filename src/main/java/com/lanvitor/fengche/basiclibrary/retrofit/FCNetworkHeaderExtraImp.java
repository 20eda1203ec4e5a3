/*
 * Supplies the network layer with header values for requests. getCompileHeaderExtra builds a fixed
 * set from constants and the runtime environment, while getDynamicToken and getDynamicJPushID read
 * the current token and push id each time they are called. buildTokenMap separately turns the HTTP
 * client's current token into a header map. Instances hold no fields, so any instance gives the
 * same results.
 */
package com.lanvitor.fengche.basiclibrary.retrofit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.fengche.basiclibrary.utils.account.AccountInfoManager;
import com.lanvitor.fengche.envtype.FCAppRuntimeEnv;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.IHeaderExtra;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

import java.util.HashMap;
import java.util.Map;

public class FCNetworkHeaderExtraImp implements IHeaderExtra {
    /**
     * Returns a new object on every call rather than a shared one, which costs nothing because the
     * class keeps no state.
     */
    public static FCNetworkHeaderExtraImp getInstance() {
        return new FCNetworkHeaderExtraImp();
    }

    @NonNull
    @Override
    public ArrayMap<String, String> getCompileHeaderExtra() {
        // The isDebug value is "1" when the environment reports a debugger build and "0"
        // otherwise. The values for subType and version are read from the environment each time
        // this runs.
        return HeaderMap.getInstance()
                .andValue("appname", "owl")
                .andValue("os", "android")
                .andValue("User-Agent", "Android")
                .andValue("Lanvitor-Std-Response", "1")
                .andValue("subType", "owl")
                .andValue("HuanXin_Identifier", "1")
                .andValue("AppScheme", "owl")
                .andValue("isDebug", FCAppRuntimeEnv.getENV().isEnvDebugger() ? "1" : "0")
                .andValue("subType", FCAppRuntimeEnv.getENV().getEnvValue("channelName"))
                .andValue("version", FCAppRuntimeEnv.getENV().getEnvValue("versionName"));
    }

    @Nullable
    @Override
    public String getDynamicToken() {
        // Reads the token from the logged-in user on each call, so a new login takes effect on the
        // next request without rebuilding anything.
        return AccountInfoManager.getLoginUser().getToken();
    }

    @Nullable
    @Override
    public String getDynamicJPushID() {

        return FCAppRuntimeEnv.getENV().getEnvValue("jPushId");

    }
    /**
     *  获取token请求的时需要带在Header参数的类型
     */
    public static Map<String, String> buildTokenMap() {
        // The token comes from the OkHttp client implementation, not from the login user. A null
        // or empty token yields an empty map. Otherwise the same token is stored under both "TT"
        // and "_security_token".
        Map<String, String> headers = new HashMap<>();
        String token = FCNetwork.getFCOkHttpClientImp().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("TT", token);
            headers.put("_security_token", token);
        }
        return headers;
    }
}
