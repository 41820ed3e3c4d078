/*
 * Lets the user take an image from the gallery or the camera, crops it, and returns the cropped
 * path to the caller. Each button hides the window and starts an external activity.
 * onActivityResult sends request 1001 (gallery) and 1002 (camera) to handlePickedImage, which
 * resolves a file path and starts cropping as request 1003. The crop result is rewrapped as a
 * one-element list under FINAL_RESULT and returned with RESULT_OK; any non-OK result or empty path
 * ends with RESULT_CANCELED. The camera output path survives recreation through the saved instance
 * state.
 */
package com.zennotor.live.activity.selectpicture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zennotor.core.util.SdCardUtils;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.live.R;
import com.zennotor.live.util.UriPathUtil;
import com.ralsanix.cropimage.CropImageActivity;

import java.io.File;
import java.util.ArrayList;

public class SelectPictureActivity extends Activity {
    /**
     * Absolute path of the file handed to the camera; case 1002 reads it after the camera returns.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        bindClickListeners();
        // Restores the camera path when the system recreated this activity while the camera app
        // was in front.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("filePath");
            Log.d("SelectPictureActivity", "onCreate=>filePath" +photoPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("filePath", photoPath);
        }
        Log.d("SelectPictureActivity", "onSaveInstanceState=>filePath" +photoPath);
        super.onSaveInstanceState(outState);
    }

    private void bindClickListeners() {
        findViewById(R.id.select_picture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDecorView();
                pickFromGallery();
            }
        });
        findViewById(R.id.select_picture_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDecorView();
                takePhoto();
            }
        });
    }

    private void hideDecorView() {
        // The window is hidden rather than the activity finished, so this activity stays alive to
        // receive the result.
        getWindow().getDecorView().setVisibility(View.GONE);
    }

    private void pickFromGallery() {
        try {
            // ACTION_PICK on the media store is tried only when no app handles GET_CONTENT.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, 1001);
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }
    }

    private void takePhoto() {
        File imageFile = SdCardUtils.createImageFile();
        // When no file could be created, a toast asks to check the SD card and no camera intent
        // starts.
        if (imageFile == null) {
            ToastUtils.show(this, "请检查SD卡");
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用相机
            photoPath = imageFile.getAbsolutePath();
            // The camera writes the full image to this file, so the result is located through
            // photoPath rather than the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(intent, 1002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, whether from the gallery, the camera or cropping, ends the whole flow
        // as cancelled.
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            // 对回调进行处理
            switch (requestCode) {
                case 1001:
                    handlePickedImage(data);
                    break;
                case 1002: {
                    // A fresh Intent carrying the saved file's URI replaces data, so
                    // handlePickedImage treats both sources the same way.
                    data = new Intent().setData(Uri.fromFile(new File(photoPath)));
                    Log.d("选择图片", "拍照完成，进入剪裁，路径："+photoPath);
                    handlePickedImage(data);
                    break;
                }
                case 1003: {
                    // The single cropped path is wrapped in a list, so callers read one
                    // FINAL_RESULT key through getResultPaths.
                    ArrayList<String> picturePaths = new ArrayList<String>();
                    picturePaths.add(data.getStringExtra("crop_image_path"));
                    data.putStringArrayListExtra("FINAL_RESULT", picturePaths);
                    // Removing the raw extra leaves only the list form of the path on the returned
                    // intent.
                    data.removeExtra("crop_image_path");
                    setResult(Activity.RESULT_OK, data);
                    Log.d("选择图片", "剪裁完成，路径："+picturePaths.get(0));
                    finish();
                    break;
                }
            }
        }
    }

    private void handlePickedImage(Intent data) {
        String path = UriPathUtil.getPath(this, data.getData());
        // An empty path is logged and ends the flow as cancelled; no crop starts.
        if (TextUtils.isEmpty(path)) {
            Log.e("裁剪图片", "选择图片获取到了空值", new Throwable("选择图片获取到了空值"));
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            CropImageActivity.start(this, path, 1003);
        }
    }

    @Override
    public void finish() {
        // Every exit, whether result or cancel, plays the same exit animation.
        overridePendingTransition(0, R.anim.dialog_exit);
        super.finish();
    }

}
