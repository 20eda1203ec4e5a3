package com.lanvitor.fengche.third.scan;

import android.content.Context;

/**
 * vin扫描结果的操作接口
 */

public interface IVinScannedOperator {
    /**
     * vin查车型/车辆
     *
     * @param activity
     * @param vinResult
     */
    void getCarsByVin(Context activity, String vinResult);

    /**
     * 查保养
     *
     * @param vinResult
     */
    void goMaintenance(String vinResult);

    /**
     * 打点
     *
     * @param buryName
     */
    void addBury(String buryName);


}
