package com.lanvitor.fengche.model.findcar;

import com.lanvitor.fengche.model.Car;

import java.util.List;

/** The store's cars found for a VIN, their count, and whether one of them is on sale. */
public class CarWithTotal {
    private List<Car> items;
    private int totalNum;
    private boolean ifHasOnSaleCar;

    public List<Car> getItems() {
        return items;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public boolean isIfHasOnSaleCar() {
        return ifHasOnSaleCar;
    }
}
