/*
 * Startup entry that forwards the shared startup context to one component's static init; create
 * must run first so the entry is registered before anything calls init.
 */
package com.lanvitor.android.sdk.autoinit;

class com_lanvitor_android_sdk_library_poster_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit extends InnerInitializable {

  static void create() {
    AutoInitSDK.getInstance().addInitializable(new com_lanvitor_android_sdk_library_poster_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit());
  }

  @Override public void init(AutoInitContext context) {
    com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent.init(context);
  }

  @Override public String getDesc() {
    return "【 2019-07-22 09:59:17 】CreativePosters car list filter component";
  }

  /**
   * Must stay equal to the class named in init, since both identify the same target.
   */
  @Override public String getSdkName() {
    return "com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent";
  }
}
