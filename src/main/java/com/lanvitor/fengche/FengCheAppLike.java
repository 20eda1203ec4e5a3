/*
 * Starts the app: on creation it records the Application, starts auto-init with the settings'
 * "autoInit" section, gives the network stack its header source, and registers routes, camera
 * plugins and the car library's hooks. Order matters at the start: the settings are read through
 * AppInstance.INSTANCE, so that field must be set before getENV is first called. Two static
 * helpers pass toasts and permission checks through.
 */
package com.lanvitor.fengche;

import android.app.Application;

import com.lanvitor.android.plugin.jx.multiphoto.MultiPhotoCameraPluginFactory;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.CameraPluginRegistry;
import com.lanvitor.android.sdk.camera.KirinRoute;
import com.lanvitor.android.sdk.camera.ocr.DrivingLicenseRecognizer;
import com.lanvitor.android.sdk.camera.ocr.VinRecognizer;
import com.lanvitor.android.sdk.camera.plugin.FlashToolsPlugin;
import com.lanvitor.android.sdk.camera.plugin.ScanPluginFactory;
import com.lanvitor.android.sdk.sdkbase.Sdk;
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
        // FCAppRuntimeEnv.getENV on the next line opens assets through this field; if it were
        // still null, the read would fail and getENV would throw IllegalStateException.
        AppInstance.INSTANCE = this;
        AutoInitSDK.getInstance().init(this, FCAppRuntimeEnv.getENV().getSection("autoInit"));
        // Until this runs, the request interceptor finds no header source and sends requests
        // without the app's headers.
        FCNetwork.init(FCNetworkHeaderExtraImp.getInstance());
        // The route's "code" param is parsed as an int: a missing code becomes NETWORK_ERROR (-1),
        // while non-numeric text throws NumberFormatException.
        Router.register("errorHandler", (context, route, routerId) -> ErrorHandler.commonError(context,
                ResponseError.fromRouterParam(route.getParam("code"), route.getParam("msg"))));
        Router.register("webv", FCWebView.getSCCTowerActivity());
        Sdk.init(this);
        CameraPluginRegistry.registerCameraPlugin(MultiPhotoCameraPluginFactory.PLUGIN_MULT,
                context -> new MultiPhotoCameraPluginFactory().newInstance(context));
        // Each scan plugin is registered under the same name that its factory is given, with
        // either a recognizer or the QR mode.
        CameraPluginRegistry.registerCameraPlugin("QRCode", new ScanPluginFactory("QRCode", "扫码", ScanPluginFactory.QR_CODE));
        CameraPluginRegistry.registerCameraPlugin("VIN", new ScanPluginFactory("VIN", "VIN码", new VinRecognizer()));
        CameraPluginRegistry.registerCameraPlugin("drivingLicense", new ScanPluginFactory("drivingLicense", "行驶证", new DrivingLicenseRecognizer()));
        CameraPluginRegistry.registerToolsPlugin("flash", FlashToolsPlugin::new);
        Router.register("Kirin", new KirinRoute());
        Router.register("scanqrcode", (context, route, routerId) -> VinScanDoGoMain.VinScan.vinScanClicked(context, null));
        Router.register("reactnative", ReactNativeActivity.class);
        // One instance serves as both the assess jump hook and the record-car request hook.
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
