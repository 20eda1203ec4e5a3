/*
 * Stand-in for the VIN OCR engine (no served package reads a VIN from a photo): it reads the VIN
 * from a code in the frame (QR, Code 39 or any other format zxing reads) instead of from the
 * printed characters.
 */
package com.lanvitor.android.sdk.camera.ocr;

import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.plugin.ScanPluginFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class VinRecognizer implements ScanPluginFactory.Recognizer {
    /** 17 characters; I, O and Q are never used. */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    /** {VINResult, imagePath} when the frame's code holds a VIN. */
    @Override
    public Map<String, Object> recognize(PreviewData frame) {
        String text = ScanPluginFactory.decode(frame);
        if (text == null) {
            return null;
        }
        text = text.trim().toUpperCase(Locale.ROOT);
        if (!VIN.matcher(text).matches()) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("VINResult", text);
        data.put("imagePath", ScanPluginFactory.saveFrame(frame));
        return data;
    }
}
