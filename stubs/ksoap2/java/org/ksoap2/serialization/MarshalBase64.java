// Stand-in for org.ksoap2.serialization.MarshalBase64 of ksoap2-android, which Maven Central does
// not serve. Only its type marker: a property of this type is sent as Base64 text.
package org.ksoap2.serialization;

public class MarshalBase64 {

    /** Type marker for byte[] values, which the envelope writes as Base64. */
    public static final Class<?> BYTE_ARRAY_CLASS = byte[].class;

    private MarshalBase64() {
    }
}
