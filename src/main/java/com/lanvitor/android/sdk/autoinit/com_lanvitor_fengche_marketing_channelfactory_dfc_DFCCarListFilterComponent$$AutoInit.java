/*
 * Startup entry with no parameters: create registers a new instance with AutoInitSDK, and init
 * later passes the received context straight to the marketing filter component's static init.
 */
package com.lanvitor.android.sdk.autoinit;

class com_lanvitor_fengche_marketing_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit extends InnerInitializable {

  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_fengche_marketing_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit());
  }

  /**
   * Takes no values from context.
   */
  @Override public void init(AutoInitContext context) {
    com.lanvitor.fengche.marketing.channelfactory.dfc.DFCCarListFilterComponent.init(context);
  }

  @Override public String getDesc() {
    return "【 2019-09-11 10:35:28 】DFC car list filter component";
  }

  @Override public String getSdkName() {
    return "com.lanvitor.fengche.marketing.channelfactory.dfc.DFCCarListFilterComponent";
  }
}
