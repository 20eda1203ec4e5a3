/*
 * Routes a scanned code by its URI scheme. Schemes starting with "http" go to a server car-id
 * lookup for one host, to car verification when a carId query parameter is present, or to a web
 * view otherwise. The app's own scheme is handed to the protocol router, and anything else is
 * shown as plain text in ResultActivity. The operators are set through chainable setters, and the
 * QR operator defaults to one bound to the constructor's activity.
 */
package com.lanvitor.fengche.third.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvitor.android.sdk.scanguy.view.ResultActivity;

import java.util.HashMap;
import java.util.Map;

public class QRCodeHandler {
    private Activity activity;
    private QRCodeScannedOperator qrCodeScannedOperator;
    private IVinScannedOperator vinScannedOperator;

    public QRCodeHandler(Activity activity) {
        this.activity = activity;
        qrCodeScannedOperator = new QRCodeScannedOperator(activity);
    }

    /**
     * @param qrCodeScannedOperator 二维码扫描结果的实现类
     * @return
     */
    public QRCodeHandler setQRCodeScannedOperator(QRCodeScannedOperator qrCodeScannedOperator) {
        this.qrCodeScannedOperator = qrCodeScannedOperator;
        return this;
    }

    /**
     * 需要实现IVinScannedOperator接口
     *
     * @param vinScannedOperator
     * @return
     */
    public QRCodeHandler setVinScannedOperator(IVinScannedOperator vinScannedOperator) {
        this.vinScannedOperator = vinScannedOperator;
        return this;
    }

    public void parseCode(String code) {
        try {
            Uri uri = Uri.parse(code);
            // A code with no scheme, such as plain text, gives a null scheme; the resulting
            // exception lands in the catch, which shows the raw code as text.
            if (uri.getScheme().startsWith("http")) {

                String host = uri.getHost();
                // Links on this one host always go through the server lookup, whatever their query
                // holds.
                if ("weixin.qq.com".equals(host)) {
                    FetchCarIdTask task = new FetchCarIdTask(qrCodeScannedOperator, code);
                    task.execute();
                } else {


                    String carId = getQueryMap(uri.getQuery()).get("carId");
                    if (TextUtils.isEmpty(carId)) {
                        qrCodeScannedOperator.goWebView(code);
                    } else {
                        new VerifyCarIDTask(qrCodeScannedOperator, carId).execute();
                    }
                }

            } else if (uri.getScheme().equals(qrCodeScannedOperator.getAppScheme())) {
                qrCodeScannedOperator.goProtocol(code);
            } else {
                showResult(qrCodeScannedOperator.getActivity(), code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showResult(qrCodeScannedOperator.getActivity(), code);
        }

    }

    public Map<String, String> getQueryMap(String query) {
        if (TextUtils.isEmpty(query)) {
            return new HashMap<>(0);
        }

        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>(5);
        for (String param : params) {
            // A pair must split into exactly two parts: "a=" or "a=b=c" is dropped, and a repeated
            // key keeps its last value.
            String[] splits = param.split("=");
            if (splits.length == 2) {
                map.put(splits[0], splits[1]);
            }

        }
        return map;
    }

    /**
     * The text travels to ResultActivity under the "result_string" extra; showError reuses this
     * with a fixed message.
     */
    public static void showResult(Activity activity, String data) {
        Intent i = new Intent(activity, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("result_string", data);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    public static void showError(Activity activity) {
        showResult(activity, "数据获取失败");
    }
}
