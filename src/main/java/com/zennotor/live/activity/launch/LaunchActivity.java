/*
 * Entry activity that starts the splash screen and then finishes itself at once.
 */
package com.zennotor.live.activity.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennotor.live.activity.splash.SplashActivity;

/**
 * 启动时候启动
 */
@SuppressLint("WrongActivitySuperClass")
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, an existing task is only being
        // resumed, so the splash screen is not started again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
