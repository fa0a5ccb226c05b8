package e_mart.enseval.e_martenseval_prod_v2.data;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * A payload read with Gson as the given type (faq/FaqRepository passes a TypeToken of the list it
 * expects). A String payload is parsed as JSON text; any other payload is converted through its
 * JSON tree.
 */
public class JsonResult {

    private final Type type;
    private final Object payload;

    public JsonResult(Type type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Parses on each call; null for a null payload.
     */
    public Object getValue() {
        // A new Gson is made and the payload parsed again on every call, so keep the value if it
        // is read often.
        Gson gson = new Gson();
        if (payload instanceof String) {
            return gson.fromJson((String) payload, type);
        }
        // The tree round trip turns a map or other object into the target type; a null payload
        // comes back as null.
        return gson.fromJson(gson.toJsonTree(payload), type);
    }
}
