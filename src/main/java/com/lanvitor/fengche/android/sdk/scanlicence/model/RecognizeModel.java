package com.lanvitor.fengche.android.sdk.scanlicence.model;

/**
 * A recognised driving licence (or a VIN alone), as Gson reads it from
 * {plug, data: {ocrResult: {...}}}, with the photo and whether recognition succeeded.
 */
public class RecognizeModel {
    private String plug;
    private Data data;
    private String localPhotoPath;
    private String remoteUri;
    private boolean success;

    public static class Data {
        private OcrResult ocrResult;
    }

    /** The licence's fields. */
    public static class OcrResult {
        private String plateNumber;
        private String vehicleType;
        private String owner;
        private String model;
        private String vehicleVinNumber;
        private String engineNumber;
        private String registerDate;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
