package ru.pelraro.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the stat server (not the real service): GET /partner/config answers the partner
 * configuration of stubs/data/mrb/partner.json (search/mrb/MrbPartner); every other request (the
 * start, install and partner pings of search/mrb/MrbService) is accepted with 200 and kept, as
 * StubServer keeps every request.
 */
public final class StatStub implements StubServer.Handler {

    @Override
    public void handle(StubServer.Request request, HttpExchange exchange) throws IOException {
        if ("/partner/config".equals(request.path)) {
            StubServer.send(exchange, 200, "application/json", StubServer.read("mrb/partner.json"));
        } else {
            StubServer.send(exchange, 200, "text/plain", "ok");
        }
    }
}
