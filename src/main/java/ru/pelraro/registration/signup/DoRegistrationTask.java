/*
 * Runs a RegistrationRequest off the UI thread and reports its result to the registration
 * activity. The constructor copies the form values and builds the API host from the activity.
 * doInBackground creates and executes the request. onPostExecute sends success or failure back to
 * the activity if it still exists.
 */
package ru.pelraro.registration.signup;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import ru.pelraro.ApiConfig;
import ru.pelraro.ApiHost;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.auth.request.RegistrationRequest;
import ru.pelraro.registration.ui.DoregistrationActivity;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

/**
 * Async task for doing registration
 *
 */
public class DoRegistrationTask extends AsyncTask<Void, Void, RegistrationRequest> {
    private static final Log log = Log.getLog(DoRegistrationTask.class);

    private final ApiHost apiHost;
    private final String firstName;
    private final String lastName;
    private final String captchaCode;
    private final String sessionId;
    private final String captchaId;

    @Override
    protected RegistrationRequest doInBackground(Void... params) {
        // The request constructor takes lastName before firstName, the reverse of this task's
        // constructor order.
        RegistrationRequest request = new RegistrationRequest(this.apiHost, lastName, firstName, captchaCode, sessionId, captchaId);
        request.execute();
        return request;
    }

    /**
     * A weak reference lets the activity be reclaimed while the request runs. A result that
     * arrives after that is dropped.
     */
    private final WeakReference<DoregistrationActivity> activityRef;

    @Override
    protected void onPostExecute(RegistrationRequest result) {
        DoregistrationActivity activity = activityRef.get();
        if (activity != null) {
            // Only OK finishes the activity; any other status is handed back to it for display.
            if (result.getStatus() == ResponseStatus.OK)
                activity.finishWithResult();
            else
                activity.onRegisterResult(result);
        }
    }

    public DoRegistrationTask(String firstName, String lastName,String captchaCode, String sessionId, String captchaId,DoregistrationActivity activity) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.captchaCode = captchaCode;
        this.sessionId = sessionId;
        this.captchaId = captchaId;
        activityRef = new WeakReference<DoregistrationActivity>(activity);
        // The activity also serves as the Context for reading the "doreg" host configuration.
        apiHost = new ApiConfig(activity, "doreg", ResourceIds.doreg_default_scheme, ResourceIds.doreg_default_host);
    }
}
