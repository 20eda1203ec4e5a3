/*
 * Startup entry for the setting library: getParamsInfo declares two string keys, and init reads
 * both from the context and passes them, after the context, as the second and third arguments of
 * the static init.
 */
package com.lanvitor.android.sdk.autoinit;

import java.util.LinkedHashMap;
import java.util.Map;

class com_lanvitor_fengche_sdk_settinglibrary_SettingRegister$$AutoInit extends InnerInitializable {

  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_fengche_sdk_settinglibrary_SettingRegister$$AutoInit());
  }

  @Override public void init(AutoInitContext context) {
    com.lanvitor.fengche.sdk.settinglibrary.SettingRegister.init(context,context.<java.lang.String>getParam("com.lanvitor.fengche.sdk.settinglibrary.appScheme", java.lang.String.class),context.<java.lang.String>getParam("com.lanvitor.fengche.sdk.settinglibrary.channelName", java.lang.String.class));
  }

  @Override public Map<String, Class> getParamsInfo() {
    // A LinkedHashMap keeps insertion order, so the keys are listed in the same order init passes
    // their values.
    Map<String, Class> map = new LinkedHashMap<>();
    map.put("com.lanvitor.fengche.sdk.settinglibrary.appScheme", java.lang.String.class);
    map.put("com.lanvitor.fengche.sdk.settinglibrary.channelName", java.lang.String.class);
    return map;
  }

  @Override public String getDesc() {
    return "【 2019-09-05 08:09:05 】SettingLibrary";
  }

  @Override public String getSdkName() {
    return "com.lanvitor.fengche.sdk.settinglibrary.SettingRegister";
  }
}
