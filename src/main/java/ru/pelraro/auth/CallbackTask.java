/*
 * Base for background tasks that produce a Request and hand it, on completion, to a weakly
 * referenced callback of type C. Subclasses produce the request in doInBackground and handle it in
 * onResult; getSession exposes the ApiHost given at construction.
 */
package ru.pelraro.auth;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import ru.pelraro.ApiHost;
import ru.pelraro.auth.request.Request;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "CallbackTask")
public abstract class CallbackTask<R extends Request, C> extends AsyncTask<Void, Void, R> {
    private static final Log log = Log.getLog(CallbackTask.class);

    private final WeakReference<C> callbackRef;
    private final ApiHost session;

    public CallbackTask(ApiHost session, C callback) {
        this.session = session;
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    protected void onPostExecute(R req) {
        // onResult is skipped when the task was cancelled, or when the callback was collected or
        // cleared through clearCallback.
        if (!isCancelled()) {
            C callback = callbackRef.get();
            if (callback != null) {
                onResult(req, callback);
            }
        }
    }

    protected abstract void onResult(R request, C callback);

    /**
     * Clearing the reference makes onPostExecute drop the result.
     */
    public final void clearCallback() {
        if (callbackRef != null) {
            callbackRef.clear();
        }
    }

    public final ApiHost getSession() {
        return session;
    }

}
