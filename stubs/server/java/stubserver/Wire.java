package stubserver;

import com.google.gson.JsonObject;

/** The reply formats the app's callers strip and parse. */
final class Wire {

    private Wire() {
    }

    /** HttpFetcher callers remove exactly these two strings and then see BODY. */
    static String label1(String body) {
        return "<span id=\"Label1\">~" + body + "`</span>";
    }

    /** JSON-in-HTML callers remove both strings, then parse the JSON. */
    static String label2(String json) {
        return "<span id=\"Label2\">" + json + "</span>";
    }

    /** The three-character marker tilde + c + backtick. */
    static String marker(char c) {
        return "~" + c + "`";
    }

    /** A GraphQL object with its (non-null) __typename already set. */
    static JsonObject typed(String typename) {
        JsonObject object = new JsonObject();
        object.addProperty("__typename", typename);
        return object;
    }

    /**
     * Row-format text for RowParser.parseRows: each value followed by its marker; the last marker
     * ends the row, and rows are simply concatenated.
     */
    static final class Rows {
        private final String[] markers;
        private final StringBuilder text = new StringBuilder();

        /** markerChars lists the c of each marker in column order, e.g. "/!@" for tServer. */
        Rows(String markerChars) {
            markers = new String[markerChars.length()];
            for (int i = 0; i < markers.length; i++) {
                markers[i] = marker(markerChars.charAt(i));
            }
        }

        Rows add(Object... values) {
            if (values.length != markers.length) {
                throw new IllegalArgumentException(markers.length + " values expected, got " + values.length);
            }
            for (int i = 0; i < values.length; i++) {
                String value = values[i] == null ? "" : String.valueOf(values[i]);
                if (value.indexOf('~') >= 0 || value.indexOf('`') >= 0) {
                    throw new IllegalArgumentException("row value contains ~ or a backtick: " + value);
                }
                text.append(value).append(markers[i]);
            }
            return this;
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
