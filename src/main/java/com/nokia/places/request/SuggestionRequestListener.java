/*
 * Receives suggestion strings or the failure cause from an asynchronous SuggestionRequest.
 */
package com.nokia.places.request;

public interface SuggestionRequestListener {
    void onRequestComplete(SuggestionRequest request, String[] suggestions);
    void onRequestError(SuggestionRequest request, Throwable throwable);
}
