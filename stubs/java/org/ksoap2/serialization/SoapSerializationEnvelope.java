// Stand-in for the ksoap2 SOAP client (org.ksoap2), written from this app's callers.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP 1.1 envelope: the header elements and the object to send, and the object (or fault)
 * read back. {@link #write} and {@link #parse} are the wire format; HttpTransportSE moves the
 * bytes.
 *
 * <p>Request written: {@code <v:Envelope xmlns:v="http://schemas.xmlsoap.org/soap/envelope/">},
 * then {@code <v:Header>} with the headerOut elements (left out when there are none), then
 * {@code <v:Body>} with the output object as an element named by its name in its namespace. With
 * dotNet set every object element declares its namespace as the default one
 * ({@code xmlns="..."}), so its property elements are in that namespace too; without dotNet the
 * object elements get a generated prefix and the property elements are unqualified. A property
 * holding a SoapObject is a nested element in that object's namespace; any other value is text
 * (String.valueOf), and null is an empty element.
 *
 * <p>Reply read: the first element inside Body. A {@code Fault} becomes a {@link SoapFault}
 * (thrown). Anything else becomes a SoapObject whose properties are its child elements in order:
 * an element with child elements is a nested SoapObject, an element with text a SoapPrimitive, an
 * empty element a SoapObject named {@code anyType} with no properties, and an element with
 * {@code xsi:nil="true"} a null value.
 */
public class SoapSerializationEnvelope {

    /** SOAP 1.1, the only version this client speaks. */
    public static final int VER11 = 110;

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /** The name given to an object read from an element that came back empty. */
    static final String EMPTY_OBJECT_NAME = "anyType";

    /** .NET style: property elements are qualified in the namespace of their object. */
    public boolean dotNet;

    /** Elements written into the SOAP Header, in order; null for none. */
    public Element[] headerOut;

    /** The object sent as the Body. */
    public SoapObject bodyOut;

    /** What the Body of the reply was read into: a SoapObject, or the SoapFault. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        // Only VER11 is accepted; ksoap2 also takes VER10 and VER12.
        if (version != VER11) {
            throw new IllegalArgumentException("only SOAP 1.1 (VER11) is supported: " + version);
        }
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        this.bodyOut = soapObject;
    }

    /**
     * The result in the reply object: null when it has no properties, the property itself when it
     * has one, and a Vector of the properties when it has more.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        int count = response.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return response.getProperty(0);
        }
        Vector<Object> all = new Vector<Object>(count);
        for (int i = 0; i < count; i++) {
            all.add(response.getProperty(i));
        }
        return all;
    }

    /** Writes the whole request envelope and flushes the serializer. */
    public void write(XmlSerializer out) throws IOException {
        out.setPrefix("v", ENV);
        out.startTag(ENV, "Envelope");
        if (headerOut != null && headerOut.length > 0) {
            out.startTag(ENV, "Header");
            for (Element element : headerOut) {
                if (element != null) {
                    writeElement(out, element);
                }
            }
            out.endTag(ENV, "Header");
        }
        out.startTag(ENV, "Body");
        if (bodyOut != null) {
            writeObject(out, bodyOut.getName(), bodyOut);
        }
        out.endTag(ENV, "Body");
        out.endTag(ENV, "Envelope");
        out.flush();
    }

    private void writeObject(XmlSerializer out, String elementName, SoapObject object)
            throws IOException {
        String ns = nonNull(object.getNamespace());
        String childNs;
        if (dotNet) {
            out.setPrefix("", ns);
            childNs = ns;
        } else {
            childNs = "";
        }
        out.startTag(ns, elementName);
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String propertyName = object.getPropertyName(i);
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(out, propertyName, (SoapObject) value);
            } else {
                // No xsi:type attribute is written, as if implicitTypes were always set; ksoap2
                // types each property unless it is.
                out.startTag(childNs, propertyName);
                if (value != null) {
                    out.text(String.valueOf(value));
                }
                out.endTag(childNs, propertyName);
            }
        }
        out.endTag(ns, elementName);
    }

    /** Writes a kDOM element: its namespace declarations, attributes, text and child elements. */
    private static void writeElement(XmlSerializer out, Element element) throws IOException {
        for (int i = 0; i < element.getNamespaceCount(); i++) {
            out.setPrefix(nonNull(element.getNamespacePrefix(i)), nonNull(element.getNamespaceUri(i)));
        }
        String ns = nonNull(element.getNamespace());
        out.startTag(ns, element.getName());
        for (int i = 0; i < element.getAttributeCount(); i++) {
            out.attribute(nonNull(element.getAttributeNamespace(i)), element.getAttributeName(i),
                    nonNull(element.getAttributeValue(i)));
        }
        for (int i = 0; i < element.getChildCount(); i++) {
            switch (element.getType(i)) {
                case Node.ELEMENT:
                    writeElement(out, element.getElement(i));
                    break;
                case Node.TEXT:
                case Node.IGNORABLE_WHITESPACE:
                    String text = element.getText(i);
                    if (text != null) {
                        out.text(text);
                    }
                    break;
                case Node.CDSECT:
                    String cdata = element.getText(i);
                    if (cdata != null) {
                        out.cdsect(cdata);
                    }
                    break;
                default:
                    break; // comments, processing instructions: not part of the header's content
            }
        }
        out.endTag(ns, element.getName());
    }

    /**
     * Reads a reply envelope (namespace-aware parser, before its first event). Sets bodyIn; a
     * Fault is also thrown.
     */
    public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
        bodyIn = null;
        in.nextTag();
        in.require(XmlPullParser.START_TAG, null, "Envelope");
        boolean sawBody = false;
        while (in.nextTag() == XmlPullParser.START_TAG) {
            if (!sawBody && "Body".equals(in.getName())) {
                sawBody = true;
                parseBody(in);
            } else {
                // The Header is skipped, and nothing like ksoap2's headerIn is kept.
                skipElement(in);
            }
        }
        in.require(XmlPullParser.END_TAG, null, "Envelope");
        if (!sawBody) {
            throw new XmlPullParserException("SOAP envelope without a Body", in, null);
        }
        if (bodyIn instanceof SoapFault) {
            // ksoap2 leaves a Fault in bodyIn for getResponse to throw; this stub throws it here
            // as well.
            throw (SoapFault) bodyIn;
        }
    }

    private void parseBody(XmlPullParser in) throws IOException, XmlPullParserException {
        boolean first = true;
        while (in.nextTag() == XmlPullParser.START_TAG) {
            if (!first) {
                skipElement(in);
                continue;
            }
            first = false;
            if ("Fault".equals(in.getName())) {
                bodyIn = readFault(in);
            } else {
                SoapObject object = new SoapObject(in.getNamespace(), in.getName());
                readChildren(in, object);
                bodyIn = object;
            }
        }
        in.require(XmlPullParser.END_TAG, null, "Body");
    }

    private static SoapFault readFault(XmlPullParser in) throws IOException, XmlPullParserException {
        String code = null;
        String reason = null;
        while (in.nextTag() == XmlPullParser.START_TAG) {
            String name = in.getName();
            if ("faultcode".equals(name)) {
                code = readText(in);
            } else if ("faultstring".equals(name)) {
                reason = readText(in);
            } else {
                skipElement(in); // faultactor, detail
            }
        }
        return new SoapFault(code, reason);
    }

    /** Reads the children of the current element into object, up to its end tag. */
    private static String readChildren(XmlPullParser in, SoapObject object)
            throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = in.next();
            if (event == XmlPullParser.START_TAG) {
                String name = in.getName();
                object.addProperty(name, readValue(in));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.ENTITY_REF
                    || event == XmlPullParser.CDSECT) {
                text.append(in.getText());
            } else if (event == XmlPullParser.END_TAG) {
                return text.toString();
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply", in, null);
            }
        }
    }

    /** The value of the element at the parser's start tag; leaves the parser at its end tag. */
    private static Object readValue(XmlPullParser in) throws IOException, XmlPullParserException {
        String ns = in.getNamespace();
        String name = in.getName();
        String nil = in.getAttributeValue(XSI, "nil");
        if ("true".equals(nil) || "1".equals(nil)) {
            skipElement(in);
            return null;
        }
        SoapObject object = new SoapObject(ns, name);
        String text = readChildren(in, object);
        if (object.getPropertyCount() > 0) {
            return object;
        }
        if (text.trim().length() == 0) {
            return new SoapObject(ns, EMPTY_OBJECT_NAME);
        }
        return new SoapPrimitive(ns, name, text);
    }

    /** The text inside the current element (nested elements skipped). */
    private static String readText(XmlPullParser in) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = in.next();
            if (event == XmlPullParser.START_TAG) {
                skipElement(in);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.ENTITY_REF
                    || event == XmlPullParser.CDSECT) {
                text.append(in.getText());
            } else if (event == XmlPullParser.END_TAG) {
                return text.toString();
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply", in, null);
            }
        }
    }

    /** Skips from the current start tag to its matching end tag. */
    private static void skipElement(XmlPullParser in) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = in.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply", in, null);
            }
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
