// Stand-in for the ksoap2 SOAP client (org.ksoap2), written from this app's callers.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP 1.1 Fault answered by the server. It is an IOException, so a caller catching both must
 * catch this one first (SoapClient does).
 */
public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    /** The fault code as sent, for example {@code soap:Server} or {@code v:Client}. */
    public String faultcode;

    /** The human readable reason; SoapClient shows it to the user. */
    public String faultstring;

    /**
     * Unlike ksoap2's SoapFault, holds no faultactor or detail.
     */
    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
