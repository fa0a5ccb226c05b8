/*
 * Shows a payment-method web page in a WebView, loaded from the URL passed in the launching
 * intent's "vurl" extra. A progress layout covers the view until the page finishes loading, and a
 * failure layout plus a toast appear when loading fails. Page scripts can call back into the app
 * through a bridge registered as "Android", whose nextScreen method opens one of three main
 * screens according to the stored purchase and payment access flags.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

public class PilihBankActivity extends AppCompatActivity {

    private Toolbar toolbar;

    WebView webView;
    View progressBarLayout;
    View failedLayout;

    String viewUrl;

    /**
     * Keeps every navigation inside this WebView: the URL is loaded into the same view and true
     * tells the WebView the request is already handled.
     */
    private class UrlLoadingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pilihbank_webkit);
        MultiDex.install(this);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launching screen must
        // supply "vurl" or this line throws before any view is set up.
        viewUrl = extras.getString("vurl");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Metode Pembayaran");

        progressBarLayout = findViewById(R.id.lyt_progress_bar);
        failedLayout = findViewById(R.id.lyt_gagal);

        webView = (WebView) findViewById(R.id.webview1);
        webView.getSettings().setJavaScriptEnabled(true);
        // This client is replaced by the anonymous client set further down, so it takes effect
        // only until that second call.
        webView.setWebViewClient(new UrlLoadingWebViewClient());
        webView.clearHistory();
        webView.clearFormData();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes NextScreenBridge to the page's JavaScript as the global "Android" object; only
        // its methods marked @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new NextScreenBridge(this), "Android");
        webView.clearCache(true);

        // Until onPageFinished fires, only the progress layout is visible.
        progressBarLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        // Installing this client replaces the earlier one, so from here on this one handles link
        // loading, page completion and load errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBarLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The progress layout is not hidden here, so the failure layout shows alongside it
                // and the description text goes into the toast.
                failedLayout.setVisibility(View.VISIBLE);
                Toast.makeText(PilihBankActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

        webView.loadUrl(viewUrl);
    }

    public class NextScreenBridge {
        Context context;

        NextScreenBridge(Context context) {
            this.context = context;
        }

        /**
         * Runs on the WebView's JavaScript thread, not the UI thread. Both flags are compared to
         * "Y" and "N": Y/Y opens MainActivity, Y/N opens MainActivityPembelian, N/Y opens
         * MainActivityPembayaran, and any other pair, such as N/N, falls back to
         * MainActivityPembelian.
         */
        @JavascriptInterface
        public void nextScreen() {

            Intent intent;

            // Open the main screen that matches the user's purchase and payment access flags
            if(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getPurchaseAccess(getApplicationContext()).equals("Y") && e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getPaymentAccess(getApplicationContext()).equals("Y"))
            {
                intent = new Intent(context,MainActivity.class);
            }
            else if(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getPurchaseAccess(getApplicationContext()).equals("Y") && e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getPaymentAccess(getApplicationContext()).equals("N"))
            {
                intent = new Intent(context,MainActivityPembelian.class);
            }
            else if(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getPurchaseAccess(getApplicationContext()).equals("N") && e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getPaymentAccess(getApplicationContext()).equals("Y"))
            {
                intent = new Intent(context,MainActivityPembayaran.class);

            }
            else
            {
                intent = new Intent(context,MainActivityPembelian.class);
            }

            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; every menu item is reported as handled
        // because the method always returns true.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

}
