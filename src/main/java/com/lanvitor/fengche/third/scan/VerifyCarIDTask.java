/*
 * Checks a car id taken from a scanned link against the server on a background thread, then opens
 * the car detail chosen by the returned isBelong flag. Any failure, including the empty string
 * returned for an HTTP error, fails JSON parsing and shows an error instead. The id comes from the
 * constructor, not from the execute parameters.
 */
package com.lanvitor.fengche.third.scan;

import android.os.AsyncTask;

import com.lanvitor.android.sdk.scanguy.SGUtils;

import org.json.JSONObject;

/**
 * 通过carId校验车辆
 */
public class VerifyCarIDTask extends AsyncTask<String, Void, String> {

    private QRCodeScannedOperator scannedOperator;

    private String carId;

    public VerifyCarIDTask(QRCodeScannedOperator operator, String carId) {

        this.scannedOperator = operator;
        this.carId = carId;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = scannedOperator.getVerifyURL() + carId;
        return CarIdTaskRequester.getJSON(url, scannedOperator.getToken());

    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    private void handleResult(String data) {
        try {
            JSONObject result = new JSONObject(data).getJSONObject("data");
            scannedOperator.goCarDetail(result.getBoolean("isBelong"), carId);
        } catch (Exception e) {
            e.printStackTrace();
            SGUtils.showError(scannedOperator.getActivity());
        }

    }
}
