// Stand-in for the ksoap2 SOAP client (org.ksoap2), written from this app's callers.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends a SOAP 1.1 envelope as an HTTP POST (java.net.HttpURLConnection) and reads the reply into
 * the same envelope.
 *
 * <p>Request headers: {@code Content-Type: text/xml;charset=utf-8} and {@code SOAPAction: <action>}
 * (the output object's name when the action given is null); the body is the UTF-8 envelope. A
 * 2xx reply is parsed (a Fault in it throws SoapFault). A non-2xx reply whose body is an envelope
 * with a Fault throws that SoapFault; any other non-2xx reply throws IOException.
 */
public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /** When set, a reply that cannot be parsed has its text added to the exception message. */
    public boolean debug;

    /** @param timeout connect and read timeout in milliseconds (0 or less: none) */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        if (soapAction == null) {
            // ksoap2 sends an empty quoted string for a null action, not the output object's name.
            soapAction = envelope.bodyOut == null ? "" : envelope.bodyOut.getName();
        }
        byte[] request = serialize(envelope);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // ksoap2 also sends User-Agent, Connection and Accept-Encoding: gzip headers; this
            // stub sends only these two.
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream os = connection.getOutputStream();
            try {
                os.write(request);
            } finally {
                os.close();
            }

            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            byte[] response = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                parse(envelope, response);
                return;
            }
            // Not 2xx: a SOAP Fault in the body is the server's answer; anything else is a failure.
            if (response.length > 0) {
                try {
                    parse(envelope, response);
                } catch (SoapFault fault) {
                    throw fault;
                } catch (XmlPullParserException notAnEnvelope) {
                    // fall through to the HTTP error
                }
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] serialize(SoapSerializationEnvelope envelope) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KXmlSerializer serializer = new KXmlSerializer();
        serializer.setOutput(bytes, "UTF-8");
        envelope.write(serializer);
        serializer.flush();
        return bytes.toByteArray();
    }

    private void parse(SoapSerializationEnvelope envelope, byte[] response)
            throws IOException, XmlPullParserException {
        KXmlParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // null: the encoding comes from the byte order mark or XML declaration, else UTF-8
        parser.setInput(new ByteArrayInputStream(response), null);
        try {
            envelope.parse(parser);
        } catch (XmlPullParserException e) {
            // ksoap2's debug keeps requestDump and responseDump instead; here it only extends a
            // parse error's message.
            if (!debug) {
                throw e;
            }
            XmlPullParserException withText = new XmlPullParserException(
                    e.getMessage() + "\nreply was: " + new String(response, "UTF-8"));
            withText.initCause(e);
            throw withText;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
