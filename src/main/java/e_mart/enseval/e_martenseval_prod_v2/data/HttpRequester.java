/*
 * Sends one blocking HTTP request with the Apache HttpClient and returns the whole response body
 * as a string. A method of 2 posts the name-value pairs as a form body, and a method of 1 appends
 * them to a GET url as a UTF-8 query string. The body is also kept in the static lastResponse,
 * which each call resets to null first, so on an I/O or protocol failure the caller gets null.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
    /**
     * Static and shared by all instances. If a request fails, null is returned.
     */
    static String lastResponse;

    /**
     * Passes no parameters, so a GET goes to the url unchanged and a POST is sent with no body.
     */
    public String request(String url, int method){
        return this.executeRequest(url, method, null);
    }

    public String executeRequest(String url, int method, List<NameValuePair> list){
        HttpResponse httpResponse = null;
        String url2 = "";
        // Cleared before the attempt so that a failed call does not return the previous call's
        // body.
        lastResponse = null;
        try {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpGet httpGet;
            HttpPost httpPost;
            if(method == 2){
                httpPost = new HttpPost(url);
                if(list != null){
                    httpPost.setEntity(new UrlEncodedFormEntity(list));
                }
                httpResponse = defaultHttpClient.execute(httpPost);
            }
            else if(method == 1){
                url2 = url;
                if(list != null){
                    // For url api/item with pairs a=1 and b=x y, this becomes api/item?a=1&b=x+y,
                    // because form encoding turns a space into a plus sign.
                    String url_ = url+"?"+URLEncodedUtils.format(list, "utf-8");
                    httpGet = new HttpGet(url_);
                }
                else {
                    httpGet = new HttpGet(url2);
                }
                httpResponse = defaultHttpClient.execute(httpGet);
            }
            // Reads the whole body using the charset from the response Content-Type, or ISO-8859-1
            // when none is given.
            lastResponse = EntityUtils.toString(httpResponse.getEntity());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lastResponse;
    }
}
