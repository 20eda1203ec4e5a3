/*
 * Collects the fields of a price query through setters only: brand, series and model codes, the
 * model name, province and city codes and names, the VIN and an enterprise flag. The class has no
 * getters, so the values set are reachable only through its fields.
 */
package com.lanvitor.fengche.model.valueHelper;

/** The price library's (value helper's) query: a model and the user's region, sent as JSON props. */
public class PMDetailParams {
    private String brandCode;
    private String seriesCode;
    private String modelCode;
    private String modelName;
    private String provinceCode;
    private String cityCode;
    private String provinceName;
    private String cityName;
    private String vinNumber;
    /**
     * As a primitive this is false unless setEnterpriseEdition(true) is called, while the string
     * fields stay null when never set.
     */
    private boolean enterpriseEdition;

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public void setEnterpriseEdition(boolean enterpriseEdition) {
        this.enterpriseEdition = enterpriseEdition;
    }
}
