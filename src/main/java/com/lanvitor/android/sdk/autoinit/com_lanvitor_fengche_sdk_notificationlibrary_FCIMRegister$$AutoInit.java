/*
 * Startup entry that needs one string setting: getParamsInfo declares its key and type, and init
 * reads that key from the context and passes it with the context to the notification library's
 * register init.
 */
package com.lanvitor.android.sdk.autoinit;

import java.util.LinkedHashMap;
import java.util.Map;

class com_lanvitor_fengche_sdk_notificationlibrary_FCIMRegister$$AutoInit extends InnerInitializable {

  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_fengche_sdk_notificationlibrary_FCIMRegister$$AutoInit());
  }

  @Override public void init(AutoInitContext context) {
    // The key and String.class here must match those declared in getParamsInfo exactly, or the
    // declared parameter and the value read diverge.
    com.lanvitor.fengche.sdk.notificationlibrary.FCIMRegister.init(context,context.<java.lang.String>getParam("com.lanvitor.fengche.sdk.notificationlibrary.jpushPkgName", java.lang.String.class));
  }

  @Override public Map<String, Class> getParamsInfo() {
    Map<String, Class> map = new LinkedHashMap<>();
    map.put("com.lanvitor.fengche.sdk.notificationlibrary.jpushPkgName", java.lang.String.class);
    return map;
  }

  @Override public String getDesc() {
    return "【 2019-08-06 11:18:05 】NotificationLibrary";
  }

  @Override public String getSdkName() {
    return "com.lanvitor.fengche.sdk.notificationlibrary.FCIMRegister";
  }
}
