package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * One incoming call: query-string and form-urlencoded body parameters merged (names compared
 * without case, body values win), each decoded once.
 */
final class Request {

    private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");

    final String method;
    final String path;
    final String body;
    /** The body as it came, for binary uploads. */
    final byte[] raw;
    private final Headers headers;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        headers = exchange.getRequestHeaders();
        raw = readAll(exchange.getRequestBody());
        body = new String(raw, StandardCharsets.UTF_8);
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (header("Content-Type").toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
            parseForm(body, params);
        }
    }

    /** The parameter decoded once, or "" when absent. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter with any %xx still left after the first decoding decoded too (double encoding). */
    String value(String name) {
        String once = param(name);
        return ESCAPE.matcher(once).find() ? decode(once, false) : once;
    }

    /** Every parameter by name, each as value(name) gives it. */
    Map<String, String> values() {
        Map<String, String> all = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : params.keySet()) {
            all.put(name, value(name));
        }
        return all;
    }

    /** A request header, or "" when absent. */
    String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value;
    }

    /** The body parsed as a JSON object. */
    JsonObject json() {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            into.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
        }
    }

    /** URL-decodes as UTF-8; a '%' not followed by two hex digits is kept as it is. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                flush(text, bytes);
                bytes.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
                i += 2;
            } else {
                text.append(plusIsSpace && c == '+' ? ' ' : c);
            }
        }
        flush(text, bytes);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void flush(StringBuilder text, ByteArrayOutputStream bytes) {
        byte[] b = text.toString().getBytes(StandardCharsets.UTF_8);
        bytes.write(b, 0, b.length);
        text.setLength(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
