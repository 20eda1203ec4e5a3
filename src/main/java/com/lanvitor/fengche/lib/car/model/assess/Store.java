package com.lanvitor.fengche.lib.car.model.assess;

/** A store (shop) of the dealer. */
public class Store {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
