/*
 * Shows a customer's invoices in a searchable list. When the view is created and the device is
 * online, loadInvoices empties the tDaftarTagihan table and posts the customer code and org id as
 * JSON to the ListFaktur endpoint. On success it stores the returned total through SessionPrefs
 * and refills the shared invoices list that InvoiceAdapter2 was built on. The fragment listens to
 * its own search field, and each edit filters that full list by transaction number before handing
 * the result to the adapter. Four state views (list, progress, failure, empty) start hidden, and
 * the request callbacks toggle them.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.adapter.InvoiceAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.Invoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the TextWatcher of its own search field, and only afterTextChanged does any work.
 */
public class BillFragment extends Fragment implements TextWatcher
{
    private RecyclerView recyclerView;
    private InvoiceAdapter2 invoiceAdapter;
    /**
     * Used only as the log tag in loadInvoices.
     */
    private String title = "Profil";
    /**
     * Holds every row from the last successful load. Searches always filter from this list and
     * never shrink it.
     */
    private List<Invoice> invoices = new ArrayList<>();
    EditText searchField;
    View progressView;
    View failedView;
    View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView;
        rootView = inflater.inflate(R.layout.tagihanlayout, container, false);

        searchField = (EditText)rootView.findViewById(R.id.edtFind);
        // Registering before any data arrives is harmless, because filtering an empty list gives
        // an empty list.
        searchField.addTextChangedListener(this);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        // The adapter starts on the same invoices list object that loadInvoices later clears and
        // refills.
        invoiceAdapter=new InvoiceAdapter2(getActivity(), invoices);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(invoiceAdapter);

        failedView = (View) rootView.findViewById(R.id.lyt_gagal);
        progressView = (View)rootView.findViewById(R.id.lyt_progress_bar);
        Button btnFailed = (Button)rootView.findViewById(R.id.failed_retry);
        emptyView = (View)rootView.findViewById(R.id.lyt_data_kosong);

        // All four state views start hidden. Online, loadInvoices shows the progress view and the
        // callbacks choose the rest; offline, they all stay hidden and only the dialog appears.
        recyclerView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        if(AppUtils.isConnected(getActivity()))
        {
            // The request runs asynchronously, so the activity log below is sent without waiting
            // for the invoice response.
            loadInvoices();
            String linkCallBalik = AppUtils.getLinkCallBalik(getActivity());
            String linkWebKas = AppUtils.getLinkWebKas(getActivity());
            String linkLainLain = AppUtils.getLinkLainLain(getActivity());
            // Joins prefix and suffix with a dot, for example "a" and "b" give "a.b".
            String linkEmos = AppUtils.getLinkPrefix(getActivity()) + "." + AppUtils.getLinkSuffix(getActivity());
            AppUtils.sendActivityLog(getActivity(), AppUtils.getUserId(getActivity()), "MainActivity",
                    AppUtils.encodeValue(AppUtils.getDeviceId(getActivity())), linkEmos, AppUtils.getDeviceModel(), AppUtils.getOsVersion(),
                    AppUtils.getAppVersion(getActivity()), linkCallBalik, linkWebKas, linkLainLain);
        }
        else
        {
            AppUtils.showDialog(getActivity(), "Warning", "Please check your connection");
        }
        return rootView;
    }

    // Case-insensitive match of the query against each invoice
    private List<Invoice> filterInvoices(List<Invoice> listInvoices, String query) {
        // An empty query is contained in every string, so clearing the field shows all invoices
        // again. For example, "ab" matches trxNumber "INV-AB1" once both are lowercased.
        query = query.toLowerCase();

        final List<Invoice> filteredListInvoice = new ArrayList<>();
        for (Invoice invoice : listInvoices) {
            // Only the transaction number is compared, not dates or amounts.
            final String text = invoice.getTrxNumber().toLowerCase();
            if(text.contains(query)) {
                filteredListInvoice.add(invoice);
            }
        }
        return filteredListInvoice;
    }

    public void loadInvoices()
    {
        try
        {
            // Calls delete on tDaftarTagihan with no selection before fetching. Only
            // StringIndexOutOfBoundsException is caught here, so any other exception propagates to
            // the caller.
            DatabaseManager dbm = new DatabaseManager(getActivity());
            dbm.delete("tDaftarTagihan", null, null);
            dbm.close();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            Log.e(title, "Please Try Again");
        }

        // The progress view stays visible until the success or error callback hides it; the error
        // callback shows the failure view.
        progressView.setVisibility(View.VISIBLE);

        // POSTs the JSON body built in getBody to the base URL plus apicontent/faktur/ListFaktur.
        com.android.volley.Request<String> StringReq = new StringRequest(com.android.volley.Request.Method.POST,
                AppUtils.getBaseUrl(getActivity()) + "apicontent/faktur/ListFaktur",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        JSONArray listInvoice = null;
                        JSONObject json = null;
                        // The list is made visible before parsing and is hidden again below if
                        // nothing usable came back.
                        failedView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        try
                        {
                            // A missing key or malformed JSON lands in the catch with listInvoice
                            // still null, which leads to the empty state. totalTagihan is saved
                            // before the list string is turned into an array, so a malformed list
                            // still leaves the new total stored.
                            json = new JSONObject(response);
                            String list = json.getString("listInvoice");
                            String totalTagihan = json.getString("totalTagihan");
                            SessionPrefs.setTotalTagihan(getActivity(), totalTagihan);

                            listInvoice = new JSONArray(list);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Both a parse failure (null) and an empty array show the empty message.
                        if (listInvoice != null && listInvoice.length() > 0)
                        {
                            invoices.clear();
                            for (int i = 0; i<listInvoice.length(); i++)
                            {
                                JSONObject catatanObj = null;
                                try {
                                    // A row missing any of the eight keys throws inside this try
                                    // and is skipped, while the other rows still load.
                                    catatanObj = (JSONObject) listInvoice.getJSONObject(i);
                                    // Appends to the shared list, which is cleared before the
                                    // loop, so calling loadInvoices again replaces the old rows.
                                    invoices.add(new Invoice(catatanObj.getString("invoice"),
                                            catatanObj.getString("trxDate"),
                                            catatanObj.getString("dueDate"),
                                            catatanObj.getString("remainingAmount"),
                                            catatanObj.getString("aging"),
                                            catatanObj.getString("overdue"),
                                            catatanObj.getString("fakturPajak"),
                                            catatanObj.getString("amount"),
                                            "test",
                                            "-"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Runs once per row, after that row is either appended or skipped.
                                invoiceAdapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            recyclerView.setVisibility(View.GONE);
                            // The message is set again each time the empty state is shown.
                            TextView no_contact = (TextView) emptyView.findViewById(R.id.no_item_message);
                            no_contact.setText("Anda tidak memiliki tagihan");
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        String message = String.valueOf(error);
                        // Hides the spinner and shows the failure view. The list and empty views
                        // keep whatever visibility they already had.
                        progressView.setVisibility(View.GONE);
                        failedView.setVisibility(View.VISIBLE);
                    }
                })
        {
            @Override
            public byte[] getBody() {
                // Builds the body from four keys: merchantid and status are fixed, while KodeCust
                // and orgid come from AppUtils for the current customer. getBytes uses the
                // platform default charset.
                Map<String, String> jsonValues = new HashMap<>();
                jsonValues.put("merchantid", "111111");
                jsonValues.put("KodeCust", AppUtils.getCustomerCode(getActivity()));
                jsonValues.put("orgid", AppUtils.getOrgId(getActivity()));
                jsonValues.put("status", "N");
                String debugText = "dataheru: " + jsonValues.toString();
                String jsonstr = new JSONObject(jsonValues).toString();
                return jsonstr.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Sets a 50 s initial timeout, one retry and a backoff multiplier of 1.0. Volley adds
        // timeout × multiplier before retrying, so the retry waits up to 100 s.
        StringReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000, 1, 1.0f));
        // Enqueues the request, so loadInvoices returns before any response arrives.
        CacheManager.getInstance(getActivity().getApplicationContext()).add(StringReq);
    }

    public BillFragment()
    {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = String.valueOf(editable);
        final List<Invoice> filteredModelList = filterInvoices(invoices, query);
        invoiceAdapter.setInvoices(filteredModelList);
    }
}
