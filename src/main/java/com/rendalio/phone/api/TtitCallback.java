/*
 * Delivers a request's outcome: the result string on success, otherwise the exception.
 */
package com.rendalio.phone.api;

public interface TtitCallback {
    void onSuccess(String result);
    void onFailure(Exception e);
}
