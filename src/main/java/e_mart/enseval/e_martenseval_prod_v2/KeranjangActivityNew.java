/*
 * Shows the current user's open shopping cart (tOrderCart rows with StatusOrder 'N' owned by that
 * user), grouped under one header per partner, with totals, discount, tax and points. onCreate
 * binds the views and calls refreshPrices, which either calls loadCart directly or first posts the
 * zero-priced rows to the price service through PriceFetchTask, whose Volley listener writes the
 * returned prices into the rows and then calls loadCart. Checkout applies minimum-order rules,
 * opens the payment dialog, and its submit calls checkPoNumber, whose PoCheckTask stores the
 * returned PO rows and routes to an upload, overdue-confirmation or checkout screen. The
 * paymentMethod and poNumber fields are set by the dialogs and read when those intents are built.
 * The loadingDialog field is shown before each request and set to null in onDestroy, which the
 * response handlers use to detect a closed screen.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import e_mart.enseval.e_martenseval_prod_v2.adapter.CartGroupAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.ProductSuggestAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.CartItem;
import e_mart.enseval.e_martenseval_prod_v2.model.ItemGroup;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the add-product, delete, shopping-menu and checkout buttons and
 * for the two partner layouts registered in onCreate; clicks on the two layouts reach the default
 * case and do nothing.
 */
public class KeranjangActivityNew extends AppCompatActivity implements OnClickListener{

	
	
	/**
	 * Status panels: failedLayout is shown when the price response cannot be used, progressLayout
	 * is hidden once any response arrives, emptyDataLayout is shown when loadCart finds no open
	 * cart partners, and noInternetLayout is shown when refreshPrices finds no network.
	 */
	View failedLayout;
	View progressLayout;
	View emptyDataLayout;
	View noInternetLayout;

	TextView addProductButton;
	TextView deleteProductButton;
	private TextView menuShoppingButton;
	
	private TextView totalEnsevalText;
	private TextView itemCountText;
	private TextView countItemText;
	TextView totalDiscountText;
	TextView ppnText;
	private TextView totalPartnerText;
	private TextView partnerItemCountText;
	TextView pointText;
	TextView totalCountText;
	/**
	 * Built by refreshPrices as product code + "a" + quantity + "b" for each zero-priced row and
	 * sent as the "Message" POST field; rows (X1, 2) and (Y9, 10) give "X1a2bY9a10b".
	 */
	String cartMessage = "";
	
	
	
	 private Button checkoutButton;
	 Button checkInternetButton;
	
	Button retryButton;
	 
	 
	private Toolbar toolbar;
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Setting loadingDialog to null here is what the price listeners and the PoCheckTask catch
		// block test to skip UI work after the screen is gone.
		hideLoading();
	}
	
	private void logRequest(String tag, String endpoint, String state) {
	}

	/**
	 * Dismisses and clears the loading dialog; a null field afterwards is the marker that no
	 * dialog is active.
	 */
	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
private Dialog paymentDialog;
/**
 * Empty until a radio button is chosen, then "Credit" or "Cash"; it is passed on as the "status"
 * extra to the next screen.
 */
String paymentMethod = "";
/**
 * Taken from the payment dialog's PO field; submit replaces "/" with "-" and a blank value becomes
 * "N".
 */
String poNumber;
	
	/**
	 * Set by refreshPrices before PriceFetchTask starts; the Volley request reads this field
	 * rather than the task's parameter.
	 */
	private String priceUrl;
	/**
	 * A new DatabaseManager is created and closed around each query, and this field is reassigned
	 * by every method that touches the database.
	 */
	private DatabaseManager dbHelper;
	/**
	 * cartRows holds one partner group's rows inside loadCart; partnerRows holds either loadCart's
	 * distinct partner list or PoCheckTask's ENSEVAL rows; poRows holds open rows whose ITEM_ID is
	 * 'P'.
	 */
	List<Map<String, String>> cartRows;
	List<Map<String, String>> partnerRows;
	List<Map<String, String>> poRows;
	
	private ArrayList<CartItem> cartItems = new ArrayList<>();
	/**
	 * The same list instance is handed to cartAdapter in onCreate, so loadCart refills it in place
	 * and notifies the adapter instead of replacing it.
	 */
	private ArrayList<ItemGroup> partnerGroups = new ArrayList<>();
	
	private RecyclerView cartRecycler;
	private CartGroupAdapter cartAdapter;
	
	
	
	
	private PoCheckTask poCheckTask;

	/**
	 * Sends the PO check as a background fetch; onPreExecute shows the loading dialog first, and
	 * onPostExecute reads the plain response on the UI thread, dismisses the dialog in each branch
	 * and decides the next screen.
	 */
	private  class PoCheckTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			String responseBody = HttpFetcher.fetch(params[0]);

			return responseBody;
		}

		
		@Override
        protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			try {
				// Branch order matters: an empty or "error" response is tested before "1Exists"
				// (PO already used), then "Mininam Order" (partner minimum not met), and anything
				// else is treated as PO data rows.
				if ((TextUtils.isEmpty(result)) || (result.contains("error"))) {
					
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
					// Thrown on purpose so the catch below also shows a "Warning" dialog after the
					// toast.
					throw new  NullPointerException("Please Try Again");
					
				} else if (result.contains("1Exists")) {
					
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Toast.makeText(KeranjangActivityNew.this.getApplicationContext(), getString(R.string.lbl_exist_no_po), Toast.LENGTH_SHORT).show();
					
				} else if(result.contains("Mininam Order")){
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					
					// The server text is shown with its prefix reworded; "Mininam Order 500000" is
					// displayed as "Minimal Order Partner Adalah 500000".
					AppUtils.showMessageDialog(KeranjangActivityNew.this, "Information", result.toString().replace("Mininam Order", "Minimal Order Partner Adalah"));	
					
				} else {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}

					// Navigation happens only when the response rows were stored in tPONumber;
					// otherwise the dialog is already dismissed and the user stays on the cart.
					if (validatePoNumber(result)) {
						
						if (poNumber.trim().isEmpty()) {
							poNumber = "N";
						}
					
				
				//cek Apakah ada Item PR ?? 
				
				dbHelper = new DatabaseManager(getApplicationContext());
				// Open rows with ITEM_ID 'P' take priority: if any exist the flow goes to
				// CameraUploadSP for an SP upload instead of checkout.
				final String query2 = "Select * "
									+ "From tOrderCart "
									+ "Where StatusOrder = 'N' and ITEM_ID = 'P'"
									+ " and CartOrderOwner = '" + AppUtils.getUsername(getApplication()) + "' "
									+ "ORDER BY CartUpdate DESC ";
				
				poRows = dbHelper.queryToMaps(query2);
				dbHelper.close();
				
				if (poRows.size() > 0) {
					
					Intent i = new Intent(KeranjangActivityNew.this, CameraUploadSP.class);
					i.putExtra("NoPO", poNumber);
					i.putExtra("status", paymentMethod);
					i.putExtra("tglbyr", "-");
					i.putExtra("ketbyr", "-");

					startActivity(i);
					// Each navigation branch finishes this screen, so Back does not return to a
					// cart whose order is being submitted.
					finish();
					
					Toast.makeText(getApplicationContext(), "Upload SP", Toast.LENGTH_SHORT).show();
				
				} else {
				
				// The stored overdue amount decides, for carts holding ENSEVAL rows, whether the
				// overdue confirmation screen is shown before checkout.
				double overdue = Double.parseDouble(  AppUtils.getOverdueAmount(getApplicationContext()) );
				
				dbHelper = new DatabaseManager(getApplicationContext());
				String query = "Select * "
									+ "From tOrderCart "
									+ "Where StatusOrder = 'N' and CartPartner like '%ENSEVAL%'"
									+ " and CartOrderOwner = '" + AppUtils.getUsername(getApplication()) + "' "
									+ "ORDER BY CartUpdate DESC ";
				
				partnerRows = dbHelper.queryToMaps(query);
				dbHelper.close();
				
				cartItems.clear();
				
				if (partnerRows.size() > 0) {
					
					if (overdue > 0){
									
									// The overdue screen gets only the PO number and payment
									// method; the payment date and note extras are added only on
									// the CheckOutActivity path, as "-".
									Intent i = new Intent(KeranjangActivityNew.this, KonfirmasiOverDueActivity.class);
									i.putExtra("NoPO", poNumber);
									i.putExtra("status", paymentMethod);
					
									startActivity(i);
									finish();
					} else {
						
									Intent i = new Intent(KeranjangActivityNew.this, CheckOutActivity.class);
									i.putExtra("NoPO", poNumber);
									i.putExtra("status", paymentMethod);
									i.putExtra("tglbyr", "-");
									i.putExtra("ketbyr", "-");
									
									startActivity(i);
									finish();
							}
					
				} else {
					
									// Carts with no ENSEVAL rows skip the overdue check and go
									// straight to checkout.
									Intent i = new Intent(KeranjangActivityNew.this, CheckOutActivity.class);
									i.putExtra("NoPO", poNumber);
									i.putExtra("status", paymentMethod);
									i.putExtra("tglbyr", "-");
									i.putExtra("ketbyr", "-");
									
									startActivity(i);
									finish();
					 			 			
					}
				}
				
			}
		}
			} catch (NullPointerException e) {
				e.printStackTrace();
				if (loadingDialog == null) {
					// The activity was destroyed before the response arrived.
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				AppUtils.showMessageDialog(KeranjangActivityNew.this, "Warning", "Please Try Again");
        	}
						
		}
		
		/**
		 * Runs on the UI thread before doInBackground, so loadingDialog is set before
		 * onPostExecute reads it.
		 */
		@Override
		protected void onPreExecute() {
			
			showLoadingDialog();
			
		}
	}
	
	/**
	 * Splits the PO response with RowParser into rows of DatabaseHelper.PO_NUMBER_COLUMNS,
	 * replaces the whole tPONumber table with them and returns whether the insert counts agree; an
	 * empty row list gives 0 == 0 and so returns true, as does 3 rows with 3 inserted.
	 */
	private boolean validatePoNumber(final String jsonResult) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// The three delimiter strings are passed to RowParser as they stand and must match the
		// server's row and field separators.
		final String[] delimiters = { "~/`", "~!`", "~*`" };
		
		boolean result = false;
		
		try {
			dbHelper = new DatabaseManager(getApplicationContext());
			rows = RowParser.parseRows(jsonResult, delimiters, DatabaseHelper.PO_NUMBER_COLUMNS);

			// Null selection removes every tPONumber row, so the table holds only this response's
			// rows afterwards.
			dbHelper.delete("tPONumber", null, null);
			int resultPo = 0;
			resultPo = dbHelper.insertAll("tPONumber", rows, DatabaseHelper.PO_NUMBER_COLUMNS);
			if (resultPo > 0 || resultPo == rows.size()) {
				result = true;
								
			}
		} catch (StringIndexOutOfBoundsException s) {
			s.printStackTrace();
			
			Log.e("TAG", "Please Try Again");
		}
		
		dbHelper.close();
        
		return result;
	}
	
	/**
	 * Builds a fresh, non-cancelable, full-width payment dialog on each call, so radio selections
	 * from an earlier dialog are not kept, though paymentMethod itself is.
	 */
	private void showPaymentDialog() {
		paymentDialog = new Dialog(this);
		paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		paymentDialog.setContentView(R.layout.dialogbox_payment_method);
		paymentDialog.setCancelable(false);
		LayoutParams params = paymentDialog.getWindow().getAttributes();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.MATCH_PARENT;
		paymentDialog.getWindow().setAttributes(params);
		
		// The precursor total decides whether the Upload PO button is offered: any positive
		// precursor amount hides it.
		Double overdue = Double.valueOf(AppUtils.getPrecursorTotal(getApplicationContext(), AppUtils.getUsername(getApplication())));
		
		
		final RadioButton creditRadio = (RadioButton) paymentDialog.findViewById(R.id.radio0);
		creditRadio.setText(Html.fromHtml("<b>Credit</b><br /><font color=#A4A1A0 ><small>Sesuai dengan TOP yang ditentukan</small>"));
		
		final RadioButton cashRadio = (RadioButton) paymentDialog.findViewById(R.id.radio1);
		
		final EditText poEditText = (EditText) paymentDialog.findViewById(R.id.dialogedtPONumber);
		
		
		cashRadio.setText(Html.fromHtml("<b>Cash</b><br /><font color=#A4A1A0 ><small>Dibayar saat barang diterima</small>"));
		final RadioGroup payRadioGroup = (RadioGroup) paymentDialog.findViewById(R.id.radioGroup1);
		
		final ImageView UploadPO = (ImageView) paymentDialog.findViewById(R.id.btn_upload_po);
		
		if (overdue > 0) {
			
			UploadPO.setVisibility(View.GONE);
		} else {
			UploadPO.setVisibility(View.VISIBLE);
			
		}
		
		// Uploading a PO photo requires a non-blank PO number; the camera screen is started
		// without finishing this one, so the user comes back to the open dialog.
		UploadPO.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				poNumber = poEditText.getText().toString();

				if (poNumber.trim().isEmpty()) {
					Toast.makeText(KeranjangActivityNew.this, getString(R.string.lbl_isi_po), Toast.LENGTH_LONG).show();
				} else {

					Intent i = new Intent(KeranjangActivityNew.this, CameraActivity.class);
					i.putExtra("noPO", poNumber);
					i.putExtra("status", paymentMethod);
					i.putExtra("tglbyr", "-");
					i.putExtra("ketbyr", "-");

					startActivity(i);
				}

			}
		});
		
		 
		
		
		// Only sets paymentMethod; nothing is sent until Submit is pressed.
		payRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {					
			@Override
			public void onCheckedChanged(final RadioGroup group, final int checkedId) {
			
				if (creditRadio.isChecked()) {
					paymentMethod = "Credit";
					
				} else if (cashRadio.isChecked()) {
					paymentMethod = "Cash";
				}
			}
		});
		
		Button cancel = (Button) paymentDialog.findViewById(R.id.btnCancel);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
			
				// Clearing the choice on cancel forces a new selection before a later submit is
				// accepted.
				paymentMethod = "";
				paymentDialog.dismiss();
			}
		});
		
		Button submit = (Button) paymentDialog.findViewById(R.id.btnSubmit);
		submit.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
						
				// With no payment method the toast is shown and the dialog stays open.
				if (paymentMethod.length() == 0 || paymentMethod.equals("")) {
					Toast.makeText(getApplicationContext(), "pilih metode pembayaran", Toast.LENGTH_SHORT).show();
				} else {
					paymentDialog.dismiss();
					
					// The cart is re-read at submit time; if it has emptied meanwhile, "Data
					// Salah" is shown instead of starting the PO check.
					dbHelper = new DatabaseManager(getApplicationContext());
					final String query = "Select * From tOrderCart Where StatusOrder = 'N' and CartOrderOwner = '" + AppUtils.getUsername(getApplication()) + "'";
					final List<Map<String, String>> rows = dbHelper.queryToMaps(query);
					dbHelper.close();
					
					if (rows.size() > 0) {
				
				
						// Slashes become dashes before the PO is URL-encoded, so "PO/12/A" is
						// checked as "PO-12-A"; a blank field is sent as "N".
						poNumber = poEditText.getText().toString();
						poNumber = poNumber.replace("/", "-");
						if (poNumber.trim().isEmpty()) {
							poNumber = "N";
						}
						
						checkPoNumber(poNumber);
					} else {
						AppUtils.showMessageDialog(KeranjangActivityNew.this, "Information", "Data Salah");	
					}
					
				}

			}
		});

		paymentDialog.show();
	}
	private Dialog loadingDialog;

	
	/**
	 * Creates a new dialog on every call and overwrites loadingDialog, so only the most recent
	 * dialog can be dismissed through the field.
	 */
	private void showLoadingDialog() {
		
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.loading_img);
		loadingDialog.setCancelable(false);
		android.view.WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.WRAP_CONTENT;
		loadingDialog.getWindow().setAttributes(params);

		TextView title = (TextView) loadingDialog.findViewById(R.id.txtDialogBoxTitle);
		TextView message = (TextView) loadingDialog.findViewById(R.id.txtDialogBoxMessage);
		final ImageView img = (ImageView) loadingDialog.findViewById(R.id.loding_img);
		
		
		title.setText("");
		message.setText("Product Anda di Tambah");

		final int[] images = {R.drawable.loding_pallets, R.drawable.loding_ecommerce, R.drawable.loding_gift};
		
		final Handler handler = new Handler();
		
		// The Runnable watches the dialog it was created for, not the field, and stops
		// rescheduling itself once that dialog is no longer showing.
		final Dialog shownDialog = loadingDialog;
		
		// swaps the loading image at random every 500 ms while the dialog is showing
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {

				if (!shownDialog.isShowing()) {
					return;
				}
				img.setImageResource( images[new Random().nextInt(images.length)] );
				
				handler.postDelayed(this, 500);		
			}
		}, 500);
			
		loadingDialog.show();
	}
	
	/**
	 * Builds the GET URL from the ship-to, PO number, sub-distributor code and partner total (all
	 * URL-encoded), plus the customer number and org id, then starts a new PoCheckTask.
	 */
	public void checkPoNumber(final String noPo) {
		
		logRequest("executeViewNoPOExists", "PRODGetCheckPONumberExistNewMin.aspx", "Start");

		
		// The cast drops the fraction, so a partner total of 125000.75 is sent as "125000".
		int totalSub = (int) AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
		final String url = AppUtils.getBaseUrl(getApplicationContext())
				+ "PRODGetCheckPONumberExistNewMin.aspx?shipto=" + AppUtils.urlEncode(AppUtils.getShipTo(getApplicationContext()))
				+ "&nopo=" + AppUtils.urlEncode(noPo)
				+ "&codesubdist=" + AppUtils.urlEncode(AppUtils.getSubDistCode(getApplicationContext()))
				+ "&totalsub=" + AppUtils.urlEncode(String.valueOf(totalSub)) 
				+ "&custno=" + AppUtils.getCustomerNumber(getApplicationContext())
				+ "&orgid=" + AppUtils.getOrgId(getApplicationContext());
		poCheckTask = new PoCheckTask();
		poCheckTask.execute(url);
		
	}
	
	/**
	 * Rebuilds partnerGroups with one header per distinct CartPartner value of the user's open
	 * cart (all ENSEVAL values share one header), each holding that
	 * partner's open cart rows for the current user. Then it recomputes the summary totals.
	 */
	public void loadCart() {

		dbHelper = new DatabaseManager(getApplicationContext());
		// The owner is bound as a query argument here; the other queries in this class build the
		// owner into the SQL text.
		final String query3 = "Select distinct(CartPartner) From tOrderCart Where StatusOrder = 'N' and CartOrderOwner = ? group by  CartPartner";
		partnerRows = dbHelper.queryToMaps(query3, AppUtils.getUsername(getApplication()));
		dbHelper.close();
		
		// When no partners are found the empty panel is shown and partnerGroups keeps whatever it
		// held before.
		if (partnerRows.size() > 0) {
			
			partnerGroups.clear();
			boolean ensevalAdded = false;
			
			for (int x = 0; x < partnerRows.size(); x++) {
					
					// The partner value is a '|' separated record; the -1 limit keeps trailing
					// empty fields, and non-ENSEVAL values need at least seven fields because
					// indexes 1, 4 and 6 are read. "a|b|c|d|e|f|g" gives name b, code e and top g.
					String[] cartPartner = partnerRows.get(x).get("CartPartner").split("\\|", -1);
					String headerCode;
					String headerName;
					String headerTop;
					

					// Every partner value containing "ENSEVAL" is merged under a single header
					// with code and name "ENSEVAL" and top "-"; later ENSEVAL values are skipped.
					if (partnerRows.get(x).get("CartPartner").contains("ENSEVAL")) {
						if (ensevalAdded) {
							continue;
						}
						ensevalAdded = true;
						headerCode = "ENSEVAL";
						headerName = "ENSEVAL";
						headerTop = "-";
						
					} else {
						headerCode = cartPartner[4].toString();
						headerName = cartPartner[1].toString();
						headerTop = cartPartner[6].toString();
						
					}
					
					ItemGroup headerItem = new ItemGroup();
					headerItem.setHeaderCode(headerCode);
					headerItem.setPlaceholder(headerTop);
					headerItem.setHeaderName(headerName);
					
				
					dbHelper = new DatabaseManager(getApplicationContext());
					// Rows are matched with LIKE on the header name (escaped by sqlEscapeString,
					// with the % signs still acting as wildcards), so the single ENSEVAL header
					// collects the rows of every ENSEVAL partner value.
					final String query4 = "Select * "
												+ "From tOrderCart "
												+ "Where StatusOrder = 'N' and CartPartner like " + DatabaseUtils.sqlEscapeString("%" + headerName + "%")
												+ " and CartOrderOwner = '" + AppUtils.getUsername(getApplication()) + "' "
												+ " ORDER BY CartUpdate DESC ";
					cartRows = dbHelper.queryToMaps(query4);
					dbHelper.close();
					
					ArrayList<CartItem> cartItems = new ArrayList<>();
					
					for (int y = 0; y < cartRows.size(); y++) {
							
									String CartSubTotal = String.valueOf(cartRows.get(y).get("CartSubTotal"));
									
									// The eighteen column values are passed in CartItem's
									// constructor order; reordering them here would put values
									// into the wrong fields.
									CartItem item = new CartItem(cartRows.get(y).get("CartProductCode"), cartRows.get(y).get("ProductName"), cartRows.get(y).get("CartPrice"), cartRows.get(y).get("CartSubTotal"), 
											cartRows.get(y).get("CartQuantity"), cartRows.get(y).get("UOM"), cartRows.get(y).get("Diskon"),cartRows.get(y).get("totalDiskon"),cartRows.get(y).get("totalFinal"),
											cartRows.get(y).get("totalPPN"),cartRows.get(y).get("totalDPP"), cartRows.get(y).get("CartUpdate"),cartRows.get(y).get("CartPartner"),cartRows.get(y).get("qty_max"),
											cartRows.get(y).get("qty_min"),cartRows.get(y).get("ket_uom"),cartRows.get(y).get("ITEM_ID"),cartRows.get(y).get("DiskonTunai")
											);
									cartItems.add(item);
									
								
									
							}
					
					headerItem.setItems(cartItems);
					partnerGroups.add(headerItem);
					// Notified after each group is added, so the list grows on screen one partner
					// at a time.
					cartAdapter.notifyDataSetChanged();
			}
					
					
		} else {

				emptyDataLayout.setVisibility(View.VISIBLE);
		

		}
		
		try {			
			// total is the grand total, discount holds the net total, and div is their difference;
			// a grand total of 1,000,000 and net 900,000 give a discount of 100,000 and a tax of
			// 90,000 (10% of net).
			Double total = Double.valueOf(AppUtils.getGrandTotal(getApplicationContext(), AppUtils.getUsername(getApplication())));	
					
			Double discount = Double.valueOf(AppUtils.getNetTotal(getApplicationContext(), AppUtils.getUsername(getApplication()))); 
					
			Double point = Double.valueOf(AppUtils.getPointTotal(getApplicationContext(), AppUtils.getUsername(getApplication()))); 
			
			String Stotal =  String.valueOf(discount);
			
			Double div = total-discount;
			// A difference below 1 is shown as 0 and the discount row is hidden; this method never
			// makes it visible again.
			if (div <1){
				div = 0.0;
				discountLayout.setVisibility(View.GONE);
			}
			
			Double ppn = discount*0.10;
			// One point per 100,000; a point total of 350,000 gives 3.5, floored to 3.0 and shown
			// as "3" once ".0" is removed.
			Double Points = point/100000;
			if ("Y".equals(AppUtils.getCartFlag(getApplicationContext()))) {

			totalCountText.setText( AppUtils.formatCurrency(String.valueOf(total)) );
			totalDiscountText.setText( AppUtils.formatCurrency(String.valueOf(div)));
			itemCountText.setText( AppUtils.formatCurrency(String.valueOf(discount)) );
			countItemText.setText( String.valueOf(AppUtils.getItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))) );
			partnerItemCountText.setText( String.valueOf(AppUtils.getPartnerItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))) );
			ppnText.setText( AppUtils.formatCurrency(String.valueOf(ppn)) );
			pointText.setText(String.valueOf(Math.floor(Points)).replace(".0", ""));
			
			
			totalEnsevalText.setText( AppUtils.formatCurrency(String.valueOf( AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication()))))  );
			totalPartnerText.setText( AppUtils.formatCurrency(String.valueOf( AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication())))) );
			
			
			} else {
				
			totalCountText.setText( AppUtils.formatCurrency(String.valueOf(total)) );
			totalDiscountText.setText( AppUtils.formatCurrency(String.valueOf(div)));
			itemCountText.setText( AppUtils.formatCurrency(String.valueOf(discount)) );
			countItemText.setText( String.valueOf(AppUtils.getItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))) );
			partnerItemCountText.setText( String.valueOf(AppUtils.getPartnerItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))) );
			ppnText.setText( AppUtils.formatCurrency(String.valueOf(ppn)) );
			pointText.setText(String.valueOf(Math.floor(Points)).replace(".0", ""));
			
			

			totalEnsevalText.setText( AppUtils.formatCurrency(String.valueOf( AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication()))) ));
			totalPartnerText.setText( AppUtils.formatCurrency(String.valueOf( AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication())))) );
			}
			
		
		} catch (NullPointerException e) {
			
			e.printStackTrace();
      	} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}
	
		/**
		 * Holds the last parsed "info" array from the price response.
		 */
		JSONArray infoArray = null;
		@SuppressLint("LongLogTag")
		public void refreshPrices() {
			/* Load price */
			dbHelper = new DatabaseManager(getApplicationContext());
			final String query5 = "Select * "
										+ "From tOrderCart "
										+ "Where StatusOrder = 'N' and CartOrderOwner = '" + AppUtils.getUsername(getApplication()) + "' and CartPrice = '0' "
										+ "ORDER BY CartUpdate DESC ";
			final List<Map<String, String>> rows = dbHelper.queryToMaps(query5);
			dbHelper.close();

			if (rows.size() > 0) {
				/* Exec price */
				cartMessage = "";
				for (int xx = 0; xx < rows.size(); xx++) {
					String cartProductCode = rows.get(xx).get("CartProductCode");					
					String cartQuantity = rows.get(xx).get("CartQuantity");					
					
					cartMessage += cartProductCode+"a"+cartQuantity+"b";
					
				}
				
				if (AppUtils.isNetworkAvailable(getApplicationContext())) {
					priceUrl = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetListPriceOrderEnkripsiparam.aspx";
					// priceUrl must be assigned before the task runs because the request reads the
					// field.
					new PriceFetchTask().execute(priceUrl);
				} else {
					
					noInternetLayout.setVisibility(View.VISIBLE);
					checkInternetButton.setOnClickListener(new OnClickListener() {
					
						@Override
						public void onClick(View v) {
							startActivity(new Intent(Settings.ACTION_SETTINGS));
						}
					});
				}
			} else { loadCart(); }
		}
		
	/** EXECUTE - PRICE */
	private class PriceFetchTask extends AsyncTask<String, Void, String> {
		
	@Override
	protected String doInBackground(final String... params) {
			
			logRequest("executeHargaStock", "PRODGetListPriceOrderEnkripsi.aspx", "Start");
			final com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, priceUrl,
					
					new com.android.volley.Response.Listener<String>() {
				
				@Override
				public void onResponse(final String response) {
				
					if (loadingDialog == null) {
						// The activity was destroyed before the response arrived.
						return;
					}
					logRequest("executeHargaStock", "PRODGetListPriceOrderEnkripsi.aspx", "End");
					String jsonResult = response;
					// The service wraps the JSON in a span element; stripping it leaves a body
					// JSONObject can parse.
					jsonResult = jsonResult.replace("<span id=\"Label2\">", "");
					jsonResult = jsonResult.replace("</span>", "");

					/* checking response */
					if (jsonResult.contains("~")) {
						
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						failedLayout.setVisibility(View.VISIBLE);
						cartRecycler.setVisibility(View.GONE);
						progressLayout.setVisibility(View.GONE);
					
					}

					/* parsing json */
					try {
						// Expects {"info":[...]} where each entry has CODE, NAME, UOM_CODE, STOCK,
						// HNA, KODE_SALUR and TOTAL.
						final JSONObject jsonObj = new JSONObject(jsonResult);

						/* Getting JSON Array node */
						infoArray = jsonObj.getJSONArray("info");

						for (int i = 0; i < infoArray.length(); i++) {
	
							try {

								final JSONObject c = infoArray.getJSONObject(i);

								final String productCode = c.getString("CODE");
								final String productName = c.getString("NAME");
								final String productUOM = c.getString("UOM_CODE");
								final String diskon = c.getString("STOCK");
								final String ppn = c.getString("HNA");
								final String kodesalu = c.getString("KODE_SALUR");
								final String totals = c.getString("TOTAL");
	
					/* UPDATE LIST of tOrderCart per ItemStock */
								dbHelper = new DatabaseManager(KeranjangActivityNew.this);
								 ContentValues updateValues = new ContentValues();
								 updateValues.put("CartSubTotal", totals);
								 updateValues.put("totalFinal", totals);
								 updateValues.put("Diskon", kodesalu);
								 updateValues.put("totalDiskon", diskon);
								 updateValues.put("CartPrice", AppUtils.cipher(ppn, "YOUR_PRICE_KEY"));
								 
								 String updateCart = "CartProductCode = ? and StatusOrder = 'N' and CartOrderOwner = ?";
								 
								 dbHelper.update("tOrderCart", updateValues, updateCart, new String[]{productCode, AppUtils.getUsername(getApplication())});
								 
								// This block runs after every entry's update, so with three
								// entries the cart groups and totals are rebuilt three times.
								if (i < infoArray.length()) {

									if (loadingDialog.isShowing()) {
										loadingDialog.dismiss();
									}
									
									failedLayout.setVisibility(View.GONE);
									cartRecycler.setVisibility(View.VISIBLE);
									progressLayout.setVisibility(View.GONE);
									
								
									loadCart();
									
									AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
									AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
								}
							} catch (JSONException e) {
								e.printStackTrace();
	
								if (loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								
								failedLayout.setVisibility(View.VISIBLE);
								cartRecycler.setVisibility(View.GONE);
								progressLayout.setVisibility(View.GONE);

								retryButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(final View view) {
										loadCart();
									}
								});
							} catch (final Exception e) {
								e.printStackTrace();
								
								if (loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								
								failedLayout.setVisibility(View.VISIBLE);
								cartRecycler.setVisibility(View.GONE);
								progressLayout.setVisibility(View.GONE);
	
								retryButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(final View view) {
										loadCart();
									}
								});
							}
						}
						// An empty info array leaves nothing to update, so the cart is loaded as is.
						if (infoArray.length() == 0) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							failedLayout.setVisibility(View.GONE);
							cartRecycler.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							loadCart();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						
						failedLayout.setVisibility(View.VISIBLE);
						cartRecycler.setVisibility(View.GONE);
						progressLayout.setVisibility(View.GONE);
						retryButton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(final View v) {
								refreshPrices();
							}
						});
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					
					// Returns without UI work once onDestroy has cleared loadingDialog.
					if (loadingDialog == null) {
						return;
					}
					String message = null;
					// TimeoutError and NoConnectionError are tested before NetworkError because
					// Volley's NoConnectionError is a NetworkError subclass; each handled type
					// shows a non-cancelable dialog where Yes repeats refreshPrices and No closes
					// the screen, then a toast names the error. Other error types return without
					// any dialog.
					if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						
						cartRecycler.setVisibility(View.GONE);
						progressLayout.setVisibility(View.GONE);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivityNew.this);
						builder.setMessage("TimeoutError and No Connection Error");
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								refreshPrices();
							}
						});
						builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
								finish();
							}
						});
						builder.show();
						message = "TimeoutError and NoConnectionError  ";
					} else if (error instanceof com.android.volley.AuthFailureError) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						
						cartRecycler.setVisibility(View.GONE);
						progressLayout.setVisibility(View.GONE);

						AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivityNew.this);
						builder.setMessage("Auth Failure Error");
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							
								refreshPrices();
							}
						});
						builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								finish();
							}
						});
						builder.show();
						message = "AuthFailureError";
					} else if (error instanceof ServerError) {
						
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						
						cartRecycler.setVisibility(View.GONE);
						progressLayout.setVisibility(View.GONE);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivityNew.this);
						builder.setMessage(error.toString());
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								refreshPrices();
							}
						});
						builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.cancel();
								finish();
							}
						});
						builder.show();
						message = "ServerError";
					} else if (error instanceof com.android.volley.NetworkError) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						
						cartRecycler.setVisibility(View.GONE);
						progressLayout.setVisibility(View.GONE);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivityNew.this);
						builder.setMessage("Network Error");
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								refreshPrices();
							}
						});
						builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.cancel();
								finish();
							}
						});
						builder.show();
						message = "NetworkError";
					} else if (error instanceof com.android.volley.ParseError) {
						
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						
						cartRecycler.setVisibility(View.GONE);
						progressLayout.setVisibility(View.GONE);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivityNew.this);
						builder.setMessage("Parse Error");
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								refreshPrices();
							}
						});
						builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.cancel();
								finish();
							}
						});
						builder.show();
						message = "ParseError";
					} else {
						return;
					}
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
					params.put("vshipto", AppUtils.getShipTo(getApplicationContext()));
					params.put("vbillto", AppUtils.getBillTo(getApplicationContext()));
					params.put("vorgid", AppUtils.getOrgId(getApplicationContext()));
					params.put("vusername", AppUtils.getUsername(getApplicationContext()));

					cartMessage = cartMessage;
					
					params.put("Message", cartMessage);
					
			 		
					return params;
				}
			};

			// A 5,000,000 ms timeout (about 83 minutes) with one retry and a backoff multiplier of
			// 1.0.
			request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000000, 1, 1.0F));
			CacheManager.getInstance(getApplicationContext()).add(request);
				
				return null;
			}

		
		@Override
		protected void onPostExecute(final String result) {
			
			super.onPostExecute(result);
			}
		
		
		@Override
		@SuppressLint("LongLogTag")
		protected void onPreExecute() {
		
			super.onPreExecute();
			// Hides the list and failure panel and shows the loading dialog before the request is
			// queued, so loadingDialog is set before any listener reads it.
			failedLayout.setVisibility(View.GONE);
			cartRecycler.setVisibility(View.GONE);
			showLoadingDialog();
			}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
	
				
			// Both the add-product and shopping-menu buttons close the cart and return to the
			// previous screen.
			case R.id.btn_addproduct:
			case R.id.btn_menu_belanja:
				finish();
				break;
			
			case R.id.btn_checkout:
				// Nothing happens when the open cart is empty; otherwise minimum-order rules
				// decide between a message and the payment dialog.
				dbHelper = new DatabaseManager(getApplicationContext());
				final String query1 = "Select * From tOrderCart Where StatusOrder = 'N' and CartOrderOwner = '" + AppUtils.getUsername(getApplication()) + "'";
				final List<Map<String, String>> rows = dbHelper.queryToMaps(query1);
				dbHelper.close();
				
				if (rows.size() > 0) {
					try {  	
						Double disc = Double.valueOf(AppUtils.getNetTotal(getApplicationContext(), AppUtils.getUsername(getApplication())));
						Double overdue = Double.valueOf(AppUtils.getPrecursorTotal(getApplicationContext(), AppUtils.getUsername(getApplication())));
						Double overdueCash = Double.valueOf(AppUtils.getRegularTotal(getApplicationContext(), AppUtils.getUsername(getApplication())));
						Double minorder = AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication())); 
						Double depoonly = AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication())); 
						Double mino = Double.valueOf(AppUtils.getMinimumOrder(getApplicationContext()));
						
						// With a minimum of 500,000: ENSEVAL 400,000 fails with the Enseval
						// message; ENSEVAL 600,000 with precursor 200,000 and regular 400,000
						// fails on the regular check first; with regular 600,000 it fails on
						// precursor; if either is 0 the dialog opens. Carts with only partner
						// items skip the minimums.
						if (minorder > 0 ) {
							if ( minorder >=  mino ) {
								if (overdue > 0 && overdueCash > 0 ) {
									if ( overdueCash < mino ) {
										AppUtils.showMessageDialog(KeranjangActivityNew.this, "Information", "Minimal Order Reguler Adalah " +AppUtils.formatCurrency( AppUtils.getMinimumOrder(getApplicationContext())));	
									} else if ( overdue < mino ) {
										AppUtils.showMessageDialog(KeranjangActivityNew.this, "Information", "Minimal Order Prekursor Adalah " +AppUtils.formatCurrency(AppUtils.getMinimumOrder(getApplicationContext())));
									
									} else { 
										showPaymentDialog();
									}
									
								} else {
									showPaymentDialog();
								}
							
							} else {
								
								AppUtils.showMessageDialog(KeranjangActivityNew.this, "Information", "Minimal Order Enseval Adalah " +AppUtils.formatCurrency(AppUtils.getMinimumOrder(getApplicationContext())));
							}
						} else if (depoonly > 0) {
							
									showPaymentDialog();
								
								
						} else {
							AppUtils.showMessageDialog(KeranjangActivityNew.this, "Information", "Minimal Order Adalah " +AppUtils.formatCurrency(AppUtils.getMinimumOrder(getApplicationContext())));
						
						}
			
					} catch (ParseException e1) {
					e1.printStackTrace();
				}
				}
				break;
			
			case R.id.btn_deleteproduct:
				
				// Asks before deleting, since the whole open cart for this user is removed.
				AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivityNew.this);
				
				builder.setMessage("Yakin Ingin Menghapus Semua Daftar Belanja");
				builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dbHelper = new DatabaseManager(getApplicationContext());
						// This deletes the current user's open tOrderCart rows. The
						// plain cart screen is opened afterwards.
						dbHelper.delete("tOrderCart", "StatusOrder = 'N' and CartOrderOwner = ?", new String[]{AppUtils.getUsername(getApplication())});
						dbHelper.close();
						
						
						Intent intent = new Intent(KeranjangActivityNew.this, KeranjangActivity.class);
				        startActivity(intent);
				        
						finish();
					}
				});
				builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}
				});
				builder.show();
				break;
			
			default:
			break;
		}
	}
	
	private RecyclerView lastPoRecycler;
	private ProductSuggestAdapter lastPoAdapter;
	private List<ProductImage> lastPoList;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// MultiDex is installed before super.onCreate so classes from secondary dex files can load
		// during setup.
		MultiDex.install(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keranjangactivitynew);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("");
		
		ProgressDialog progress = new ProgressDialog(this);
		cartRecycler = findViewById(R.id.lstOrderCart);
		// The adapter is bound to partnerGroups before refreshPrices runs, because loadCart fills
		// that list and notifies this adapter.
		cartAdapter = new CartGroupAdapter(KeranjangActivityNew.this, partnerGroups);
		cartRecycler.setLayoutManager(new LinearLayoutManager(this));
		cartRecycler.setNestedScrollingEnabled(false);
		cartRecycler.setHasFixedSize(true);
		cartRecycler.setItemAnimator(new DefaultItemAnimator());
		cartRecycler.setAdapter(cartAdapter);

		// These radio buttons belong to the activity layout; their listener below sets
		// paymentMethod and shows an info toast.
		final RadioButton creditRadio = (RadioButton) findViewById(R.id.radio0);
		final RadioButton cashRadio = (RadioButton) findViewById(R.id.radio1);
		totalEnsevalText = (TextView) findViewById(R.id.total_enseval);
		discountLayout = (RelativeLayout) findViewById(R.id.lyt_disc);
		totalCountText  = (TextView) findViewById(R.id.item_count_tot);
		totalDiscountText  = (TextView) findViewById(R.id.item_count_tot_disc);
		pointText  = (TextView) findViewById(R.id.item_point);
		totalPartnerText = (TextView) findViewById(R.id.total_partner);
		countItemText  = (TextView) findViewById(R.id.txt_count_item);
		TextView textInfoMinOrder = (TextView) findViewById(R.id.txt_info_minorder);		
		partnerItemCountText  = (TextView) findViewById(R.id.txt_count_item_partner);
		
		RelativeLayout dischLayout = (RelativeLayout) findViewById(R.id.lyt_subTotal);
		partnerLayout = (LinearLayout) findViewById(R.id.lay_partner);
		ensevalLayout = (LinearLayout) findViewById(R.id.lay_enseval);
		final RadioGroup payRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		ppnText = (TextView) findViewById(R.id.item_ppn);
		ImageView uploadPoButton = (ImageView) findViewById(R.id.btn_upload_po);

		AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
		AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
		
		checkInternetButton = (Button) findViewById(R.id.btn_cek_internet);
		retryButton = (Button) findViewById(R.id.failed_retry);
		
		failedLayout = findViewById(R.id.lyt_gagal);
		
		progressLayout = findViewById(R.id.lyt_progress_bar);
		emptyDataLayout  = findViewById(R.id.lyt_data_kosong);
		noInternetLayout = findViewById(R.id.lyt_no_internet);
		

		LinearLayout lytMinOrder = (LinearLayout) findViewById(R.id.lyt_minorder);
	
		TextView itemText = (TextView) findViewById(R.id.item_text);
		itemCountText = (TextView) findViewById(R.id.item_count);
		checkoutButton = (Button) findViewById(R.id.btn_checkout);
		addProductButton = (TextView) findViewById(R.id.btn_addproduct);
		deleteProductButton = (TextView) findViewById(R.id.btn_deleteproduct);
		menuShoppingButton = (TextView) findViewById(R.id.btn_menu_belanja);

		// The button label shows the cart count for the current user, as in "Checkout (4)".
		checkoutButton.setText("Checkout (" + AppUtils.getCartCount(getApplicationContext(), AppUtils.getUsername(getApplicationContext())) + ")" );
		
		ensevalLayout.setOnClickListener(this);
		partnerLayout.setOnClickListener(this);
				
		addProductButton.setOnClickListener(this);
		deleteProductButton.setOnClickListener(this);
		menuShoppingButton.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		
		failedLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		
		// Runs only after every view used by refreshPrices, loadCart and the price listeners has
		// been looked up, since those paths set their visibility and text.
		refreshPrices();		
		
		lastPoRecycler = findViewById(R.id.lstlastPO);

		lastPoList = new ArrayList<>();
		dbHelper = new DatabaseManager(KeranjangActivityNew.this);
		// The horizontal suggestion row is filled from DatabaseManager.getFlashSaleProducts with
		// the code "PR".
		lastPoList = dbHelper.getFlashSaleProducts("PR");
		lastPoAdapter = new ProductSuggestAdapter(KeranjangActivityNew.this, lastPoList);

		LinearLayoutManager lastPoLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
		lastPoRecycler.setLayoutManager(lastPoLayoutManager);
		lastPoRecycler.setAdapter(lastPoAdapter);
		
		final FloatingActionButton fab = findViewById(R.id.fab);
		// Opens ShipAllProductActivity and closes the cart.
		fab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(KeranjangActivityNew.this, ShipAllProductActivity.class);
				startActivity(i);
				finish();
			}
		});
		payRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final RadioGroup group, final int checkedId) {
				if (creditRadio.isChecked()) {
					paymentMethod = "Credit";
		
					Toast.makeText(getApplicationContext(), getString(R.string.lbl_info_credit), Toast.LENGTH_SHORT).show();
				} else if (cashRadio.isChecked()) {
					paymentMethod = "Cash";
					
					Toast.makeText(getApplicationContext(), getString(R.string.lbl_info_cash), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		// The toolbar's up arrow closes the screen; true is returned for every item, so none is
		// passed on.
		case android.R.id.home:
			finish();
			break;
		}
		
		return true;
	}

	/**
	 * Assigned in onCreate; loadCart hides discountLayout when there is no discount to show.
	 */
	RelativeLayout discountLayout;
	LinearLayout partnerLayout;
	LinearLayout ensevalLayout;
	

	
}
