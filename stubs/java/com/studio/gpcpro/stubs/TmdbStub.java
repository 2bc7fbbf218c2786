// Stand-in for TMDB (the app's TmdbService), used by the tests and the start. Serves search/movie,
// search/tv, movie/{id} and tv/{id} (credits through append_to_response) and
// person/{id}/combined_credits, from stubs/data/stub-tmdb.json, on 127.0.0.1. Not part of the app.
package com.studio.gpcpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public final class TmdbStub {
    private final JsonObject data;
    private final HttpServer server;

    public TmdbStub() throws IOException {
        data = StubHttp.data("stub-tmdb.json", Map.of()).getAsJsonObject();
        server = StubHttp.create(this::handle);
        server.start();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String getBaseUrl() { return StubHttp.baseUrl(server); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        // Requests are answered without any API key or token, unlike TMDB, which answers 401 when
        // the credentials are not valid.
        Map<String, String> q = StubHttp.query(exchange);
        String[] parts = exchange.getRequestURI().getPath().split("/");
        JsonObject answer = null;
        if (parts.length == 3 && parts[1].equals("search") && (parts[2].equals("movie") || parts[2].equals("tv"))) {
            answer = search(parts[2].equals("movie") ? "movies" : "tv", q.getOrDefault("query", ""));
        } else if (parts.length == 3 && (parts[1].equals("movie") || parts[1].equals("tv"))) {
            JsonObject item = byId(parts[1].equals("movie") ? "movies" : "tv", parts[2]);
            if (item != null) answer = details(item, q.getOrDefault("append_to_response", ""));
        } else if (parts.length == 4 && parts[1].equals("person") && parts[3].equals("combined_credits")) {
            if (byId("people", parts[2]) != null) answer = combinedCredits(Integer.parseInt(parts[2]));
        }
        if (answer == null) {
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("status_code", 34);
            error.addProperty("status_message", "The resource you requested could not be found.");
            StubHttp.json(exchange, 404, error);
        } else {
            StubHttp.json(exchange, 200, answer);
        }
    }

    private JsonObject search(String key, String query) {
        String wanted = fold(query);
        JsonArray results = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            String title = item.has("title") ? "title" : "name";
            String original = item.has("title") ? "original_title" : "original_name";
            if (!wanted.isEmpty() && (fold(item.get(title).getAsString()).contains(wanted)
                || fold(item.get(original).getAsString()).contains(wanted))) {
                JsonObject result = item.deepCopy();
                result.remove("cast");
                results.add(result);
            }
        }
        // Search answers carry only "results", with no page, total_pages or total_results fields
        // as TMDB gives.
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    private JsonObject details(JsonObject item, String append) {
        JsonObject answer = item.deepCopy();
        answer.remove("cast");
        if (Arrays.asList(append.split(",")).contains("credits")) {
            JsonArray cast = new JsonArray();
            JsonArray roles = item.getAsJsonArray("cast");
            for (int i = 0; i < roles.size(); i++) {
                JsonObject role = roles.get(i).getAsJsonObject();
                JsonObject member = byId("people", role.get("id").getAsString()).deepCopy();
                member.addProperty("character", role.get("character").getAsString());
                cast.add(member);
            }
            JsonObject credits = new JsonObject();
            credits.add("cast", cast);
            answer.add("credits", credits);
        }
        return answer;
    }

    /** Every film and series whose cast holds the person, with the person's character. */
    private JsonObject combinedCredits(int personId) {
        JsonArray cast = new JsonArray();
        for (String key : new String[] {"movies", "tv"}) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                JsonObject item = e.getAsJsonObject();
                for (JsonElement r : item.getAsJsonArray("cast")) {
                    if (r.getAsJsonObject().get("id").getAsInt() != personId) continue;
                    JsonObject credit = item.deepCopy();
                    credit.remove("cast");
                    credit.addProperty("media_type", key.equals("movies") ? "movie" : "tv");
                    credit.addProperty("character", r.getAsJsonObject().get("character").getAsString());
                    cast.add(credit);
                }
            }
        }
        // Combined credits hold only "cast", with no "crew" or "id" as TMDB returns.
        JsonObject answer = new JsonObject();
        answer.add("cast", cast);
        return answer;
    }

    private JsonObject byId(String key, String id) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Lower case without accents, as TMDB's search matches. */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
}
