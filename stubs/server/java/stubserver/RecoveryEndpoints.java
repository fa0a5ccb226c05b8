/*
 * Stand-in for the backend's password and PIN recovery and its push-token
 * registration, which cannot be had. Nothing is sent to a phone or a mailbox: each message
 * the real server would send goes into the "logs" list as {kind "outbox", channel, to, text} and is
 * printed on the server's output ("stub server: WA to 081200000001: ..."). The OTP codes are the seed's
 * "otpCodes", issued in order (a random six-digit code once they are used up), so a run's first code
 * is known beforehand.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static stubserver.Store.bool;
import static stubserver.Store.str;

final class RecoveryEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    RecoveryEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.aspx("PRODGetForgetPasswordV2WA.aspx", req -> forget(req, "PASSWORD", "password"));
        server.aspx("EMOSSetOTPPassword.aspx", req -> setByOtp(req, "PASSWORD", "password"));
        server.aspx("PRODGetForgetPINV2WA.aspx", req -> forget(req, "PIN", "pin"));
        server.aspx("EMOSSetOTPPIN.aspx", req -> setByOtp(req, "PIN", "pin"));
        server.operation("SaveNotificationToken", this::saveToken);
    }

    /**
     * ?inputparam&Type: finds the user by username, e-mail or phone. SMS or WA: issues an OTP
     * for this purpose, sends it to the user's phone and replies the username (the app passes any
     * other text on to its OTP screen). EMAIL (or no choice, "null"): sends the user's password or PIN
     * to the user's e-mail and replies "Sukses".
     */
    String forget(Request req, String purpose, String field) {
        String key = req.value("inputparam").trim();
        JsonObject user = store.userByNameOrPhone(key);
        if (user == null) {
            user = store.first("users", "email", key);
        }
        if (user == null) {
            return Wire.label1("Tidak Terdaftar");
        }
        if (!str(user, "status").equalsIgnoreCase("ACTIVE")) {
            return Wire.label1("User Belum Aktif");
        }
        String channel = req.value("Type").trim().toUpperCase();
        if (channel.equals("SMS") || channel.equals("WA")) {
            if (str(user, "phone").isEmpty()) {
                return Wire.label1("Gagal kirim OTP");
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("username", str(user, "username"));
            otp.addProperty("purpose", purpose);
            otp.addProperty("code", nextCode());
            otp.addProperty("channel", channel);
            otp.addProperty("createdAt", LocalDateTime.now().format(STAMP));
            otp.addProperty("used", false);
            store.list("otps").add(otp);
            send(channel, str(user, "phone"), "Kode OTP " + purpose + " EMOS untuk " + str(user, "username")
                    + ": " + str(otp, "code"));
            return Wire.label1(str(user, "username"));
        }
        if (str(user, "email").isEmpty()) {
            return Wire.label1("Email Tidak Valid");
        }
        send("EMAIL", str(user, "email"), purpose + " EMOS Anda (" + str(user, "username") + "): " + str(user, field));
        return Wire.label1("Sukses");
    }

    /**
     * ?vUser&vPass&vKdOTP: when vKdOTP is the user's latest unused OTP of this purpose, sets the
     * password (or PIN) to vPass, uses the OTP up and replies "Sukses"; otherwise an ERROR text.
     */
    String setByOtp(Request req, String purpose, String field) {
        JsonObject user = store.user(req.value("vUser"));
        JsonObject latest = null;
        for (JsonObject otp : store.where("otps", "username", str(user, "username"))) {
            if (str(otp, "purpose").equals(purpose) && !bool(otp, "used")) {
                latest = otp;
            }
        }
        String value = req.value("vPass");
        if (user == null || latest == null || !str(latest, "code").equals(req.value("vKdOTP").trim())) {
            return Wire.label1("ERROR Kode OTP salah");
        }
        if (value.isEmpty()) {
            return Wire.label1("ERROR " + purpose + " kosong");
        }
        latest.addProperty("used", true);
        user.addProperty(field, value);
        return Wire.label1("Sukses");
    }

    /**
     * GraphQL SaveNotificationToken(token): stores the token for the user the call's userID
     * header names (the app's authenticated client sends its NotificationsCredentials as headers;
     * StubServer hands it on as the variable userID); status 0, or 1 when that user is unknown.
     */
    JsonObject saveToken(JsonObject variables) {
        JsonObject user = store.user(variables.has("userID") ? variables.get("userID").getAsString() : "");
        JsonElement token = variables.get("token");
        if (user != null && token != null && !token.isJsonNull()) {
            user.addProperty("pushToken", token.getAsString());
            System.out.println("stub server: push token of " + str(user, "username") + ": " + token.getAsString());
        }
        JsonObject response = Wire.typed("NotificationResponse");
        response.addProperty("status", user != null ? 0 : 1);
        response.addProperty("errMsg", user != null ? "" : "unknown user");
        JsonObject saved = Wire.typed("SaveNotificationToken");
        saved.add("response", response);
        JsonObject data = new JsonObject();
        data.add("SaveNotificationToken", saved);
        return data;
    }

    /** The seed's next unissued otpCodes entry, else a random six-digit code. */
    private String nextCode() {
        int issued = store.list("otps").size();
        if (issued < store.list("otpCodes").size()) {
            return store.list("otpCodes").get(issued).getAsString();
        }
        return String.format("%06d", new SecureRandom().nextInt(1000000));
    }

    /** Keeps the message in the logs as the outbox and prints it. */
    private void send(String channel, String to, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("kind", "outbox");
        entry.addProperty("at", LocalDateTime.now().format(STAMP));
        entry.addProperty("channel", channel);
        entry.addProperty("to", to);
        entry.addProperty("text", text);
        store.list("logs").add(entry);
        System.out.println("stub server: " + channel + " to " + to + ": " + text);
    }
}
