package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The server's data: the seed file read into memory, changed in place by the
 * endpoints. Each list is a top-level JSON array of objects; lookups compare without case.
 */
final class Store {

    private final JsonObject data;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    JsonObject settings() {
        if (!data.has("settings") || !data.get("settings").isJsonObject()) {
            data.add("settings", new JsonObject());
        }
        return data.getAsJsonObject("settings");
    }

    /** The named top-level array, created empty when the seed has none. */
    JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The objects of a list. */
    List<JsonObject> objects(String list) {
        return list(list).asList().stream().filter(JsonElement::isJsonObject)
                .map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    /** The objects of a list whose field equals value, ignoring case. */
    List<JsonObject> where(String list, String field, String value) {
        return objects(list).stream().filter(o -> str(o, field).equalsIgnoreCase(value))
                .collect(Collectors.toList());
    }

    /** The first object of a list whose field equals value, ignoring case; null if none or value is blank. */
    JsonObject first(String list, String field, String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        List<JsonObject> found = where(list, field, value.trim());
        return found.isEmpty() ? null : found.get(0);
    }

    /** Whether a list of strings (e.g. blacklistImeis) holds value, ignoring case. */
    boolean listed(String list, String value) {
        return list(list).asList().stream()
                .anyMatch(e -> e.isJsonPrimitive() && e.getAsString().equalsIgnoreCase(value.trim()));
    }

    JsonObject user(String username) {
        return first("users", "username", username);
    }

    /** A user by username or, failing that, by phone number. */
    JsonObject userByNameOrPhone(String key) {
        JsonObject user = user(key);
        return user != null ? user : first("users", "phone", key);
    }

    JsonObject customer(String custno) {
        return first("customers", "custno", custno);
    }

    /** A field as text; "" when absent or null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a boolean; true for JSON true or the texts "true", "Y", "1". */
    static boolean bool(JsonObject o, String field) {
        String s = str(o, field);
        return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("Y") || s.equals("1");
    }

    static int integer(JsonObject o, String field, int fallback) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
