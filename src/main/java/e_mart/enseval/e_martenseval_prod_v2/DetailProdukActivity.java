/*
 * Shows one product's detail screen from the values passed in the launching Intent, and lets the
 * user pick a quantity and add the product to the cart. onCreate fills the static labels, loads up
 * to ten random promo rows from the local database, and starts three async loads. A Volley POST
 * for price and stock, a GraphQL query for the description texts, and a cart-badge poll every five
 * seconds. Each price entry then starts a GraphQL lookup whose group code decides whether a second
 * Volley GET fills the discount list. The price, stock and salurCode fields written by those
 * callbacks are what the add-to-cart button sends.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.exception.ApolloException;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import e_mart.enseval.e_martenseval_prod_v2.adapter.PriceTagAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.PriceTagAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.adapter.PromoProductAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.PaymentInfo;
import e_mart.enseval.e_martenseval_prod_v2.model.PriceTag;
import e_mart.enseval.e_martenseval_prod_v2.model.PromoProduct;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher, but its three callbacks have empty bodies, so they have no effect on any
 * text change.
 */
public class DetailProdukActivity extends Activity implements TextWatcher {

    /**
     * Static, so it holds the badge view of whichever instance most recently ran onCreate; the
     * polling runnable writes to it through that shared reference.
     */
    public static TextView badgeNotification;
    /** Indicate the progress of the service. **/
    Dialog loadingDialog;
    TextView discountInfoView, orderUomView, descView;
    PromoProductAdapter promoAdapter;
    /**
     * The first group holds Intent extras read once in onCreate. price, total, stock and salurCode
     * are overwritten by each entry of the price-order response. qpCode and orderUom come from the
     * GraphQL lookup in fetchDiscountList.
     */
    String priceOrderUrl, productCode, productName, imageUrl, uom, partner, harga, description, stock, maxQty, minQty, hazard, category, qpCode, price, total, salurCode, orderUom;
    private TextView manufacturerView, compositionView, dosageView, usageView;
    PriceTagAdapter priceTagAdapter;
    RecyclerView listPriceQpView;
    PriceTagAdapter2 discountAdapter;
    /**
     * Request body value for the price-order POST; fetchPriceOrder builds it from the product code
     * before the request is queued.
     */
    String message = "";
    RecyclerView listPriceTagView;
    private List<PriceTag> priceTagList = new ArrayList();
    List<PromoProduct> promoList = new ArrayList<>();
    List<PaymentInfo> discountList = new ArrayList<>();
    /**
     * The last parsed "info" array from the price-order response, kept as a field and replaced on
     * each successful parse.
     */
    JSONArray infoArray = null;
    int cartCount;
    Handler handler = new Handler();
    /**
     * Held as a field so the runnable can re-post itself by name and onDestroy can remove it.
     */
    Runnable badgeRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installs MultiDex before super.onCreate, so classes from secondary dex files are
        // loadable for everything that follows.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_listproduct);
        // getExtras() must be non-null here. category, partner, hazard and minQty must also be
        // present, because later lines call methods on them without null checks.
        productCode = getIntent().getExtras().getString("vKodeProd");
        productName = getIntent().getExtras().getString("vNameProd");
        imageUrl = getIntent().getExtras().getString("vUrlImg");
        uom = getIntent().getExtras().getString("vUOM");
        partner = getIntent().getExtras().getString("vPartner");
        harga = getIntent().getExtras().getString("vHarga");
        description = getIntent().getExtras().getString("vDesc");
        maxQty = getIntent().getExtras().getString("vMax");
        minQty = getIntent().getExtras().getString("vMin");
        hazard = getIntent().getExtras().getString("vHazard");
        category = getIntent().getExtras().getString("vKategori");

        promoAdapter = new PromoProductAdapter(DetailProdukActivity.this, promoList);
        RecyclerView recyclerProductPromo = (RecyclerView) findViewById(R.id.recycler_product_promo);
        listPriceQpView = (RecyclerView) findViewById(R.id.recyclerListPriceQP);
        manufacturerView = (TextView) findViewById(R.id.txt_produsen);
        compositionView = (TextView) findViewById(R.id.txt_komposisi);
        dosageView = (TextView) findViewById(R.id.txt_dosis);
        usageView = (TextView) findViewById(R.id.txt_cara_pakai);
        orderUomView = (TextView) findViewById(R.id.txt_OrderUOM);
        TextView productCodeText = (TextView) findViewById(R.id.txt_kodeprod);
        TextView productNameText = (TextView) findViewById(R.id.txt_sup_name);
        TextView productUom = (TextView) findViewById(R.id.txt_uom);
        TextView productPartner = (TextView) findViewById(R.id.txt_partner);
        TextView textInfodot = (TextView) findViewById(R.id.txt_info_dot);
        descView = (TextView) findViewById(R.id.txt_desc_item);
        TextView textNotification = (TextView) findViewById(R.id.img_notif);
        TextView productPrice = (TextView) findViewById(R.id.txt_harga);
        Button btnAddItem = (Button) findViewById(R.id.btn_add);

        TextView productCategory = (TextView) findViewById(R.id.txt_kategori);
        TextView minimalPembelian = (TextView) findViewById(R.id.txt_min_pem);
        discountInfoView = (TextView)findViewById(R.id.txt_ket_disc);

        listPriceTagView = (RecyclerView) findViewById(R.id.recyclerListPriceTag);
        TextView maxQtyText = (TextView) findViewById(R.id.txt_max);
        TextView minQtyText = (TextView) findViewById(R.id.txt_min);
        final EditText quantityInput = (EditText) findViewById(R.id.input_qty);
        final Button buttonShow = (Button) findViewById(R.id.button1);

        badgeNotification = (TextView) this.findViewById(R.id.badge_notification_1);
        AppUtils.getCartCount(getApplicationContext());

        // Refreshes the cart badge every 5 seconds
        badgeRunnable = new Runnable() {
            @Override
            public void run() {
                // Re-reads the count on each tick. The badge hides at zero and shows the number
                // otherwise, for example 3 shows "3".
                cartCount = AppUtils.getCartCount(DetailProdukActivity.this.getApplicationContext());
                badgeNotification.setText(String.valueOf(cartCount));
                badgeNotification.setVisibility(cartCount == 0 ? View.GONE : View.VISIBLE);
                // Each run schedules the next one, so the loop continues until onDestroy removes
                // the pending callback.
                handler.postDelayed(badgeRunnable, 5000);
            }
        };
        // The first run is posted with no delay, so the badge is correct as soon as the screen
        // opens.
        handler.post(badgeRunnable);
        // Opens the cart screen and finishes this one, so Back from the cart does not return here.
        buttonShow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(DetailProdukActivity.this, KeranjangActivityNew.class);
                startActivity(i);
                finish();
            }
        });
        ImageView itemImage = (ImageView) findViewById(R.id.itemImage);



        recyclerProductPromo.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerProductPromo.setAdapter(promoAdapter);


        // Created before fetchPriceOrder is called below, because the discount callbacks append to
        // discountList and notify this adapter.
        discountAdapter = new PriceTagAdapter2(DetailProdukActivity.this, "", harga, discountList);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        listPriceQpView.setLayoutManager(mLayoutManager2);
        listPriceQpView.setItemAnimator(new DefaultItemAnimator());
        listPriceQpView.setAdapter(discountAdapter);
        // Shows the loading dialog and queues the price request, or shows a connection alert when
        // offline. Results arrive later through callbacks, not before the next line runs.
        fetchPriceOrder();

        DatabaseManager databaseManager = new DatabaseManager(getApplicationContext());
        // Picks up to ten rows at random whose sub_kategori contains "PP" and whose pricelist is
        // neither null, empty, nor "0". LIMIT 0,10 means offset 0 and count 10.
        List<Map<String, String>> rows = databaseManager.queryToMaps("Select * From tShipAllProductFlashSale where " +
                "sub_kategori LIKE '%PP%' " +
                " and pricelist is not null " +
                "  and pricelist <> '' " +
                "  and pricelist <> '0' " +
                "   Order By RANDOM () LIMIT 0,10 ");

        // Closed right away, because the query result has already been copied into the list of
        // maps.
        databaseManager.close();

        // Each row becomes a PromoProduct from its code, name, uom_desc and pricelist columns, in
        // that order. The adapter is notified once after the loop.
        for (int i = 0; i < rows.size(); i++) {
            promoList.add(
                    new PromoProduct(
                            rows.get(i).get("kode"),
                            rows.get(i).get("name"),
                            rows.get(i).get("uom_desc"),
                            rows.get(i).get("pricelist")
                    )
            );
        }
        promoAdapter.notifyDataSetChanged();

        // The order-click listener body is empty, so tapping an order action in this list does
        // nothing here.
        priceTagAdapter = new PriceTagAdapter(DetailProdukActivity.this, "", harga, priceTagList, new PriceTagAdapter.PriceTagListener() {
            @Override
            public void onOrderClick(String description, String harga, String kodeSalur, String total, String stockItems) {

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listPriceTagView.setLayoutManager(mLayoutManager);
        listPriceTagView.setItemAnimator(new DefaultItemAnimator());
        listPriceTagView.setAdapter(priceTagAdapter);

        productCodeText.setText(productCode);

        productNameText.setText(productName);
        productCategory.setText(category);
        minimalPembelian.setText(minQty);
        // For example, uom "BOX" and description "10 strip" shows "BOX - 10 strip".
        productUom.setText(uom + " - " + description);

        // The "XP" check runs first, so a category with XP shows only the point label even if it
        // also contains NP or PP.
        if(category.contains("XP")){
            // Splits on a literal pipe and shows the first segment as the point count. For
            // example, "5|XP" gives "+5 Point".
            String[] parts1 = category.split("\\|");
            String xpCategory = parts1[0];
            String xp = parts1[1];
            textNotification.setVisibility(View.VISIBLE);
            String xpInfo = "+" + xpCategory.toString() + " Point";
            textNotification.setText(xpInfo);
        }
        else if(category.contains("NP")){
            textNotification.setVisibility(View.VISIBLE);
            String newInfo =  "New";
            textNotification.setText(newInfo);
            if(!category.contains("PP")){
                textNotification.setText(newInfo);
            }else{
                newInfo = "New,Promo";
                textNotification.setText(newInfo);
            }
        }
        else if(category.contains("PP")){
            textNotification.setVisibility(View.VISIBLE);
            String promoInfo = "Promo";
            textNotification.setText(promoInfo);
            if(!category.contains("NP")){
                textNotification.setText(promoInfo);
            }else{
                promoInfo = "New,Promo";
                textNotification.setText(promoInfo);
            }
        }
        else{
            textNotification.setVisibility(View.GONE);
        }

        // If formatPrice throws ParseException, the price label keeps its layout default; the
        // exception is only printed.
        try {
            productPrice.setText(AppUtils.formatPrice(harga));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String value = partner;
        // The -1 limit keeps trailing empty fields, so a string ending in pipes still yields every
        // slot.
        String[] parts = value.split("\\|", -1);
        String result;

        // When the fixed marker is present, the label is the whole partner string with pipes
        // removed. For example, "A|B" becomes "AB".
        if (partner.contains("ENSEVAL")) {
            String s;
            s = partner.replace("|", "");
            result = s;

        } else {
            // Otherwise the fifth pipe-separated field is shown. For example, "a|b|c|d|e" gives
            // "e"; fewer than five fields throws ArrayIndexOutOfBoundsException.
            result = parts[4];
        }

        productPartner.setText(result);

        // Any "P" in the hazard string shows the info dot; otherwise it is hidden.
        if (hazard.contains("P")) {
            textInfodot.setVisibility(View.VISIBLE);
        } else {
            textInfodot.setVisibility(View.GONE);
        }
        loadProductInfo(productCode);

        // Invalidating the URL and setting NO_CACHE for both memory and network makes Picasso
        // fetch the image again each time instead of reusing a cached copy.
        Picasso.with(DetailProdukActivity.this.getApplicationContext()).invalidate(imageUrl);
        RequestCreator imageRequest = Picasso.with(DetailProdukActivity.this.getApplicationContext()).load(imageUrl);

        imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE);
        imageRequest.networkPolicy(NetworkPolicy.NO_CACHE);
        // resize must come before centerCrop takes effect, since Picasso only allows centerCrop
        // when a target size is set. The image is cropped to fill 550 by 550 pixels.
        imageRequest.resize(550, 550);
        imageRequest.centerCrop();
        imageRequest.placeholder(R.drawable.icons8);
        imageRequest.error(R.drawable.noimage);
        imageRequest.into(itemImage);

        itemImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens a full-screen dialog with a zoomable PhotoView and loads the same uncached
                // 550 by 550 image into it.
                Dialog settingsDialog = new Dialog(DetailProdukActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                settingsDialog.setContentView(R.layout.zoom_image);
                PhotoView imageZoom = (PhotoView) settingsDialog.findViewById(R.id.dialog_imageView_detailOrderPrekursor);
                Picasso.with(DetailProdukActivity.this.getApplicationContext()).invalidate(imageUrl);
                RequestCreator imageRequest = Picasso.with(DetailProdukActivity.this.getApplicationContext()).load(imageUrl);

                imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE);
                imageRequest.networkPolicy(NetworkPolicy.NO_CACHE);
                imageRequest.resize(550, 550);
                imageRequest.centerCrop();
                imageRequest.placeholder(R.drawable.icons8);
                imageRequest.error(R.drawable.noimage);
                imageRequest.into(imageZoom);

                settingsDialog.show();
            }
        });

        // Steps the quantity up by minQty, with an empty field treated as 0. For example, 10 with
        // minQty 5 becomes 15. Non-numeric input throws NumberFormatException.
        maxQtyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String getInputText = quantityInput.getText().toString().trim();
                String quantityOfferText = getInputText.isEmpty() ? "0" : getInputText;
                int quantityOffer = Integer.parseInt(quantityOfferText);
                quantityOffer = quantityOffer + Integer.parseInt(minQty);
                quantityInput.setText(Integer.toString(quantityOffer));
            }
        });

        // Steps the quantity down by minQty, with an empty field counting as 0.
        minQtyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String getInputText = quantityInput.getText().toString().trim();
                String quantityOfferText = getInputText.isEmpty() ? "0" : getInputText;
                int quantityOffer = Integer.parseInt(quantityOfferText);
                quantityOffer = quantityOffer - Integer.parseInt(minQty);

                // A result below zero is rejected with a toast and the field is left unchanged.
                // For example, 3 minus 5 gives -2, so the field keeps 3.
                if (quantityOffer < 0) {
                    Toast.makeText(getApplicationContext(), "Minimal Order Anda Adalah " + minQty.toString(), Toast.LENGTH_LONG).show();
                } else {
                    quantityInput.setText(Integer.toString(quantityOffer));
                }
            }
        });

        ImageView imageBg = (ImageView) findViewById(R.id.btn_cancel);
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String getInputText = quantityInput.getText().toString().trim();
                String quantityOfferText = getInputText.isEmpty() ? "0" : getInputText;
                int quantityOffer = Integer.parseInt(quantityOfferText);

                // Quantities below minQty only show a toast. For example, 4 with minQty 5 is
                // refused, while 0 is refused whenever minQty is positive.
                if (quantityOffer < Integer.parseInt(minQty)) {
                    Toast.makeText(getApplicationContext(), "Minimal Order Anda Adalah " + minQty, Toast.LENGTH_LONG).show();
                } else {
                    // price, stock and salurCode are whatever the price-order response handler
                    // last wrote, so they reflect the last entry of the "info" array.
                    AppUtils.addToCart(DetailProdukActivity.this, productCode, productName, String.valueOf(quantityOffer), price, stock, salurCode);
                }
            }
        });
    }

    /**
     * Creates a new Dialog each call and stores it in loadingDialog. The callbacks below dismiss
     * whichever instance that field holds, checking isShowing first.
     */
    final void showLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_img);
        // Not cancelable, so the user cannot close it by tapping outside or pressing Back; only a
        // callback's dismiss closes it.
        loadingDialog.setCancelable(false);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        loadingDialog.getWindow().setAttributes(lp);
        TextView loadingText = (TextView) loadingDialog.findViewById(R.id.txtDialogBoxTitle);
        TextView loadingDesc = (TextView) loadingDialog.findViewById(R.id.txtDialogBoxMessage);

        ImageView loading = (ImageView) loadingDialog.findViewById(R.id.loding_img);
        loadingText.setText("");
        loadingDesc.setText("Product Anda di Tambah");
        loadingDialog.show();
    }

    /**
     * Checks connectivity first; when offline, an alert is shown and no request or loading dialog
     * is created.
     */
    private void fetchPriceOrder() {
        // The request body value is the product code with a fixed suffix appended; getParams sends
        // it as "Message".
        message = productCode + "a1b";
        if (AppUtils.isConnected(getApplicationContext())) {
            priceOrderUrl = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetListPriceOrderEnkripsiparam.aspx";
            new PriceOrderTask().execute();
        } else {
            AppUtils.showAlert(DetailProdukActivity.this, "Warning", "Please check your connection");
        }
    }

    /**
     * The AsyncTask only builds and queues the Volley request. The actual response handling
     * happens in the Volley listeners after doInBackground has already returned.
     */
    private class PriceOrderTask extends AsyncTask<String, Void, String> {


        @SuppressLint("LongLogTag")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // POST to the URL set by fetchPriceOrder, which must be assigned before execute() is
            // called.
            StringRequest strReq;
            strReq = new StringRequest(Request.Method.POST, priceOrderUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Strips the span wrapper the server puts around the payload, so the remaining
                    // text can be parsed as JSON.
                    response = response.replace("<span id=\"Label2\">", "");
                    response = response.replace("</span>", "");
                    // A response containing "~" is treated as having no data: only the loading
                    // dialog is dismissed and the labels stay as they are.
                    if (response.contains("~")) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                    } else {
                        try {
                            JSONObject jObj = new JSONObject(response);  // convert String to JSONObject
                            // Each element of "info" is handled in turn, and the shared fields
                            // keep the values of the last element processed.
                            infoArray = jObj.getJSONArray("info");
                            for (int i = 0; i < infoArray.length(); i++) {
                                try {
                                    JSONObject infoObject = infoArray.getJSONObject(i);
                                    String priceCode = infoObject.getString("CODE");
                                    String priceName = infoObject.getString("NAME");
                                    String priceUom = infoObject.getString("UOM_CODE");
                                    String priceStock = infoObject.getString("STOCK");
                                    String priceHna = infoObject.getString("HNA");
                                    String priceSalur = infoObject.getString("KODE_SALUR");
                                    String stockTotal = infoObject.getString("TOTAL");
                                    // HNA arrives encrypted and is decrypted with a fixed key; the
                                    // result is the price later passed to addToCart.
                                    price = AppUtils.decrypt(priceHna, "YOUR_PRICE_KEY");
                                    total = stockTotal;
                                    salurCode = priceSalur;
                                    String tryMessage = "PERCOBAAN KODE SALUR 3: " + priceSalur;
                                    // Stock arrives as text such as "12.00". Removing ".00" gives
                                    // "12", which parses as 12. A value like "12.50" fails to
                                    // parse and goes to the general catch below.
                                    stock = priceStock.replace(".00", "");
                                    int stocks = Integer.parseInt(stock);

                                    // Called before the stock label is set and only after stock
                                    // parsed, so an entry whose stock fails to parse never
                                    // triggers a discount lookup.
                                    fetchDiscountList(priceSalur);
                                    // Stock above zero shows "Stock Tersedia" with one background
                                    // drawable; zero or negative shows "Stock Kosong" with the
                                    // other.
                                    if (stocks > 0) {
                                        // setBackground exists only from API 16 (JELLY_BEAN), so
                                        // older devices use the older setBackgroundDrawable.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            orderUomView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.cell_shape5ovalstatusorder));
                                        } else {
                                            orderUomView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.cell_shape5ovalstatusorder));
                                        }
                                        orderUomView.setText("Stock Tersedia");
                                    } else {
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            orderUomView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.cell_shape5ovalstatusorder2));
                                        } else {
                                            orderUomView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.cell_shape5ovalstatusorder2));
                                        }
                                        orderUomView.setText("Stock Kosong");
                                    }
                                    String agentId = AppUtils.getUsername(DetailProdukActivity.this);
                                    // Logs the product view with the Intent price parsed as a
                                    // double. A harga that is not numeric throws and goes to the
                                    // general catch, skipping the dismiss on the next line.
                                    AppUtils.logProductActivity(DetailProdukActivity.this, agentId, productCode, productName , String.valueOf(stock), Double.parseDouble(harga), priceSalur, 0, 0, 0, AppUtils.getShipTo(DetailProdukActivity.this), AppUtils.getOrgId(DetailProdukActivity.this), "OpenProduct");
                                    if (loadingDialog.isShowing())
                                        loadingDialog.dismiss();

                                } catch (JSONException e) {

                                    // A missing key in one element only dismisses the dialog; the
                                    // loop still moves on to the next element.
                                    if (loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                } catch (Exception e) {
                                    // Any other failure in one entry, such as a number parse
                                    // error, is handled the same way: the dialog is dismissed and
                                    // the loop continues.
                                    if (loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                }
                            }

                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        }

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                    // checked before the NetworkError branch to get its own message.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        // Each error branch shows a dialog that cannot be dismissed by tapping
                        // outside. The positive button just closes it and leaves the screen open,
                        // while the negative button also finishes the activity.
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailProdukActivity.this);
                        alertDialog.setMessage("TimeoutError and No Connection Error");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(R.string.lbl_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        alertDialog.setNegativeButton(R.string.lbl_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        alertDialog.show();
                        Toast.makeText(getApplicationContext(), "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT).show();

                    } else if (error instanceof AuthFailureError) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailProdukActivity.this);
                        alertDialog.setMessage("Auth Failure Error");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(R.string.lbl_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        alertDialog.setNegativeButton(R.string.lbl_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        alertDialog.show();

                        Toast.makeText(getApplicationContext(), "AuthFailureError", Toast.LENGTH_SHORT).show();


                    } else if (error instanceof ServerError) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailProdukActivity.this);
                        alertDialog.setMessage(error.toString());
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(R.string.lbl_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        alertDialog.setNegativeButton(R.string.lbl_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        alertDialog.show();

                        Toast.makeText(getApplicationContext(), "ServerError", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailProdukActivity.this);
                        alertDialog.setMessage("Network Error");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(R.string.lbl_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        alertDialog.setNegativeButton(R.string.lbl_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        alertDialog.show();

                        Toast.makeText(getApplicationContext(), "NetworkError", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailProdukActivity.this);
                        alertDialog.setMessage("Parse Error");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(R.string.lbl_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        alertDialog.setNegativeButton(R.string.lbl_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        alertDialog.show();

                        Toast.makeText(getApplicationContext(), "ParseError", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {

                // Sent as form parameters of the POST; ship-to, bill-to, org id and username are
                // read fresh from AppUtils each time Volley builds the body.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    String shipTo = AppUtils.getShipTo(getApplicationContext());
                    String billTo = AppUtils.getBillTo(getApplicationContext());
                    String org_id = AppUtils.getOrgId(getApplicationContext());
                    String username = AppUtils.getUsername(getApplicationContext());
                    params.put("vshipto", shipTo);
                    params.put("vbillto", billTo);
                    params.put("vorgid", org_id);
                    params.put("vusername", username);
                    params.put("Message", message);
                    return params;
                }

            };

            // The arguments are initial timeout in ms, retry count and backoff multiplier. With a
            // multiplier of 1.0, the one retry waits 5,000,000 + 5,000,000 = 10,000,000 ms.
            strReq.setRetryPolicy(new DefaultRetryPolicy(5000000,
                    1, 1.0f));
            // Adding String request to request queue
            CacheManager.getInstance(getApplicationContext()).add(strReq);
            // Returns immediately; the result of the task is unused and onPostExecute does no
            // work.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Looks up the sales-channel data for one salur code through GraphQL. Only group code "801"
     * goes on to request the QP discount list over Volley.
     */
    private void fetchDiscountList(String salurKode) {

        final String salurCode = String.valueOf(salurKode);
        GraphqlClientProvider graphqlClientProvider = new GraphqlClientProvider(getApplicationContext());
        ApolloClient apolloClient = graphqlClientProvider.createGraphqlClient();
        GetCsLangPatenQuery.GetCsLangPatenBuilder queryBuilder = GetCsLangPatenQuery.builder();
        queryBuilder.shipid(AppUtils.getShipTo(getApplicationContext()));
        queryBuilder.kodesalur(salurKode);
        queryBuilder.kodeprod(productCode);
        // The query is keyed by ship-to, salur code and product code; enqueue runs it
        // asynchronously.
        final ApolloCall<GetCsLangPatenQuery.GetCsLangPatenData> watcher = apolloClient.query(queryBuilder.build());

        watcher.enqueue(new ApolloCall.Callback<GetCsLangPatenQuery.GetCsLangPatenData>() {
            @Override
            public void onFailure(ApolloException e) {
                // A failure is turned into a string and discarded, so the discount label keeps its
                // current text.
                String ex = e.toString();
            }

            @Override
            public void onResponse(final com.apollographql.apollo.api.Response<GetCsLangPatenQuery.GetCsLangPatenData> response) {


                // Apollo callbacks are not on the UI thread, so view updates are moved there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Dismisses the price-order loading dialog as well, since this runs for
                        // each price entry.
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        // A response with errors and no data is ignored.
                        if (response.data() == null || response.data().getLangPaten() == null)
                            return;
                        // Reads the customer id, salur code, group code, supplier code and point
                        // value that the QP URL and fields below depend on.
                        String itemCode = response.data().getLangPaten().getCustid();
                        String loginCode = response.data().getLangPaten().getKodesalur();
                        String salurCode = String.valueOf(response.data().getLangPaten().getKodesalur());
                        String group_code = response.data().getLangPaten().getSalesChannelCode();
                        orderUom = response.data().getLangPaten().getKodesup();
                        qpCode = response.data().getLangPaten().getPoint();

                        // Any group code other than "801" skips the QP request and shows "-" as
                        // the discount label.
                        if (group_code.equals("801")) {
                            // Path segments in order: ship-to, customer id, org id, supplier code,
                            // product code, Intent price, salur code. Values are appended without
                            // encoding.
                            String url = AppUtils.getBaseUrl(getApplicationContext()) + "API_QP_EMOS/v1/GetListQP/" + AppUtils.getShipTo(getApplicationContext()) + "/" + itemCode + "/" + AppUtils.getOrgId(getApplicationContext()) + "/" + orderUom + "/" + productCode + "/" + harga + "/" + loginCode;
                            StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(final String response) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject jObj = new JSONObject(response);
                                                String status = jObj.getString("status");
                                                // Status "0" means the data array is valid. An empty
                                                // array shows "-"; otherwise the label becomes "List
                                                // Diskon" and every element is added.
                                                if (status.trim().equals("0")) {
                                                    JSONArray discArray = jObj.getJSONArray("data");
                                                    String length = String.valueOf(discArray);

                                                    if (discArray.length() < 1) {
                                                        discountInfoView.setText("-");
                                                    } else {
                                                        discountInfoView.setText("List Diskon");

                                                        for (int i = 0; i < discArray.length(); i++) {
                                                            // Each JSON field is stored through the setter on
                                                            // the same line, even where the names differ; for
                                                            // example, value_From goes into the account number
                                                            // and start_Date_Active into the currency.
                                                            PaymentInfo paymentInfo = new PaymentInfo();
                                                            JSONObject on_json = discArray.getJSONObject(i);
                                                            String list_Name = on_json.getString("list_Name");
                                                            String disc_Type = on_json.getString("disc_Type");
                                                            String overRide = on_json.getString("overRide");
                                                            String operand = on_json.getString("operand");
                                                            String operator = on_json.getString("operator");
                                                            String kodeSalur = on_json.getString("kodeSalur");
                                                            String volume_Type = on_json.getString("volume_Type");
                                                            String value_From = on_json.getString("value_From");
                                                            String value_To = on_json.getString("value_To");
                                                            String benefit_Product = on_json.getString("benefit_Product");
                                                            String benefit_Price = on_json.getString("benefit_Price");
                                                            String benefit_Qty = on_json.getString("benefit_Qty");
                                                            String benefit_UOM = on_json.getString("benefit_UOM");
                                                            String start_Date_Active = on_json.getString("start_Date_Active");
                                                            String end_Date_Active = on_json.getString("end_Date_Active");

                                                            paymentInfo.setListName(list_Name);
                                                            paymentInfo.setReferenceNo(disc_Type);
                                                            paymentInfo.setOverride(overRide);
                                                            paymentInfo.setPaymentMethod(operand);
                                                            paymentInfo.setBankName(operator);
                                                            paymentInfo.setKodeSalur(kodeSalur);
                                                            paymentInfo.setVolumeType(volume_Type);
                                                            paymentInfo.setAccountNumber(value_From);
                                                            paymentInfo.setAmount(value_To);
                                                            paymentInfo.setBenefitProduct(benefit_Product);
                                                            paymentInfo.setKodeSalur(benefit_Price);
                                                            paymentInfo.setBenefitQty(benefit_Qty);
                                                            paymentInfo.setBenefitUom(benefit_UOM);
                                                            paymentInfo.setCurrency(start_Date_Active);
                                                            paymentInfo.setPaymentStatus(end_Date_Active);

                                                            // Entries are appended and the list is never
                                                            // cleared, so several price entries or repeated
                                                            // lookups add to the same list.
                                                            discountList.add(paymentInfo);

                                                        }
                                                        int k = discountList.size();
                                                        String kl = String.valueOf(k);
                                                        discountAdapter.notifyDataSetChanged();
                                                    }
                                                } else if (!status.equals("1111")) {
                                                    Toast.makeText(getApplicationContext(),
                                                            "Terjadi Kesalahan " + status, Toast.LENGTH_LONG).show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(getApplicationContext(),
                                                        "Error1" + e, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    String ex = String.valueOf(error);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(),
                                                    "Error" + ex, Toast.LENGTH_LONG).show();
                                        }
                                    });


                                }

                            });

                            // Initial timeout 500,000 ms, one retry, multiplier 1, so the retry's
                            // timeout becomes 1,000,000 ms.
                            strReq.setRetryPolicy(new DefaultRetryPolicy(500000,
                                    1, 1));
                            CacheManager.getInstance(getApplicationContext()).add(strReq);
                        } else {
                            // Runs on the UI thread inside the same runnable, for any group code
                            // other than "801".
                            discountInfoView.setText("-");
                        }


                    }
                });

            }
        });
    }


    /**
     * Fetches the description, manufacturer, composition, dosage and usage for the product code.
     * Failures are ignored, so the five labels keep their layout text.
     */
    public void loadProductInfo(String prodCode) {

        GraphqlClientProvider graphqlClientProvider = new GraphqlClientProvider(getApplicationContext());
        ApolloClient apolloClient = graphqlClientProvider.createGraphqlClient();
        GetDeskripsiProdukQuery.Builder prodBuilder = GetDeskripsiProdukQuery.builder();
        prodBuilder.prodCode(prodCode);
        final ApolloCall<GetDeskripsiProdukQuery.Data> watcher = apolloClient.query(prodBuilder.build());

        watcher.enqueue(new ApolloCall.Callback<GetDeskripsiProdukQuery.Data>() {
            @Override
            public void onFailure(ApolloException e) {
                String ex = e.toString();
            }

            @Override
            public void onResponse(final com.apollographql.apollo.api.Response<GetDeskripsiProdukQuery.Data> response) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A response with no data or no data payload is ignored without touching
                        // the views.
                        if (response.data() == null || response.data().getData() == null)
                            return;
                        String responseStatus = response.data().getData().response.status;
                        // Only status "0" fills the five text views; any other status leaves them
                        // unchanged.
                        if (responseStatus.equals("0")) {
                            descView.setText(response.data().getData().getDeskripsiProduk().getDescription());
                            manufacturerView.setText(response.data().getData().getDeskripsiProduk().getProdusen());
                            compositionView.setText(response.data().getData().getDeskripsiProduk().getComposition());
                            dosageView.setText(response.data().getData().getDeskripsiProduk().getDossage());
                            usageView.setText(response.data().getData().getDeskripsiProduk().getHowToUse());
                        }

                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the five-second badge loop; without this the handler would keep re-posting the
        // runnable, which holds a reference to this activity.
        handler.removeCallbacks(badgeRunnable);
        super.onDestroy();
    }

    /**
     * The three TextWatcher callbacks are empty, so the class's watcher role does nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
