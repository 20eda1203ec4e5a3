/*
 * File helpers for the camera SDK: deleting a file by path and writing a bitmap as a JPEG into a
 * DCIM folder named after the host app.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class CameraFileUtils {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** Writes the bitmap as a JPEG beside the recordings, <DCIM>/<app name>/<UUID>.jpg; null when it fails. */
    public static String saveBitmap(Bitmap bitmap) {
        // Sdk.init must have run first, because the folder name comes from the host info it sets.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), Sdk.getHostInfo().getAppName());
        dir.mkdirs();
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        // If the folder could not be created, opening the stream fails, and that ends in the null
        // return.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
