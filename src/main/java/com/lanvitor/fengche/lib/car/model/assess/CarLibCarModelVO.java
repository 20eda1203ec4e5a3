package com.lanvitor.fengche.lib.car.model.assess;

/** One model of the car library: brand, series and model codes, and the model's name. */
public class CarLibCarModelVO {
    private String brand;
    private String series;
    private String model;
    private String modelName;

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getModel() {
        return model;
    }

    public String getModelName() {
        return modelName;
    }
}
