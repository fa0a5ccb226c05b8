/*
 * Receives the GetMaxProductQty GraphQL result started by ProductAdapter.checkMaxQuota. A response
 * is handed, together with the adapter, product and quantity, to OrderLimitRunnable on the UI
 * thread, because that step builds dialogs and may continue the add.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

import e_mart.enseval.e_martenseval_prod_v2.GetMaxProductQtyQuery;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

class OrderLimitCallback extends com.apollographql.apollo.ApolloCall.Callback<GetMaxProductQtyQuery.Data> {
    final ProductAdapter adapter;
    final ProductImage product;
    /**
     * The quantity just entered, not the cart total sent to the query; fetchListPrice receives it
     * later.
     */
    final String qty;

    OrderLimitCallback(ProductAdapter productAdapter, ProductImage productImage, String qty) {
        this.adapter = productAdapter;
        this.product = productImage;
        this.qty = qty;
    }

    @Override
    public void onFailure(com.apollographql.apollo.exception.ApolloException apiException) {
        apiException.toString();
        // A failure only closes the loading dialog, and the add goes no further.
        if (this.adapter.loadingDialog.isShowing()) {
            this.adapter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(com.apollographql.apollo.api.Response<GetMaxProductQtyQuery.Data> response) {
        ((Activity) this.adapter.context).runOnUiThread(new OrderLimitRunnable(this, response));
    }
}
