package ru.pelraro.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the browser's news feed (not the real service): GET /bfeed answers the feed of
 * stubs/data/search/feed.json (query_text, text, image), GET /images/NAME the image file of
 * stubs/data/search/images/ that the feed names (search/storage/news/NewsStore, search/util/NewsImageCache).
 */
public final class NewsFeedStub implements StubServer.Handler {

    @Override
    public void handle(StubServer.Request request, HttpExchange exchange) throws IOException {
        if ("/bfeed".equals(request.path)) {
            StubServer.send(exchange, 200, "application/json", StubServer.read("search/feed.json"));
            return;
        }
        Path image = StubServer.data("search" + request.path);
        if (request.path.startsWith("/images/") && !request.path.contains("..") && Files.isRegularFile(image)) {
            StubServer.send(exchange, 200, "image/png", Files.readAllBytes(image));
        } else {
            StubServer.send(exchange, 404, "text/plain", "no such page");
        }
    }
}
