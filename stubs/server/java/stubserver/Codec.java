package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's codec, the same as the app's AppUtils.encrypt/decrypt:
 * AES/CBC/PKCS5Padding with the first 16 bytes of SHA-256(key) as the AES key and the last 16 as
 * the IV, written as URL-safe Base64 without padding or line breaks. The keys are the literals the
 * app passes.
 */
public final class Codec {

    /**
     * The key literal the login screen passes for vuser and vpass (LoginActivity:651-652); also the
     * key of the app's one-argument AppUtils.encrypt (encryptredeem.aspx's s).
     */
    public static final String LOGIN_KEY = "YOUR_ENCRYPTION_KEY";

    private Codec() {
    }

    public static String encrypt(String plain, String key) {
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text(plain).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(sealed);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    /** Reverses encrypt; throws IllegalArgumentException for text not encrypted under this key. */
    public static String decrypt(String encrypted, String key) {
        try {
            byte[] sealed = Base64.getUrlDecoder().decode(text(encrypted).trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(sealed), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not encrypted under this key", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
        return cipher;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
