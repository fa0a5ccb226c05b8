// Stand-in for org.ksoap2.SoapEnvelope of ksoap2-android, which Maven Central does not serve.
// Writes a SOAP 1.1 envelope around the body the subclass writes, and reads a reply's Body.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in writes. */
    public static final int VER11 = 110;

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** Object the request body is written from. */
    public Object bodyOut;
    /** What the reply's body held, once read. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        // Any other version throws here, while ksoap2 also accepts VER10 and VER12.
        if (version != VER11) {
            throw new IllegalArgumentException("only SOAP 1.1 (VER11) is supported: " + version);
        }
    }

    /** The whole request document, UTF-8 XML. */
    public String toXml() {
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<soap:Envelope xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(ENV).append("\">");
        out.append("<soap:Body>");
        writeBody(out);
        out.append("</soap:Body></soap:Envelope>");
        return out.toString();
    }

    /** Writes bodyOut inside soap:Body; this base class writes its text. */
    protected void writeBody(StringBuilder out) {
        if (bodyOut != null) {
            out.append(escape(bodyOut.toString()));
        }
    }

    /**
     * Reads a reply: finds soap:Body and hands its first child element to readBody. A soap:Fault
     * there becomes an IOException carrying the fault code and string.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        if (!"Envelope".equals(local(parser.getName()))) {
            throw new XmlPullParserException("expected SOAP Envelope, got " + parser.getName(), parser, null);
        }
        int type;
        while (true) {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in reply", parser, null);
            }
            if (type == XmlPullParser.START_TAG && "Body".equals(local(parser.getName()))) {
                break;
            }
        }
        // The Body's first child element, or its end tag when it is empty.
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_TAG
                && type != XmlPullParser.END_DOCUMENT);
        if (type != XmlPullParser.START_TAG) {
            return;
        }
        // A fault is thrown here as a plain IOException. ksoap2 keeps it as a SoapFault in bodyIn,
        // which getResponse then throws.
        if ("Fault".equals(local(parser.getName()))) {
            throw readFault(parser);
        }
        readBody(parser);
    }

    /** Reads the Body's first child element (parser is on its start tag); here: its text. */
    protected void readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = readText(parser);
    }

    private static IOException readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null;
        String string = null;
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT
                    || (type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                break;
            }
            if (type == XmlPullParser.START_TAG) {
                String name = local(parser.getName());
                if ("faultcode".equals(name)) {
                    code = readText(parser);
                } else if ("faultstring".equals(name)) {
                    string = readText(parser);
                }
            }
        }
        return new IOException("SOAP fault " + code + ": " + string);
    }

    /** All text inside the element whose start tag the parser is on; leaves it on the end tag. */
    protected static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT
                    || (type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                return text.toString();
            }
            if (type == XmlPullParser.TEXT || type == XmlPullParser.CDSECT
                    || type == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            }
        }
    }

    /** The local part of a name, for parsers that don't process namespaces. */
    protected static String local(String name) {
        if (name == null) {
            return null;
        }
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    protected static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
