package com.lanvitor.fengche.basiclibrary.utils.account;

import java.util.List;

/** The signed-in user: token, store, region and the permission codes the server granted. */
public class LoginInfo {
    private String token;
    private String store;
    private String provinceCode;
    private String cityCode;
    private String location;
    private List<String> permissions;

    public String getToken() {
        return token;
    }

    public String getStore() {
        return store;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** "province city", e.g. "浙江省 杭州市". */
    public String getLocation() {
        return location;
    }

    public boolean hasPermission(String code) {
        return permissions != null && permissions.contains(code);
    }
}
