/*
 * Shows the product catalogue in a RecyclerView and starts the add-to-cart chain from each card. A
 * tap on the add control checks the quantity, then checkMaxQuota asks the GraphQL quota query. If
 * that passes, fetchListPrice posts a price/stock request whose answer StockResponseListener turns
 * into a second GraphQL query and, through ShipInfoRunnable, into a cart write. The steps run
 * asynchronously and share state through package-private adapter fields: entered quantity, stock,
 * request message and the current loading dialog, each overwritten by the next add. Helper classes
 * reach these fields through their back-reference chain, and several steps cast context to
 * Activity.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.DetailProdukActivity;
import e_mart.enseval.e_martenseval_prod_v2.GetMaxProductQtyQuery;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    /**
     * Replaced, not modified, by setProducts; positions index into it.
     */
    private List<ProductImage> products;
    /**
     * The last "info" array from the price/stock response, set by StockResponseListener.
     */
    JSONArray shipInfo = null;
    /**
     * Shared between the asynchronous steps of one add. inputQty is read again by ShipInfoRunnable
     * and the response runnables after the text field has been cleared. StockResponseListener
     * writes stockQty, which is stored in the totalDiskon column. requestMessage and listPriceUrl
     * feed the POST built in AddToCartTask.
     */
    String inputQty, hnaPrice, totalQty, stockQty, listPriceUrl, kodeSalur, requestMessage = "";
    Context context;
    /**
     * Replaced by each showLoadingDialog call, so callbacks dismiss whichever dialog is current.
     */
    Dialog loadingDialog;

    /**
     * context must be an Activity, because the add chain casts it for runOnUiThread and finish.
     */
    public ProductAdapter(Context context, List<ProductImage> productList) {
        this.context = context;
        this.products = productList;
    }

    /**
     * Runs once the quota check has passed. It packs product code and quantity into the request
     * message, e.g. code "A1" and "12" give "A1a12b". Without a network it only shows an alert;
     * the earlier loading dialog was already dismissed by OrderLimitRunnable.
     */
    final void fetchListPrice(String qty, ProductImage product) {
        requestMessage = product.getProductCode() + "a" + qty + "b";
        if (AppUtils.isNetworkAvailable(context)) {
            listPriceUrl = (AppUtils.getBaseUrl(context) + "PRODGetListPriceOrderEnkripsiparam.aspx");
            // The task's onPreExecute opens a fresh loading dialog before the request is queued.
            new AddToCartTask().execute(product);
        } else {
            AppUtils.showAlert(context, "Warning", "Please check your connection");

        }
    }

    /**
     * Sends the would-be cart total to the quota query. With 6 already in the cart and 6 entered
     * it sends "12"; with no cart row only the entered amount goes. The entered quantity, not the
     * total, travels on to OrderLimitCallback.
     */
    private void checkMaxQuota(String qty, ProductImage product) {
        showLoadingDialog();
        // qty must be an integer string; the add button has already checked that.
        int order = Integer.parseInt(qty);

        // The product code is escaped with sqlEscapeString, so a quote in it cannot break the
        // statement.
        String sqlSelect = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(product.getProductCode());
        DatabaseManager db = new DatabaseManager(context);
        List<Map<String, String>> data = db.queryToMaps(sqlSelect);
        db.close();

        // Only the first matching row is read, and its CartQuantity must be an integer string.
        if (data.size() > 0) {
            order = Integer.parseInt(String.valueOf(data.get(0).get("CartQuantity"))) + Integer.parseInt(qty);
        }
        // Limit -1 keeps trailing empty fields, so "x|y|" still yields three parts.
        String[] vKodeSubDit = product.getPartner().split("\\|", -1);
        String subdist;
        // Partners carrying the fixed marker use the constant sub-distributor code. Others take
        // the second pipe field, so their partner text needs at least two fields.
        if (product.getPartner().contains("ENSEVAL")) {
            subdist = "111111";
        } else {
            subdist = vKodeSubDit[1];
        }
        // A new client is built for each check. The query is enqueued, so this method returns
        // before the answer arrives.
        com.apollographql.apollo.ApolloClient apolloClient = new GraphqlClientProvider(context).createGraphqlClient();
        apolloClient.query(
                GetMaxProductQtyQuery.builder()
                        .kodeprod(product.getProductCode())
                        .shipto(AppUtils.getShipTo(context))
                        .qty(String.valueOf(order))
                        .kodesubdist(subdist)
                        .build())
                .enqueue(new OrderLimitCallback(this, product, qty));
    }

    /**
     * Builds a non-cancellable, untitled loading dialog sized to its content and stores it in
     * loadingDialog, so the latest caller's dialog is the one later dismissed.
     */
    private void showLoadingDialog() {

        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_img);
        loadingDialog.setCancelable(false);
        // The window is read after setContentView, so it exists and its size can be set to wrap
        // content.
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        loadingDialog.getWindow().setAttributes(lp);
        TextView txtTitle = loadingDialog.findViewById(R.id.txtDialogBoxTitle);
        TextView txtMessage = loadingDialog.findViewById(R.id.txtDialogBoxMessage);
        ImageView img_message = loadingDialog.findViewById(R.id.loding_img);

        txtTitle.setText("");
        txtMessage.setText("Product Anda di Tambah");
        loadingDialog.show();
    }

    /**
     * Wraps the POST to the price/stock endpoint. Only queueing happens here; the answer arrives
     * through StockResponseListener or the error listener below, so onPostExecute has nothing to
     * do.
     */
    class AddToCartTask extends AsyncTask<ProductImage, Void, String> {
        // Lets the response listeners reach the adapter that started this task
        final ProductAdapter adapter = ProductAdapter.this;

        private AddToCartTask() {
        }

        @Override
        @SuppressLint("LongLogTag")
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground; the dialog from checkMaxQuota was
            // already dismissed by then.
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(ProductImage... productImages) {

            // execute is always called with one product, so only index 0 is read.
            ProductImage product = productImages[0];

            com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, listPriceUrl, new StockResponseListener(this, product), new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    // Volley's NoConnectionError is a NetworkError, so testing it first sends it
                    // to this branch rather than the NetworkError one below. Each branch closes
                    // the loading dialog, then shows an alert whose No button also finishes the
                    // Activity and whose Yes button only closes it. An error of none of the listed
                    // types matches no branch.
                    if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("TimeoutError and No Connection Error");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alertDialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ((Activity) context).finish();
                            }
                        });
                        alertDialogBuilder.show();
                        Toast.makeText(context, "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.AuthFailureError) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("Auth Failure Error");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alertDialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ((Activity) context).finish();
                            }
                        });
                        alertDialogBuilder.show();
                        Toast.makeText(context, "AuthFailureError", Toast.LENGTH_SHORT).show();

                    } else if (error instanceof com.android.volley.ServerError) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        // ServerError shows the error's own text instead of a fixed message.
                        alertDialogBuilder.setMessage(error.toString());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alertDialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ((Activity) context).finish();
                            }
                        });
                        alertDialogBuilder.show();
                        Toast.makeText(context, "ServerError", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.NetworkError) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("Network Error");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alertDialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ((Activity) context).finish();
                            }
                        });
                        alertDialogBuilder.show();
                        Toast.makeText(context, "NetworkError", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.ParseError) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("Parse Error");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        alertDialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ((Activity) context).finish();
                            }
                        });
                        alertDialogBuilder.show();
                        Toast.makeText(context, "ParseError", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            ) {
                // Form fields of the POST body; Message is the code/quantity string built by
                // fetchListPrice.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("vshipto", AppUtils.getShipTo(context));
                    params.put("vbillto", AppUtils.getBillTo(context));
                    params.put("vorgid", AppUtils.getOrgId(context));
                    params.put("vusername", AppUtils.getUsername(context));
                    params.put("Message", requestMessage);
                    return params;
                }
            };
            // Timeout 5000000 ms, one retry, backoff multiplier 1.0. The shared queue comes from
            // CacheManager.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000000, 1, 1.0f));
            CacheManager.getInstance(context.getApplicationContext()).add(request);
            // The result is unused; the request completes on Volley's queue.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card is inflated from card_produk without being attached to the parent;
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_produk, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductImage product = products.get(position);
        String title = product.getProductCode();
        // Cleared on each bind, so a recycled card never shows a quantity typed for another
        // product.
        holder.qtyInput.setText("");

        holder.productCode.setText(product.getProductCode());
        holder.supplierName.setText(product.getCategoryCode());
        holder.uomDescText.setText(product.getUomNote());

        // An empty UOM note drops the parentheses, giving "UOM : BOX" instead of "UOM : BOX
        // (note)".
        if (product.getUomNote().length() < 1) {
            holder.uomText.setText("UOM : " + product.getProductName());
        } else {
            holder.uomText.setText("UOM : " + product.getProductName()+" ("+product.getUomNote()+")");
        }
        // The sub-category string carries flags. "XP" means points, in the form "points|..." with at
        // least two pipe-separated parts, and parts[1] throws if the second part is missing. "NP"
        // shows New and "PP" shows Promo, and when both are present the text reads "New,Promo".
        if (!product.getSubCategory().contains("XP")) {
            holder.imageNoteText.setVisibility(View.GONE);
            if (product.getSubCategory().contains("NP")) {
                holder.notifText.setVisibility(View.VISIBLE);
                holder.notifText.setText("New");
                if (product.getSubCategory().contains("PP")) {
                    holder.notifText.setText("New,Promo");
                    holder.imageNoteText.setVisibility(View.VISIBLE);
                } else {
                    holder.notifText.setText("New");
                }
            } else {
                if (product.getSubCategory().contains("PP")) {
                    holder.notifText.setVisibility(View.VISIBLE);
                    holder.notifText.setText("Promo");
                    if (product.getSubCategory().contains("NP")) {
                        holder.notifText.setText("New,Promo");
                    } else {
                        holder.notifText.setText("Promo");
                    }
                    holder.imageNoteText.setVisibility(View.VISIBLE);
                } else {
                    holder.notifText.setVisibility(View.GONE);
                }
            }
        } else {
            String[] parts = product.getSubCategory().split("\\|");
            String vMaxNow = parts[0];
            String vDiscNow = parts[1];
            holder.notifText.setVisibility(View.VISIBLE);
            holder.notifText.setText("+" + vMaxNow.toString() + " Point");

        }

        // Shown when the status text contains "P". It is set on every bind because views are
        // recycled.
        if (product.getStatus().contains("P")) {
            holder.infoDotView.setVisibility(View.VISIBLE);
        } else {
            holder.infoDotView.setVisibility(View.GONE);
        }

        // For partners without the marker the fifth pipe field is shown, so the partner text needs
        // at least five fields. With the marker, all pipes are removed and the whole text is
        // shown.
        String[] vKodeSubDit = product.getPartner().split("\\|", -1);
        if (product.getPartner().contains("ENSEVAL")) {
            holder.partnerText.setText("Dilayani Oleh : " + product.getPartner().replace("|",""));
        } else {
            holder.partnerText.setText("Dilayani Oleh : " + vKodeSubDit[4]);
        }

        String url = product.getImageUrl();
        // The URL is evicted from Picasso's cache and both memory and network caching are
        // bypassed, so each bind loads the image again. It is resized to 500×500 and
        // center-cropped, with placeholder and error images.
        com.squareup.picasso.Picasso.with(context).invalidate(url);
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(context).load(url);
        requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
        requestCreator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
        requestCreator.resize(500, 500);
        requestCreator.centerCrop();
        requestCreator.placeholder(R.drawable.icons8);
        requestCreator.error(R.drawable.noimage);
        requestCreator.into(holder.itemImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {

            }
        });
        // Opens DetailProdukActivity with the product's fields as string extras. The receiving
        // screen reads them by these keys, so the key-to-getter pairing (vNameProd from
        // getCategoryCode, vUOM from getProductName, vHazard from getStatus) must stay as it is.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vKode = product.getProductCode();
                String vNama = product.getCategoryCode();
                String vGambar = product.getImageUrl();
                String vUom = product.getProductName();
                String vPartner = product.getPartner();
                String vHarga = product.getPriceList();
                String vDesc = product.getUomNote();
                String vMax = product.getMaxOrder();
                String vMin = product.getMinOrder();
                String vHazard = product.getStatus();
                String vKategori = product.getSubCategory();
                Intent i = new Intent(context, DetailProdukActivity.class);
                i.putExtra("vKodeProd", vKode);
                i.putExtra("vNameProd", vNama);
                i.putExtra("vUrlImg", vGambar);
                i.putExtra("vUOM", vUom);
                i.putExtra("vPartner", vPartner);
                i.putExtra("vHarga", vHarga);
                i.putExtra("vDesc", vDesc);
                i.putExtra("vMax", vMax);
                i.putExtra("vMin", vMin);
                i.putExtra("vHazard", vHazard);
                i.putExtra("vKategori", vKategori);
                context.startActivity(i);
            }
        });

        // formatPrice may throw ParseException; the exception is printed and the price label is
        // not set for this bind.
        try {
            holder.priceText.setText("Harga : " + AppUtils.formatPrice(product.getPriceList()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The max control adds one order multiple (the minimum order) to the current quantity.
        // For example, 6 with multiple 6 becomes 12.
        holder.maxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String a = holder.qtyInput.getText().toString().trim();

                int order;
                if (a.isEmpty()) {
                    order = Integer.parseInt("0") + Integer.parseInt(product.getMinOrder());
                    holder.qtyInput.setText(Integer.toString(order));
                    saveShipQuantity(product.getProductCode(), product.getCategoryCode(), order);
                } else {
                    order = Integer.parseInt(a) + Integer.parseInt(product.getMinOrder());
                    holder.qtyInput.setText(Integer.toString(order));
                    saveShipQuantity(product.getProductCode(), product.getCategoryCode(), order);
                }
            }
        });

        // Subtracts one order multiple and rejects negative results. Example with multiple 6: "12"
        // becomes 6, "6" becomes 0, which is accepted, and an empty field gives -6 and shows only
        // the toast.
        holder.minText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String a = holder.qtyInput.getText().toString().trim();

                int order;
                if (a.isEmpty()) {
                    order = Integer.parseInt("0") - Integer.parseInt(product.getMinOrder());

                    if (order < 0) {
                        Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                    } else {
                        holder.qtyInput.setText(Integer.toString(order));
                        saveShipQuantity(product.getProductCode(), product.getCategoryCode(), order);
                    }
                } else {
                    order = Integer.parseInt(a) - Integer.parseInt(product.getMinOrder());
                    if (order < 0) {
                        Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                    } else {
                        holder.qtyInput.setText(Integer.toString(order));
                        saveShipQuantity(product.getProductCode(), product.getCategoryCode(), order);
                    }
                }
            }
        });

        // Starts the add. The quantity must be non-empty, non-zero and a multiple of getMinOrder:
        // "12" with multiple 6 passes, "10" fails with the multiple toast. A zero multiple makes %
        // throw ArithmeticException.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ProductImage currentProduct = product;
                // Stored in the shared field because later asynchronous steps read it after the
                // text field is cleared below.
                inputQty = holder.qtyInput.getText().toString().trim();
                if (!inputQty.isEmpty() && Integer.parseInt(inputQty) != 0) {
                    if (Integer.parseInt(inputQty) % Integer.valueOf(currentProduct.getMinOrder()) == 0) {

                        checkMaxQuota(inputQty,product);
                        // The field is cleared as soon as the check is queued, before the outcome
                        // is known.
                        holder.qtyInput.setText("");
                    } else {
                        Toast.makeText(context, "Order Harus Kelipatan  " + currentProduct.getMinOrder(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Minimal Order Anda Adalah " + currentProduct.getMinOrder().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Records the stepper quantity in tShipAllProduct. If the table has any row, rows whose kode
     * equals the escaped product code get the new qty; if the table is empty, a row holding only
     * qty is inserted.
     */
    private void saveShipQuantity(String kode, String code, int i) {
        ContentValues cv = new ContentValues();
        cv.put("qty", i);
        String sqlSelect = "Select * From tShipAllProduct";
        DatabaseManager db = new DatabaseManager(context);
        List<Map<String, String>> data = db.queryToMaps(sqlSelect);
        db.close();

        DatabaseManager db1 = new DatabaseManager(context);
        if (data.size() > 0) {
            db1.update("tShipAllProduct", cv, "kode = " + DatabaseUtils.sqlEscapeString(kode), null);
        } else {
            db1.insert("tShipAllProduct", cv);
        }
        db1.close();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the card's views, looked up once per inflation. imageNoteText, notifText and
     * infoDotView start hidden, and onBindViewHolder sets them again for each product.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView productCode;
        TextView supplierName;
        TextView uomText;
        TextView minText;
        TextView addButton;
        TextView partnerText;
        TextView imageNoteText;
        TextView priceText;
        TextView maxText, infoDotView;
        EditText qtyInput;
        TextView uomDescText,notifText;
        ImageView itemImage;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productCode = itemView.findViewById(R.id.txt_kodeprod);
            supplierName = itemView.findViewById(R.id.txt_sup_name);
            uomText = itemView.findViewById(R.id.txt_uom);
            minText = itemView.findViewById(R.id.txt_min);
            maxText = itemView.findViewById(R.id.txt_max);
            qtyInput = itemView.findViewById(R.id.input_qty);
            addButton = itemView.findViewById(R.id.btn_add);
            partnerText = itemView.findViewById(R.id.txt_partner);
            imageNoteText = itemView.findViewById(R.id.ket_gambar);
            infoDotView = itemView.findViewById(R.id.txt_info_dot);
            imageNoteText.setVisibility(View.GONE);
            priceText = itemView.findViewById(R.id.txt_harga_prod);
            LinearLayout card_view = itemView.findViewById(R.id.card_view);
            uomDescText = itemView.findViewById(R.id.txt_uom_desc);
            notifText = itemView.findViewById(R.id.img_notif);
            notifText.setVisibility(View.GONE);
            itemImage = itemView.findViewById(R.id.itemImage);
            infoDotView.setVisibility(View.GONE);

            // Taps on the card itself go to the empty onClick below; the image and buttons have
            // their own listeners.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter until it is passed in again. Every item is then redrawn.
     */
    public void setProducts(List<ProductImage> products) {
        this.products = new ArrayList<>();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

}
