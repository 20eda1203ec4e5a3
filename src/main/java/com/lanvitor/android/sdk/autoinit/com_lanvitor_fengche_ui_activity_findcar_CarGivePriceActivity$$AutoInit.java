/*
 * Parameterless startup entry: create registers a new instance, and init forwards the context to
 * the find-car price activity's static init, whose class name getSdkName returns.
 */
package com.lanvitor.android.sdk.autoinit;

class com_lanvitor_fengche_ui_activity_findcar_CarGivePriceActivity$$AutoInit extends InnerInitializable {

  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_fengche_ui_activity_findcar_CarGivePriceActivity$$AutoInit());
  }

  /**
   * Nothing is read from context here.
   */
  @Override public void init(AutoInitContext context) {
    com.lanvitor.fengche.ui.activity.findcar.CarGivePriceActivity.init(context);
  }

  @Override public String getDesc() {
    return "【 2019-09-11 10:35:28 】DFC CarGivePrice Component";
  }

  @Override public String getSdkName() {
    return "com.lanvitor.fengche.ui.activity.findcar.CarGivePriceActivity";
  }
}
