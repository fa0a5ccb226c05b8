// Stand-in for org.kobjects.base64.Base64 of ksoap2-android, which Maven Central does not serve.
// Only what the app calls: encode(byte[]) as standard Base64 text on one line.
package org.kobjects.base64;

public class Base64 {

    private Base64() {
    }

    /** Standard Base64 (RFC 4648 alphabet, with padding, no line breaks). */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
