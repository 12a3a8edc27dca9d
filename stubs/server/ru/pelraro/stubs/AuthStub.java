package ru.pelraro.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in servers (not the real service). It signs in the accounts of
 * stubs/data/auth/accounts.json and refuses the others, in the formats the app's requests parse:
 * cgi-bin/auth (password, second-step code, OAuth access token) answers {"status": a
 * Request.ResponseStatus name, ...}; /token on the OAuth host gives access and refresh tokens for
 * the password and refresh_token grants; /api/v1/tokens on the mail API host gives an mpop token
 * for the session cookie of a signed-in account. Sessions and tokens it gave are kept in memory.
 * Other parts add their paths to {@link #handle}.
 * OAuth and phone sign-in (stubs/data/auth/oauth.json, phones.json): oauth2_google_token on the auth
 * host gives an access token (X-Auth-URI header) for a Google refresh token; cgi-bin/oauth2_google_token
 * on the goauth host trades the code of Google's web form for a code of the OAuth server, which /token
 * (authorization_code) trades, like the codes of the server's own form, for access and refresh tokens;
 * cgi-bin/sms_code "sends" a phone's code, cgi-bin/phone_auth checks it and gives the phone's e-mails
 * with a phone token, with which cgi-bin/auth signs one of them in.
 */
public final class AuthStub implements StubServer.Handler {

    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> secondSteps = new ConcurrentHashMap<>();
    /**
     * Access tokens are never removed, so they stay valid after the 3600 seconds that expires_in
     * reports, whereas under OAuth 2.0 a token is no longer valid once that lifetime is over.
     */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> phoneTokens = new ConcurrentHashMap<>();

    @Override
    public void handle(StubServer.Request request, HttpExchange exchange) throws IOException {
        Map<String, String> params = request.params();
        try {
            switch (request.path) {
                case "/cgi-bin/auth":
                    json(exchange, 200, auth(params));
                    return;
                case "/token":
                    JSONObject token = token(params);
                    json(exchange, token.has("error_code") ? 400 : 200, token);
                    return;
                case "/api/v1/tokens":
                    json(exchange, 200, mpop(request.headers.get("cookie"), params.get("email")));
                    return;
                case "/api/v1/user/signup":
                    json(exchange, 200, signup(params));
                    return;
                case "/api/v1/user/signup/suggest":
                    json(exchange, 200, suggest(params));
                    return;
                case "/api/v1/tokens/send":
                    json(exchange, 200, sendToken(params));
                    return;
                case "/api/v1/user/signup/confirm":
                    json(exchange, 200, confirmSignup(params, request.headers.get("cookie")));
                    return;
                case "/api/v1/tokens/cookie":
                    signupCookie(exchange, params);
                    return;
                case "/c/6":
                    captcha(exchange);
                    return;
                case "/cgi-bin/doreg":
                    json(exchange, 200, doreg(params));
                    return;
                case "/oauth2_google_token":
                    googleToken(params, exchange);
                    return;
                case "/cgi-bin/oauth2_google_token":
                    json(exchange, 200, googleCode(params));
                    return;
                case "/cgi-bin/sms_code":
                    json(exchange, 200, smsCode(params));
                    return;
                case "/cgi-bin/phone_auth":
                    json(exchange, 200, phoneAuth(params));
                    return;
                default:
                    StubServer.send(exchange, 404, "text/plain", "no such path " + request.path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject account(String login) throws IOException, JSONException {
        JSONArray accounts = new JSONObject(StubServer.read("auth/accounts.json")).getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("login").equalsIgnoreCase(login == null ? "" : login.trim())) {
                return account;
            }
        }
        return null;
    }

    private JSONObject auth(Map<String, String> params) throws IOException, JSONException {
        String login = params.get("Login");
        if (params.containsKey("PhoneToken")) {
            return phoneTokenAuth(params);
        }
        if (params.containsKey("access_token")) {
            String owner = accessTokens.get(params.get("access_token"));
            return owner == null ? status("INVALID_LOGIN") : session(owner).put("login", owner);
        }
        if (params.containsKey("token")) {
            String code = secondSteps.get(String.valueOf(login).toLowerCase());
            if (code == null || !code.equals(params.get("token"))) {
                return status("INVALID_LOGIN");
            }
            secondSteps.remove(login.toLowerCase());
            return session(login);
        }
        JSONObject account = account(login);
        if (account == null || !account.getString("password").equals(params.get("Password"))) {
            return status("INVALID_LOGIN");
        }
        if (account.has("error_code")) {
            return status("ERROR").put("error_code", account.getInt("error_code"));
        }
        if (account.has("secstep_code")) {
            secondSteps.put(login.toLowerCase(), account.getString("secstep_code"));
            return status("MAIL_SECOND_STEP_REQUIRED")
                    .put("secstep_cookie", UUID.randomUUID().toString())
                    .put("secstep_url", "https://auth.accounts.example/cgi-bin/secstep");
        }
        if (account.optBoolean("doreg") && !FINISHED_REGISTRATIONS.contains(login.toLowerCase())) {
            return status("EXTERNAL_ACCOUNT_REGISTRATION_REQUIRED")
                    .put("login", login)
                    .put("session_id", UUID.randomUUID().toString())
                    .put("token", UUID.randomUUID().toString())
                    .put("captcha_required", false);
        }
        return session(login);
    }

    /** A new session of the account: its auth token and the security tokens of its mail forms. */
    private JSONObject session(String login) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, login.toLowerCase());
        JSONObject forms = new JSONObject();
        for (String form : new String[]{"sentmsg", "movemsg", "bouncemsg"}) {
            forms.put("form_sign_" + form, Integer.toHexString((token + form).hashCode()));
            forms.put("form_token_" + form, Integer.toHexString((form + token).hashCode()));
        }
        return status("OK").put("auth_token", token).put("security_tokens", forms);
    }

    private JSONObject token(Map<String, String> params) throws IOException, JSONException {
        if ("authorization_code".equals(params.get("grant_type"))) {
            return codeToken(params.get("code"));
        }
        String login;
        if ("refresh_token".equals(params.get("grant_type"))) {
            login = refreshTokens.get(String.valueOf(params.get("refresh_token")));
            if (login == null) {
                return new JSONObject().put("error_code", 3).put("error", "invalid refresh token");
            }
            String access = UUID.randomUUID().toString();
            accessTokens.put(access, login);
            return new JSONObject().put("access_token", access).put("expires_in", 3600);
        }
        login = params.get("username");
        JSONObject account = account(login);
        if (!"password".equals(params.get("grant_type")) || account == null
                || !account.getString("password").equals(params.get("password"))) {
            return new JSONObject().put("error_code", 6).put("error", "invalid credentials");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, login.toLowerCase());
        refreshTokens.put(refresh, login.toLowerCase());
        return new JSONObject().put("access_token", access).put("refresh_token", refresh).put("expires_in", 3600);
    }

    /** Access and refresh tokens for a code of the OAuth server: one it gave, or one of its own form. */
    private JSONObject codeToken(String code) throws IOException, JSONException {
        String login = codes.remove(String.valueOf(code));
        if (login == null) {
            // A code from oauth.json is never used up and works any number of times, whereas OAuth
            // 2.0 lets an authorization code be used only once; a code this stub gave out is
            // removed above and so works only once.
            login = new JSONObject(StubServer.read("auth/oauth.json")).getJSONObject("codes").optString(String.valueOf(code), null);
        }
        if (login == null) {
            return new JSONObject().put("error_code", 3).put("error", "invalid code");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, login);
        refreshTokens.put(refresh, login);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh).put("expires_in", 3600);
    }

    /** A code of the OAuth server for the code of Google's web form. */
    private JSONObject googleCode(Map<String, String> params) throws IOException, JSONException {
        String login = new JSONObject(StubServer.read("auth/oauth.json")).getJSONObject("google_codes")
                .optString(String.valueOf(params.get("refresh_token")), null);
        if (login == null) {
            return new JSONObject().put("status", "fail");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, login);
        return new JSONObject().put("status", "ok").put("code", code);
    }

    /** An access token in the X-Auth-URI header for a Google refresh token (or one this server gave). */
    private void googleToken(Map<String, String> params, HttpExchange exchange) throws IOException, JSONException {
        String token = String.valueOf(params.get("refresh_token"));
        String login = new JSONObject(StubServer.read("auth/oauth.json")).getJSONObject("google_refresh_tokens")
                .optString(token, refreshTokens.get(token));
        if (login == null) {
            json(exchange, 401, new JSONObject().put("status", "fail"));
            return;
        }
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, login);
        exchange.getResponseHeaders().set("X-Auth-URI", access);
        json(exchange, 200, new JSONObject().put("status", "ok"));
    }

    /** The phone of phones.json that the number means (its digits), or null. */
    private static JSONObject phone(String number) throws IOException, JSONException {
        String digits = String.valueOf(number).replaceAll("\\D", "");
        JSONArray phones = new JSONObject(StubServer.read("auth/phones.json")).getJSONArray("phones");
        for (int i = 0; i < phones.length(); i++) {
            if (phones.getJSONObject(i).getString("phone").replaceAll("\\D", "").equals(digits)) {
                return phones.getJSONObject(i);
            }
        }
        return null;
    }

    /** The code is "sent" (by SMS, or a call with call=1) to a known phone; others are refused. */
    private JSONObject smsCode(Map<String, String> params) throws IOException, JSONException {
        JSONObject phone = phone(params.get("phone"));
        if (phone == null) {
            return status("ERROR").put("error_code", 400).put("error", "Unknown phone number");
        }
        return status("OK").put("phone", phone.getString("phone")).put("code_size", phone.getString("code").length())
                .put("wait", "1".equals(params.get("call")) ? 120 : 60);
    }

    /** The phone's e-mails and a phone token for the right code. */
    private JSONObject phoneAuth(Map<String, String> params) throws IOException, JSONException {
        JSONObject phone = phone(params.get("phone"));
        if (phone == null || !phone.getString("code").equals(params.get("code"))) {
            return status("INVALID_LOGIN");
        }
        String token = UUID.randomUUID().toString();
        phoneTokens.put(token, phone.getString("phone"));
        return status("OK").put("emails", phone.getJSONArray("emails")).put("phone_token", token);
    }

    /** A session of one of the phone's e-mails with its phone token, from a device that names its secret. */
    private JSONObject phoneTokenAuth(Map<String, String> params) throws IOException, JSONException {
        String number = phoneTokens.get(String.valueOf(params.get("PhoneToken")));
        JSONObject phone = number == null ? null : phone(number);
        String login = String.valueOf(params.get("Login"));
        if (phone == null || params.get("DeviceSecret") == null || !phone.getJSONArray("emails").toString().toLowerCase()
                .contains("\"" + login.toLowerCase() + "\"")) {
            return status("INVALID_LOGIN");
        }
        return session(login);
    }

    private JSONObject mpop(String cookie, String email) throws JSONException {
        String token = null;
        for (String part : String.valueOf(cookie).split(";")) {
            if (part.trim().startsWith("Mpop=")) {
                token = part.trim().substring(5);
            }
        }
        String owner = token == null ? null : sessions.get(token);
        if (owner == null || !owner.equalsIgnoreCase(email)) {
            return new JSONObject().put("status", "403");
        }
        return new JSONObject().put("status", "200")
                .put("body", new JSONObject().put("token", UUID.randomUUID().toString().replace("-", "")));
    }

    // Registration (signup.accounts.example, captcha.example, doreg.accounts.example): the sign-ups
    // in progress by id, the mailboxes registered, the tokens of confirmed sign-ups and the
    // captcha images given out (by their mrcu cookie). Static, as captcha.example has its own
    // instance. The code "sent" to a phone and the captcha's answer are in stubs/data/auth/signup.json.
    private static final Map<String, JSONObject> SIGNUPS = new ConcurrentHashMap<>();
    private static final Map<String, String> REGISTERED = new ConcurrentHashMap<>();
    private static final Map<String, String> SIGNUP_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> CAPTCHAS = new ConcurrentHashMap<>();
    /** The accounts whose incomplete registration doreg finished: they sign in from then on. */
    private static final Set<String> FINISHED_REGISTRATIONS = ConcurrentHashMap.newKeySet();

    private static String signupData(String key) throws IOException, JSONException {
        return new JSONObject(StubServer.read("auth/signup.json")).getString(key);
    }

    private static JSONObject fieldError(JSONObject errors, String field, String error) throws JSONException {
        return errors.put(field, new JSONObject().put("error", error));
    }

    private static JSONObject reply(int status, Object body) throws JSONException {
        return new JSONObject().put("status", status).put("body", body);
    }

    /** A sign-up: its fields are checked, and a free mailbox gets a sign-up id. */
    private static JSONObject signup(Map<String, String> params) throws IOException, JSONException {
        JSONObject name = new JSONObject(params.getOrDefault("name", "{}"));
        String email = params.get("login") + "@" + params.get("domain");
        JSONObject errors = new JSONObject();
        if (name.optString("first").trim().isEmpty()) {
            fieldError(errors, "name.first", "required");
        }
        if (name.optString("last").trim().isEmpty()) {
            fieldError(errors, "name.last", "required");
        }
        if (params.getOrDefault("login", "").isEmpty()) {
            fieldError(errors, "login", "required");
        } else if (account(email) != null || REGISTERED.containsKey(email.toLowerCase())) {
            fieldError(errors, "login", "exists");
        }
        if (params.getOrDefault("login", "").equals(params.get("password"))) {
            fieldError(errors, "password", "invalid_as_username");
        }
        if (errors.length() > 0) {
            return reply(400, errors);
        }
        String id = UUID.randomUUID().toString();
        SIGNUPS.put(id, new JSONObject().put("email", email.toLowerCase()).put("password", params.get("password")));
        return reply(200, id);
    }

    /** Free mailbox names made of the first and last name. */
    private static JSONObject suggest(Map<String, String> params) throws IOException, JSONException {
        JSONObject name = new JSONObject(params.getOrDefault("name", "{}"));
        String first = name.optString("first").toLowerCase().replaceAll("[^a-z0-9]", "");
        String last = name.optString("last").toLowerCase().replaceAll("[^a-z0-9]", "");
        JSONArray logins = new JSONArray();
        if (!first.isEmpty() && !last.isEmpty()) {
            for (String login : new String[]{first + "." + last, last + "." + first, first + "_" + last, first + last, first.charAt(0) + "." + last}) {
                String email = login + "@" + params.get("domain");
                if (account(email) == null && !REGISTERED.containsKey(email)) {
                    logins.put(email);
                }
            }
        }
        return reply(200, logins);
    }

    /** Sends the confirmation code of a sign-up to its phone. */
    private static JSONObject sendToken(Map<String, String> params) throws JSONException {
        JSONObject token = new JSONObject(params.getOrDefault("reg_token", "{}"));
        JSONObject signup = SIGNUPS.get(token.optString("id"));
        if (signup == null) {
            return reply(400, fieldError(new JSONObject(), "reg_token.id", "invalid"));
        }
        String phone = token.optString("address").replaceAll("[^0-9]", "");
        if (phone.length() < 10) {
            return reply(400, fieldError(new JSONObject(), "phones[0].phone", phone.isEmpty() ? "required" : "invalid"));
        }
        // No message goes out here; the code that confirmSignup accepts is always sms_code from
        // signup.json, whereas a real sign-up sends a code to the phone.
        signup.put("phone", phone);
        return reply(200, "");
    }

    /**
     * Confirms a sign-up with the code sent to its phone, or, with the mrcu cookie of a captcha,
     * with that captcha's answer; the mailbox is then registered, and the reply is a token for its
     * session cookie.
     */
    private static JSONObject confirmSignup(Map<String, String> params, String cookie) throws IOException, JSONException {
        JSONObject token = new JSONObject(params.getOrDefault("reg_token", "{}"));
        JSONObject signup = SIGNUPS.get(token.optString("id"));
        if (signup == null) {
            return reply(400, fieldError(new JSONObject(), "reg_token.id", "invalid"));
        }
        String captcha = cookieValue(cookie, "mrcu");
        if (captcha != null) {
            // Every captcha has the same answer, captcha_answer from signup.json, whereas a real
            // captcha's answer is the text shown in its own image.
            if (CAPTCHAS.remove(captcha) == null || !signupData("captcha_answer").equalsIgnoreCase(token.optString("value"))) {
                return reply(400, fieldError(new JSONObject(), "reg_anketa.capcha", "invalid"));
            }
        } else if (!signup.has("phone") || !signupData("sms_code").equals(token.optString("value"))) {
            return reply(400, fieldError(new JSONObject(), "reg_token.value", "invalid"));
        }
        SIGNUPS.remove(token.optString("id"));
        REGISTERED.put(signup.getString("email"), signup.optString("password"));
        String signedUp = UUID.randomUUID().toString();
        SIGNUP_TOKENS.put(signedUp, signup.getString("email"));
        return reply(200, signedUp);
    }

    /** The session cookie (Mpop) of a mailbox just registered, for its confirmation token. */
    private void signupCookie(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String email = SIGNUP_TOKENS.remove(String.valueOf(params.get("token")));
        if (email == null) {
            json(exchange, 403, new JSONObject().put("status", 403));
            return;
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, email);
        exchange.getResponseHeaders().add("Set-Cookie", "Mpop=" + session + "; path=/");
        json(exchange, 200, new JSONObject().put("status", 200));
    }

    /** A captcha image; its mrcu cookie names it when the answer comes. */
    private static void captcha(HttpExchange exchange) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        CAPTCHAS.put(id, Boolean.TRUE);
        exchange.getResponseHeaders().add("Set-Cookie", "mrcu=" + id + "; path=/");
        // The same captcha.png goes out for every captcha id, whereas a real captcha server draws
        // a new image for each one.
        StubServer.send(exchange, 200, "image/png", java.nio.file.Files.readAllBytes(StubServer.data("auth/captcha.png")));
    }

    /**
     * Finishes the registration of an account the sign-in found incomplete (the sign-in's login is
     * its session); the account signs in from then on.
     */
    private static JSONObject doreg(Map<String, String> params) throws IOException, JSONException {
        if (CAPTCHAS.remove(String.valueOf(params.get("captcha_id"))) == null
                || !signupData("captcha_answer").equalsIgnoreCase(params.get("captcha"))) {
            return status("CAPTCHA_ERROR");
        }
        JSONObject account = account(params.get("session_id"));
        if (account == null || !account.optBoolean("doreg")) {
            return status("ERROR").put("error", "Unknown registration session");
        }
        if (params.getOrDefault("first_name", "").trim().isEmpty() || params.getOrDefault("last_name", "").trim().isEmpty()) {
            return status("ERROR").put("error", "Enter the first and the last name");
        }
        FINISHED_REGISTRATIONS.add(account.getString("login").toLowerCase());
        return status("OK");
    }

    private static String cookieValue(String cookie, String name) {
        for (String part : String.valueOf(cookie).split(";")) {
            if (part.trim().startsWith(name + "=")) {
                return part.trim().substring(name.length() + 1);
            }
        }
        return null;
    }

    private static JSONObject status(String status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private static void json(HttpExchange exchange, int code, JSONObject body) throws IOException {
        StubServer.send(exchange, code, "application/json", body.toString());
    }
}
