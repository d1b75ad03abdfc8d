// Stand-in for the ksoap2 SOAP client (org.ksoap2), written from this app's callers.
package org.ksoap2.serialization;

/**
 * Common base of the values a SOAP reply is read into: {@link SoapObject} (an element with
 * children) and {@link SoapPrimitive} (an element with text). The app receives replies through
 * this type and casts them to SoapObject.
 */
public abstract class AttributeContainer {

    /**
     * Unlike ksoap2's, holds no attributes.
     */
    AttributeContainer() {
    }
}
