/*
 * Crop screen started through start with an image path. Glide loads the image into the layout's
 * zoom view. The OK button saves the crop to a new file and returns its absolute path under
 * "crop_image_path" with RESULT_OK. A failed save returns RESULT_CANCELED. Close and back finish
 * with a slide-out animation and set no result, so the caller gets Activity's default
 * RESULT_CANCELED.
 */
package com.ralsanix.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;

import java.io.File;

public class CropImageActivity extends Activity {
    public CropImageLayout cropImageLayout;

    /**
     * The caller receives the outcome in onActivityResult under the given requestCode.
     */
    public static void start(Activity context, String path, int requestCode) {
        final Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("path", path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // initViews must run first, because setupImage uses cropImageLayout.
        initViews();
        setupImage();
    }

    private void initViews() {
        cropImageLayout = findViewById(R.id.clipImageLayout);

        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });

        findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
    }

    private void setupImage() {
        try {
            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = getIntent().getStringExtra("path");
        Glide.with(this).load(path).into(cropImageLayout.getZoomImageView());
    }


    public void saveCroppedImage() {
        final File file = CropImageFiles.newFile();
        boolean success = cropImageLayout.saveToFile(file);
        if (success) {
            final Intent data = new Intent();
            data.putExtra("crop_image_path", file.getAbsolutePath());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is consumed here so that it uses the same animated finish as the close icon.
            case KeyEvent.KEYCODE_BACK:
                finishWithAnimation();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void finishWithAnimation() {
        finish();
        // After finish, no enter animation is played and the screen leaves with push_out_down.
        overridePendingTransition(0, R.anim.push_out_down);
    }
}
