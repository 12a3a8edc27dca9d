package ru.pelraro.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;

/**
 * Stand-in for the browser's suggest server (not the real service). GET /app?q=TEXT answers, in the JSON that
 * search/customviews/SuggestView parses, the phrases of stubs/data/search/suggest-words.txt that start with the
 * typed text ("lite" items, at most ten) and the sites of suggest-sites.txt (name, link, title) whose name starts
 * with it ("site" items with the favicon of favicon.png, the link and an MD5 signature of the link).
 */
public final class SuggestStub implements StubServer.Handler {

    @Override
    public void handle(StubServer.Request request, HttpExchange exchange) throws IOException {
        String query = request.params().get("q");
        if (!"/app".equals(request.path) || query == null) {
            StubServer.send(exchange, 404, "text/plain", "no such page");
            return;
        }
        String prefix = query.trim().toLowerCase(Locale.ROOT);
        StringBuilder sites = new StringBuilder();
        String favicon = Base64.getEncoder().encodeToString(Files.readAllBytes(StubServer.data("search/favicon.png")));
        for (String line : StubServer.read("search/suggest-sites.txt").split("\n")) {
            String[] site = line.split("\t");
            if (site.length == 3 && !prefix.isEmpty() && site[0].startsWith(prefix)) {
                sites.append(sites.length() == 0 ? "" : ",").append("{\"type\":\"site\",\"site\":").append(quote(site[0]))
                        .append(",\"link\":").append(quote(site[1])).append(",\"text\":").append(quote(site[2]))
                        .append(",\"sig\":").append(quote(md5(site[1]))).append(",\"favicon\":").append(quote(favicon))
                        .append('}');
            }
        }
        StringBuilder items = new StringBuilder();
        int count = 0;
        for (String word : StubServer.read("search/suggest-words.txt").split("\n")) {
            if (count < 10 && !prefix.isEmpty() && word.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                items.append(count++ == 0 ? "" : ",").append("{\"type\":\"lite\",\"text\":").append(quote(word)).append('}');
            }
        }
        StubServer.send(exchange, 200, "application/json", "{\"terms\":{\"query\":" + quote(query) + "},\"sites\":["
                + sites + "],\"items\":[" + items + "]}");
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
