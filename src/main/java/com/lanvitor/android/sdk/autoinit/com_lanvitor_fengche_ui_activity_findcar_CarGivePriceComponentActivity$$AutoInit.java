/*
 * Parameterless startup entry that, once create has registered it, passes the context to
 * CarGivePriceComponentActivity's static init; getSdkName names that same class.
 */
package com.lanvitor.android.sdk.autoinit;

class com_lanvitor_fengche_ui_activity_findcar_CarGivePriceComponentActivity$$AutoInit extends InnerInitializable {

  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_fengche_ui_activity_findcar_CarGivePriceComponentActivity$$AutoInit());
  }

  @Override public void init(AutoInitContext context) {
    com.lanvitor.fengche.ui.activity.findcar.CarGivePriceComponentActivity.init(context);
  }

  /**
   * Only a label; it does not affect which class init calls.
   */
  @Override public String getDesc() {
    return "【 2019-09-11 10:35:28 】DFB CarGivePrice Component";
  }

  @Override public String getSdkName() {
    return "com.lanvitor.fengche.ui.activity.findcar.CarGivePriceComponentActivity";
  }
}
