/*
 * Shows the customer's credit profile and refreshes it from the server at most once per day stamp.
 * onViewCreated builds today's stamp and looks for it in tBidangUsaha under the profile page key.
 * If the stamp is found, showProfile reads the cached tProfilCustomer row. Otherwise syncProfile
 * starts ProfileSyncTask, which fetches the data in the background. Back on the main thread, the
 * task validates the response, saveProfile replaces the table contents, the stamp row is written,
 * and showProfile runs. progressDialog is created in onPreExecute and dismissed in onPostExecute,
 * and onDestroy cancels any running task.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CustomerProfileFragment extends Fragment
{
    /**
     * Profile views bound in onCreateView and filled only by showProfile.
     */
    TextView txtCustomerNumber, txtCreditLimit, txtCreditRemain, txtCurrentCredit, txtGiro, txtNpwp, txtIzin, txtSika;
    /**
     * Created only in onPreExecute, so onPostExecute can rely on it being non-null.
     */
    private ProgressDialog progressDialog;
    String profileUrl;
    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private ProfileSyncTask syncTask;
    private DatabaseManager dbManager;
    /**
     * Date parts are recomputed both before the cache check and after a successful sync; month is
     * zero-based as returned by Calendar.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Parses the raw response into rows using the marker keys and PROFILE_CUSTOMER_COLUMNS,
     * deletes every existing tProfilCustomer row, then inserts the parsed rows. It returns true
     * only when at least one row was inserted and the insert count equals the parsed count. For
     * example, 1 parsed and 1 inserted gives true, while 0 parsed gives false.
     */
    private boolean saveProfile(String result)
    {
        List<Map<String, String>> ListProfile = new ArrayList<Map<String, String>>();
        // markers handed to the row parser for splitting the response
        String[] Keys = new String[] {
                "~/`",
                "~F`",
                "~!`",
                "~#`",
                "~*`",
                "~%`"
        };

        boolean statusSync = false;

        try {
            dbManager = new DatabaseManager(getActivity().getApplication());
            ListProfile = RowParser.parseRows(result, Keys, DatabaseHelper.PROFILE_CUSTOMER_COLUMNS);

            // A null where clause removes all rows, so the table holds only the latest response.
            dbManager.delete("tProfilCustomer", null, null);
            int rowAffected = dbManager.insertAll("tProfilCustomer", ListProfile, DatabaseHelper.PROFILE_CUSTOMER_COLUMNS);

            if (rowAffected > 0 && rowAffected == ListProfile.size())
                statusSync = true;

        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        dbManager.close();
        return statusSync;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // When offline, neither the cached profile nor a sync is attempted; only an alert is
        // shown.
        if (AppUtils.isOnline(getActivity().getApplicationContext()))
        {

            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            String TYear = String.valueOf(year);
            // Calendar months are zero-based, so month index 2 becomes "3" and is padded to "03";
            // with day 5 the stamp then ends in "035".
            String Date = String.valueOf((month + 1));
            if (Date.length() < 2) {
                Date = "0" + Date;
            }
            // today's stamp, compared with the stamp stored at the last sync
            Date = TYear + Date + String.valueOf(day);
            List<Map<String, String>> res = new ArrayList<Map<String, String>>();
            dbManager = new DatabaseManager(getActivity().getApplicationContext());
            // A row matches only when its GRUPLANG equals today's stamp and its NAMA_GRUPLANG is
            // the profile page key.
            String query = "select * from tBidangUsaha Where GRUPLANG = '" + Date + "' and NAMA_GRUPLANG = 'PRODeMart_Profil_CustomerSIKA.aspx'";
            res = dbManager.queryToMaps(query);
            dbManager.close();
            // Today's stamp present means the cached table is shown without a network call;
            // otherwise a fresh fetch starts.
            if (res.size() > 0) {
                showProfile();
            } else {
                syncProfile();
            }
        }
        else
        {
            AppUtils.showAlert(getActivity(), "Warning", "Please check your connection");
        }
    }

    /**
     * Fills the views from the first tProfilCustomer row. Customer number and NPWP come from
     * AppUtils, not from the table.
     */
    public void showProfile()
    {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        dbManager = new DatabaseManager(getActivity().getApplicationContext());
        String statement = "select * from tProfilCustomer";
        data = dbManager.queryToMaps(statement);
        dbManager.close();

        if (data.size() > 0)
        {
            String batas = String.valueOf(data.get(0).get("Batas"));
            String remain = String.valueOf(data.get(0).get("credit_remain"));
            String curCred = String.valueOf(data.get(0).get("current_credit"));
            String giro = String.valueOf(data.get(0).get("Giro"));
            String sipa = String.valueOf(data.get(0).get("sipa"));
            String sika = String.valueOf(data.get(0).get("sika"));

            txtCustomerNumber.setText(AppUtils.getCustomerNumber(getActivity().getApplicationContext()));
            txtNpwp.setText(AppUtils.getNpwp(getActivity().getApplicationContext()));

            // formatCurrency can throw ParseException. If it does, the fields after the failing
            // one are left unset.
            try {
                txtCreditLimit.setText(AppUtils.formatCurrency(batas));
                txtCreditRemain.setText(AppUtils.formatCurrency(remain));
                txtCurrentCredit.setText(AppUtils.formatCurrency(curCred));
                txtGiro.setText(giro);
                txtIzin.setText(sipa);
                txtSika.setText(sika);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // No cached row: only an "insert" toast appears.
            Toast.makeText(getActivity().getApplicationContext(), "insert", Toast.LENGTH_SHORT).show();
        }
    }

    public void syncProfile()
    {
        // The request URL carries org id, customer number, bill-to and ship-to as query
        // parameters, all read from AppUtils.
        profileUrl = (AppUtils.getBaseUrl(getActivity().getApplicationContext()) + "EMOSeMart_Profil_CustomerSIKA.aspx" +
                "?vOrg_id=" + AppUtils.getOrgId(getActivity().getApplication()) +
                "&vCustNo=" + AppUtils.getCustomerNumber(getActivity().getApplication()) +
                "&vBillto=" + AppUtils.getBillTo(getActivity().getApplication()) +
                "&vShipto=" + AppUtils.getShipTo(getActivity().getApplication()));

        syncTask = new ProfileSyncTask();
        // execute runs onPreExecute on the caller's thread, so the progress dialog appears before
        // the fetch starts.
        syncTask.execute(profileUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the fetch thread. With AsyncTask, a cancelled task skips
        // onPostExecute, so no database write or view update follows.
        if (syncTask != null) {
            syncTask.cancel(true);
            syncTask = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.profil_customer_user, container, false);

        txtCustomerNumber = (TextView) v.findViewById(R.id.txt_profil_customer_number);
        txtCreditLimit = (TextView) v.findViewById(R.id.txt_profil_credit_limit);
        txtCreditRemain = (TextView) v.findViewById(R.id.txt_profil_credit_remain);
        txtCurrentCredit = (TextView) v.findViewById(R.id.txt_profil_current_credit);
        txtGiro = (TextView) v.findViewById(R.id.txt_profil_giro);
        txtNpwp = (TextView) v.findViewById(R.id.txt_profil_npwp);
        txtIzin = (TextView) v.findViewById(R.id.txt_profil_izin);
        txtSika = (TextView) v.findViewById(R.id.txt_profil_sika);
        return v;
    }

    /**
     * doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the main
     * thread, where views and the dialog may be touched.
     */
    private class ProfileSyncTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... urls)
        {
            return HttpFetcher.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            try
            {
                // An empty response and one containing "error" are both thrown as
                // NullPointerException so they reach the single catch below. That catch shows a
                // toast and returns without touching the database, so the cached profile and the
                // stamp stay as they were.
                if(TextUtils.isEmpty(result))
                {
                    if(progressDialog.isShowing()) progressDialog.dismiss();
                    throw new NullPointerException("Please Try Again");
                }
                if(result.contains("error"))
                {
                    if(progressDialog.isShowing()) progressDialog.dismiss();
                    throw new NullPointerException("Please Try Again");
                }
            }
            catch(NullPointerException e)
            {
                e.printStackTrace();
                Toast.makeText(getActivity().getApplicationContext(),"Please Try Again", Toast.LENGTH_SHORT).show();
                if(progressDialog.isShowing()) progressDialog.dismiss();
                return;
            }

            // Dismissed before the database work, so the dialog is gone on both the success and
            // failure paths of saveProfile.
            if(progressDialog.isShowing()) progressDialog.dismiss();

            // The stamp is written only after a successful save, so a failed save leaves no stamp
            // for today and the next view creation tries again.
            if (saveProfile(result))
            {
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                String TYear = String.valueOf(year);
                String Date = String.valueOf( (month + 1) );
                if(Date.length() < 2 )
                {
                    Date = "0" + Date;
                }
                Date = TYear + Date + String.valueOf(day);

                ContentValues values = new ContentValues();
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                dbManager = new DatabaseManager(getActivity().getApplicationContext());
                String query = "select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODeMart_Profil_CustomerSIKA.aspx'";
                data = dbManager.queryToMaps(query);
                String sync_update = Date;
                values.put("GRUPLANG",sync_update);
                // If a row with the page key already exists, update rewrites GRUPLANG on every
                // matching row; otherwise a new row is inserted carrying both the key and the
                // stamp.
                if (data.size() > 0)
                {
                    dbManager.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODeMart_Profil_CustomerSIKA.aspx'", null);
                }
                else
                {
                    values.put("NAMA_GRUPLANG","PRODeMart_Profil_CustomerSIKA.aspx");
                    dbManager.insert("tBidangUsaha", values);
                }
                dbManager.close();

                // Re-reads the table just written, so the views show the fresh data.
                showProfile();
            }
        }

        @Override
        protected void onPreExecute() {

            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
