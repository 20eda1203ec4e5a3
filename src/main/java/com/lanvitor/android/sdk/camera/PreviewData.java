/*
 * Carries one camera preview frame's bytes with the width, height and image format they were taken
 * in, all fixed at construction, plus a mask rectangle that stays null until setRect is called and
 * can be replaced later.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Rect;

/** One preview frame (NV21 unless format says otherwise) and the mask's area in it. */
public class PreviewData {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int format;
    private Rect rect;

    public PreviewData(byte[] data, int width, int height, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
