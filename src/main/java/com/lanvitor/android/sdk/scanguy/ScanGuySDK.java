package com.lanvitor.android.sdk.scanguy;

import android.content.Context;

import com.lanvitor.fengche.third.scan.IVinScannedOperator;

/** The scan SDK: holds the app's VIN operator, which its VIN confirm screen hands a confirmed VIN to. */
public class ScanGuySDK {
    private static ScanGuySDK instance;
    private IVinScanOperator vinScanOperator;

    public static synchronized ScanGuySDK getInstance(Context context) {
        if (instance == null) {
            instance = new ScanGuySDK();
        }
        return instance;
    }

    public void setIVinScanOperator(IVinScanOperator vinScanOperator) {
        this.vinScanOperator = vinScanOperator;
    }

    /** The app's answer to a VIN: the same three calls as the app's own IVinScannedOperator. */
    public interface IVinScanOperator extends IVinScannedOperator {
    }

    /** The app's side of a plain scan. */
    public interface IScanOperator {
    }
}
