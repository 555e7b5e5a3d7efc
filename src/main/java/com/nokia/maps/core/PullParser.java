package com.nokia.maps.core;

import com.nokia.maps.common.ServiceError;
import java.io.IOException;

/**
 * Streaming reader of a structured response. Events are character codes: {@code '>'} enters an
 * object or array, {@code '<'} leaves it, {@code ':'} is a plain value and {@code '-'} ends the
 * document.
 */
public interface PullParser {

    /** Advances to the next event and returns it. */
    int next() throws IOException;

    /** Returns the current event. */
    int current();

    /** Returns the key of the current value or element; null inside arrays and on '<' and '-'. */
    String getName();

    /** Returns the text of the current plain value; null on other events and for a null value. */
    String getValue();

    /** Returns the current value as an int; fails if it is not a number. */
    int getIntValue() throws ServiceError;

    /** Returns the current value as a double; fails if it is not a number. */
    double getDoubleValue() throws ServiceError;

    /**
     * On '>' skips to the matching '<'; on ':' skips the rest of the enclosing element up to and
     * including its '<'; otherwise does nothing.
     */
    void skipCurrentElem() throws IOException;

    /** Advances and fails unless the new event is {@code event}. */
    void assertNext(int event) throws IOException, ServiceError;

    /** Advances and fails unless the new event is {@code event} with the given name. */
    void assertNextName(int event, String name) throws IOException, ServiceError;

    /** Fails unless the current name equals {@code name}. */
    void assertName(String name) throws ServiceError;

    /** Fails unless the current event is {@code event}. */
    void assertCurrent(int event) throws ServiceError;
}
