package com.lanvitor.fengche.lib.car.view;

import android.content.Context;
import android.view.View;

import com.lanvitor.fengche.lib.car.interfaces.OnHttpCallbackListener;

/** The app's requests behind the record-car screen. */
public interface CarLibRecordCarLoadOrShowListener {

    /** Looks a VIN up among the store's cars, then among the models; keepSaleCarInfo[0] gets the on-sale flag. */
    void recordCarLoadCarInfo(Context context, String vin, String key, boolean[] keepSaleCarInfo, View view);

    /** Saves the car; type picks where the screen goes next (see DoHttpLoad). */
    void recordCarSubmitCarInfo(Context context, String carId, int type, int callbackId, OnHttpCallbackListener listener);

    void recordCarGetCurrentShop(Context context, OnHttpCallbackListener listener);

    void getDefaultWholesaleContact(RecordCarActivity.GetDefaultWholesaleContact callback);
}
