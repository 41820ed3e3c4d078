/*
 * Reserves a fresh, uniquely named JPEG file in the public Pictures directory on external storage.
 * Every failure ends in null: storage not mounted, folder not creatable, or file not creatable.
 * Callers therefore check a single return value.
 */
package com.zennotor.core.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SdCardUtils {

    private SdCardUtils() {
    }

    private static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A new empty file "IMG_yyyyMMdd_HHmmss.jpg" in the shared pictures folder, for the camera to
     * write into; null when the SD card is not mounted or the file cannot be made.
     */
    public static File createImageFile() {
        if (!isSdCardMounted()) {
            return null;
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing; it returns false when it cannot create the
        // folder, and that ends in null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device language is.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(folder, name + ".jpg");
        // Two photos in the same second get distinct names.
        int index = 1;
        while (file.exists()) {
            file = new File(folder, name + "_" + index + ".jpg");
            index++;
        }
        try {
            // createNewFile returns false if a file of that name appeared after the exists check,
            // and that case also ends in null.
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
