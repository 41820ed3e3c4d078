/*
 * Holds the id and URL returned after an image upload and converts them into the app's Image
 * model.
 */
package com.zennotor.live.task.common.image.upload;

import android.text.TextUtils;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.Image;

public class UploadImageResult extends HttpResult{

    public String image_id;
    public String image_url;

    /**
     * Returns null unless both image_id and image_url are non-null and non-empty, so callers must
     * check for null before use.
     */
    public Image convertToImage(){
        Image image = null;
        if (!TextUtils.isEmpty(image_id) && !TextUtils.isEmpty(image_url)){
            image = new Image();
            image.setId(image_id);
            image.setImgUrl(image_url);
        }
        return image;
    }

}
