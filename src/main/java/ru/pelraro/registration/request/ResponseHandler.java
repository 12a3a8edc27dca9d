/*
 * Executes a request on the AsyncTask worker thread, then calls onResponse on the main thread when
 * it finishes. Subclasses override onResponse and read the outcome from the request itself.
 */
package ru.pelraro.registration.request;

import android.os.AsyncTask;

import ru.pelraro.auth.request.Request;

/**
 * Runs a registration request off the UI thread, then calls onResponse on it, where the subclass
 * reads the request's result.
 */
public abstract class ResponseHandler extends AsyncTask<Void, Void, Void> {
    private final Request request;

    protected ResponseHandler(Request request) {
        this.request = request;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // The outcome stays on the request object, so the task's own result is always null.
        request.execute();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        onResponse();
    }

    /**
     * Empty by default, so a subclass that does not override it does nothing after the request.
     */
    protected void onResponse() {
    }
}
