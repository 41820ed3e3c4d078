/*
 * Guards an action behind login. When logged in it runs the action at once. Otherwise it stores
 * the action in AccountActions and opens LoginActivity, and a later successful login with a
 * complete profile runs it.
 */
package com.zennotor.live.activity.logincomponent;

import android.content.Context;

import com.zennotor.core.helper.navigation.ActivityNavigator;
import com.zennotor.live.cache.UserSession;

public final class LoginGuard {
    public static void runOrLogin(Context context, Runnable action) {
        if (UserSession.getInstance().isLoggedIn()) {
            action.run();
        } else {
            AccountActions.INSTANCE.setPendingAction(action);
            redirectToLoginIfNeeded(context);
        }
    }

    public static void redirectToLoginIfNeeded(Context context) {
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityNavigator.startActivity(context, LoginActivity.class);
        }
    }
}
