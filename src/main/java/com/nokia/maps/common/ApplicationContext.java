package com.nokia.maps.common;

/**
 * The application's credentials for the services and its default language; one shared instance,
 * set by the application before its first request.
 */
public final class ApplicationContext {

    private static ApplicationContext instance;

    private String appID;
    private String token;
    private String defaultLanguage;

    private ApplicationContext() {
    }

    public static synchronized ApplicationContext getInstance() {
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Null, the default, sends no language, so the service picks its own.
     */
    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
}
