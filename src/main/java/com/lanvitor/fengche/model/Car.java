/*
 * A car record that can pass between Android components in a Parcel. writeToParcel writes the id,
 * the VIN and the title as three strings, and CREATOR reads them back into a new Car in that same
 * order.
 */
package com.lanvitor.fengche.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A car of the dealer's stock. */
public class Car implements Parcelable {
    private String id;
    private String vin;
    private String title;

    public String getId() {
        return id;
    }

    public String getVin() {
        return vin;
    }

    /** Brand, series and model, e.g. "大众 朗逸 2019款 1.5L 自动舒适版". */
    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel, because reordering
        // only one side swaps the fields' values.
        dest.writeString(id);
        dest.writeString(vin);
        dest.writeString(title);
    }

    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel source) {
            Car car = new Car();
            car.id = source.readString();
            car.vin = source.readString();
            car.title = source.readString();
            return car;
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };
}
