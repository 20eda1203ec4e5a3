package com.lanvitor.fengche.model.carlib;

/**
 * A car save's answer: whether to offer putting the car on sale (and where), or, when the
 * listing check failed (verify flag false), the check's code and message.
 */
public class AssessOrRecordCarSave {
    public boolean jiaXuanUpShelfCarInfoVerifyFlag;
    public int code;
    public String msg;
    private String carId;
    private boolean upShelf;
    private String upShelfUrl;

    public String getCarId() {
        return carId;
    }

    public boolean isUpShelf() {
        return upShelf;
    }

    public String getUpShelfUrl() {
        return upShelfUrl;
    }
}
