/*
 * Clears two pieces of static library state before HQApplication's own onCreate runs.
 */
package com.zennotor.live;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric runs the tests in one sandbox, where static state outlives a test: each test's
 * application starts with a new default EventBus (activities a test left open stay registered on
 * the old one) and ButterKnife's click debounce open.
 */
public class TestHQApplication extends HQApplication {

    @Override
    public void onCreate() {
        // With the field null, the next EventBus.getDefault() call builds a new bus, so this must
        // come before super.onCreate().
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Reopens the debounce in case an earlier test's click left it closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
