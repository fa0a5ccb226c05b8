package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.adapter.CustomerAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ship-to picker, opened after the login (extra kodeverifikasi), by the splash screen when the
 * customer has several ship-tos or the saved one is unknown, and by the check-code screens.
 * It loads the customer's ship-to and bill-to rows from the server into tShipto, lists the SHIP_TO
 * rows, and stores the chosen one in tProfil.shipto (where AppUtils reads it) and as
 * tShipto.status_pilih = 'Y'; then MainActivity opens. With a single SHIP_TO row that one is taken.
 */
public class ShiptoActivity extends AppCompatActivity {

    /** The 13 tShipto markers of PRODGetShipto.aspx, in DatabaseHelper.SHIPTO_COLUMNS order. */
    private static final String[] SHIPTO_MARKERS = {
            "~/`", "~!`", "~@`", "~#`", "~$`", "~%`", "~^`", "~&`", "~*`", "~(`", "~)`", "~[`", "~]`"};

    private ListView shiptoList;
    private CustomerAdapter shiptoAdapter;
    private ProgressDialog progressDialog;
    private DatabaseManager database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex is installed before super.onCreate so that classes kept in secondary dex files
        // can be loaded by the setup that follows.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shiptoactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pilih Ship To");

        shiptoList = (ListView) findViewById(R.id.lstShipto);
        shiptoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the tShipto row maps from queryToMaps, so the cast holds.
                // shipto_id is the value that chooseShipto stores.
                Map<String, String> row = (Map<String, String>) shiptoAdapter.getItem(position);
                chooseShipto(row.get("shipto_id"));
            }
        });

        // Offline, no request is made and the rows already stored in tShipto by an earlier load
        // are listed.
        if (AppUtils.isConnected(getApplicationContext())) {
            String url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetShipto.aspx?custno="
                    + AppUtils.encode(AppUtils.getCustomerNumber(getApplicationContext()));
            new ShiptoTask().execute(url);
        } else {
            AppUtils.showAlert(this, "Warning", "Please check your connection");
            showShiptoList();
        }
    }

    /** Replaces tShipto with the server's rows; true only when every parsed row was inserted. */
    private boolean saveShipto(String result) {
        boolean saved = false;
        database = new DatabaseManager(getApplicationContext());
        try {
            List<Map<String, String>> rows = RowParser.parseRows(result, SHIPTO_MARKERS, DatabaseHelper.SHIPTO_COLUMNS);
            // tShipto is cleared only after at least one row has parsed. An empty or unparseable
            // reply leaves the stored rows in place for showShiptoList.
            if (rows.size() > 0) {
                database.delete(DatabaseHelper.TABLE_SHIPTO, null, null);
                int inserted = database.insertAll(DatabaseHelper.TABLE_SHIPTO, rows, DatabaseHelper.SHIPTO_COLUMNS);
                // A partial insert returns false, so the caller shows "Please Try Again". The rows
                // that were inserted still stay in tShipto and are listed.
                saved = inserted == rows.size();
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        database.close();
        return saved;
    }

    /** Lists the SHIP_TO rows of tShipto; the current ship-to carries the mark. One row is chosen at once. */
    private void showShiptoList() {
        // The current ship-to is marked before the list is read. With tProfil.shipto empty,
        // getShipTo falls back to the first SHIP_TO row by id.
        markChosen(AppUtils.getShipTo(getApplicationContext()));
        database = new DatabaseManager(getApplicationContext());
        List<Map<String, String>> rows = database.queryToMaps("select * from tShipto where p_type='SHIP_TO' order by id");
        database.close();

        // The old adapter is dropped first, so an empty result leaves an empty list rather than
        // the previous rows.
        shiptoList.setAdapter(null);
        if (rows.size() == 1) {
            // A single row is taken at once: chooseShipto finishes this screen and opens
            // MainActivity without showing the list.
            chooseShipto(rows.get(0).get("shipto_id"));
            return;
        }
        if (rows.size() > 0) {
            String[] columns = {"city", "address"};
            int[] to = {R.id.txtCustomerProv, R.id.txtCustomerAddress};
            shiptoAdapter = new CustomerAdapter(this, new ArrayList<Map<String, String>>(rows), R.layout.row_shipto, columns, to);
            shiptoList.setAdapter(shiptoAdapter);
        } else {
            Toast.makeText(getApplicationContext(), "Ship To tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /** Sets status_pilih 'Y' on the given ship-to and 'N' on every other row. */
    private void markChosen(String shiptoId) {
        ContentValues others = new ContentValues();
        others.put("status_pilih", "N");
        ContentValues chosen = new ContentValues();
        chosen.put("status_pilih", "Y");
        database = new DatabaseManager(getApplicationContext());
        // Order matters. Everything is set to 'N' first, so at most one row (the matching id) ends
        // with 'Y'.
        database.update(DatabaseHelper.TABLE_SHIPTO, others, null, null);
        // A null id is bound as the text "null".
        database.update(DatabaseHelper.TABLE_SHIPTO, chosen, "shipto_id = ?", new String[] {String.valueOf(shiptoId)});
        database.close();
    }

    /** Stores the ship-to in tProfil.shipto and opens the main screen. */
    private void chooseShipto(String shiptoId) {
        // A row without a shipto_id is ignored. The screen stays open and nothing is written.
        if (TextUtils.isEmpty(shiptoId)) {
            return;
        }
        ContentValues profile = new ContentValues();
        profile.put("shipto", shiptoId);
        database = new DatabaseManager(getApplicationContext());
        // With no where clause every tProfil row is updated; AppUtils reads only the first row by
        // id.
        database.update(DatabaseHelper.TABLE_RECORD_PROFILE, profile, null, null);
        database.close();
        markChosen(shiptoId);

        Intent intent = new Intent(ShiptoActivity.this, MainActivity.class);
        startActivity(intent);
        // Finished so that Back from MainActivity does not return to the picker.
        finish();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        dismissProgress();
        super.onDestroy();
    }

    private class ShiptoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ShiptoActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable: the list cannot be touched while the load is running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            return HttpFetcher.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgress();
            // If the screen is already closing, neither the table nor the list is touched.
            if (isFinishing()) {
                return;
            }
            // On a failed load the rows already stored (if any) are listed.
            if (TextUtils.isEmpty(result) || result.contains("error") || !saveShipto(result)) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
            showShiptoList();
        }
    }
}
