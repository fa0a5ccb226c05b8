/*
 * Shows a promo page from the app's server in a WebView, with a progress layout while it loads and
 * a failure layout if it fails. onCreate shows the spinner and then loads the URL that serverUrl
 * derives from the "vurl" extra. The WebViewClient keeps link clicks inside the same view and
 * swaps the spinner for either the page or the failure layout once loading ends. serverUrl always
 * builds on AppUtils.getBaseUrl, so whatever host "vurl" names, only its path and query are kept.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

/**
 * The promo page: a WebView showing the page named by the extra "vurl" (payment/promo.aspx or
 * payment/promoemos.aspx with custnumber and shipto). The page is the server's: its path and query
 * are kept and asked of AppUtils.getBaseUrl.
 */
public class PromoActivity extends AppCompatActivity {

    private WebView webView;
    private View progressView;
    private View failedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pilihbank_webkit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Promo");

        progressView = findViewById(R.id.lyt_progress_bar);
        failedView = findViewById(R.id.lyt_gagal);
        webView = (WebView) findViewById(R.id.webview1);
        // JavaScript is switched on so the page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl opens links inside this WebView rather than passing
                // them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView is revealed only once loading has finished, so the spinner covers a
                // partly drawn page.
                progressView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The spinner is hidden and the failure layout is shown; the error text from the
                // WebView is shown in a toast.
                progressView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                Toast.makeText(PromoActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

        // The initial state is set before loadUrl, so the spinner is showing by the time any
        // callback fires.
        failedView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        webView.loadUrl(serverUrl(getIntent().getStringExtra("vurl")));
    }

    /** The page's path and query on this app's server; a URL already on the server stays as it is. */
    private String serverUrl(String vurl) {
        String base = AppUtils.getBaseUrl(getApplicationContext());
        // A missing or blank extra falls back to the default promo page, with the customer number
        // and ship-to URL-encoded into its query.
        if (vurl == null || vurl.trim().isEmpty()) {
            return base + "payment/promo.aspx?custnumber=" + AppUtils.encode(AppUtils.getCustomerNumber(getApplicationContext()))
                    + "&shipto=" + AppUtils.encode(AppUtils.getShipTo(getApplicationContext()));
        }
        // A URL that already begins with the base is loaded as it is.
        if (vurl.startsWith(base)) {
            return vurl;
        }
        Uri page = Uri.parse(vurl.trim());
        String path = page.getEncodedPath() == null ? "" : page.getEncodedPath();
        // Leading slashes are removed so that the path joins the base the same way
        // "payment/promo.aspx" does in the default case.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String query = page.getEncodedQuery();
        return base + path + (query == null ? "" : "?" + query);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
