/*
 * Shows the web chat page "ChatEmos.aspx" from the configured base URL inside a WebView with
 * JavaScript and DOM storage turned on. Cache, history and form data are cleared first, and the
 * WebView stays hidden behind a progress layout until a page finishes loading. Every link is
 * loaded into the same WebView, so navigation never leaves the screen. Load errors show an error
 * layout and a toast with the description.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

public class ChatActivity extends AppCompatActivity
{
    WebView webView;
    private Toolbar toolbar;
    View progressLayout;
    View errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_webkit_chat);

        progressLayout = (View) findViewById(R.id.lyt_progress_bar);
        errorLayout = (View) findViewById(R.id.lyt_gagal);

        webView = (WebView) findViewById(R.id.webview1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // This client is replaced by the anonymous client set further down, so ChatWebViewClient
        // does not handle any callbacks.
        webView.setWebViewClient(new ChatWebViewClient());

        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        // The progress layout covers the page until onPageFinished swaps the two views.
        progressLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("EMOS Chat");

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // This runs on every finished page, including pages opened by link clicks, and
                // only reveals the WebView.
                progressLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Only the error layout is shown here; the progress layout keeps its current
                // visibility.
                errorLayout.setVisibility(View.VISIBLE);
                Toast.makeText(ChatActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true after loading the URL itself keeps the navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url); // load the new url string to fill the WebView
                return true;
            }
        });
        webView.loadUrl(AppUtils.getBaseUrl(this) + "ChatEmos.aspx");
    }



    /**
     * Loads every clicked URL in the same view, the same way as the anonymous client.
     */
    private class ChatWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        }
        return true;
    }
}
