/*
 * Failure result holding a string resource id. The text is resolved only in getMessage, so it
 * follows the language of the Context passed when the message is shown.
 */
package ru.pelraro.registration.validator;

import android.content.Context;

import ru.pelraro.util.log.Log;

public class ResourceErrorResult extends ErrorResult {

    private final Log log = Log.getLog(ResourceErrorResult.class);
    private int messageResId;

    public ResourceErrorResult(int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(this.messageResId);
    }
}
