// Stand-in for the reseller panel (the app's GerenciaAppService), used by the tests and the start.
// Serves api/v4/guim.php (always refuses the licence), api/v5/getdns_list, api/v5/register.php,
// api/allads.php, api/logo.php, api/bg.php and the banner images, from stubs/data/stub-panel.json,
// on 127.0.0.1. Not part of the app.
package com.studio.gpcpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PanelStub {

    /** A device recorded by api/v5/register.php. */
    public static final class Registration {
        public final String deviceId;
        public final String resellerCode;
        public final String username;
        public final String password;
        public final int dnsId;

        Registration(String deviceId, String resellerCode, String username, String password, int dnsId) {
            this.deviceId = deviceId;
            this.resellerCode = resellerCode;
            this.username = username;
            this.password = password;
            this.dnsId = dnsId;
        }
    }

    private final JsonObject data;
    private final byte[] logo;
    private final byte[] background;
    private final byte[] banner;
    private final List<Registration> registrations = new ArrayList<>();
    private final HttpServer server;

    /** @param xtreamBaseUrl the Xtream stand-in's URL, which the DNS lists point at */
    public PanelStub(String xtreamBaseUrl) throws IOException {
        data = StubHttp.data("stub-panel.json", Map.of("{{XTREAM}}", xtreamBaseUrl)).getAsJsonObject();
        JsonObject colours = data.getAsJsonObject("colours");
        logo = StubHttp.png(colours.get("logo").getAsString(), 64, 64);
        background = StubHttp.png(colours.get("bg").getAsString(), 160, 90);
        banner = StubHttp.png(colours.get("banner").getAsString(), 160, 60);
        server = StubHttp.create(this::handle);
        server.start();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String getBaseUrl() { return StubHttp.baseUrl(server); }

    public synchronized List<Registration> getRegistrations() { return new ArrayList<>(registrations); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/api/v4/guim.php": {
                // The licence is always refused: the device is neither registered nor paid.
                JsonObject answer = new JsonObject();
                answer.addProperty("mac_registered", false);
                answer.addProperty("is_google_paid", false);
                answer.addProperty("is_paid", false);
                answer.addProperty("status", "inactive");
                StubHttp.json(exchange, 200, encoded(answer));
                return;
            }
            case "/api/v5/getdns_list": {
                JsonObject request = decodeRequest(exchange);
                JsonObject reseller = reseller(text(request, "codRevenda"));
                JsonArray dns = reseller == null ? new JsonArray() : reseller.getAsJsonArray("dns");
                JsonObject list = new JsonObject();
                list.add("data", dns);
                // A reseller marked "encoded" answers the list in the protocol's encoding.
                boolean encoded = reseller != null && reseller.get("encoded").getAsBoolean();
                StubHttp.json(exchange, 200, encoded ? encoded(list) : list);
                return;
            }
            case "/api/v5/register.php": {
                JsonObject request = decodeRequest(exchange);
                String code = text(request, "codRevenda");
                JsonObject answer = new JsonObject();
                if (reseller(code) == null) {
                    answer.addProperty("success", false);
                    answer.addProperty("message", "Revenda não encontrada");
                } else {
                    synchronized (this) {
                        registrations.add(new Registration(
                            exchange.getRequestHeaders().getFirst("device-id"), code,
                            text(request, "username"), text(request, "password"),
                            request.has("dns_id") ? request.get("dns_id").getAsInt() : -1));
                    }
                    answer.addProperty("success", true);
                    answer.addProperty("message", "Dispositivo registrado");
                }
                StubHttp.json(exchange, 200, answer);
                return;
            }
            case "/api/allads.php": {
                StringBuilder html = new StringBuilder("<html><body>");
                for (JsonElement src : data.getAsJsonArray("banners")) {
                    html.append("<div class=\"ad\"><img src=\"").append(src.getAsString()).append("\"></div>");
                }
                html.append("</body></html>");
                StubHttp.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "/api/logo.php":
                StubHttp.send(exchange, 200, "image/png", logo);
                return;
            case "/api/bg.php":
                StubHttp.send(exchange, 200, "image/png", background);
                return;
            default:
                for (JsonElement src : data.getAsJsonArray("banners")) {
                    if (src.getAsString().equals(path)) {
                        StubHttp.send(exchange, 200, "image/png", banner);
                        return;
                    }
                }
                StubHttp.send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every request body is {"data": "<encoded JSON>"}. */
    private static JsonObject decodeRequest(HttpExchange exchange) throws IOException {
        String encoded = JsonParser.parseString(StubHttp.body(exchange)).getAsJsonObject().get("data").getAsString();
        return MacEncoding.decode(encoded).getAsJsonObject();
    }

    private static JsonObject encoded(JsonObject answer) {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("data", MacEncoding.encode(answer));
        return wrapper;
    }

    private JsonObject reseller(String code) {
        if (code == null) return null;
        for (JsonElement r : data.getAsJsonArray("resellers")) {
            if (r.getAsJsonObject().get("code").getAsString().equals(code)) return r.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
