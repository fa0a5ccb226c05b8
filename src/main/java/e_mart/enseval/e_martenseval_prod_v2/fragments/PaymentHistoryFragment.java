/*
 * Shows the customer's payment history as a web page inside a WebView. onCreateView enables
 * JavaScript and DOM storage, wipes the WebView's history, form data and cache, and shows the
 * spinner. It then loads the history page with the customer code and org id as query parameters.
 * The client installed last swaps the spinner for the page when loading finishes, shows the
 * failure view on error, and keeps followed links inside the WebView.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

@SuppressLint("NewApi")
public class PaymentHistoryFragment extends Fragment {

    WebView webView;
    View progressView;
    View failedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.claim_webkit, container, false);

        progressView = (View)rootView.findViewById(R.id.lyt_progress_bar);
        failedView = rootView.findViewById(R.id.lyt_gagal);
        webView =(WebView)rootView.findViewById(R.id.webview1);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlLoadingClient());

        // These are cleared on every view creation, including disk cache files because of the true
        // argument, so the page is fetched from the server rather than reused from earlier visits.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        String linkPelayanan;
        linkPelayanan = AppUtils.getLinkPrefix(getActivity().getApplicationContext()) + "." +
                AppUtils.getLinkSuffix(getActivity().getApplicationContext());

        progressView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        // Replaces the UrlLoadingClient set above, since a WebView has only one client at a time.
        // This client also drives the progress and failure views.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failedView.setVisibility(View.VISIBLE);
                // The error callback can arrive after the fragment has left its activity. In that
                // case getActivity is null and the toast is skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of opening an external browser.
                view.loadUrl(url);

                return true;

            }
        });

        // custno and orgid come from AppUtils, and onPageFinished above reveals the page once this
        // load completes.
        webView.loadUrl(AppUtils.getBaseUrl(getActivity()) + "payment/listhistorypembayaran.aspx?custno=" + AppUtils.getCustomerCode(getActivity()) +
                "&orgid=" + AppUtils.getOrgId(getActivity()));

        return rootView;
    }

    /**
     * Gives the same in-WebView navigation as the anonymous client, but without progress or error
     * handling.
     */
    private class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
