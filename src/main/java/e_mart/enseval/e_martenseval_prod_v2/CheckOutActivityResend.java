/*
 * Resends an order already saved in local history. onCreate reads the PO number, payment status
 * and reference from the intent, fills the bill-to and ship-to details and the subtotal from the
 * local database, and wires the order button. Pressing the button calls sendOrder, which joins the
 * tHistoriDetail rows for the reference into one string and posts it once to the server. A reply
 * containing "Sukses" clears the local cart, marks the history row as sent and shows a success
 * dialog; any other reply or a network error shows an alert that leads to page_report.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.multidex.MultiDex;

import com.android.volley.VolleyError;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckOutActivityResend extends AppCompatActivity {
  private Toolbar toolbar;
  private DatabaseManager dbHelper;
   Button orderButton;
   TextView billToIdText, billToName, billToAddress, billToCity, billToPhone,totalText, orderNumberText,
  shipToIdText,shipToName,shipToAddress,shipToCity,shipToPhone, referenceText, npwpText, statusText;
   String shipToAddressText,noPo,paymentMethod,top;
  private String poNumber;
  private String origSys;
    /**
     * Filled by sendOrder from tHistoriDetail, replacing whatever it held before.
     */
    private List<Map<String, String>> cartRows;
    private Dialog successDialog;
    /**
     * Accumulates the encoded cart rows; it is only appended to, never reset, so it holds one
     * batch per sendOrder call.
     */
    String orderDetails = "";
    ProgressDialog progressDialog;
    /**
     * Doubles as the loop index in sendOrder and, after the loop, as the row count sent in vCount.
     */
    int itemCount;
    /**
     * Builds a non-cancelable, untitled dialog that confirms the order; closing it with OK also
     * finishes this activity, so it must be shown only after a successful send.
     */
    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(R.layout.dialog_sukses_order);
        successDialog.setCancelable(false);
        // The window is stretched to full width with height fitted to content; this must run after
        // setContentView so the layout exists.
        WindowManager.LayoutParams lp = successDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        successDialog.getWindow().setAttributes(lp);
        TextView order = (TextView) successDialog.findViewById(R.id.id_order);
        TextView alamat = (TextView) successDialog.findViewById(R.id.txt_alamat);
        TextView total = (TextView) successDialog.findViewById(R.id.id_waktu);
        Button btn_ok = (Button) successDialog.findViewById(R.id.btnSubmit);
        order.setText("No. Order Anda : " + poNumber);
        // shipToAddressText is set only by loadShipTo, so it is filled here only when setup found
        // a ship-to row.
        alamat.setText(shipToAddressText);
        // Shows the current device date and time, not a time returned by the server.
        total.setText(AppUtils.formatDate(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                finish();
            }
        });
        successDialog.show();
    }

  /**
   * Reads the saved detail rows for origSys, encodes them into orderDetails, shows a blocking
   * progress dialog and queues a single POST; the reply handlers then update local tables and show
   * the result.
   */
  public void sendOrder(){
        cartRows = new ArrayList<>();

        String sqlStatement;
        sqlStatement = "select * from tHistoriDetail Where ORIG_SYS_DOCUMENT_REF = '"+escapeSql(origSys)+"'";
      DatabaseManager dbManager = new DatabaseManager(getApplicationContext());
      cartRows = dbManager.queryToMaps(sqlStatement);
      dbManager.close();

      // Each row is written as code, "a", quantity, "b", discount, "c", partner, "d"; for example
      // code P1, quantity 2, discount 0 and partner X give "P1a2b0cXd", and two rows are simply
      // concatenated. With no rows the message stays empty and vCount is 0.
      for (itemCount = 0; itemCount<cartRows.size(); itemCount++){
        orderDetails = orderDetails + cartRows.get(itemCount).get("CartProductCode") + "a"
                + cartRows.get(itemCount).get("CartQuantity") + "b"
                 + cartRows.get(itemCount).get("Diskon") + "c"
                 + cartRows.get(itemCount).get("partner") + "d";
      }

        // The dialog cannot be dismissed by the user, so the screen stays blocked until one of the
        // two listeners dismisses it.
        progressDialog.setMessage("Kirim Order");
        progressDialog.setCancelable(false);
        progressDialog.show();

      String url = AppUtils.getBaseUrl(getApplicationContext())+"PRODSetSendPONewV2.aspx";

      final com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
              // Removes the fixed wrapper the server puts around its label text, leaving only the
              // message that is tested and shown.
              String formated = response.replace("<span id=\"Label1\">~", "").replace("`</span>", "");
              // Success is judged only by the word "Sukses" appearing anywhere in the stripped
              // reply; anything else counts as a failure.
              if (formated.contains("Sukses")){
                  progressDialog.dismiss();

                  // Delete isi Cart
                  DatabaseManager dbManager = new DatabaseManager(CheckOutActivityResend.this);
                  // The whole tOrderCart table is cleared, not only this order's rows, and it is
                  // cleared only on success.
                  dbManager.delete("tOrderCart", null, null);
                  new DatabaseManager(CheckOutActivityResend.this).close();
                  dbManager = new DatabaseManager(CheckOutActivityResend.this);
                  ContentValues cv = new ContentValues();
                  cv.put("StatusOrder", "Y");
                  // Marks the history header for this PO as sent by setting StatusOrder to "Y";
                  // this runs only after the cart was cleared.
                  dbManager.update("tHistori", cv, "no_po = '"+escapeSql(poNumber)+"'", null);
                  dbManager = new DatabaseManager(getApplicationContext());
                  dbManager.close();

                  showSuccessDialog();

              }else {
                  progressDialog.dismiss();
                  DatabaseManager dbManager = new DatabaseManager(CheckOutActivityResend.this);
                  dbManager.close();
                  Toast.makeText(CheckOutActivityResend.this, "Gagal Kirim !", Toast.LENGTH_SHORT).show();
                  AlertDialog.Builder builder = new AlertDialog.Builder(CheckOutActivityResend.this);
                  // The stripped server text is appended so the user sees the server's own reason
                  // for the failure.
                  builder.setMessage("Gagal Kirim, "
                          + formated);
                  builder.setCancelable(false);
                  builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int id) {
                          // Both failure paths leave the screen and go to page_report instead of
                          // staying here to retry.
                          Intent orderSended = new Intent(CheckOutActivityResend.this, page_report.class);
                          startActivity(orderSended);
                          finish();
                      }
                  });
                  builder.show();
              }
          }
      }, new com.android.volley.Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
              progressDialog.dismiss();
              DatabaseManager dbManager = new DatabaseManager(CheckOutActivityResend.this);
              dbManager.close();
              Toast.makeText(CheckOutActivityResend.this, "Gagal Kirim !", Toast.LENGTH_SHORT).show();
              AlertDialog.Builder builder = new AlertDialog.Builder(CheckOutActivityResend.this);
              builder.setMessage("Gagal Kirim ");
              builder.setCancelable(false);
              builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int id) {
                      Intent orderSended = new Intent(CheckOutActivityResend.this, page_report.class);
                      startActivity(orderSended);
                      finish();
                  }
              });
              builder.show();
          }
      }
      )
      {
          @Override
          protected Map<String, String> getParams() {
              Map<String, String> parameters = new HashMap<>();
              parameters.put("vusername", AppUtils.getUsername(getApplicationContext()));
              parameters.put("vshipid", AppUtils.getShipToId(getApplicationContext()));
              parameters.put("vbillid", AppUtils.getBillToId(getApplicationContext()));
              parameters.put("vorgid", AppUtils.getOrgId(getApplicationContext()));
              parameters.put("vnewpO", poNumber);
              // vtop and vpaymentMethod both carry paymentMethod, the "status" extra.
              parameters.put("vtop", paymentMethod);
              parameters.put("vorigsys", origSys);
              parameters.put("vmessage", orderDetails);
              // After the loop itemCount equals the number of detail rows read.
              parameters.put("vCount", String.valueOf(itemCount));
              parameters.put("vpaymentMethod", paymentMethod);
              return parameters;
          }
      };

      // The timeout is 50000 ms, with no retry and a backoff multiplier of 1.0, so the order is
      // posted only once.
      stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000,
              0,
              1.0F));
      // Queuing hands the request to Volley; the listeners above run later on the main thread.
      CacheManager.getInstance(getApplicationContext()).add(stringRequest);
    }


  /**
   * Takes the first tShipto row of type BILL_TO, fills the bill-to views and then loads ship-to,
   * so ship-to details appear only when a bill-to row exists.
   */
  public void loadBillTo(){
        List<Map<String, String>> cartRows = new ArrayList<>();
        String sqlStatement;
        String billtoid, billtocustname, billtoaddress,billtocity,phone;
                sqlStatement = "select * from tShipto where p_type='BILL_TO'";
        dbHelper = new DatabaseManager(getApplicationContext());
        cartRows = dbHelper.queryToMaps(sqlStatement);
        dbHelper.close();

        if (cartRows.size()>0){
            // String.valueOf turns a missing column value into the text "null" rather than
            // throwing.
            billtoid = String.valueOf(cartRows.get(0).get("shipto_id"));
            billtocustname = String.valueOf(cartRows.get(0).get("cust_name"));
            billtoaddress = String.valueOf(cartRows.get(0).get("address"));
            billtocity = String.valueOf(cartRows.get(0).get("city"));
            phone = String.valueOf(cartRows.get(0).get("phone"));


            billToIdText.setText("BILL TO ( "+billtoid+" )");
            billToName.setText(billtocustname);
            billToAddress.setText(billtoaddress);
            billToCity.setText(billtocity);
            billToPhone.setText(phone);

            loadShipTo();
        }



  }


  /**
   * Looks up the ship-to row whose id matches the ship-to id stored in AppUtils and fills the
   * ship-to views and the NPWP field.
   */
  public void loadShipTo(){
      String shipto_id,shiptocustname,shiptocity,phone;

      List<Map<String, String>> cartRows = new ArrayList<>();
      String sqlStatement;

      sqlStatement = "select * from tShipto Where shipto_id = '" + escapeSql(AppUtils.getShipToId(getApplicationContext())) + "'";
      dbHelper = new DatabaseManager(getApplicationContext());
      cartRows = dbHelper.queryToMaps(sqlStatement);
      dbHelper.close();

      if (cartRows.size()>0){
          shipto_id = String.valueOf(cartRows.get(0).get("shipto_id"));
          shiptocustname = String.valueOf(cartRows.get(0).get("cust_name"));
          // Kept in a field because the success dialog shows this address later.
          shipToAddressText = String.valueOf(cartRows.get(0).get("address"));
          shiptocity = String.valueOf(cartRows.get(0).get("city"));
          phone = String.valueOf(cartRows.get(0).get("phone"));

          shipToIdText.setText("SHIP TO ( "+shipto_id+" )");
          shipToName.setText(shiptocustname);
          shipToAddress.setText(shipToAddressText);
          shipToCity.setText(shiptocity);
          shipToPhone.setText(phone);
          npwpText.setText(AppUtils.getNpwp(getApplicationContext()));

      }
  }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        // The price setting picks between two layouts; any value other than "Y" selects the layout
        // without prices, and both must contain the view ids looked up below.
        String tampilharga = AppUtils.getShowPrice(getApplicationContext());
        if("Y".equals(tampilharga)) {
            setContentView(R.layout.checkoutactivity);
        }else{
            setContentView(R.layout.checkoutactivity_no);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("CheckOut");

        progressDialog = new ProgressDialog(this);

        statusText = (TextView) findViewById(R.id.txt_checkout_statuspembayaran);

        billToIdText = (TextView) findViewById(R.id.txt_id_billto);
        billToName = (TextView)findViewById(R.id.txt_custname_billto);
        billToAddress = (TextView)findViewById(R.id.txt_alamat_billto);
        TextView subtotal = (TextView)findViewById(R.id.txt_checkouttotaldiskontunai);
        billToCity  =(TextView)findViewById(R.id.txt_city_billto);
        billToPhone = (TextView)findViewById(R.id.txt_phone_billto);
        TextView total = (TextView) findViewById(R.id.txt_checkouttotalFinal);
        orderNumberText = (TextView) findViewById(R.id.txt_ordernumber_checkout);
        referenceText = (TextView) findViewById(R.id.txt_referance_checkout);
        shipToIdText = (TextView) findViewById(R.id.txt_id_Shipto);
        shipToName = (TextView) findViewById(R.id.txt_custname_shipto);
        shipToAddress = (TextView) findViewById(R.id.txt_alamat_shipto);
        shipToCity = (TextView) findViewById(R.id.txt_city_shipto);
        shipToPhone = (TextView) findViewById(R.id.txt_phone_shipto);
        npwpText = (TextView) findViewById(R.id.txt_npwp);
        totalText = (TextView) findViewById(R.id.txt_checkouttotal);
        TextView d_total = (TextView)findViewById(R.id.txt_checkouttotaldiskon);


        // The launching intent must carry extras, since getExtras is used without a null check.
        noPo = getIntent().getExtras().getString("NoPO");
        paymentMethod = getIntent().getExtras().getString("status");
        origSys =  getIntent().getExtras().getString("orig_sys");
        boolean checkNetwork = AppUtils.isNetworkAvailable(getApplicationContext());

        // Without a network connection at start, no details are loaded and poNumber stays unset,
        // but the order button is still wired below.
        if (checkNetwork) {
            loadBillTo();
            // poNumber is assigned only here, so the request and dialogs carry the PO number only
            // when the network was available at creation.
            poNumber = noPo;
            orderNumberText.setText("Nomor PO / SP : "+poNumber);
            referenceText.setText("Nomor Referensi : "+origSys);
            // Sums the saved line subtotals for this PO number to show as the order total.
            String sqlStatement = "Select sum(CartSubTotal)  as subtotal  from tHistoriDetail Where CUST_PONUMBER = '" + escapeSql(poNumber) + "' ";
            List<Map<String, String>> cartRows = new ArrayList<>();

            dbHelper = new DatabaseManager(getApplicationContext());
            cartRows = dbHelper.queryToMaps(sqlStatement);
            dbHelper.close();

            try {
                String subtotalpartner = cartRows.get(0).get("subtotal");

                totalText.setText("" + AppUtils.formatCurrency(subtotalpartner));

            } catch (NullPointerException e) {
                e.printStackTrace();
                // Returning here skips setting the status text and wiring the order button, so the
                // screen stays without a working order action.
                return;
            } catch (ParseException e) {
                // A parse failure only leaves the total blank; setup continues.
                e.printStackTrace();
            }

        }else{
            AppUtils.showAlert(CheckOutActivityResend.this, "Warning", "Please check your connection");
        }

        statusText.setText(paymentMethod);

        orderButton = (Button) findViewById(R.id.btn_order);
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkNetwork = AppUtils.isNetworkAvailable(getApplicationContext());

                if (checkNetwork) {
                    // The button is disabled right after queuing so a second tap cannot post the
                    // same order twice.
                    orderButton.setText("Loading...");
                    sendOrder();
                    orderButton.setEnabled(false);
                }else{
                    AppUtils.showAlert(CheckOutActivityResend.this, "Warning", "Please check your connection");
                }

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow asks for confirmation before leaving for page_report; choosing No
        // only closes the dialog.
        if (id == android.R.id.home) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.batal_order);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent orderSended = new Intent(CheckOutActivityResend.this, page_report.class);
                    startActivity(orderSended);
                    finish();
                }
            });

            builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
            builder.show();
        }
        // Every menu item is reported as handled, including ones other than home.
        return true;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // String.valueOf turns null into the text "null", so a missing value becomes the literal
        // 'null' in the query; for example O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }
}
