// Stand-in for an Xtream Codes server (the app's XtreamService and the stream URLs IptvRepository
// builds), used by the tests and the start. Serves player_api.php (login and the catalogue actions),
// /live, /movie and /series stream paths (a small placeholder file, not a playable video) and the
// catalogue's /images, from stubs/data/stub-xtream.json, on 127.0.0.1. Not part of the app.
package com.studio.gpcpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Answers Xtream-style requests from a fixed JSON catalogue, one generated image and one stream
 * file, so every image URL gives the same PNG and every known stream gives the same bytes, only
 * the content type changing with the extension.
 */
public final class XtreamStub {
    private static final long HOUR = 3600;

    private final JsonObject data;
    private final byte[] image;
    private final byte[] streamFile;
    private final HttpServer server;

    public XtreamStub() throws IOException {
        server = StubHttp.create(this::handle);
        data = StubHttp.data("stub-xtream.json", Map.of("{{XTREAM}}", getBaseUrl())).getAsJsonObject();
        image = StubHttp.png(data.get("image_colour").getAsString(), 120, 180);
        // Ten MPEG-TS null packets: a small file for the stream paths.
        streamFile = new byte[188 * 10];
        for (int i = 0; i < streamFile.length; i += 188) {
            streamFile[i] = 0x47;
            streamFile[i + 1] = 0x1F;
            streamFile[i + 2] = (byte) 0xFF;
            streamFile[i + 3] = 0x10;
        }
        server.start();
    }

    /** http://127.0.0.1:port, without a trailing slash (the form the panel's DNS list gives). */
    public String getBaseUrl() { return StubHttp.baseUrl(server); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/player_api.php")) {
            playerApi(exchange, StubHttp.query(exchange));
            return;
        }
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[1].equals("images")) {
            StubHttp.send(exchange, 200, "image/png", image);
            return;
        }
        // /live|movie|series/<user>/<pass>/<id>[.<ext>]
        if (parts.length == 5 && isActive(user(parts[2], parts[3]))) {
            String file = parts[4];
            int dot = file.lastIndexOf('.');
            String id = dot < 0 ? file : file.substring(0, dot);
            String ext = dot < 0 ? "ts" : file.substring(dot + 1);
            boolean known =
                (parts[1].equals("live") && find("live_streams", "stream_id", id) != null)
                    || (parts[1].equals("movie") && find("vod_streams", "stream_id", id) != null)
                    || (parts[1].equals("series") && episode(id) != null);
            if (known) {
                String type = ext.equals("mp4") ? "video/mp4" : ext.equals("mkv") ? "video/x-matroska" : "video/mp2t";
                StubHttp.send(exchange, 200, type, streamFile);
                return;
            }
        }
        StubHttp.send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private void playerApi(HttpExchange exchange, Map<String, String> q) throws IOException {
        JsonObject user = user(q.get("username"), q.get("password"));
        String action = q.getOrDefault("action", "");
        if (user == null || (!action.isEmpty() && !isActive(user))) {
            StubHttp.json(exchange, 401, new JsonObject());
            return;
        }
        String categoryId = q.get("category_id");
        switch (action) {
            case "":
                StubHttp.json(exchange, 200, login(user));
                return;
            case "get_live_categories":
                StubHttp.json(exchange, 200, data.get("live_categories"));
                return;
            case "get_vod_categories":
                StubHttp.json(exchange, 200, data.get("vod_categories"));
                return;
            case "get_series_categories":
                StubHttp.json(exchange, 200, data.get("series_categories"));
                return;
            case "get_live_streams":
                StubHttp.json(exchange, 200, list("live_streams", categoryId, "epg"));
                return;
            case "get_vod_streams":
                StubHttp.json(exchange, 200, list("vod_streams", categoryId, "info"));
                return;
            case "get_series":
                StubHttp.json(exchange, 200, list("series", categoryId, "episodes"));
                return;
            case "get_vod_info":
                StubHttp.json(exchange, 200, vodInfo(find("vod_streams", "stream_id", q.get("vod_id"))));
                return;
            case "get_series_info":
                StubHttp.json(exchange, 200, seriesInfo(find("series", "series_id", q.get("series_id"))));
                return;
            case "get_short_epg":
                StubHttp.json(exchange, 200, shortEpg(find("live_streams", "stream_id", q.get("stream_id")),
                    Integer.parseInt(q.getOrDefault("limit", "4"))));
                return;
            default:
                StubHttp.json(exchange, 200, new JsonArray());
        }
    }

    private JsonObject user(String username, String password) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("username").getAsString().equals(username)
                && user.get("password").getAsString().equals(password)) return user;
        }
        return null;
    }

    private static boolean isExpired(JsonObject user) {
        return Long.parseLong(user.get("exp_date").getAsString()) <= System.currentTimeMillis() / 1000;
    }

    private static boolean isActive(JsonObject user) {
        return user != null && user.get("status").getAsString().equals("Active") && !isExpired(user);
    }

    private JsonObject login(JsonObject user) {
        JsonObject info = user.deepCopy();
        if (isExpired(user)) info.addProperty("status", "Expired");
        // active_cons is always "0" here, while a real Xtream Codes panel reports the account's
        // current open connections.
        info.addProperty("active_cons", "0");

        // The login answer carries only user_info, while a real panel's login answer also has a
        // server_info object with the server's URL, ports and time zone.
        JsonObject answer = new JsonObject();
        answer.add("user_info", info);
        return answer;
    }

    /** The items of a list, numbered in catalogue order, of one category when asked. */
    private JsonArray list(String key, String categoryId, String detailKey) {
        JsonArray out = new JsonArray();
        JsonArray all = data.getAsJsonArray(key);
        for (int i = 0; i < all.size(); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            if (categoryId != null && !categoryId.isEmpty()
                && !item.get("category_id").getAsString().equals(categoryId)) continue;
            item.remove(detailKey);
            item.addProperty("num", i + 1);
            out.add(item);
        }
        return out;
    }

    private JsonObject find(String key, String idKey, String id) {
        if (id == null) return null;
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject episode(String episodeId) {
        for (JsonElement s : data.getAsJsonArray("series")) {
            for (Map.Entry<String, JsonElement> season : s.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                for (JsonElement ep : season.getValue().getAsJsonArray()) {
                    if (ep.getAsJsonObject().get("id").getAsString().equals(episodeId)) return ep.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject vodInfo(JsonObject vod) {
        JsonObject answer = new JsonObject();
        if (vod == null) return answer;
        answer.add("info", vod.getAsJsonObject("info"));
        return answer;
    }

    private static JsonObject seriesInfo(JsonObject series) {
        JsonObject answer = new JsonObject();
        if (series == null) return answer;
        JsonObject info = series.deepCopy();
        info.remove("episodes");
        JsonObject episodes = new JsonObject();
        for (Map.Entry<String, JsonElement> season : series.getAsJsonObject("episodes").entrySet()) {
            JsonArray eps = new JsonArray();
            for (JsonElement e : season.getValue().getAsJsonArray()) {
                JsonObject ep = e.getAsJsonObject().deepCopy();
                ep.addProperty("season", Integer.parseInt(season.getKey()));
                eps.add(ep);
            }
            episodes.add(season.getKey(), eps);
        }
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    /**
     * The channel's programmes, in their listed order, in one-hour slots (UTC) from half an hour
     * ago: the first is on now for at least half an hour more, and the list repeats up to the limit.
     */
    private static JsonObject shortEpg(JsonObject channel, int limit) {
        JsonArray listings = new JsonArray();
        JsonArray programmes = channel == null || !channel.has("epg") ? new JsonArray() : channel.getAsJsonArray("epg");
        long first = System.currentTimeMillis() / 1000 / 60 * 60 - HOUR / 2;
        for (int i = 0; i < limit && programmes.size() > 0; i++) {
            JsonObject programme = programmes.get(i % programmes.size()).getAsJsonObject();
            long start = first + i * HOUR;
            // Each listing has only title, start, end and description, while a real panel's short
            // EPG entries also carry fields such as start_timestamp and stop_timestamp; the times
            // here are made-up one-hour slots, not a broadcast schedule.
            JsonObject p = new JsonObject();
            p.addProperty("title", base64(programme.get("title").getAsString()));
            p.addProperty("start", utc(start));
            p.addProperty("end", utc(start + HOUR));
            p.addProperty("description", base64(programme.get("description").getAsString()));
            listings.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String utc(long epochSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochSeconds * 1000));
    }
}
