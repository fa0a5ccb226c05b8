/*
 * Shows a dialog that the back key and outside taps cannot close. It loads a promotional web page
 * for the current customer and ship-to values into a WebView, and an OK button closes it.
 * PromoWebViewClient keeps each link the page follows inside that same WebView.
 */
package e_mart.enseval.e_martenseval_prod_v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

//membuat popup screen
public class MaintenanceDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Button okButton;

    public MaintenanceDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    /**
     * Both paths dismiss, so any view routed here closes the dialog, not only the OK button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDialogBoxOk) {
            dismiss();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_promo);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        okButton = findViewById(R.id.btnDialogBoxOk);
        okButton.setOnClickListener(this);
        WebView webview = (WebView) findViewById(R.id.webview1);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new PromoWebViewClient());
        // History, form data and the cache, including disk files because of the true argument, are
        // cleared before loading, so each opening fetches the page again.
        webview.clearHistory();
        webview.clearFormData();
        webview.clearCache(true);
        // The customer number and ship-to come from AppUtils for this activity and are appended as
        // query parameters.
        webview.loadUrl(AppUtils.getBaseUrl(activity) + "EMOSSlidePromo.aspx?custnumber="+ AppUtils.getCustomerNumber(activity) +"&shipto="+ AppUtils.getShipTo(activity));
    }

    private class PromoWebViewClient extends WebViewClient {

        /**
         * Loading the URL into the same view and returning true keeps navigation inside the dialog
         * instead of handing links to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
}// END --- membuat popup screen
