/*
 * Receives the categories or the failure cause from an asynchronous CategoryRequest.
 */
package com.nokia.places.request;

import com.nokia.places.Category;

public interface CategoryRequestListener {
    void onRequestComplete(CategoryRequest request, Category[] categories);
    void onRequestError(CategoryRequest request, Throwable throwable);
}
