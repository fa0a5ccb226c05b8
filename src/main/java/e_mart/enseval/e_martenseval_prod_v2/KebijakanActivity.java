/*
 * Shows the privacy policy page from the configured base URL in a WebView with JavaScript enabled,
 * and keeps every followed link inside the same WebView while a progress dialog covers the first
 * load.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

public class KebijakanActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private WebView webView;
    private void loadPage(String pageUrl) {
        this.webView.setWebViewClient(new WebViewClient() {
            // Created on the first resource load and never reset, so later navigations find it
            // already set and show no new dialog.
            ProgressDialog progressDialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                if (this.progressDialog == null) {
                    this.progressDialog = new ProgressDialog(KebijakanActivity.this);
                    this.progressDialog.setMessage("Loading...");
                    this.progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The catch covers a page that finishes before any resource load has created the
                // dialog, when progressDialog is still null.
                try {
                    if (this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links in this WebView
                // instead of handing them to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(pageUrl);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        MultiDex.install(this);
        super.onCreate(bundle);
        setContentView(R.layout.kebijakanactivity);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Kebijakan Privasi");
        this.webView = (WebView) findViewById(R.id.webview1);
        loadPage(AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetKebijakanPrivasi.aspx");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
