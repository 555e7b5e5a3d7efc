package com.nokia.maps.core;

import com.nokia.maps.common.ServiceError;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP GET: connect to a URL, open the response body, close. A status other than 200 is a
 * ServiceError.
 */
public final class DataSource {

    private HttpConnection connection;
    private InputStream stream;

    DataSource() {
    }

    public void connect(String url) throws IOException {
        Log.log(4, "GET " + url);
        connection = (HttpConnection) Connector.open(url);
    }

    public InputStream openStream() throws IOException, ServiceError {
        int status = connection.getResponseCode();
        if (status != HttpConnection.HTTP_OK) {
            throw new ServiceError("service answered " + status + " " + connection.getResponseMessage());
        }
        stream = connection.openInputStream();
        return stream;
    }

    /**
     * Safe to call more than once, and from another thread to stop a running read.
     */
    public synchronized void close() {
        try {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
            Log.log(1, "close: " + e);
        }
        stream = null;
        connection = null;
    }
}
