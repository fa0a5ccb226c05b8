/*
 * Shows a redeem page in a WebView whose address comes from the server. onCreateView joins eleven
 * session, device and user fields with "~" and runs them through AppUtils.encrypt. The result goes
 * into an encryptredeem.aspx request with t=C, which RedeemCLoadTask fetches off the main thread.
 * The fetched body is treated as the URL to open. The WebView stays hidden behind the progress
 * view until a page finishes, and the error view appears when the fetch fails or the WebView
 * reports a load error.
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
public class ClaimRedeemCFragment extends Fragment {
    View progressView,errorView;
    WebView webView;

    private RedeemCLoadTask loadTask;
    String redeemUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.claim_webkit, container, false);

        progressView = view.findViewById(R.id.lyt_progress_bar);
        errorView = view.findViewById(R.id.lyt_gagal);
        webView = (WebView) view.findViewById(R.id.webview1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new RedeemCRedirectClient());
        // History, form data and cache are wiped each time the view is created. Passing true also
        // clears disk-cached files, so no earlier session's page or input is reused.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        // Progress shows first; the WebView becomes visible only from onPageFinished below.
        progressView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        // This client swaps the progress view for the page once loading finishes. On load errors
        // it shows the error view plus a toast, and it keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorView.setVisibility(View.VISIBLE);
                // The toast needs a context, and this callback can arrive after the fragment is
                // detached, when getActivity() returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Package name and version code joined with a dot; a version code of 42 gives
        // "<package>.42". This string fills field 6 once encrypted.
        redeemUrl = AppUtils.getPackageName(getActivity().getApplicationContext())+ "." +
                String.valueOf(AppUtils.getVersionCode(getActivity().getApplicationContext()));
        //0-custno
        //1-sessionid
        //2-deviceid
        //3-orgid
        //4-devicemodel
        //5-M
        //6-encrypted package name and version code
        //7-companycode
        //8-usercode
        //9-userphone
        //10-username
        String post_claim_c = AppUtils.getCustNo(getActivity()) + "~"
                + AppUtils.getSessionId(getActivity()) + "~"
                + AppUtils.getDeviceId(getActivity()) + "~"
                + AppUtils.getOrgId(getActivity()) + "~"
                + AppUtils.getDeviceModel(getActivity()) + "~"
                + "M~"
                + AppUtils.encrypt(redeemUrl)+ "~"
                + AppUtils.getCompanyCode(getActivity()) + "~"
                + AppUtils.getUserCode(getActivity()) + "~"
                + AppUtils.getPhoneNumber(getActivity()) + "~"
                + AppUtils.getUserName(getActivity());
        // The request is sent on every view creation, not only the first.
        loadRedeem(post_claim_c);

        return view;
    }
    /**
     * Although the parameter is named custno, it receives the whole tilde-joined field string.
     * That string is encrypted, and the parameter is then reused to hold the request URL. The t=C
     * value is what sets this request apart from the P fragment's request.
     */
    public void loadRedeem(String custno){
        String encUrl = AppUtils.encrypt(custno);
        custno = AppUtils.getBaseUrl(getActivity()) + "encryptredeem.aspx?s=" + encUrl + "&t=C&j=H";
        loadTask = new RedeemCLoadTask();
        loadTask.execute(custno);
    }
    /**
     * Keeps every navigation inside the WebView by loading the URL itself and returning true.
     */
    private class RedeemCRedirectClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
    /**
     * Runs HttpFetcher.fetch on a worker thread and passes the raw body to onPostExecute on the
     * main thread, where it becomes the WebView's URL.
     */
    private class RedeemCLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String urlWebsite = HttpFetcher.fetch(params[0]);
            return urlWebsite;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String content) {
            super.onPostExecute(content);
            try {
                // TextUtils.isEmpty covers both null and "", so a failed fetch and an empty body
                // both show the error view. Any body containing the text "error" is treated the
                // same way.
                if (TextUtils.isEmpty(content) || content.contains("error")){
                    errorView.setVisibility(View.VISIBLE);
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }

            String str = "";
            // Every "</span>" is removed, so "abc</span>" becomes "abc"; this branch does not
            // trim. Otherwise the body is trimmed, and nothing loads if only whitespace came back.
            if (content.contains("</span>")) {
                str = content.replace("</span>","");
            } else {
                str = content.trim().toString();
                if (str.length() > 0) {
                } else {
                    return;
                }
            }
            // Loading runs through the WebView client above, so the progress view hides only when
            // this page finishes.
            webView.loadUrl(str);
        }
    }
}
