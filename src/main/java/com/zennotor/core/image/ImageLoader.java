/*
 * Every public load method ends in load(Context, String, ImageView, int). It first drops calls
 * that have no context or view, or whose activity is finishing or destroyed. It then either resets
 * the view for an empty address or builds a single Glide request. A placeholder id of 0 means
 * none, so no placeholder or error drawable is set. Glide owns the request from into(view) on, and
 * nothing here keeps state between calls.
 */
package com.zennotor.core.image;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads images into views with Glide: a web address or a local file path. While loading, and when
 * the address is empty or the load fails, the view shows the placeholder. Loads for an activity that
 * is finishing are dropped.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Without a placeholder the view keeps its current picture until the image arrives.
     */
    public static void load(Context context, String url, ImageView view) {
        // 0 is the no-placeholder marker that load checks before it sets any drawable.
        load(context, url, view, 0);
    }

    public static void load(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        if (context == null || view == null || isFinishing(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Cancels any request still bound to the view, so an image from an earlier address
            // cannot land after this reset.
            Glide.clear(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        // No cross-fade: round avatar views cannot draw Glide's transition drawable.
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).dontAnimate();
        if (placeholder != 0) {
            // The same drawable serves as placeholder and as error image, so a failed load looks
            // like an empty address.
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        load(context, url, view, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        load(context, url, view, placeholder);
    }

    public static void display(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        load(context, url, view, placeholder);
    }

    private static boolean isFinishing(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone; a
        // context that is not an Activity never blocks a load.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
