// Stand-in for the platform's SOAP web service (McuService): the wire format, JDK only.
package platform;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SOAP 1.1 as the app's client speaks it. A request is read into {@link Request} (names are
 * matched by local name only: namespaces and prefixes are ignored everywhere); a reply is built as
 * an {@link Xml} tree and written by {@link #envelope} or {@link #fault}.
 */
final class Soap {

    static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
    static final String SERVICE_NS = "http://webservices.sttri.com";

    private Soap() {
    }

    /** An answer refused as a SOAP Fault (HTTP 500); the client shows faultstring. */
    static final class Fault extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        Fault(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: the method (the Body's first element), the AuthenticationToken, the parameters. */
    static final class Request {
        /** Local name of the Body's first element. */
        String method;
        /** Username of the AuthenticationToken, null when the request has no token. */
        String user;
        String imsi;
        String password;
        /** The element whose children are the parameters (usually in0). */
        Element params;
        /** The request element itself. */
        Element call;

        boolean hasToken() {
            return user != null;
        }

        /**
         * The text of the parameter named name (child of in0, or of the request element): null when
         * absent or xsi:nil, "" when empty.
         */
        String param(String name) {
            Element e = paramElement(name);
            if (e == null || isNil(e)) {
                return null;
            }
            return e.getTextContent().trim();
        }

        /** The first parameter whose name is one of names (case-insensitive), or null. */
        String paramAny(String... names) {
            for (String n : names) {
                String v = param(n);
                if (v != null) {
                    return v;
                }
            }
            if (params != null) {
                for (Element c : children(params)) {
                    for (String n : names) {
                        if (local(c).equalsIgnoreCase(n) && !isNil(c)) {
                            return c.getTextContent().trim();
                        }
                    }
                }
            }
            return null;
        }

        Element paramElement(String name) {
            if (params != null) {
                Element e = child(params, name);
                if (e != null) {
                    return e;
                }
            }
            return call == null ? null : child(call, name);
        }

        /** Texts of every leaf parameter, for the log. */
        String describe() {
            StringBuilder sb = new StringBuilder();
            if (params != null) {
                for (Element c : children(params)) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    String n = local(c);
                    sb.append(n).append('=');
                    if (children(c).isEmpty()) {
                        String v = c.getTextContent().trim();
                        sb.append(n.toLowerCase().contains("password") ? "***" : v);
                    } else {
                        sb.append('[').append(children(c).size()).append(']');
                    }
                }
            }
            return sb.toString();
        }
    }

    /** Parses a request envelope. */
    static Request parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        f.setExpandEntityReferences(false);
        try {
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // not every parser knows the feature; the JDK's does
        }
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(null);
        Document doc = b.parse(new ByteArrayInputStream(body));
        Element env = doc.getDocumentElement();
        if (!"Envelope".equals(local(env))) {
            throw new Fault("soap:Client", "不是SOAP请求");
        }
        Request r = new Request();
        Element header = child(env, "Header");
        if (header != null) {
            Element token = descendant(header, "AuthenticationToken");
            if (token != null) {
                Element u = child(token, "Username");
                Element i = child(token, "IMSI");
                Element p = child(token, "Password");
                r.user = u == null ? "" : u.getTextContent().trim();
                r.imsi = i == null ? null : i.getTextContent().trim();
                r.password = p == null ? "" : p.getTextContent();
            }
        }
        Element bodyEl = child(env, "Body");
        if (bodyEl == null || children(bodyEl).isEmpty()) {
            throw new Fault("soap:Client", "SOAP请求没有Body");
        }
        r.call = children(bodyEl).get(0);
        r.method = local(r.call);
        Element in0 = child(r.call, "in0");
        if (in0 == null) {
            for (Element c : children(r.call)) {
                if (!children(c).isEmpty()) {
                    in0 = c;
                    break;
                }
            }
        }
        r.params = in0 != null ? in0 : r.call;
        return r;
    }

    static String local(Node n) {
        String l = n.getLocalName();
        if (l == null) {
            l = n.getNodeName();
            int i = l.indexOf(':');
            if (i >= 0) {
                l = l.substring(i + 1);
            }
        }
        return l;
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }

    static Element child(Element e, String name) {
        for (Element c : children(e)) {
            if (name.equals(local(c))) {
                return c;
            }
        }
        return null;
    }

    private static Element descendant(Element e, String name) {
        for (Element c : children(e)) {
            if (name.equals(local(c))) {
                return c;
            }
            Element d = descendant(c, name);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    static boolean isNil(Element e) {
        String nil = e.getAttributeNS(XSI_NS, "nil");
        return "true".equals(nil) || "1".equals(nil);
    }

    /** A reply element: a leaf with text (or nil), or an element with children. */
    static final class Xml {
        final String name;
        String text;
        boolean nil;
        final List<Xml> children = new ArrayList<>();

        Xml(String name) {
            this.name = name;
        }

        /** Adds a leaf; a null value is written as xsi:nil, "" as an empty element. */
        Xml leaf(String childName, Object value) {
            Xml x = new Xml(childName);
            if (value == null) {
                x.nil = true;
            } else {
                x.text = String.valueOf(value);
            }
            children.add(x);
            return this;
        }

        /** Adds an element for children (a list or a list item) and returns it. */
        Xml add(String childName) {
            Xml x = new Xml(childName);
            children.add(x);
            return x;
        }

        void write(StringBuilder sb) {
            sb.append('<').append(name);
            if (nil) {
                sb.append(" xsi:nil=\"true\"/>");
                return;
            }
            sb.append('>');
            if (text != null) {
                escape(sb, text);
            }
            for (Xml c : children) {
                c.write(sb);
            }
            sb.append("</").append(name).append('>');
        }
    }

    /** The whole reply envelope for method with out as its single result element. */
    static String envelope(String method, Xml out) {
        StringBuilder sb = new StringBuilder(512);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS).append("\" xmlns:xsi=\"").append(XSI_NS)
                .append("\"><soap:Body><").append(method).append("Response xmlns=\"").append(SERVICE_NS).append("\">");
        out.write(sb);
        sb.append("</").append(method).append("Response></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    static String fault(String code, String message) {
        StringBuilder sb = new StringBuilder(256);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS).append("\"><soap:Body><soap:Fault><faultcode>");
        escape(sb, code);
        sb.append("</faultcode><faultstring>");
        escape(sb, message == null ? "" : message);
        sb.append("</faultstring></soap:Fault></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    static void escape(StringBuilder sb, String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    if (c < 0x20 && c != '\n' && c != '\r' && c != '\t') {
                        break; // not allowed in XML 1.0
                    }
                    sb.append(c);
            }
        }
    }
}
