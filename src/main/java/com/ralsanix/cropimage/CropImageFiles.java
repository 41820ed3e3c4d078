/*
 * Chooses the location of each cropped output under the temporary directory.
 */
package com.ralsanix.cropimage;

import java.io.File;

/**
 * Where cropped images are saved: a "crop" folder in the temporary directory, which Android sets
 * to the app's cache directory.
 */
public final class CropImageFiles {

    private CropImageFiles() {
    }

    /**
     * A new, not yet existing file for one cropped image; its folder is created if needed.
     */
    public static File newFile() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the folder is made here; the file itself comes into being when it is first written.
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
    }
}
