package com.ixvirex.mjpet.utils;

import android.os.AsyncTask;

import com.ixvirex.mjpet.interfaces.DataCallback;

/**
 * Fetches params[0] in the background and hands the body to the callback, or reports an error.
 */
public class GetDataAsyncTask extends AsyncTask<String, Void, String> {
    private DataCallback callback;

    public GetDataAsyncTask(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        return DataUtils.sendJsonGet(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            callback.callbackError();
        } else {
            callback.callbackBookBean(result);
        }
    }
}
