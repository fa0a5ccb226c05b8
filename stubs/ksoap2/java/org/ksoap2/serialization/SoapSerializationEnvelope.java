// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of ksoap2-android, which Maven
// Central does not serve. Writes a SoapObject as the SOAP 1.1 body (text values; byte[] as Base64
// when typed MarshalBase64.BYTE_ARRAY_CLASS) and reads the reply's result as a SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * .NET (ASMX) style: the method element declares its namespace as the default one, so the
     * parameters are in it too. Otherwise the method element is prefixed and the parameters are
     * unqualified.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's result: the first child of the response element, or its text. */
    public Object getResponse() {
        return bodyIn;
    }

    @Override
    protected void writeBody(StringBuilder out) {
        if (!(bodyOut instanceof SoapObject)) {
            super.writeBody(out);
            return;
        }
        SoapObject call = (SoapObject) bodyOut;
        String tag;
        if (dotNet) {
            tag = call.name;
            out.append('<').append(tag).append(" xmlns=\"").append(escape(call.namespace)).append("\">");
        } else {
            tag = "n0:" + call.name;
            out.append('<').append(tag).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
        }
        for (PropertyInfo p : call.properties) {
            if (p.value == null) {
                out.append('<').append(p.name).append(" xsi:nil=\"true\"/>");
                continue;
            }
            String text;
            if (p.type == MarshalBase64.BYTE_ARRAY_CLASS && p.value instanceof byte[]) {
                text = android.util.Base64.encodeToString((byte[]) p.value, android.util.Base64.NO_WRAP);
            } else {
                text = p.value.toString();
            }
            // No xsi:type attribute is written, unlike ksoap2, which adds one to each parameter
            // unless implicitTypes is set.
            out.append('<').append(p.name).append('>').append(escape(text))
                    .append("</").append(p.name).append('>');
        }
        out.append("</").append(tag).append('>');
    }

    @Override
    protected void readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // parser is on the response element, e.g. <SetPhotoSurveyResponse>.
        String namespace = parser.getNamespace();
        String name = local(parser.getName());
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                // e.g. <SetPhotoSurveyResult>sukses</SetPhotoSurveyResult>
                String childNamespace = parser.getNamespace();
                String childName = local(parser.getName());
                // Only the first child is kept, while ksoap2's getResponse returns several
                // children as a Vector.
                bodyIn = new SoapPrimitive(childNamespace, childName, readText(parser));
                return;
            }
            if (type == XmlPullParser.END_DOCUMENT
                    || (type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                break;
            }
            if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        bodyIn = text.toString().trim().isEmpty() ? null : new SoapPrimitive(namespace, name, text.toString());
    }
}
