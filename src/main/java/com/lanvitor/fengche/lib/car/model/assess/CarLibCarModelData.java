package com.lanvitor.fengche.lib.car.model.assess;

import java.util.List;

/** The models that match a VIN. */
public class CarLibCarModelData {
    private List<CarLibCarModelVO> list;

    public List<CarLibCarModelVO> getList() {
        return list;
    }
}
