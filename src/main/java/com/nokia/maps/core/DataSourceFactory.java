/*
 * Gives code outside the package a new DataSource for each HTTP request.
 */
package com.nokia.maps.core;

public final class DataSourceFactory {

    private DataSourceFactory() {
    }

    public static DataSource createSource() {
        return new DataSource();
    }
}
