/*
 * Startup entry whose create registers a fresh instance; init hands the context to the main-module
 * activity's static init, and getSdkName reports that same class name.
 */
package com.lanvitor.android.sdk.autoinit;

class com_lanvitor_fengche_sdk_mainmodule_DFBMainActivity$$AutoInit extends InnerInitializable {

  /**
   * Each call adds another instance.
   */
  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_fengche_sdk_mainmodule_DFBMainActivity$$AutoInit());
  }

  @Override public void init(AutoInitContext context) {
    com.lanvitor.fengche.sdk.mainmodule.DFBMainActivity.init(context);
  }

  @Override public String getDesc() {
    return "【 2019-09-03 02:15:35 】DFB MainActivity component";
  }

  @Override public String getSdkName() {
    return "com.lanvitor.fengche.sdk.mainmodule.DFBMainActivity";
  }
}
