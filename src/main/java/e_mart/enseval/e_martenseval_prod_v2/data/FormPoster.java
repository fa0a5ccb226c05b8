package e_mart.enseval.e_martenseval_prod_v2.data;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts form fields through {@link HttpRequester} (method 2, a form-encoded POST); blocking, so it
 * must be called off the main thread.
 */
public class FormPoster {

    /**
     * Returns the response body, or null when the request failed.
     */
    public String post(String url, HashMap<String, String> fields) {
        // A null map throws here, before any request is sent.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // HashMap has no set order, so fields may be posted in a different order than they were
        // put in.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            list.add(new BasicNameValuePair(field.getKey(), field.getValue()));
        }
        return new HttpRequester().executeRequest(url, 2, list);
    }
}
