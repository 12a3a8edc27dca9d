/*
 * Maps each server verdict to the string resource holding its text; callers read the id with
 * getResId and resolve it themselves.
 */
package ru.pelraro.registration.ui;

import ru.pelraro.resources.ResourceIds;

/**
 * A server's verdict on one registration field or on the whole request, with the text shown for
 * it. The field verdicts come first; SERVERERROR to ACCESS_DENIED are the request-wide ones, whose
 * message is appended to the text (ConfirmationQuestionFragment relies on this order).
 */
public enum ErrorStatus {
    REQUIRED(ResourceIds.reg_err_network_400_required),
    INVALID(ResourceIds.reg_err_network_400_invalid),
    INVALID_END(ResourceIds.reg_err_network_400_invalid_continue),
    EXISTS(ResourceIds.reg_err_email_exist),
    REACHED_ACCOUNTS(ResourceIds.reg_err_network_400_reached_accounts),
    DIGISTS(ResourceIds.reg_err_network_400_invalid_only_digits),
    ASUSERNAME(ResourceIds.reg_err_network_400_required_invalid_as_username),
    ASSECRET(ResourceIds.reg_err_network_400_required_invalid_as_secret),
    WEAK(ResourceIds.reg_err_network_400_required_invalid_weak),
    PASSWORD_LIKE_USERNAME(ResourceIds.reg_err_password_like_username),
    /**
     * SERVERERROR has ordinal 10, so the six request-wide constants take ordinals 10 to 15 and the
     * ten field verdicts 0 to 9; a new field verdict must go above this line and a new
     * request-wide one below it, or the split by order moves.
     */
    SERVERERROR(ResourceIds.reg_err_network_server_error),
    SERVER_UNAVAILABLE(ResourceIds.reg_err_network_server_unavailable),
    METHOD_UNAVAILABLE(ResourceIds.reg_err_network_method_unavailable),
    LIMIT_EXCEED_MIN(ResourceIds.reg_err_network_limit_exceeded_min),
    LIMIT_EXCEED(ResourceIds.reg_err_network_limit_exceeded),
    ACCESS_DENIED(ResourceIds.reg_err_network_access_denied);

    /**
     * A string resource id from ResourceIds, set once per constant and never changed.
     */
    private final int resId;

    ErrorStatus(int resId) {
        this.resId = resId;
    }

    public final int getResId() {
        return resId;
    }
}
