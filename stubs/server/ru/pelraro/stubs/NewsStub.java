package ru.pelraro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the news API (not the real service) that the news widget calls: getMainPage (promoted,
 * hot and per-rubric news with the weather informer, for a geo_id or the default city), getRubrics,
 * getMyCity (the nearest city to lat/lon) and getCityTree, worked out from the data files in
 * stubs/data/news/ (news.json, rubrics.json, cities.json), and the images they name (img/).
 */
public final class NewsStub implements StubServer.Handler {

    @Override
    public void handle(StubServer.Request request, HttpExchange exchange) throws IOException {
        Map<String, String> params = request.params();
        String path = request.path;
        if (path.startsWith("/news/img/")) {
            Path image = StubServer.data("news/img/" + path.substring("/news/img/".length()).replace("/", ""));
            if (Files.exists(image)) {
                StubServer.send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                StubServer.send(exchange, 404, "text/plain", "no image");
            }
        } else if (path.endsWith("/getMainPage")) {
            StubServer.send(exchange, 200, "application/json", mainPage(params.get("geo_id"), request.host).toString());
        } else if (path.endsWith("/getRubrics")) {
            JsonObject answer = new JsonObject();
            answer.add("result", json("news/rubrics.json"));
            StubServer.send(exchange, 200, "application/json", answer.toString());
        } else if (path.endsWith("/getMyCity")) {
            StubServer.send(exchange, 200, "application/json", myCity(params.get("lat"), params.get("lon")).toString());
        } else if (path.endsWith("/getCityTree")) {
            StubServer.send(exchange, 200, "application/json", json("news/cities.json").toString());
        } else {
            StubServer.send(exchange, 404, "text/plain", "unknown method " + path);
        }
    }

    private static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(StubServer.read(name));
    }

    /** The main page of a city: its promoted and hot news, its news by top-level rubric, its weather. */
    private static JsonObject mainPage(String geoParam, String host) throws IOException {
        JsonObject data = json("news/news.json").getAsJsonObject();
        long geo = geoParam == null || geoParam.isEmpty() ? data.get("default_geo").getAsLong() : Long.parseLong(geoParam);
        JsonArray rubrics = json("news/rubrics.json").getAsJsonArray();
        JsonArray promoted = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonObject categories = new JsonObject();
        for (JsonElement element : data.getAsJsonArray("news")) {
            JsonObject news = element.getAsJsonObject();
            if (news.has("geo_id") && news.get("geo_id").getAsLong() != geo) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "title", "textPreview", "rubric_id", "date"}) {
                item.add(key, news.get(key));
            }
            String image = news.get("image").getAsString();
            item.addProperty("image", image.isEmpty() ? "" : "http://" + host + "/news/img/" + image);
            item.addProperty("url", "http://" + host + "/news/" + news.get("id").getAsLong() + ".html");
            if (flag(news, "promoted")) {
                promoted.add(item);
            }
            if (flag(news, "hot")) {
                hot.add(item);
            }
            long top = topRubric(rubrics, news.get("rubric_id").getAsLong());
            if (!categories.has(String.valueOf(top))) {
                categories.add(String.valueOf(top), new JsonArray());
            }
            categories.getAsJsonArray(String.valueOf(top)).add(item);
        }
        JsonArray categoriesMain = new JsonArray();
        for (JsonElement element : rubrics) {
            JsonObject rubric = element.getAsJsonObject();
            String id = rubric.get("id").getAsString();
            if (categories.has(id)) {
                JsonObject category = new JsonObject();
                category.add("id", rubric.get("id"));
                category.add("name", rubric.get("name"));
                category.add("result", categories.get(id));
                categoriesMain.add(category);
            }
        }
        JsonObject page = new JsonObject();
        page.add("promouted", promoted);
        page.add("hot_news", hot);
        page.add("categories_main", categoriesMain);
        JsonObject weather = data.getAsJsonObject("weather").getAsJsonObject(String.valueOf(geo));
        if (weather != null) {
            JsonObject informer = new JsonObject();
            JsonObject answer = new JsonObject();
            answer.add("degree", weather.get("degree"));
            answer.addProperty("image", "http://" + host + "/news/img/" + weather.get("image").getAsString());
            informer.add("weather", answer);
            page.add("informer", informer);
        }
        return page;
    }

    private static boolean flag(JsonObject news, String name) {
        return news.has(name) && news.get(name).getAsBoolean();
    }

    private static long topRubric(JsonArray rubrics, long id) {
        for (JsonElement element : rubrics) {
            JsonObject rubric = element.getAsJsonObject();
            if (rubric.get("id").getAsLong() == id && rubric.get("parent_id").getAsLong() > 0) {
                return topRubric(rubrics, rubric.get("parent_id").getAsLong());
            }
        }
        return id;
    }

    /** The city of the tree nearest to the point, or an error for a point that does not parse. */
    private static JsonObject myCity(String lat, String lon) throws IOException {
        JsonObject answer = new JsonObject();
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lon);
        } catch (RuntimeException e) {
            answer.addProperty("error", "lat and lon are required");
            return answer;
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement country : json("news/cities.json").getAsJsonArray()) {
            for (JsonElement element : country.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject city = element.getAsJsonObject();
                double dLat = Math.toRadians(city.get("lat").getAsDouble() - latitude);
                double dLon = Math.toRadians(city.get("lon").getAsDouble() - longitude)
                        * Math.cos(Math.toRadians(latitude));
                double distance = dLat * dLat + dLon * dLon;
                if (distance < best) {
                    best = distance;
                    nearest = city;
                }
            }
        }
        JsonObject result = new JsonObject();
        if (nearest != null) {
            result.add("id", nearest.get("id"));
            result.add("name", nearest.get("name"));
        }
        answer.add("result", result);
        return answer;
    }
}
