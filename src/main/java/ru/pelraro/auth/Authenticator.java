/*
 * Answers the system AccountManager's calls for these account types: adding accounts, confirming
 * credentials, issuing tokens, updating credentials and allowing removal. ValidAccountTypes maps
 * an account-type string to an intent factory and a mail domain. Type maps an email domain, or an
 * explicit "mailru_accountType" option, to a sign-in strategy and a local credential validator.
 * Base tokens come from the Type's token request, and an mpop token is built from the cached base
 * token, fetching a fresh base token at most once. Failed token requests return a KEY_INTENT for a
 * service-chooser login screen so the caller can sign in again.
 */
package ru.pelraro.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Arrays;

import ru.pelraro.ApiConfig;
import ru.pelraro.auth.request.MpopTokenRequest;
import ru.pelraro.auth.request.Request;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.widget.R;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "Authenticator")
public class Authenticator extends AbstractAccountAuthenticator {

    // Account type resolver shared by all account types that have no resolver of their own.
    static final AuthTypeResolver defaultTypeResolver = new DefaultAuthTypeResolver();
    // Google's OAuth client, for the Google sign-in.
    static final OAuthParamsProvider googleParams = new OAuthParamsProvider(R.string.google_oauth_client_id,
            R.string.google_oauth_client_secret, R.string.google_oauth_secret_id, R.string.google_oauth_redirect_uri,
            R.string.google_oauth_auth_url, R.string.google_oauth_token_url, R.string.google_oauth_scope);
    private static final Log log = Log.getLog(Authenticator.class);
    /**
     * Used for the package manager, the AccountManager and the default shared preferences.
     */
    private final Context context;

    public Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * MATCH_DEFAULT_ONLY matches only activities in the DEFAULT category, so a true result means
     * the intent can be started as is.
     */
    private boolean hasActivityFor(Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * setPackage limits the match to activities of the given package.
     */
    static Intent loginIntent(String packageName) {
        return new Intent("ru.pelraro.auth.LOGIN").setPackage(packageName);
    }

    static Intent registrationIntent(String packageName) {
        return new Intent("ru.pelraro.auth.REGISTRATION").setPackage(packageName);
    }

    @Override
    public Bundle addAccount(final AccountAuthenticatorResponse response, final String accountType,
                             final String authTokenType, final String[] requiredFeatures, final Bundle options) {
        log.v("addAccount() accountType=" + accountType+" authTokenType="+authTokenType);

        try{
            // fromAccountType returns null for an unknown name, and null is never among values(),
            // so every unknown type is rejected; the exception is caught at once and turned into
            // its error bundle.
            if (accountType == null ||
                    !Arrays.asList(Authenticator.ValidAccountTypes.values()).contains(Authenticator.ValidAccountTypes.fromAccountType(accountType))) {
                throw new UnsupportedAccountTypeException(this);
            }
        } catch(AuthErrorException ex){
            return ex.getErrorBundle();
        }

        Authenticator.ValidAccountTypes validAccountType = Authenticator.ValidAccountTypes.fromAccountType(accountType);
        Intent intent = validAccountType.createIntent(context, response, options);
        Bundle result;
        // When nothing can show the add-account screen, the caller gets a view intent for an
        // app-store details URI instead.
        if (!hasActivityFor(intent)) {
            result = new Bundle();
            result.putParcelable(
                    AccountManager.KEY_INTENT,
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=ru.pelraro.mailapp")));
        } else {
            result = new Bundle();
            result.putParcelable(
                    AccountManager.KEY_INTENT,
                    intent);
        }

        return result;
    }

    @Override
    public Bundle confirmCredentials(final AccountAuthenticatorResponse response, final Account account, final Bundle options) throws NetworkErrorException {
        log.v("confirmCredentials()");
        Bundle result;

        // Confirmation needs a supplied password that passes the type's local validator. Otherwise
        // the bad-arguments bundle below is returned. resolveType throws if the name has no local
        // part and no explicit type is given.
        if (options != null && options.containsKey(AccountManager.KEY_PASSWORD)) {
            Authenticator.Type accountType = resolveType(account.name, options);
            String password = options.getString(AccountManager.KEY_PASSWORD);
            if (accountType.getCredentialsChecker().validate(account.name, password)) {
                // Stored under the key that getPasswordFromBundle reads.
                options.putString("BUNDLE_PARAM_PASSWORD", password);
                result = accountType.getTokenRequest().request(context, new AccountInfo(account), options);
                // True only for a non-empty token, so an empty token counts as a failed
                // confirmation.
                if (result.containsKey(AccountManager.KEY_AUTHTOKEN)) {
                    result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT,
                            !TextUtils.isEmpty(result.getString(AccountManager.KEY_AUTHTOKEN)));
                }
                // Assign errorCodes representing as a true and false confirmCredential results
                if (result.containsKey(AccountManager.KEY_ERROR_CODE) && result.getInt(AccountManager.KEY_ERROR_CODE) == 22) {
                    // Code 22 becomes a plain false result, so the caller sees a refused
                    // confirmation rather than an error.
                    result.remove(AccountManager.KEY_ERROR_CODE);
                    result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
                }
                // After this, the result always holds a boolean, an error code or an intent, so
                // the framework gets a usable answer.
                if (!result.containsKey(AccountManager.KEY_BOOLEAN_RESULT) &&
                        !result.containsKey(AccountManager.KEY_ERROR_CODE) &&
                        !result.containsKey(AccountManager.KEY_INTENT)) {
                    result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_INVALID_RESPONSE);
                }
                return result;
            }
        }

        result = new Bundle();
        result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
        result.putString(AccountManager.KEY_ERROR_MESSAGE,
                "Check whether you have specified valid parameters for password and mail.ru account type (DEFAULT, OAUTH etc)");
        return result;
    }

    @Override
    public Bundle editProperties(final AccountAuthenticatorResponse response, final String accountType) {
        log.v("editProperties()");
        // Property editing is not offered; every call throws.
        throw new UnsupportedOperationException();
    }

    // Issues tokens by type: the base "ru.pelraro" token, OAuth2 access or refresh tokens, or an mpop
    // token built from the base token.
    @Override
    public Bundle getAuthToken(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String authTokenType,
            final Bundle options
    ) throws NetworkErrorException {
        log.d("getAuthToken(" + authTokenType + ")");

        Bundle result = new Bundle();
        AccountManager am = AccountManager.get(context);
        // This may be null after markUnauthorized has cleared it; the type's validator then
        // decides whether any request is made.
        String password = am.getPassword(account);
        Authenticator.Type accountType = resolveType(account.name, options);

        // If validation fails, no request is made, and control falls through to the chooser intent
        // at the end.
        if (accountType.passwordChecker.validate(account.name, password)) {
            // The method writes into options, so options must be non-null here. These entries pass
            // the password, phone number and background flag on to the token requests.
            options.putString("BUNDLE_PARAM_PASSWORD", password);
            options.putString("sms_phone", am.getUserData(account, "phone_number"));
            options.putBoolean("from_background", true);

            // Dispatches on the type returned by AuthUtils.extractTokenType. A type matching none
            // of the branches keeps the empty bundle from above, which reaches the chooser intent
            // because its error code reads as 0.
            String tokenType = AuthUtils.extractTokenType(authTokenType);
            if (tokenType.equals("ru.pelraro")) {
                result = accountType.getTokenRequest().request(context, new AccountInfo(account), options);
                // getInt returns 0 when the key is absent, so only an explicit code 22 clears the
                // password and flags the account.
                if (result.getInt(AccountManager.KEY_ERROR_CODE) == 22) {
                    markUnauthorized(account);
                }
                // clear the cached tokens of this account
                clearAuthTokens(account);
                if (result.containsKey(AccountManager.KEY_AUTHTOKEN)) {
                    // On success, the "security_tokens_extra" form is parsed into a
                    // DefaultTokenPairListener bound to this account. That extra and the password
                    // are then removed, so neither leaves in the returned bundle.
                    GoogleAuthFormParser parser = new GoogleAuthFormParser(new DefaultTokenPairListener(am, account));
                    parser.parseForm(result.getString("security_tokens_extra"));
                    result.remove("security_tokens_extra");
                    result.remove(AccountManager.KEY_PASSWORD);
                }
            } else if (tokenType.equals("ru.pelraro.oauth2.access") ||
                    tokenType.equals("ru.pelraro.oauth2.refresh")) {
                // The OAuth request gets the full requested type, not the extracted one.
                options.putString("token_type", authTokenType);
                result = accountType.getOAuthTokenRequest().request(context, new AccountInfo(account), options);
            } else if (tokenType.equals("ru.pelraro.mpop.token")) {
                // false allows requestMpopToken one fallback round that fetches a fresh base
                // token.
                result = requestMpopToken(account, options, false);
            }

            if (result != null) {
                log.d("getTokenResult " + result.keySet());
                if (result.getString(AccountManager.KEY_AUTHTOKEN) != null) {
                    // Cached under the full requested type. fallbackAuthToken asks for exactly
                    // "ru.pelraro", so its base token lands where requestMpopToken later peeks.
                    am.setAuthToken(account, authTokenType, result.getString(AccountManager.KEY_AUTHTOKEN));
                    return result;
                } else if (result.getInt(AccountManager.KEY_ERROR_CODE) != 22) {
                    // Any other failure gets the chooser intent at once; a code-22 result falls
                    // through to the same handling below.
                    result.putParcelable(AccountManager.KEY_INTENT, createChooserIntent(response, account, options));
                    copyAuthFailedMessage(options, result);
                    return result;
                }
            }
        }
        // Reached when validation fails or the result carries code 22. The caller gets an intent
        // for the chooser, plus any authFailedMessage that was in options.
        if (result == null) result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, createChooserIntent(response, account, options));
        copyAuthFailedMessage(options, result);
        return result;
    }

    /**
     * Copies the message only when present; a null source adds nothing.
     */
    private static void copyAuthFailedMessage(Bundle source, Bundle target) {
        if (source == null || !source.containsKey("authFailedMessage")) {
            return;
        }
        target.putString("authFailedMessage", source.getString("authFailedMessage"));
    }

    private Intent createChooserIntent(final AccountAuthenticatorResponse response, final Account account, final Bundle options) {
        Authenticator.ValidAccountTypes validAccountType = Authenticator.ValidAccountTypes.fromAccountType(account.type);
        Intent result = ServiceChooserIntentFactory.createChooseServiceIntent(context, response, account);

        // The explicit component replaces whatever target the factory set, pointing at that
        // activity class inside the calling context's own package.
        result.setComponent(new ComponentName(context.getPackageName(), "ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity"));
        Authenticator.Type accountType = resolveType(account.name, options);
        // Same key that resolveType reads from options, so a bundle carrying this extra resolves
        // to the same type again.
        result.putExtra("mailru_accountType", accountType.toString());
        return result;
    }

    private void clearAuthTokens(Account account) {
        AccountManager am = AccountManager.get(context);
        // Setting null clears the cached base and mpop tokens, so peekAuthToken no longer returns
        // them.
        am.setAuthToken(account, "ru.pelraro", null);
        am.setAuthToken(account, "ru.pelraro.mpop.token", null);
    }

    /**
     * depth is false on the first call and true on the retry from fallbackAuthToken, which limits
     * recursion to one extra round. Trace: mpop asked, no cached base token, so fallbackAuthToken
     * calls getAuthToken for "ru.pelraro". If a token comes back, requestMpopToken(true) runs, and
     * a second INVALID_LOGIN yields code 22 without another fallback.
     */
    private Bundle requestMpopToken(final Account account, final Bundle options, final boolean depth) throws NetworkErrorException {
        Bundle result = null;
        AccountManager am = AccountManager.get(context);
        String baseToken = am.peekAuthToken(account, "ru.pelraro");
        if (!TextUtils.isEmpty(baseToken)) {
            ApiConfig config = new ApiConfig(
                    context,
                    "new_mail_api",
                    ResourceIds.new_mail_api_defualt_scheme,
                    ResourceIds.new_mail_api_default_host,
                    options);
            String domainToken = AuthUtils.withDomain(baseToken, Authenticator.ValidAccountTypes.fromAccountType(account.type).getDomain());
            MpopTokenRequest mpopTokenRequest = new MpopTokenRequest(config, domainToken, account.name);
            // The status is read right after execute, so execute has to finish the request on this
            // thread.
            mpopTokenRequest.execute();
            if (mpopTokenRequest.getStatus() == Request.ResponseStatus.OK) {
                result = createAccountResult(account);
                result.putString(AccountManager.KEY_AUTHTOKEN, mpopTokenRequest.getToken());
            } else if (mpopTokenRequest.getStatus() == Request.ResponseStatus.INVALID_LOGIN) {
                // The rejected base token is dropped from the cache before a new one is fetched.
                am.invalidateAuthToken(account.type, baseToken);
                // pass through if we already failed once
                if (!depth) {
                    result = fallbackAuthToken(account, options);
                } else {
                    result = createAccountResult(account);
                    result.putInt(AccountManager.KEY_ERROR_CODE, 22);
                }
            } else if (mpopTokenRequest.getStatus() == Request.ResponseStatus.IO_ERROR) {
                // Propagates out of getAuthToken to the AccountManager as a network error.
                throw new NetworkErrorException("Error while retrieving mpop token");
            } else {
                // if you want to add other error handling, please, add cases here
                result = createAccountResult(account);
            }
        } else {
            // With no cached base token, the first call fetches one; the retry returns null.
            if (!depth) {
                result = fallbackAuthToken(account, options);
            }
        }
        return result;
    }

    /**
     * Holds only the account name and type; callers add a token or an error code.
     */
    private static Bundle createAccountResult(Account account) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        return result;
    }

    private Bundle fallbackAuthToken(final Account account, final Bundle options) throws NetworkErrorException {
        Bundle result;
        result = getAuthToken(null, account, "ru.pelraro", options);
        // The mpop request is retried only when the base result holds a token. Otherwise the base
        // result, for example with its chooser intent, is returned.
        if (result != null && result.containsKey(AccountManager.KEY_AUTHTOKEN)) {
            result = requestMpopToken(account, options, true);
        }
        return result;
    }

    /**
     * Exact, case-sensitive comparison against every account of the "com.google" type.
     */
    static boolean hasGoogleAccount(Context context, String email) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        boolean result = false;
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i].name.equals(email)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static Authenticator.Type resolveType(final String email, final Bundle options) {
        if (options != null && options.containsKey("mailru_accountType")) {
            return Authenticator.Type.valueOf(options.getString("mailru_accountType"));
        }
        return Authenticator.Type.fromDomain(extractDomain(email));
    }

    public static String extractDomain(String email) {
        // Index 0 is rejected too, so "@pelraro.ru" with no local part throws.
        int separatorIndex = email.indexOf("@");
        if (separatorIndex > 0) {
            // Everything after the first '@', so "a@b@c" gives "b@c".
            return email.substring(separatorIndex + 1);
        }
        throw new IllegalArgumentException("can't extract domain from account " + email);
    }

    public static boolean checkPassword(final String email, final String password){
        boolean result;
        try {
            // Uses the domain only and ignores any explicit type option; a name without a usable
            // '@' gives false instead of throwing.
            Authenticator.Type accountType = Authenticator.Type.fromDomain(Authenticator.extractDomain(email));
            result = accountType.passwordChecker.validate(email, password);
        } catch(IllegalArgumentException ex){
            result = false;
        }
        return result;
    }

    @Override public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        log.v("hasFeatures()");
        final Bundle result = new Bundle();
        // Reports false whatever features are asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Bundle result = null;
        log.v("updateCredentials() accountType=" + authTokenType+" account="+account.name);
        try {
            // Only the base "ru.pelraro" token type can be renewed here.
            if (authTokenType == null  || !authTokenType.equals("ru.pelraro")) {
                throw new UnsupportedTokenTypeException(this);
            }
        } catch(AuthErrorException ex){
            return ex.getErrorBundle();
        }

        Authenticator.ValidAccountTypes validAccountType = Authenticator.ValidAccountTypes.fromAccountType(account.type);
        Intent intent = ServiceChooserIntentFactory.createChooseServiceIntent(context, response, account);
        // Tags the chooser with the resolved type, as createChooserIntent does.
        intent.putExtra("mailru_accountType", resolveType(account.name, options).toString());

        // Credentials are wiped only once the login screen is known to exist, so the account
        // keeps them if none is found.
        if (hasActivityFor(intent)) {
            markUnauthorized(account);
            clearAuthTokens(account);
            result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
        } else {
            result = new Bundle();
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "No activity can handle the login screen");
        }

        // An error bundle when no activity can handle the chooser intent.
        return result;
    }

    /**
     * Removes the stored password, so the next getAuthToken reads null, and sets the
     * "key_unauthorized" user data.
     */
    private void markUnauthorized(Account account) {
        AccountManager am = AccountManager.get(context);
        am.setPassword(account, null);
        am.setUserData(account, "key_unauthorized", "value_unauthorized");
        log.d("setUnauthorizedData  account = " + account);
    }

    @Override public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) {
        Bundle result = new Bundle();
        Context context = this.context;

        // The preference allows removal of any account. Without it, only accounts whose
        // "mark_to_remove" data is exactly "remove_it" may be removed; missing data compares
        // false.
        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allow_remove_account_from_system", false))
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        else
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, "remove_it".equals(AccountManager.get(context).getUserData(account, "mark_to_remove")));

        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // No label is given for any token type.
        return null;
    }

    /**
     * Reads the key that confirmCredentials and getAuthToken write into options; a null bundle
     * gives null.
     */
    static String getPasswordFromBundle(Bundle b) {
        return b != null ? b.getString("BUNDLE_PARAM_PASSWORD") : null;
    }

    /**
     * The two account types this authenticator accepts in addAccount, each with the factory for
     * its add-account screen and the domain used when building an mpop token.
     */
    public enum ValidAccountTypes {
    MAIL_RU   ("ru.pelraro", new AddAccountIntentFactory(), "pelraro.ru"),
        MY_COM    ("com.my.mail", new RegistrationIntentFactory(), "my.com");  private final String               accountTypeName;

        private final ServiceChooserIntentFactory intentFactory;

        private final String domain;

        private ValidAccountTypes(String accountTypeName, ServiceChooserIntentFactory intentFactory, String domain){
            this.accountTypeName = accountTypeName;
            this.intentFactory = intentFactory;
            this.domain = domain;
        }

        public final String getAccountTypeName(){
            return this.accountTypeName;
        }

        public final String getDomain(){
            return domain;
        }

        /**
         * Linear search by exact name. An unknown or null name gives null, because equals(null) is
         * false.
         */
        public static ValidAccountTypes fromAccountType(final String accountType){
            for (ValidAccountTypes at : ValidAccountTypes.values()){
                if (at.accountTypeName.equals(accountType)){
                    return at;
                }
            }
            return null;
        }

        public final Intent createIntent(final Context context, final AccountAuthenticatorResponse response, final Bundle options){
            return intentFactory.createIntent(context, response, options);
        }


    }

    /**
     * How an account signs in: its strategy, the local check of login and password before a
     * request, and the mail domains that mean this type.
     */
    public enum Type {
        /**
         * DEFAULT lists no domains, so fromDomain reaches it only as the fallback.
         */
        DEFAULT(new PasswordAuthStrategy(defaultTypeResolver), new DualFieldValidator()),
        OAUTH(new GoogleAuthHoneycombStrategy(defaultTypeResolver, googleParams), new FirstFieldValidator(), "gmail.com", "googlemail.com"),
        OUTLOOK_OAUTH(new O2AuthStrategy(), new FirstFieldValidator(), "outlook.com", "hotmail.com", "live.com"),
        SMS(new SmsAuthStrategy(defaultTypeResolver), new FirstFieldValidator(), "my.com");

        private final AuthStrategy strategy;
        /**
         * Package-visible: getAuthToken and checkPassword read it directly, and confirmCredentials
         * reads it through getCredentialsChecker.
         */
        final EmailValidator2 passwordChecker;
        private final String[] domains;

        Type(AuthStrategy strategy, EmailValidator2 passwordChecker, String... domains) {
            this.strategy = strategy;
            this.passwordChecker = passwordChecker;
            this.domains = domains;
        }

        /**
         * The type whose domains hold the given one; any other domain signs in with a password.
         */
        public static Type fromDomain(String domain) {
            for (Type type : values()) {
                // The input is lowercased and the lists are lowercase, so "Gmail.COM" gives OAUTH.
                // The first match in declaration order wins.
                if (Arrays.asList(type.domains).contains(domain.toLowerCase())) {
                    return type;
                }
            }
            return DEFAULT;
        }

        public final AuthStrategy getStrategy() {
            return strategy;
        }

        public final EmailValidator2 getCredentialsChecker() {
            return passwordChecker;
        }

        /**
         * The account's base token: the strategy signs in again with the stored credentials.
         */
        public final TokenRequest getTokenRequest() {
            return new StrategyTokenRequest(this);
        }

        public final TokenRequest getOAuthTokenRequest() {
            // The same kind of request for every type; it does not depend on the strategy.
            return new OAuthTokenRequest();
        }
    }
}
