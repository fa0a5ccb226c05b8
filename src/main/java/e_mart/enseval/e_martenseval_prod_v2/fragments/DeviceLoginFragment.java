/*
 * Shows this device's id and type, with a button that copies the id to the clipboard, plus a list
 * of the customer's login records fetched from the server. onCreateView binds the views and
 * attaches LoginLogAdapter to the loginDevices list held in this fragment. onViewCreated then
 * calls loadLoginLog and showDeviceInfo. loadLoginLog shows a progress dialog and, when online,
 * queues a Volley POST. Its response listener strips an HTML label wrapper, parses the "info" JSON
 * array into ProductLine objects in loginDevices and notifies the adapter. The dialog is closed
 * through dismissProgress on response, on the listed error types and in onDestroyView.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.adapter.LoginLogAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginFragment extends Fragment
{
    Button btnCopy;
    private ProgressDialog progressDialog;
    TextView txtDeviceId, txtDeviceType;
    String logUrl;
    private RecyclerView recyclerView;
    private LoginLogAdapter adapter;
    /**
     * Tag passed to VolleyLog when a request fails.
     */
    private String logTag = "Profil";
    /**
     * Hold the last parsed "info" array and the number of records taken from it; both are reset on
     * each response.
     */
    JSONArray deviceArray = null;
    int deviceCount = 0;

    /**
     * The adapter is given this same list instance, so clearing and adding here followed by
     * notifyDataSetChanged updates the RecyclerView.
     */
    private List<ProductLine> loginDevices = new ArrayList<>();

    /**
     * Nulls the field after dismissing, so the repeated calls made while handling one response are
     * harmless no-ops.
     */
    private void dismissProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Fills the device id and type, and wires the copy button.
     */
    private void showDeviceInfo() {

        txtDeviceId.setText(AppUtils.getDeviceId(getActivity()));
        txtDeviceType.setText(AppUtils.getDeviceType());
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time, so whatever the view shows when tapped is what
                // gets copied.
                String item_data = txtDeviceId.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Salin Id Device", item_data);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity().getApplicationContext(), "Salin Id Device", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadLoginLog()
    {
        if (AppUtils.isOnline(getActivity()))
        {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Mohon Tunggu...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The customer number is appended as the vCustNumber query parameter to the base URL
            // plus the log page.
            logUrl = (AppUtils.getBaseUrl(getActivity().getApplicationContext())
                    + "PRODLogLogin.aspx" +
                    "?vCustNumber=" + (AppUtils.getCustomerNumber(getActivity())));
            logUrl.toString();
        }
        else
        {
            // Offline: returns before any request is built and without showing the progress
            // dialog.
            AppUtils.showAlert(getActivity(), "Warning", "Please check your connection");
            return;
        }

        // The request is only queued when online.
        StringRequest req = new StringRequest(com.android.volley.Request.Method.POST, logUrl,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String result)
                    {
                        // the response comes wrapped in an HTML label
                        result = result.replace("<span id=\"Label2\">", "");
                        result = result.replace("</span>", "");

                        // A body containing "~" closes the dialog before parsing; the dialog is
                        // closed again after parsing in any case.
                        if(result.contains("~"))
                        {
                            dismissProgress();
                        }
                        result.toString();
                        try
                        {
                            // If the body is not a JSON object with an "info" array, this throws
                            // before the list is cleared, so the previous rows stay on screen.
                            JSONObject obj = new JSONObject(result.toString());
                            deviceArray = obj.getJSONArray("info");
                            // deviceCount restarts at zero and loginDevices is cleared, so each
                            // new response replaces the old rows.
                            loginDevices.clear();
                            deviceCount = 0;
                            for (int i = 0; i < deviceArray.length(); i++)
                            {
                                try
                                {
                                    // A malformed entry is skipped by the inner catch while the
                                    // remaining entries are still added; for three entries with
                                    // the second bad, two rows and deviceCount 2 result.
                                    JSONObject Deviceobject = deviceArray.getJSONObject(i);

                                    ProductLine LoginDevice = new ProductLine();

                                    LoginDevice.setUsername(Deviceobject.getString("username"));
                                    LoginDevice.setImei(Deviceobject.getString("imei"));
                                    LoginDevice.setStatus(Deviceobject.getString("status"));
                                    LoginDevice.setCreateDate(Deviceobject.getString("create_date"));
                                    LoginDevice.setUpdateDate(Deviceobject.getString("update_date"));
                                    LoginDevice.setTypeDevice(Deviceobject.getString("type_device"));
                                    LoginDevice.setCustomerNumber(Deviceobject.getString("customernumber"));

                                    deviceCount += 1;

                                    loginDevices.add(LoginDevice);
                                    if (i < deviceArray.length())
                                    {
                                        dismissProgress();
                                    }

                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    dismissProgress();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Runs after both successful and failed parsing, so the dialog closes and
                        // the adapter redraws whatever loginDevices now holds.
                        dismissProgress();
                        adapter.notifyDataSetChanged();
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {

                        VolleyLog.d(logTag, "Error: " + error.getMessage());

                        // Volley's NoConnectionError is a subclass of NetworkError, so it is
                        // matched here first and gets its own message instead of "NetworkError".
                        if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError)
                        {
                            dismissProgress();
                            Toast.makeText(getActivity(), "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof com.android.volley.AuthFailureError)
                        {
                            dismissProgress();
                            Toast.makeText(getActivity(), "AuthFailureError  ", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof ServerError)
                        {
                            dismissProgress();
                            Toast.makeText(getActivity(), "ServerError", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof com.android.volley.NetworkError)
                        {
                            dismissProgress();
                            Toast.makeText(getActivity(), "NetworkError", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof com.android.volley.ParseError)
                        {
                            dismissProgress();
                            Toast.makeText(getActivity(), "ParseError", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

        // Volley's DefaultRetryPolicy takes a timeout in milliseconds (500000, about 8.3 minutes),
        // one retry and a backoff multiplier of 1, which doubles the timeout to 1000000 ms for the
        // retry.
        int socketTimeout = 500000;
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(socketTimeout,
                1, 1f);
        req.setRetryPolicy(retryPolicy);

        // Adding request to request queue
        CacheManager.getInstance(getActivity().getApplicationContext()).add(req);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // showDeviceInfo does not depend on the request, so it fills the device views while the
        // log request is still pending.
        loadLoginLog();
        showDeviceInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.logloginactivity, container, false);

        txtDeviceId = (TextView) v.findViewById(R.id.txt_outlte_imei);
        txtDeviceType = (TextView) v.findViewById(R.id.txt_outlte_type);

        btnCopy = (Button) v.findViewById(R.id.btn_copy);

        // The adapter is attached here, before onViewCreated queues the request, so
        // notifyDataSetChanged in the response always has a bound adapter.
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        adapter = new LoginLogAdapter(getActivity(), loginDevices);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size tells the RecyclerView that content changes do not alter its own dimensions.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return v;
    }
    /**
     * Closes any open dialog when the view goes away, so it does not outlive the layout it was
     * shown over.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        dismissProgress();
    }
}
