package com.lanvitor.android.sdk.camera.plugin;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The scanner's plugins (QRCode, VIN, drivingLicense): each reads the preview frames with its
 * recognizer and hands the first result to the route's callback as {plug, data}, then closes the
 * screen.
 */
public class ScanPluginFactory implements ICameraPluginFactory {

    /** Reads one frame: the result's data, or null when the frame holds nothing it knows. */
    public interface Recognizer {
        Map<String, Object> recognize(PreviewData frame);
    }

    /** QR codes: {qrcodeResult: the code's text}. */
    public static final Recognizer QR_CODE = new Recognizer() {
        @Override
        public Map<String, Object> recognize(PreviewData frame) {
            String text = decode(frame, BarcodeFormat.QR_CODE);
            if (text == null) {
                return null;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("qrcodeResult", text);
            return data;
        }
    };

    private final String plug;
    private final String name;
    private final Recognizer recognizer;

    public ScanPluginFactory(String plug, String name, Recognizer recognizer) {
        this.plug = plug;
        this.name = name;
        this.recognizer = recognizer;
    }

    @Override
    public CameraPlugin newInstance(CameraContext context) {
        return new CameraPlugin.Builder()
                .setPluginType(plug, name)
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setDefaultToolsList("flash")
                .setCameraPreviewCallback(new CameraPlugin.ICameraPreviewCallback() {
                    @Override
                    public void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        Map<String, Object> data = recognizer.recognize(previewData);
                        if (data != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("plug", plug);
                            result.put("data", data);
                            cameraContext.invokeCallback(result, true);
                        }
                    }
                })
                .build();
    }

    /** The text of a code of the given formats (any, when none are given) in the frame, or null. */
    public static String decode(PreviewData frame, BarcodeFormat... formats) {
        // NV21 and the other YUV formats start with the full-size luminance plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.getData(), frame.getWidth(), frame.getHeight(),
                0, 0, frame.getWidth(), frame.getHeight(), false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats.length > 0) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats));
        }
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** Saves the frame's luminance as a grey JPEG; returns its path. */
    public static String saveFrame(PreviewData frame) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        byte[] data = frame.getData();
        for (int i = 0; i < pixels.length; i++) {
            int y = data[i] & 0xFF;
            pixels[i] = 0xFF000000 | y << 16 | y << 8 | y;
        }
        return CameraFileUtils.saveBitmap(Bitmap.createBitmap(pixels, frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888));
    }
}
