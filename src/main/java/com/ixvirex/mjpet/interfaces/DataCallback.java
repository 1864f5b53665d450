package com.ixvirex.mjpet.interfaces;

/**
 * Result of a GetDataAsyncTask request, delivered on the main thread.
 */
public interface DataCallback {
    void callbackBookBean(String response);

    void callbackError();
}
