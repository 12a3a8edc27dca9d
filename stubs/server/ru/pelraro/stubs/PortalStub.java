package ru.pelraro.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the portal widgets' servers (not the real services), on the data files of
 * stubs/data/portal: the informer (weather of a city from cities.json, rates and hot news from
 * informer.json) for a geo_id, the city nearest to a point, the cities whose names hold a text, the
 * images they name, and for the accounts of accounts.json a sign-in (password, refresh token, SMS
 * code for a two-step account), the authorised page redirect and the unread counters. An access
 * token holds the generation it was given in; {@link #expireAccessTokens} refuses those given
 * before, as the server does once they expire.
 */
public final class PortalStub implements StubServer.Handler {

    private static final Gson GSON = new Gson();
    private static volatile int generation;

    /** The access tokens given so far expire: the server refuses them from now on. */
    public static void expireAccessTokens() {
        generation++;
    }

    private static String accessPrefix() {
        return "at." + generation + ".";
    }

    @Override
    public void handle(StubServer.Request request, HttpExchange exchange) throws IOException {
        Map<String, String> params = request.params();
        String route = request.host + request.path;
        switch (route) {
            case "news.portal.example/news/v1/getWidget":
                informer(exchange, params.get("geo_id"));
                break;
            case "news.portal.example/news/v1/getMyCity":
                json(exchange, 200, result(nearest(Double.parseDouble(params.get("lat")),
                        Double.parseDouble(params.get("lon")))));
                break;
            case "news.portal.example/news/v1/getGeoObjects":
                json(exchange, 200, result(matching(params.get("query"))));
                break;
            case "oauth.portal.example/token":
                json(exchange, 200, token(params));
                break;
            case "auth.portal.example/cgi-bin/oauth2":
                redirect(exchange, params.get("access_token"));
                break;
            case "counters.portal.example/get_cnt":
                counters(exchange, request.headers.get("authorization"), params.get("Counters"));
                break;
            default:
                image(exchange, request);
        }
    }

    private static void informer(HttpExchange exchange, String geoId) throws IOException {
        JsonObject city = null;
        for (JsonElement element : cities()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(geoId)) {
                city = element.getAsJsonObject();
            }
        }
        if (city == null) {
            json(exchange, 404, error("unknown geo_id " + geoId));
            return;
        }
        JsonObject data = data("informer.json").getAsJsonObject();
        data.add("weather", city.get("weather"));
        JsonObject informer = new JsonObject();
        informer.add("informerData", data);
        json(exchange, 200, informer);
    }

    /** The city nearest to the point, by the distance on the sphere. */
    private static JsonObject nearest(double lat, double lon) throws IOException {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : cities()) {
            JsonObject city = element.getAsJsonObject();
            double lat2 = Math.toRadians(city.get("lat").getAsDouble());
            double lat1 = Math.toRadians(lat);
            double dLon = Math.toRadians(city.get("lon").getAsDouble() - lon);
            double distance = Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return brief(best);
    }

    private static JsonArray matching(String query) throws IOException {
        String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : cities()) {
            JsonObject city = element.getAsJsonObject();
            if (!text.isEmpty() && city.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                found.add(brief(city));
            }
        }
        return found;
    }

    /** Password, two-step (SMS code) and refresh-token grants; a failure is an "error" in a 200 answer. */
    private static JsonObject token(Map<String, String> params) throws IOException {
        String login;
        if ("refresh_token".equals(params.get("grant_type"))) {
            login = account(params.get("refresh_token"), "rt.");
        } else {
            login = params.get("username");
            JsonObject account = accounts().getAsJsonObject(login == null ? "" : login);
            if (account == null || !account.get("password").getAsString().equals(params.get("password"))) {
                return error("unauthorized");
            }
            if (account.has("sms_code") && !account.get("sms_code").getAsString().equals(params.get("auth_code"))) {
                JsonObject twoStep = error("two-step sign-in: the SMS code is needed");
                twoStep.addProperty("error_code", "15");
                twoStep.addProperty("tsa_token", "tsa." + hex(login));
                return twoStep;
            }
        }
        if (login == null) {
            return error("invalid_grant");
        }
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", accessPrefix() + hex(login));
        tokens.addProperty("refresh_token", "rt." + hex(login));
        // Under OAuth 2.0, expires_in is the lifetime of the access token in seconds, after which
        // the server stops accepting it. This stub always sends 3600 but never lets a token lapse
        // with time. An access token here stops working only once expireAccessTokens raises the
        // generation, because the generation is part of the token's prefix.
        tokens.addProperty("expires_in", 3600);
        return tokens;
    }

    private static void redirect(HttpExchange exchange, String accessToken) throws IOException {
        String login = account(accessToken, accessPrefix());
        if (login == null) {
            json(exchange, 200, error("invalid_token"));
            return;
        }
        exchange.getResponseHeaders().set("Location", "https://auth.portal.example/cgi-bin/auth?session=" + hex(login));
        StubServer.send(exchange, 302, "text/plain", "");
    }

    private static void counters(HttpExchange exchange, String authorization, String names) throws IOException {
        String login = authorization == null ? null : account(authorization.replaceFirst("^Bearer ", ""), accessPrefix());
        if (login == null) {
            json(exchange, 401, error("unauthorized"));
            return;
        }
        JsonObject all = accounts().getAsJsonObject(login).getAsJsonObject("counters");
        JsonObject counters = new JsonObject();
        for (String name : (names == null ? "" : names).split(",")) {
            if (all.has(name)) {
                counters.add(name, all.get(name));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Counters", counters);
        json(exchange, 200, answer);
    }

    /** An image of stubs/data/portal/images, by the last part of its path. */
    private static void image(HttpExchange exchange, StubServer.Request request) throws IOException {
        Path file = StubServer.data("portal/images/" + request.path.substring(request.path.lastIndexOf('/') + 1));
        if (!request.host.equals("img.portal.example") || !Files.isRegularFile(file)) {
            json(exchange, 404, error("not found: " + request.host + request.path));
            return;
        }
        StubServer.send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    /** The login of a known account whose token (prefix + hex of the login) this is, or null. */
    private static String account(String token, String prefix) throws IOException {
        if (token == null || !token.startsWith(prefix)) {
            return null;
        }
        for (Map.Entry<String, JsonElement> account : accounts().entrySet()) {
            if (token.equals(prefix + hex(account.getKey()))) {
                return account.getKey();
            }
        }
        return null;
    }

    private static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject brief(JsonObject city) {
        JsonObject brief = new JsonObject();
        brief.add("id", city.get("id"));
        brief.add("name", city.get("name"));
        return brief;
    }

    private static JsonObject result(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static JsonObject error(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", text);
        return answer;
    }

    private static JsonArray cities() throws IOException {
        return data("cities.json").getAsJsonArray();
    }

    private static JsonObject accounts() throws IOException {
        return data("accounts.json").getAsJsonObject();
    }

    private static JsonElement data(String name) throws IOException {
        return GSON.fromJson(StubServer.read("portal/" + name), JsonElement.class);
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        StubServer.send(exchange, status, "application/json", GSON.toJson(body));
    }
}
