/*
 * Performs a blocking HTTP GET and returns the response body with a label span wrapper stripped;
 * on any failure, including a status of 300 or above, it prints the stack trace and returns an
 * empty string.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpFetcher {

	public static String fetch (String url) {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		
		String response = "";
		try {
			ResponseHandler<String> handler = new BasicResponseHandler();
			response = client.execute(get, handler);
			
			response = response.replace("<span id=\"Label1\">~", "");
			response = response.replace("`</span>", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return response;
	}

}
