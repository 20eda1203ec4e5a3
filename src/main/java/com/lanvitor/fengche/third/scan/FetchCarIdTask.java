/*
 * Resolves a scanned QR URL to a car id on a background thread, then routes the user on the main
 * thread. An empty response or a parse failure shows an error, a usable car id opens car details,
 * and otherwise the QR URL opens in a web view. The operator supplies the endpoint, the token, the
 * activity and the navigation actions.
 */
package com.lanvitor.fengche.third.scan;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvitor.android.sdk.scanguy.SGUtils;

import org.json.JSONObject;

/**
 * 通过qrcodeURL获取车辆id
 */
public class FetchCarIdTask extends AsyncTask<Void, Void, String> {


    private QRCodeScannedOperator scannedOperator;

    private String qrCodeUrl;

    public FetchCarIdTask(QRCodeScannedOperator operator, String qrCodeUrl) {

        this.scannedOperator = operator;
        this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The QR URL is percent-encoded because it becomes the value of the query parameter that
        // getQueryURL ends with.
        String url = scannedOperator.getQueryURL() + Uri.encode(qrCodeUrl);
        return CarIdTaskRequester.getJSON(url, scannedOperator.getToken());

    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    private void handleResult(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                SGUtils.showError(scannedOperator.getActivity());
                return;
            }
            JSONObject result = new JSONObject(data).getJSONObject("data");
            String carId = result.getString("carId");
            // A JSON null read through getString arrives as the text "null", so it counts as no
            // car; isBelong is read only when a real id is present.
            if (!TextUtils.isEmpty(carId) && !TextUtils.equals(carId, "null")) {
                scannedOperator.goCarDetail(result.getBoolean("isBelong"), carId);
            } else {
                scannedOperator.goWebView(qrCodeUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SGUtils.showError(scannedOperator.getActivity());
        }

    }
}
