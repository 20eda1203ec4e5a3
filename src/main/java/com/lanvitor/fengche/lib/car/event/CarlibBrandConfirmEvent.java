/*
 * Holds a confirmed vehicle choice as paired code and name strings for brand, series and model,
 * plus the first plate date as a string. Each setter only stores its value, so any field that is
 * not set stays null.
 */
package com.lanvitor.fengche.lib.car.event;

/** The brand, series and model the user confirmed for a VIN, and the first licence plate date. */
public class CarlibBrandConfirmEvent {
    private String brandCode;
    private String brandName;
    private String seriesCode;
    private String seriesName;
    private String modelCode;
    private String modelName;
    private String firstLicensePlateDate;

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Kept as text; no date parsing or format check happens here.
     */
    public void setFirstLicensePlateDate(String firstLicensePlateDate) {
        this.firstLicensePlateDate = firstLicensePlateDate;
    }
}
