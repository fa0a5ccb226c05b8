/*
 * Handles the Yes button for adding to a product already in the cart when its price comes from the
 * GetListQPCal service. It rebuilds the price-calculation URL with the combined quantity and
 * queues a GET on the shared Volley queue. QpResponseListener and QpErrorListener receive the
 * result, and QpResponseRunnable then rewrites the row.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.DialogInterface;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

class ConfirmExistingAddListener implements DialogInterface.OnClickListener {
    final ShipInfoRunnable runnable;
    final String text_area;
    final String qp;
    final String secondCode;
    final int vOrderQtyNextCheck;
    final String vTotDisc;

    ConfirmExistingAddListener(ShipInfoRunnable runnable, String text_area, String qp, String secondCode, int vOrderQtyNextCheck, String vTotDisc) {
        this.runnable = runnable;
        this.text_area = text_area;
        this.qp = qp;
        this.secondCode = secondCode;
        this.vOrderQtyNextCheck = vOrderQtyNextCheck;
        this.vTotDisc = vTotDisc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProductAdapter adapter = this.runnable.callback.listener.task.adapter;
        ProductImage product = this.runnable.callback.listener.product;
        // Path segments go in the order ship-to, text_area, org, qp, product code, price,
        // secondCode, quantity. The price is cut to whole units, so "10000.75" becomes 10000.
        String vUrl = AppUtils.getBaseUrl(adapter.context) + "API_QP/v1/GetListQPCal/" + AppUtils.getShipTo(adapter.context) + "/" + this.text_area + "/" + AppUtils.getOrgId(adapter.context) + "/" + this.qp + "/" + product.getProductCode() + "/" + ((int) Double.parseDouble(product.getPriceList())) + "/" + this.secondCode + "/" + this.vOrderQtyNextCheck;
        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, vUrl, new QpResponseListener(this), new QpErrorListener(this));
        // Timeout 500000 ms, one retry, backoff multiplier 1.0.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 1, 1.0f));
        CacheManager.getInstance(adapter.context.getApplicationContext()).add(request);
    }
}
