package com.lanvitor.fengche;

import android.app.Application;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.ReactNativeActivity;
import com.lanvitor.android.sdk.autoinit.AutoInitSDK;
import com.lanvitor.fengche.basiclibrary.AppInstance;
import com.lanvitor.fengche.basiclibrary.retrofit.ErrorHandler;
import com.lanvitor.fengche.basiclibrary.retrofit.FCNetworkHeaderExtraImp;
import com.lanvitor.fengche.envtype.FCAppRuntimeEnv;
import com.lanvitor.fengche.fcwebviewlibrary.FCWebView;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.car.presenter.CreateAssessHelper;
import com.lanvitor.fengche.sdk.fcwidgetlibrary.BasicToast;
import com.lanvitor.fengche.sdk.mainmodule.cons.BasicPermission;
import com.lanvitor.fengche.third.DoHttpLoad;
import com.lanvitor.fengche.third.VinScanDoGoMain;

/** The Application: joins settings, components, network and routes at start. */
public class FengCheAppLike extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInstance.INSTANCE = this;
        AutoInitSDK.getInstance().init(this, FCAppRuntimeEnv.getENV().getSection("autoInit"));
        FCNetwork.init(FCNetworkHeaderExtraImp.getInstance());
        Router.register("errorHandler", (context, route, routerId) -> ErrorHandler.commonError(context,
                ResponseError.fromRouterParam(route.getParam("code"), route.getParam("msg"))));
        Router.register("webv", FCWebView.getSCCTowerActivity());
        Router.register("scanqrcode", (context, route, routerId) -> VinScanDoGoMain.VinScan.vinScanClicked(context, null));
        Router.register("reactnative", ReactNativeActivity.class);
        DoHttpLoad carLibHooks = new DoHttpLoad();
        CreateAssessHelper.setListeners(carLibHooks, carLibHooks);
    }

    public static void toast(String message) {
        BasicToast.toast(message);
    }

    public static boolean hasPermission(String code) {
        return BasicPermission.hasPermission(code);
    }
}
