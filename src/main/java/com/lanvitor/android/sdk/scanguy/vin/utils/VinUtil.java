package com.lanvitor.android.sdk.scanguy.vin.utils;

public class VinUtil {

    /** The VIN in groups of four, e.g. "LSVA U218 0N21 0000 1", for reading it against the car. */
    public static CharSequence addBlankSpace(String vin) {
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; vin != null && i < vin.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                spaced.append(' ');
            }
            spaced.append(vin.charAt(i));
        }
        return spaced;
    }
}
