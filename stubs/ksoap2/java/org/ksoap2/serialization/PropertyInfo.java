// Stand-in for org.ksoap2.serialization.PropertyInfo of ksoap2-android, which Maven Central does
// not serve. One named parameter of a SOAP call: name, value and type.
package org.ksoap2.serialization;

public class PropertyInfo {

    /** Type marker for text values. */
    public static final Class<?> STRING_CLASS = String.class;

    String name;
    Object value;
    Object type = Object.class;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
