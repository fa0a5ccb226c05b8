package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static stubserver.Store.bool;
import static stubserver.Store.str;

/**
 * Stand-in for the server's help pages and the push-inbox counters: the FAQ list,
 * the privacy-policy page, the support chat page (messages kept in "logs" as kind "chat"), and the
 * GraphQL counters GetAmountMessage / GetAmountNotification and their subscriptions, which count the
 * user's unread rows of the seed's "inbox" list by kind (MESSAGE or NOTIFICATION).
 */
final class HelpPushEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    HelpPushEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.aspx("PRODGetFAQ.aspx", this::faq);
        server.aspx("PRODGetKebijakanPrivasi.aspx", req -> page("Kebijakan Privasi", str(store.settings(), "privacyPolicy")));
        server.aspx("ChatEmos.aspx", this::chat);
        // The user comes from the userID header (ApolloClientProvider) or, in subscriptions, the variable.
        server.operation("GetAmountMessage", vars -> amount("GetAmountMessage", "MESSAGE", vars));
        server.operation("GetAmountNotification", vars -> amount("GetAmountNotification", "NOTIFICATION", vars));
        server.operation("SubscribeAmountMessage", vars -> amount("SubscribeAmountMessage", "MESSAGE", vars));
        server.operation("SubscribeAmountNotification", vars -> amount("SubscribeAmountNotification", "NOTIFICATION", vars));
    }

    /** Label2 + {"info":[{"Q","A"}]} from the seed's "faq" rows. */
    String faq(Request req) {
        JsonArray info = new JsonArray();
        for (JsonObject row : store.objects("faq")) {
            JsonObject item = new JsonObject();
            item.addProperty("Q", str(row, "question"));
            item.addProperty("A", str(row, "answer"));
            info.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return Wire.label2(reply.toString());
    }

    /** The support chat: a posted "message" from "username" is kept; the page lists the user's messages. */
    String chat(Request req) {
        String user = req.value("username");
        if (!req.value("message").isEmpty()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("kind", "chat");
            entry.addProperty("at", LocalDateTime.now().format(STAMP));
            entry.addProperty("username", user);
            entry.addProperty("message", req.value("message"));
            store.list("logs").add(entry);
        }
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject entry : store.where("logs", "kind", "chat")) {
            if (str(entry, "username").equals(user)) {
                body.append("<li>").append(escape(str(entry, "at"))).append(": ").append(escape(str(entry, "message"))).append("</li>");
            }
        }
        body.append("</ul><form method=\"post\"><input name=\"username\" value=\"").append(escape(user))
                .append("\"><input name=\"message\"><button>Kirim</button></form>");
        return page("Chat", body.toString());
    }

    JsonObject amount(String field, String kind, JsonObject vars) {
        String user = vars.has("userID") ? vars.get("userID").getAsString() : "";
        int unread = 0;
        for (JsonObject row : store.where("inbox", "username", user)) {
            if (kind.equals(str(row, "kind")) && !bool(row, "read")) {
                unread++;
            }
        }
        JsonObject response = Wire.typed("Response");
        response.addProperty("status", user.isEmpty() ? 1 : 0);
        response.addProperty("errMsg", user.isEmpty() ? "userID kosong" : "");
        JsonObject result = Wire.typed("Amount");
        result.add("response", response);
        result.addProperty("amount", String.valueOf(unread));
        JsonObject data = new JsonObject();
        data.add(field, result);
        return data;
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
