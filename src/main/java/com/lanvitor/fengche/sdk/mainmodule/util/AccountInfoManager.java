package com.lanvitor.fengche.sdk.mainmodule.util;

import com.lanvitor.fengche.basiclibrary.utils.account.LoginInfo;

/** The main module's view of the account; the basic library's AccountInfoManager holds it. */
public class AccountInfoManager {

    public static LoginInfo getLoginInfoWithExitAction() {
        return com.lanvitor.fengche.basiclibrary.utils.account.AccountInfoManager.getLoginInfoWithExitAction();
    }
}
