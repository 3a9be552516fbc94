// Part of the backend stand-in (see BackendServer): its data, in memory, seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One JSON tree. Top-level keys: languages, countries, pages (page id -> app, details, properties, ...),
 * users, bookings, devices, and whatever the areas add. Strings "@today", "@today+3", "@today-1" become
 * dates (yyyy-MM-dd) relative to the day of loading.
 */
public final class Data {
    private static final Pattern TODAY = Pattern.compile("@today([+-]\\d+)?");
    private JsonObject root;

    private Data(JsonObject root) {
        this.root = root;
    }

    /** The seed: backend/seed.json on the class path, else stubs/backend/backend/seed.json under the working directory. */
    static Data seeded() {
        return new Data(dates(JsonParser.parseString(seedText())).getAsJsonObject());
    }

    private static String seedText() {
        try (InputStream in = Data.class.getResourceAsStream("seed.json")) {
            if (in != null) return BackendServer.read(in);
            return new String(Files.readAllBytes(Paths.get("stubs/backend/backend/seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend seed.json not found", e);
        }
    }

    // -------- for tests

    /** Replaces all data with this JSON. */
    public synchronized void load(String json) {
        root = dates(JsonParser.parseString(json)).getAsJsonObject();
    }

    /** Back to the seed. */
    public synchronized void reset() {
        root = seeded().root;
    }

    /** Merges this JSON in: objects merge key by key, anything else (arrays too) replaces. */
    public synchronized void patch(String json) {
        merge(root, dates(JsonParser.parseString(json)).getAsJsonObject());
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    // -------- for the areas

    public JsonObject root() {
        return root;
    }

    public JsonObject page(String id) {
        JsonObject pages = root.getAsJsonObject("pages");
        return pages == null || !pages.has(id) ? null : pages.getAsJsonObject(id);
    }

    /** A top-level array, created empty when missing. */
    public JsonArray list(String key) {
        if (!root.has(key)) root.add(key, new JsonArray());
        return root.getAsJsonArray(key);
    }

    /** The item of a top-level array whose "id" is id, or null. */
    public JsonObject find(String key, String id) {
        return find(list(key), "id", id);
    }

    public static JsonObject find(JsonArray array, String field, String value) {
        if (array == null || value == null) return null;
        for (JsonElement e : array) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** One more than the largest numeric id in the array. */
    public static String newId(JsonArray array) {
        long max = 0;
        for (JsonElement e : array) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException | NullPointerException ignored) {
            }
        }
        return Long.toString(max + 1);
    }

    /** A field as text, or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()));
    }

    public static JsonArray array(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // -------- answers

    /** A copy of the tree for the language and base URL: {"en": .., "el": ..} maps become the one text. */
    JsonElement localize(JsonElement e, String lang, String base) {
        Set<String> langs = new HashSet<>();
        for (JsonElement l : list("languages")) langs.add(str(l.getAsJsonObject(), "langCode"));
        langs.add("en");
        return localize(e, lang, base, langs);
    }

    private static JsonElement localize(JsonElement e, String lang, String base, Set<String> langs) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() > 0 && langs.containsAll(o.keySet()) && o.entrySet().stream().allMatch(x -> x.getValue().isJsonPrimitive())) {
                JsonElement t = o.has(lang) ? o.get(lang) : o.has("en") ? o.get("en") : o.entrySet().iterator().next().getValue();
                return localize(t, lang, base, langs);
            }
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> x : o.entrySet()) copy.add(x.getKey(), localize(x.getValue(), lang, base, langs));
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) copy.add(localize(x, lang, base, langs));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@base/")) {
            return new JsonPrimitive(base + e.getAsString().substring(6));
        }
        return e;
    }

    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(dates(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, dates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).toString());
            }
        }
        return e;
    }
}
