/*
 * Stand-in for the driving-licence OCR engine (no served package reads a licence): it reads the
 * licence's fields from a code in the frame, one "field=value" a line, instead of from the
 * printed card.
 */
package com.lanvitor.android.sdk.camera.ocr;

import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.plugin.ScanPluginFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrivingLicenseRecognizer implements ScanPluginFactory.Recognizer {
    private static final List<String> FIELDS = Arrays.asList("plateNumber", "vehicleType", "owner", "address",
            "useCharacter", "model", "vehicleVinNumber", "engineNumber", "registerDate", "issueDate");

    /** The licence's fields and imageUrl, when the frame's code holds at least the VIN field. */
    @Override
    public Map<String, Object> recognize(PreviewData frame) {
        String text = ScanPluginFactory.decode(frame);
        if (text == null) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0 && FIELDS.contains(line.substring(0, eq).trim())) {
                data.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        if (!data.containsKey("vehicleVinNumber")) {
            return null;
        }
        data.put("imageUrl", ScanPluginFactory.saveFrame(frame));
        return data;
    }
}
