/*
 * Fetches a captcha image in the background and shows it, driving three views through the load.
 * Before the request the image is hidden, refresh is disabled and the progress bar shows.
 * Afterwards the spinner goes and refresh comes back whatever the outcome. A good result shows the
 * bitmap and passes its token to the callbacks; anything else reports a network error.
 */
package ru.pelraro.registration.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ru.pelraro.ApiConfig;
import ru.pelraro.auth.CallbackTask;
import ru.pelraro.auth.request.GetCaptchaRequest;
import ru.pelraro.auth.request.Request;
import ru.pelraro.resources.ResourceIds;

/**
 * Loads a captcha image into its view, with the progress shown meanwhile; the image's token (its
 * mrcu cookie) goes to the callbacks, which send it back with the answer.
 */
public class CaptchaLoadTask extends CallbackTask<GetCaptchaRequest, RegistrationCallbacks> {
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final ImageButton refreshButton;

    public CaptchaLoadTask(Context context, RegistrationCallbacks callbacks, ImageView imageView,
                           ProgressBar progressBar, ImageButton refreshButton) {
        super(new ApiConfig(context, "registration", ResourceIds.registration_default_scheme,
                ResourceIds.registration_default_host), callbacks);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
    }

    @Override
    protected void onPreExecute() {
        // INVISIBLE rather than GONE keeps the image's space, so the layout does not jump while
        // loading.
        imageView.setVisibility(View.INVISIBLE);
        refreshButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected GetCaptchaRequest doInBackground(Void... params) {
        GetCaptchaRequest request = new GetCaptchaRequest(getSession());
        request.execute();
        return request;
    }

    @Override
    protected void onResult(GetCaptchaRequest request, RegistrationCallbacks callbacks) {
        progressBar.setVisibility(View.GONE);
        // Refresh is enabled again on failure too, so the user can retry.
        refreshButton.setEnabled(true);
        if (request.getStatus() == Request.ResponseStatus.OK) {
            imageView.setImageBitmap(request.getBitmap());
            imageView.setVisibility(View.VISIBLE);
            callbacks.setCaptchaToken(request.getCaptchaToken());
        } else {
            callbacks.showNetworkError();
        }
    }

    /**
     * Stops the load; its result no longer reaches the screen.
     */
    public final void cancel() {
        // The callback is cleared before cancel(true), which may interrupt the worker thread, so
        // that a result arriving anyway is not shown.
        clearCallback();
        cancel(true);
    }
}
