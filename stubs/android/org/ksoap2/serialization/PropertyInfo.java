package org.ksoap2.serialization;

/**
 * Stand-in for ksoap2's PropertyInfo: one named property of a SoapObject.
 */
public class PropertyInfo {

    public String name;
    private final Object value;

    public PropertyInfo(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
