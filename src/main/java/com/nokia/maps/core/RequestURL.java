package com.nokia.maps.core;

import com.nokia.maps.common.ApplicationContext;

public final class RequestURL {

    private RequestURL() {
    }

    /**
     * Refuses a context without an app id or a token, which every service request needs.
     */
    public static void checkValidAppIdAndToken(ApplicationContext ctx) {
        if (ctx.getAppID() == null || ctx.getAppID().length() == 0
            || ctx.getToken() == null || ctx.getToken().length() == 0) {
            throw new IllegalStateException("app id and token must be set in ApplicationContext");
        }
    }
}
