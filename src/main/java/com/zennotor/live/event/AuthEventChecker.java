/*
 * Reports whether an event type string is one of the two auth event names; switching on a null
 * String throws NullPointerException.
 */
package com.zennotor.live.event;

/**
 * 判断传入的eventType是否为auth类型事件
 */
public final class AuthEventChecker {

    private static final String LOGIN_SUCCEED = "LOGIN_SUCCEED";
    private static final String LOGOUT_SUCCEED = "LOGOUT_SUCCEED";

    public static boolean isAuthEvent(String eventType) {
        boolean result = false;
        switch (eventType) {
            case LOGIN_SUCCEED:
            case LOGOUT_SUCCEED:
                result = true;
        }
        return result;
    }
}
