package com.lanvitor.fengche.signin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitor.fengche.basiclibrary.utils.account.AccountInfoManager;
import com.lanvitor.fengche.basiclibrary.utils.account.LoginInfo;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the sign-in service, which this project does not rebuild: posts a user's name and
 * password to the backend replacement's /login.json and fills AccountInfoManager's login info
 * (token, store, province/city codes, location, permission codes) from its answer.
 */
public class SignIn {

    /** Signs in on the calling thread; false when the server refuses. */
    public static boolean signIn(String userName, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userName", userName);
        body.addProperty("password", password);
        HttpURLConnection connection = (HttpURLConnection) new URL(
                HostEnvContext.getInstance().getHostMap().get("erp") + "/login.json").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (answer.get("code").getAsInt() != 0) {
            return false;
        }
        AccountInfoManager.setLoginInfo(SingleInstanceUtils.getGsonInstance().fromJson(answer.get("data"), LoginInfo.class));
        return true;
    }

    public static void signOut() {
        AccountInfoManager.setLoginInfo(null);
    }
}
