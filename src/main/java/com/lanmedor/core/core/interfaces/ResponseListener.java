/*
 * Receives a request's result as a string, split into success and failure.
 */
package com.lanmedor.core.core.interfaces;

public interface ResponseListener {
    void onSuccess(String jsonResp);
    void onFailure(String response);
}
