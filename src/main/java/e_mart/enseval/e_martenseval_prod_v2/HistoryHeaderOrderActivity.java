/*
 * Shows the order-history headers for the current ship-to id. loadHistory checks connectivity and
 * starts LoadOrdersTask. The task's onPreExecute shows the progress layout, and its doInBackground
 * only queues a Volley POST. The response and error listeners run later and switch between the
 * list, empty, failed and progress layouts. Parsed rows go into historyList, the same list
 * instance given to ReportAdapter in onCreate, so clearing and refilling it and then calling
 * notifyDataSetChanged redraws the list. The adapter and layouts must be bound before loadHistory
 * runs, so onCreate calls it last.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import e_mart.enseval.e_martenseval_prod_v2.adapter.ReportAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryHeaderOrderActivity extends AppCompatActivity {
	private Toolbar           toolbar;
	private RecyclerView      recyclerView;
	private String            tag             = "Profil";
	Button                    statusOrderButton;
	View                      failedLayout;
	View                      progressLayout;
	View                      emptyLayout;
	TextView                  noItemMessage;
	/**
	 * Shared with ReportAdapter, which keeps this reference, so it is cleared and refilled in
	 * place and never replaced.
	 */
	private List<ProductItem> historyList     = new ArrayList<ProductItem>();
	/**
	 * Holds the info array of the last parsed response and is set inside the response listener.
	 */
	JSONArray                 infoArray       = null;
	DecimalFormat             currencyFormat  = (DecimalFormat)DecimalFormat.getCurrencyInstance();
	DecimalFormatSymbols      currencySymbols = new DecimalFormatSymbols();
	private ReportAdapter     adapter;
	/**
	 * Set by loadHistory before the task starts; the task reads it when it builds the request.
	 */
	String                    url;

	/**
	 * Without a network the alert is shown and no task starts, so the progress layout stays hidden
	 * and nothing is fetched. Example: base URL B and ship-to id 42 give B +
	 * PRODHeaderHistory.aspx?shipid=42.
	 */
	public void loadHistory() {
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			this.url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODHeaderHistory.aspx?shipid=" + AppUtils.getShipToId(getApplicationContext());
			new LoadOrdersTask().execute(new String[0]);
		} else {
			AppUtils.showAlert(this, "Warning", "Please check your connection");
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		MultiDex.install(this);
		super.onCreate(bundle);
		setContentView(R.layout.page_report_header_v2);
		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(this.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("History");
		this.recyclerView = (RecyclerView) findViewById(R.id.lstreportOrder);
		// The list starts hidden; it becomes visible only after a row has been added.
		this.recyclerView.setVisibility(View.GONE);
		this.statusOrderButton = (Button) findViewById(R.id.btn_status_order);
		Button button = (Button) findViewById(R.id.failed_retry);
		this.failedLayout = findViewById(R.id.lyt_gagal);
		this.progressLayout = findViewById(R.id.lyt_progress_bar);
		this.emptyLayout = findViewById(R.id.lyt_data_kosong);
		findViewById(R.id.lyt_data_not_found);
		this.noItemMessage = (TextView) findViewById(R.id.no_item_message);
		this.noItemMessage.setText("Belum Ada History");
		this.adapter = new ReportAdapter(this, this.historyList);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		this.recyclerView.setHasFixedSize(true);
		this.recyclerView.setItemAnimator(new DefaultItemAnimator());
		this.recyclerView.setAdapter(this.adapter);
		this.failedLayout.setVisibility(View.GONE);
		this.progressLayout.setVisibility(View.GONE);
		// Opens the order status screen and finishes this one, so going back does not return here.
		this.statusOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(HistoryHeaderOrderActivity.this, StatusOrderVolley.class));
				finish();
			}
		});
		// These symbols replace the locale defaults, so currencyFormat writes Rp. with a comma as
		// decimal separator and a dot for grouping.
		this.currencySymbols.setCurrencySymbol("Rp.");
		this.currencySymbols.setMonetaryDecimalSeparator(',');
		this.currencySymbols.setGroupingSeparator('.');
		this.currencyFormat.setDecimalFormatSymbols(this.currencySymbols);
		// Called last so every view and the adapter that the listeners touch are already bound.
		loadHistory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		// Only the home arrow acts, by finishing. True is returned for every item, so no item
		// reaches other handlers.
		if (itemId == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * doInBackground returns as soon as the request is queued. Volley delivers the result to the
	 * listeners on the main thread, so onPostExecute has nothing to do.
	 */
	private class LoadOrdersTask extends AsyncTask<String, Void, String> {
		private LoadOrdersTask() {
		}

		@Override
		protected String doInBackground(String... params) {
			// The URL already carries shipid as a query parameter.
			com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, HistoryHeaderOrderActivity.this.url, new com.android.volley.Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// The service wraps its JSON payload in an ASP.NET label span.
					String json = response.replace("<span id=\"Label2\">", "").replace("</span>", "");
					// A response containing a tilde is treated as no data and shows the empty
					// layout. If the JSON parse below then fails, the outer catch keeps the failed
					// layout hidden for the same reason.
					if (json.contains("~")) {
						HistoryHeaderOrderActivity.this.emptyLayout.setVisibility(View.VISIBLE);
						HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
						HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
					}
					try {
						// Clearing first means an empty or unparseable response leaves no stale
						// rows once notifyDataSetChanged runs.
						HistoryHeaderOrderActivity.this.historyList.clear();
						HistoryHeaderOrderActivity.this.infoArray = new JSONObject(json).getJSONArray("info");
						if (HistoryHeaderOrderActivity.this.infoArray.length() == 0) {
							HistoryHeaderOrderActivity.this.emptyLayout.setVisibility(View.VISIBLE);
							HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
							HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
						}
						// A row missing any of the listed keys throws inside the inner try. That
						// row is skipped and the failed layout is shown, but later rows are still
						// parsed.
						for (int i = 0; i < HistoryHeaderOrderActivity.this.infoArray.length(); i++) {
							try {
								JSONObject jsonObject = HistoryHeaderOrderActivity.this.infoArray.getJSONObject(i);
								ProductItem productItem = new ProductItem();
								// The ProductItem setters carry the header columns: status holds
								// USERNAME, price holds PAYMENTTYPE, unit holds STATUS_PO and name
								// holds CREATION_DATE, so any code reading those getters sees
								// these values.
								productItem.setCustomerPoNumber(jsonObject.getString("CUSTOMER_PO_NUMBER"));
								productItem.setCode(jsonObject.getString("ORIG_SYS_DOCUMENT_REF"));
								productItem.setStatus(jsonObject.getString("USERNAME"));
								productItem.setPrice(jsonObject.getString("PAYMENTTYPE"));
								productItem.setShipToId(jsonObject.getString("SHIP_TO_ID"));
								productItem.setUnit(jsonObject.getString("STATUS_PO"));
								productItem.setName(jsonObject.getString("CREATION_DATE"));
								HistoryHeaderOrderActivity.this.historyList.add(productItem);
								// i is always below length inside the loop, so every row that
								// parses hides the empty layout and shows the list. Example: with
								// two rows where the second lacks a key, the first row shows the
								// list, then the second shows the failed layout and hides the list
								// again.
								if (i < HistoryHeaderOrderActivity.this.infoArray.length()) {
									HistoryHeaderOrderActivity.this.emptyLayout.setVisibility(View.GONE);
									HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.VISIBLE);
									HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								HistoryHeaderOrderActivity.this.failedLayout.setVisibility(View.VISIBLE);
								HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
								HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e2) {
						e2.printStackTrace();
						// Reached when the text is not a JSON object with an info array. Example:
						// a response containing a tilde keeps the empty layout from the earlier
						// check and hides the failed layout; any other unparseable text shows the
						// failed layout.
						HistoryHeaderOrderActivity.this.failedLayout.setVisibility(json.contains("~") ? View.GONE : View.VISIBLE);
						HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
						HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
					}
					// Runs on every path through the listener, so the adapter reflects the cleared
					// or refilled list.
					HistoryHeaderOrderActivity.this.adapter.notifyDataSetChanged();
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.d(HistoryHeaderOrderActivity.this.tag, "Error: " + error.getMessage());
					// The order of checks matters. In Volley, NoConnectionError is a subclass of
					// NetworkError, so it is caught here with its own message before the
					// NetworkError branch below.
					if ((error instanceof TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
						Toast.makeText(HistoryHeaderOrderActivity.this.getApplicationContext(), "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT).show();
						HistoryHeaderOrderActivity.this.failedLayout.setVisibility(View.VISIBLE);
						HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
						HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
					} else if (error instanceof com.android.volley.AuthFailureError) {
						HistoryHeaderOrderActivity.this.failedLayout.setVisibility(View.VISIBLE);
						HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
						HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
						Toast.makeText(HistoryHeaderOrderActivity.this.getApplicationContext(), "AuthFailureError  ", Toast.LENGTH_SHORT).show();
					} else if (error instanceof ServerError) {
						HistoryHeaderOrderActivity.this.failedLayout.setVisibility(View.VISIBLE);
						HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
						HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
						Toast.makeText(HistoryHeaderOrderActivity.this.getApplicationContext(), "ServerError", Toast.LENGTH_SHORT).show();
					} else if (error instanceof com.android.volley.NetworkError) {
						HistoryHeaderOrderActivity.this.failedLayout.setVisibility(View.VISIBLE);
						HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
						HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
						Toast.makeText(HistoryHeaderOrderActivity.this.getApplicationContext(), "NetworkError", Toast.LENGTH_SHORT).show();
					} else if (error instanceof com.android.volley.ParseError) {
						HistoryHeaderOrderActivity.this.failedLayout.setVisibility(View.VISIBLE);
						HistoryHeaderOrderActivity.this.recyclerView.setVisibility(View.GONE);
						HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.GONE);
						Toast.makeText(HistoryHeaderOrderActivity.this.getApplicationContext(), "ParseError", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Each attempt gets a 500000 ms timeout, with one retry. The backoff multiplier of 1.0
			// keeps the same timeout for the retry.
			request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			// Queues the request on the shared queue obtained from CacheManager.
			CacheManager.getInstance(HistoryHeaderOrderActivity.this.getApplicationContext()).add(request);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress layout is shown here and hidden only by the listeners.
			HistoryHeaderOrderActivity.this.progressLayout.setVisibility(View.VISIBLE);
		}
	}
}
