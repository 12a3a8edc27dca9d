/*
 * Adds nothing to AgentRequest, keeping the same address, parameters and reply handling, and only
 * gives the request its own type.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.ApiHost;

/**
 * The session of a mail account opened with the app's own OAuth access token.
 */
public final class MailAccountRequest extends AgentRequest {
    public MailAccountRequest(Context context, ApiHost apiHost, String accessToken) {
        super(context, apiHost, accessToken);
    }
}
