package com.lanvitor.fengche.android.sdk.scanlicence;

import android.content.Context;

import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;

/** Where a recognised driving licence or VIN goes next: the listener the assess screen registers. */
public class ScanLicenceManager {
    private static ModelConnectListener modelConnectListener;

    public interface ModelConnectListener {
        void goRecognizeNextStep(Context context, RecognizeModel model);
    }

    public static void setModelConnectListener(ModelConnectListener listener) {
        modelConnectListener = listener;
    }

    public static ModelConnectListener getModelConnectListener() {
        return modelConnectListener;
    }
}
