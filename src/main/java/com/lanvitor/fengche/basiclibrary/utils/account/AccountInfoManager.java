package com.lanvitor.fengche.basiclibrary.utils.account;

/** Who is signed in. With nobody signed in the login info is empty (no token, no permission). */
public class AccountInfoManager {
    private static final LoginInfo NOBODY = new LoginInfo();
    private static LoginInfo loginInfo = NOBODY;

    /** Set by sign-in; null signs out. */
    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info != null ? info : NOBODY;
    }

    public static LoginInfo getLoginUser() {
        return loginInfo;
    }

    public static LoginInfo getLoginInfoWithExitAction() {
        return loginInfo;
    }
}
