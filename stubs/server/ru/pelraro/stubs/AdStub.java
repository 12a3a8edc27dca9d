package ru.pelraro.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the ad server (not the real service). A banner request, POST /mobile/{section id}/,
 * is answered with that section's banners from stubs/data/adman/{section id}.html (a page with its
 * banners JSON) or .json (plain banners JSON), 404 for a section it has no file for. Every other
 * request (install events, the SDK's log lines, statistics URLs) is accepted with 200 and kept, as
 * StubServer keeps every request.
 */
public final class AdStub implements StubServer.Handler {

    @Override
    public void handle(StubServer.Request request, HttpExchange exchange) throws IOException {
        if (request.path.matches("/mobile/\\w+/")) {
            String section = request.path.split("/")[2];
            for (String type : new String[] {"html", "json"}) {
                String name = "adman/" + section + "." + type;
                if (Files.exists(StubServer.data(name))) {
                    StubServer.send(exchange, 200, type.equals("html") ? "text/html" : "application/json", StubServer.read(name));
                    return;
                }
            }
            StubServer.send(exchange, 404, "text/plain", "no section " + section);
        } else {
            StubServer.send(exchange, 200, "text/plain", "ok");
        }
    }
}
