// Stand-in for the ksoap2 SOAP client (org.ksoap2), written from this app's callers.
package org.ksoap2.serialization;

/** A leaf element of a reply: its namespace, its local name and its text. */
public class SoapPrimitive extends AttributeContainer {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** The element's text. */
    @Override
    public String toString() {
        // Null text gives "" here; ksoap2's toString returns null.
        return value == null ? "" : value;
    }
}
