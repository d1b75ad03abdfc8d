// Stand-in for the ksoap2 SOAP client (org.ksoap2), written from this app's callers.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with child elements: a request object the app fills with addProperty/addSoapObject,
 * or an object read from a reply. Properties keep their order; names need not be unique, and a
 * lookup by name returns the first match.
 */
public class SoapObject extends AttributeContainer {

    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<String>();
    private final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** Adds a property; a null value is sent as an empty element. */
    public SoapObject addProperty(String name, Object value) {
        if (name == null) {
            throw new IllegalArgumentException("property name is null");
        }
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /** Adds a nested object as a property named by the object's own name. */
    public SoapObject addSoapObject(SoapObject soapObject) {
        if (soapObject == null) {
            throw new IllegalArgumentException("nested object is null");
        }
        return addProperty(soapObject.getName(), soapObject);
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    /**
     * The value of the first property with this name (null for an element sent as xsi:nil).
     *
     * @throws RuntimeException when there is no such property
     */
    public Object getProperty(String name) {
        return propertyValues.get(indexOf(name));
    }

    public boolean hasProperty(String name) {
        return propertyNames.indexOf(name) >= 0;
    }

    /**
     * The property's toString(): the text of a primitive, {@code name{child=value; }} for an
     * object ({@code anyType{}} for an empty element), or null for an xsi:nil element.
     *
     * @throws RuntimeException when there is no such property
     */
    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    /**
     * The text of a primitive property; "" when the element came back empty (an object without
     * children), was nil, or is an object with children (which has no text of its own).
     *
     * @throws RuntimeException when there is no such property
     */
    public String getPrimitivePropertyAsString(String name) {
        Object value = getProperty(name);
        // A null value gives "" here, whereas ksoap2 calls toString on it and so throws
        // NullPointerException.
        if (value instanceof SoapObject || value == null) {
            return "";
        }
        return value.toString();
    }

    String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    private int indexOf(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name + " (not in " + this.name + ")");
        }
        return index;
    }

    /** {@code name{prop=value; prop=value; }}; nested objects the same way. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
