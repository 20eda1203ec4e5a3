package com.lanvitor.fengche.sdk.mainmodule.cons;

import com.lanvitor.fengche.basiclibrary.utils.account.AccountInfoManager;

public class BasicPermission {

    /** Whether the signed-in user holds this permission code (e.g. "SHIELD-SALES"). */
    public static boolean hasPermission(String code) {
        return AccountInfoManager.getLoginInfoWithExitAction().hasPermission(code);
    }
}
