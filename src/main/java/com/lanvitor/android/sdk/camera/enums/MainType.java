package com.lanvitor.android.sdk.camera.enums;

/** A plugin's main type; the screen lays itself out per type. */
public enum MainType {
    TYPE_TAKE_PICTURE,
    TYPE_TAKE_SCAN,
    TYPE_RECORD_VIDEO
}
