/*
 * Same shape as the other parameterless entries: create registers an instance, and init forwards
 * the context unchanged to the main-module MainActivity's static init.
 */
package com.lanvitor.android.sdk.autoinit;

class com_lanvitor_fengche_sdk_mainmodule_MainActivity$$AutoInit extends InnerInitializable {

  /**
   * Calling it twice would register two instances.
   */
  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_fengche_sdk_mainmodule_MainActivity$$AutoInit());
  }

  @Override public void init(AutoInitContext context) {
    com.lanvitor.fengche.sdk.mainmodule.MainActivity.init(context);
  }

  @Override public String getDesc() {
    return "【 2019-09-03 02:15:35 】DFC MainActivity component";
  }

  @Override public String getSdkName() {
    return "com.lanvitor.fengche.sdk.mainmodule.MainActivity";
  }
}
