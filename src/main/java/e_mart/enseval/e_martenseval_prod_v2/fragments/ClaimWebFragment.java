/*
 * Shows a claim web page in a WebView after asking the server for that page's address.
 * onCreateView builds a tilde-separated string of customer, device, app-version and session data,
 * and loadRedeemPage encrypts it into the query of encryptredeem.aspx with t=C. A LoadPageTask
 * fetches that URL in the background, and onPostExecute treats the response body as the address to
 * open. The progress view stays up until the WebView finishes a page; the error layout appears on
 * a failed fetch or page load.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

@SuppressLint("NewApi")
public class ClaimWebFragment extends Fragment {

    WebView webView;
    View progressView;
    View errorLayout;
    private LoadPageTask loadTask;
    String appVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.claim_webkit, container, false);
        progressView = rootView.findViewById(R.id.lyt_progress_bar);
        errorLayout = rootView.findViewById(R.id.lyt_gagal);
        webView = (WebView) rootView.findViewById(R.id.webview1);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        // Replaced a few lines below by the anonymous client, which is the one left installed.
        webView.setWebViewClient(new UrlClient());
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        // Version name plus code, so name 3.2 and code 41 give 3.2.41, which is encrypted on its
        // own inside the params.
        appVersion = AppUtils.getAppVersionName(getActivity().getApplicationContext()) + "." + String.valueOf(AppUtils.getAppVersionCode(getActivity().getApplicationContext()));

        progressView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

//check progess
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Error:" + description,Toast.LENGTH_SHORT).show();
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Eleven fields in fixed order: customer number, username, ship-to, device ID, device
        // model, the literal M, encrypted version, session token, language, country and platform.
        String params =  AppUtils.getCustNo(getActivity())+"~"+AppUtils.getUsername(getActivity())+"~"+AppUtils.getShipTo(getActivity())+"~"+AppUtils.getDeviceId(getActivity())+"~"
                + AppUtils.getDeviceModel(getActivity()) + "~M~" + AppUtils.encrypt(appVersion) + "~" + AppUtils.getSessionToken(getActivity()) +
                "~" +AppUtils.getLanguage(getActivity())+"~"+ AppUtils.getCountry(getActivity())+"~"+AppUtils.getPlatform(getActivity());

        loadRedeemPage(params);

        return rootView;
    }




    public void loadRedeemPage(String param) {
        String param2 = AppUtils.encrypt(param);
        // The whole string is encrypted again into s; t=C is the only part that differs from
        // RedeemWebFragment, which sends t=P.
        String url = AppUtils.getBaseUrl(getActivity()) + "encryptredeem.aspx?s="+param2+"&t=C"+"&j=R";
        loadTask = new LoadPageTask();
        loadTask.execute(url);

    }

    private class UrlClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }



    private class LoadPageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs off the UI thread; the returned body is used as a URL, not as HTML to render.
            String html = HttpFetcher.fetch(urls[0]);
            return html;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                // A null or empty body, or any body containing the word error, counts as failure;
                // TextUtils.isEmpty accepts null, so a null result ends here.
                if (TextUtils.isEmpty(result)||result.contains("error")) {
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }catch (NullPointerException e){
                e.printStackTrace();
                return;
            }
            // A URL followed by </span> tags just has them stripped; otherwise the body is trimmed
            // and dropped if nothing is left.
            if (result.contains("</span>")) {
                result = result.replace("</span>", "");
            } else {
                result = result.trim().toString();
                if (result.length()<=0){
                    return;
                }
            }//else
            // Loaded as an address, after which the client above hides the progress view once the
            // page finishes.
            webView.loadUrl(result);
        } //onPostExecute



    }








}
