/*
 * Runs phone-number login by SMS code. authenticate picks one of three paths from the request
 * bundle: a background call returns a pick-account intent with error code 22; a call without a
 * code, or one asking for a voice call, requests a code and returns a login intent describing the
 * outcome; and a call with a code either signs in straight with a phone token or runs a phone
 * check whose list of emails decides between registration, direct token login and account picking.
 * Every request goes through a session that adds the device secret.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.ApiHost;
import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.auth.request.PhoneAuthRequest;
import ru.pelraro.auth.request.PhoneTokenAuthRequest;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.auth.request.SendSmsCode;
import ru.pelraro.auth.request.SendSmsCode.SendSmsError;
import ru.pelraro.deviceinfo.AuthDeviceInfo;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "SmsAuthStrategy")
public class SmsAuthStrategy extends AuthStrategy {

    private static final Log log = Log.getLog(SmsAuthStrategy.class);

    public SmsAuthStrategy(AuthTypeResolver authTypeResolver) {
        super(authTypeResolver);
    }

    @Override
    public final Bundle authenticate(Context context, AccountInfo account, Bundle requestBundle) throws NetworkErrorException {
        Bundle result;
        // The SMS code arrives in the password slot; it is null when no bundle is given.
        final String password = requestBundle == null ? null : requestBundle.getString("BUNDLE_PARAM_PASSWORD");
        // Device info is added only when absent, so a caller's own value is kept.
        if (requestBundle != null && !requestBundle.containsKey("deviceInfo")) {
            requestBundle.putSerializable("deviceInfo", new AuthDeviceInfo(context));
        }
        final String phoneToken = requestBundle == null ? null : requestBundle.getString("phone_token");
        final String smsPhone = requestBundle == null ? null : requestBundle.getString("sms_phone");
        // From the background nothing is sent; the returned intent carries the phone, code and
        // token so the pick-account screen can go on, with error code 22 set beside it.
        if (requestBundle != null && requestBundle.getBoolean("from_background")) {
            result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT
                , Authenticator.loginIntent(context.getPackageName())
                    .putExtra("login_extra_pick_account",
                        new Intent("com.my.auth.PICK_ACCOUNT").addCategory(Intent.CATEGORY_DEFAULT)
                            .setPackage(context.getPackageName())
                            .putExtra("sms_phone", smsPhone)
                            .putExtra("BUNDLE_PARAM_PASSWORD", password)
                            .putExtra("phone_token", phoneToken)
                            .putExtra("mailru_accountType", Authenticator.Type.SMS.toString())));
            result.putInt(AccountManager.KEY_ERROR_CODE, 22);
        } else if (TextUtils.isEmpty(password) || requestBundle.containsKey("request_call")) {
            final String smsPhoneNumber = requestBundle == null ? null : requestBundle.getString("sms_phone");
            // Voice is asked for only when request_call is true; a key that is present but false
            // still requests a code, with allowVoice false.
            final boolean allowVoice = requestBundle == null ? false : requestBundle.getBoolean("request_call", false);
            SendSmsCode request = new SendSmsCode(this.createSession(context, requestBundle), smsPhoneNumber, allowVoice);
            request.execute();
            result = new Bundle();
            Intent intent = Authenticator.loginIntent(context.getPackageName())
                    .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
            // The status is always put on the intent; the other extras depend on it, and on ERROR
            // the size, wait and phone are sent along with the request's error code and message.
            intent.putExtra("sms_code_status", request.getStatus());
            if (request.getStatus() == ResponseStatus.OK) {
                intent.putExtra("sms_code_size", request.getCodeSize());
                intent.putExtra("sms_code_wait", request.getWaitTime());
                intent.putExtra("normalized_phone", request.getNormalizedPhone());
            } else if (request.getStatus() == ResponseStatus.ERROR) {
                final SendSmsError error = request.getError();
                intent.putExtra(AccountManager.KEY_ERROR_CODE, error.getErrorCode())
                        .putExtra(AccountManager.KEY_ERROR_MESSAGE, error.getErrorMessage());
                intent.putExtra("sms_code_size", request.getCodeSize());
                intent.putExtra("sms_code_wait", request.getWaitTime());
                intent.putExtra("normalized_phone", request.getNormalizedPhone());
            } else if (request.getStatus() == ResponseStatus.IO_ERROR) {
                // IO failures use error code 55 with the network message resource; any other
                // status gets code 19.
                intent.putExtra(AccountManager.KEY_ERROR_CODE, 55);
                intent.putExtra(AccountManager.KEY_ERROR_MESSAGE, ResourceIds.error_network);
            } else {
                intent.putExtra(AccountManager.KEY_ERROR_CODE, 19);
                intent.putExtra(AccountManager.KEY_ERROR_MESSAGE, ResourceIds.authenticator_error);
            }
            result.putParcelable(AccountManager.KEY_INTENT, intent);
        } else {
            PhoneAuthRequest request;
            // On this path the password is non-empty, so requestBundle is non-null. With both an
            // account name and a phone token, the phone check is skipped and the token is used at
            // once.
            if (!TextUtils.isEmpty(account.name) && !TextUtils.isEmpty(phoneToken)) {
                result = loginWithToken(context, account, password, phoneToken, requestBundle);
            } else {
                request = new PhoneAuthRequest(createSession(context, requestBundle), smsPhone, password);
                request.execute();
                result = handleSmsResponse(context, account, requestBundle, password, smsPhone, request);
            }
        }
        return result;
    }

    /**
     * Turns the phone check into a bundle: OK with no emails opens registration with the phone,
     * code and token; OK with emails tries to narrow them to one; INVALID_LOGIN gives code 22, and
     * any other status gives code 23.
     */
    private Bundle handleSmsResponse(Context context, AccountInfo account, Bundle requestBundle, String code, String phone, PhoneAuthRequest authRequest) throws NetworkErrorException {
        Bundle bundle = new Bundle();
        if (authRequest.getStatus() == ResponseStatus.OK) {
            List<String> emails = authRequest.getEmails();
            String token = authRequest.getPhoneToken();
            if (emails.isEmpty()) {
                bundle.putParcelable(AccountManager.KEY_INTENT
                    , Authenticator.registrationIntent(context.getPackageName())
                        .putExtra("login_extra_registration",
                            new Intent("ru.pelraro.auth.REGISTRATION").addCategory(Intent.CATEGORY_DEFAULT)
                                .setPackage(context.getPackageName())
                                .putExtra("sms_phone", phone)
                                .putExtra("sms_code", code)
                                .putExtra("phone_token", token)
                                .putExtra("mailru_accountType", Authenticator.Type.SMS.toString())));
            } else {
                final AccountManager accountManager = AccountManager.get(context);
                // Drops emails already held on this device as signed-in SMS accounts, but never
                // the last one. Example: with emails [a, b] and both on the device, if a is listed
                // first it is removed, then b is kept because the size is 1; with neither on the
                // device both stay and the picker opens.
                for (Account systemAccount : accountManager.getAccountsByType(account.type)) {
                    if (Authenticator.Type.SMS.toString().equals(accountManager.getUserData(systemAccount, "type")) &&
                            !"value_unauthorized".equals(accountManager.getUserData(systemAccount, "key_unauthorized")) &&
                            emails.contains(systemAccount.name) && emails.size() > 1) {
                        emails.remove(systemAccount.name);
                    }
                }
                if (emails.size() == 1) {
                    // The single email left becomes the account, and the SMS code is passed on as
                    // its password.
                    bundle = loginWithToken(context, new AccountInfo(emails.get(0), account.type), code, token, requestBundle);
                } else {
                    bundle.putParcelable(AccountManager.KEY_INTENT
                        , Authenticator.loginIntent(context.getPackageName())
                            .putExtra("login_extra_pick_account"
                                , new Intent("com.my.auth.PICK_ACCOUNT").addCategory(Intent.CATEGORY_DEFAULT)
                                    .setPackage(context.getPackageName())
                                    .putExtra("sms_phone", phone)
                                    .putExtra("BUNDLE_PARAM_PASSWORD", code)
                                    .putExtra("phone_token", token)
                                    .putExtra("mailru_accountType", Authenticator.Type.SMS.toString())
                                    .putStringArrayListExtra("emails", new ArrayList<String>(emails))));
                }
            }
        } else if (authRequest.getStatus() == ResponseStatus.INVALID_LOGIN) {
            bundle.putInt(AccountManager.KEY_ERROR_CODE, 22);
        } else {
            bundle.putInt(AccountManager.KEY_ERROR_CODE, 23);
            // The message is stored with putInt as a resource id rather than text.
            bundle.putInt(AccountManager.KEY_ERROR_MESSAGE, ResourceIds.authenticator_network_error);
        }
        return bundle;
    }

    /**
     * Signs in with the account name and phone token, then hands the outcome and password to the
     * inherited handleResponse.
     */
    private Bundle loginWithToken(Context context, AccountInfo account, String password, String token, Bundle requestBundle) throws NetworkErrorException {
        final PhoneTokenAuthRequest tokenRequest = new PhoneTokenAuthRequest(context, createSession(context, requestBundle), account.name, token);
        tokenRequest.execute();
        return handleResponse(context, account, password, tokenRequest);
    }

    // Wraps the default session so that every request also carries the device secret.
    @Override
    protected final ApiHost createSession(Context context, Bundle bundle) {
        return new DeviceSecretUriBuilder(this, super.createSession(context, bundle), context);
    }

    @Override
    public final void populateBundle(AuthRequest request, Bundle result) {
        // The SMS type is recorded whatever request type is passed.
        handler.resolveSmsType(result);
    }

}
