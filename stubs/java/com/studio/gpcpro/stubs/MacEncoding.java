// The panel protocol's encoding, as the app's MacEncoder writes and reads it, for the panel stand-in
// (PanelStub): Base64(JSON) with a random salt put in at a cut point, then two characters naming the
// cut point and the salt length. Used by the tests and the start; not part of the app.
package com.studio.gpcpro.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

final class MacEncoding {
    private static final String CHARSET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    private MacEncoding() {}

    static String encode(JsonElement json) {
        String base = Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        int cutPoint = RANDOM.nextInt(Math.min(41, base.length() + 1));
        int saltLen = 5 + RANDOM.nextInt(16);
        StringBuilder salt = new StringBuilder();
        for (int i = 0; i < saltLen; i++) salt.append(CHARSET.charAt(RANDOM.nextInt(CHARSET.length())));
        return base.substring(0, cutPoint) + salt + base.substring(cutPoint)
            + CHARSET.charAt(cutPoint) + CHARSET.charAt(saltLen);
    }

    static JsonElement decode(String encoded) {
        int cut = CHARSET.indexOf(encoded.charAt(encoded.length() - 2));
        int saltLen = CHARSET.indexOf(encoded.charAt(encoded.length() - 1));
        String combined = encoded.substring(0, encoded.length() - 2);
        String base = combined.substring(0, cut) + combined.substring(cut + saltLen);
        return JsonParser.parseString(new String(Base64.getDecoder().decode(base), StandardCharsets.UTF_8));
    }
}
