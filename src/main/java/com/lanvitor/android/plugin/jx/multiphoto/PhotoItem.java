package com.lanvitor.android.plugin.jx.multiphoto;

/** One photo of a template: its name, mask and demo image, and the photo once taken. */
public class PhotoItem {
    public String photoName;
    public Integer mask;
    public Integer demoRes;
    public String photoPath;

    public PhotoItem(String photoName, Integer mask, Integer demoRes) {
        this.photoName = photoName;
        this.mask = mask;
        this.demoRes = demoRes;
    }

    public PhotoItem copy() {
        PhotoItem item = new PhotoItem(photoName, mask, demoRes);
        item.photoPath = photoPath;
        return item;
    }
}
