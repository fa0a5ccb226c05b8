/*
 * Shows the customer's coupon list in a WebView. onCreate builds the page address from the base
 * URL, customer number and org id held by AppUtils. It shows a progress layout with the WebView
 * hidden, then loads the page. The anonymous client swaps the two when a page finishes, and on a
 * load failure it shows an error layout with a toast. The toolbar's up arrow closes the screen.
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

public class MainVoucher extends AppCompatActivity {
	String pageUrl;
	WebView webView;
	private Toolbar toolbar;
	View progressBarLayout;
	View errorLayout;


	private class VoucherUrlClient extends WebViewClient {
		/**
		 * Loading each clicked link in the same view and returning true keeps navigation inside
		 * the WebView instead of handing it to a browser.
		 */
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
		pageUrl = AppUtils.getBaseUrl(getApplicationContext()) + "redeemcoin/listkupon.aspx?custno=" + AppUtils.getCustomerNo(getApplicationContext()) + "&orgid=" + AppUtils.getOrgId(getApplicationContext());
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Kupon");
		progressBarLayout = findViewById(R.id.lyt_progress_bar);
		errorLayout = findViewById(R.id.lyt_gagal);
		
		webView = (WebView) findViewById(R.id.webview1);
		webView.getSettings().setJavaScriptEnabled(true);
		// DOM storage gives the coupon page access to localStorage and sessionStorage.
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new VoucherUrlClient());
		// History, form data and cache, disk files included as true asks, are cleared so the list
		// is fetched fresh on each open.
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		
		// The progress layout shows and the page stays hidden until onPageFinished runs.
		progressBarLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		webView.setWebViewClient(new WebViewClient() {
		   @Override
		   public void onPageFinished(WebView view, String url) {
            progressBarLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
	       }
	       
	       @Override
	       public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	      	 	errorLayout.setVisibility(View.VISIBLE);
	      	   Toast.makeText(MainVoucher.this, "Error:" + description, Toast.LENGTH_SHORT).show(); 
	       }
	       
	       public boolean shouldOverrideUrlLoading(WebView view, String url) {
	           view.loadUrl(url);
	           return true;
	        }
		});
		webView.loadUrl(pageUrl);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The up arrow finishes the activity; returning true reports every item as handled.
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}
}
