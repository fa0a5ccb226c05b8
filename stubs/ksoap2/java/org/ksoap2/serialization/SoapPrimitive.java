// Stand-in for org.ksoap2.serialization.SoapPrimitive of ksoap2-android, which Maven Central does
// not serve. A simple value read from a SOAP reply; toString() gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
