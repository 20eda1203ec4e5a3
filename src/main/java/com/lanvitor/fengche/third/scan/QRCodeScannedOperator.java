/*
 * Supplies the scan flow with its endpoints, login token, app scheme and navigation targets. It
 * holds the activity only through a WeakReference, so a pending task that holds the operator does
 * not keep the activity reachable. Each navigation method does nothing once the activity is gone,
 * but getActivity can then return null to its callers. The methods are public and overridable, so
 * subclasses can change any of these routes.
 */
package com.lanvitor.fengche.third.scan;

import android.app.Activity;
import android.content.Context;

import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.sdk.mainmodule.cons.FengCheApi;
import com.lanvitor.fengche.sdk.mainmodule.util.AccountInfoManager;
import com.lanvitor.fengche.sdk.mainmodule.util.RouteUtil;

import java.lang.ref.WeakReference;

/**
 * 该类为QRcode扫描结果的具体实现类
 * 目前可以处理的结果有（可以根据业务逻辑的不同在子类实现中做相应的变更）：
 * a.通过qrcode URL 查 车辆carid
 * b.通过carid 查车辆 ，如成功，展示车辆详情
 * c.如通过carid 查车辆 失败，传入qrcode URL 到h5公用 详情页显示
 * d.如打开开页面，直接把qrcode URL 到h5公用 页面显示
 * e.app的scheme protocol定义
 */

public class QRCodeScannedOperator {
    private WeakReference<Activity> activityRef;

    public QRCodeScannedOperator(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 通过qrcode-URL查询 carId
     *
     * @return
     */
    public String getQueryURL() {
        // Both query URLs end with an open "=" and expect the caller to append the value: the
        // encoded QR URL here, and the car id in getVerifyURL.
        return HostEnvContext.getInstance().getHostMap().get("erp")
                + "/pc/car/carqrcodeaction/getCarIdByQRCode.json?qrcodeUrl=";
    }

    /**
     * 通过car-id 查询车辆
     * @return
     */
    public String getVerifyURL() {
        return HostEnvContext.getInstance().getHostMap().get("erp")
                + "/pc/car/carqrcodeaction/verifyCarId.json?checkId=";
    }

    public String getToken() {
        // The token comes from the current login info and is read on the tasks' background
        // threads.
        return AccountInfoManager.getLoginInfoWithExitAction().getToken();
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void goCarDetail(boolean isBelong, String carId) {
        if (activityRef.get() == null) return;

        Context context = activityRef.get();
        // isBelong picks the route: true opens the app's own car detail protocol, and false opens
        // the H5 car detail page, passing the id both in the URL and as an argument.
        if (isBelong) {
            RouteUtil.parseProtocol(context, "dfc://open/dfcCarDetail?carId=" + carId);
        } else {
            String url = FengCheApi.H5_HOST + "/carDetail/car_detail.html?carId=" + carId;
            RouteUtil.toCarDetail(
                    context
                    , url
                    , "车辆详情"
                    , carId
                    , 0
            );
        }
    }

    public void goWebView(String code) {
        if (activityRef.get() == null) return;
        RouteUtil.toWebV(activityRef.get(), code);
    }
    public void goProtocol(String code) {
        if (activityRef.get() == null) return;
        RouteUtil.parseProtocol(activityRef.get(), code);
    }
    public String getAppScheme() {
        return "dfc";
    }
}
