/*
 * Makes onAnimationEnd abstract so subclasses must supply it, while start, cancel and repeat keep
 * the adapter's empty bodies.
 */
package com.zennotor.live.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for the end of an animation only.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {

    @Override
    public abstract void onAnimationEnd(Animator animation);
}
