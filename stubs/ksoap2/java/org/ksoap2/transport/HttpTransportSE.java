// Stand-in for org.ksoap2.transport.HttpTransportSE of ksoap2-android, which Maven Central does
// not serve. POSTs the envelope to the service URL and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

    private static final int TIMEOUT_MS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's request with the given SOAPAction and stores the reply in it
     * (envelope.bodyIn). A transport failure, an HTTP error or a SOAP fault is an IOException;
     * a reply that isn't well-formed XML is an XmlPullParserException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                try {
                    envelope.parse(newParser(in));
                } finally {
                    in.close();
                }
                return;
            }
            // SOAP 1.1 servers answer a fault with status 500; parse() throws it as an IOException.
            InputStream error = connection.getErrorStream();
            if (status == HttpURLConnection.HTTP_INTERNAL_ERROR && error != null) {
                try {
                    envelope.parse(newParser(error));
                } catch (XmlPullParserException notSoap) {
                    // not a SOAP reply: reported as the HTTP error below
                } finally {
                    error.close();
                }
            } else if (error != null) {
                error.close();
            }
            // Any status but 200 ends in a plain IOException here. ksoap2-android throws
            // HttpResponseException, which carries the status code.
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            connection.disconnect();
        }
    }

    private static XmlPullParser newParser(InputStream in) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        return parser;
    }
}
