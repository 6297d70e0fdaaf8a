package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapObject, which no registry serves: an ordered bag of named request
 * properties. Names keep their case and order, as the backend reads them exactly.
 */
public class SoapObject {

    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject addProperty(String name, Object value) {
        properties.add(new PropertyInfo(name, value));
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }
}
