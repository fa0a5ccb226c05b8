package stubserver;

/**
 * Mirrors the app's missing AppUtils.encrypt/decrypt (server.md §0.5). It is an identity codec for
 * now; this is the one place to change when AppUtils gets a real algorithm.
 */
public final class Codec {

    /** The key literal the login screen passes for vuser and vpass (LoginActivity:651-652). */
    public static final String LOGIN_KEY = "YOUR_ENCRYPTION_KEY";

    private Codec() {
    }

    public static String encrypt(String plain, String key) {
        return plain;
    }

    public static String decrypt(String cipher, String key) {
        return cipher;
    }
}
