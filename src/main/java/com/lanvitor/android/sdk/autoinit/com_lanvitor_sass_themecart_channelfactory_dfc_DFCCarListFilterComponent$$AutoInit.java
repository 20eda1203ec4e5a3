/*
 * Parameterless startup entry for the theme-cart filter component: create adds an instance, init
 * hands it the context, and getSdkName returns the target's fully qualified name.
 */
package com.lanvitor.android.sdk.autoinit;

class com_lanvitor_sass_themecart_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit extends InnerInitializable {

  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_sass_themecart_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit());
  }

  @Override public void init(AutoInitContext context) {
    com.lanvitor.sass.themecart.channelfactory.dfc.DFCCarListFilterComponent.init(context);
  }

  @Override public String getDesc() {
    return "【 2019-01-10 04:45:26 】DFC car list filter component";
  }

  /**
   * Kept equal to the class invoked in init.
   */
  @Override public String getSdkName() {
    return "com.lanvitor.sass.themecart.channelfactory.dfc.DFCCarListFilterComponent";
  }
}
