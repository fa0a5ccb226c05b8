/*
 * Lists the return entries stored in the local tDaftarRMA table, binding each row's product name,
 * price and quantity to the row layout and showing how many rows there are. Loading runs only when
 * the device is online, even though it reads from the local database.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e_mart.enseval.e_martenseval_prod_v2.adapter.ProductReasonAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.List;
import java.util.Map;

public class ListRMAActivity extends AppCompatActivity {

    private ListView listView;
    private TextView itemText;
    private Button checkoutButton;
    private Toolbar toolbar;
    private ProductReasonAdapter adapter;
    private ProgressDialog progressDialog;
    private DatabaseManager database;
    List<Map<String, String>> rmaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rma_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("List Return");

        listView = (ListView) findViewById(R.id.lstOrderCart);
        itemText = (TextView) findViewById(R.id.item_text);
        TextView itemCount = (TextView) findViewById(R.id.item_count);
        checkoutButton = (Button) findViewById(R.id.btn_checkout);

        // When offline, only an alert is shown and the list and count label stay empty.
        if (AppUtils.isOnline(getApplicationContext())) {
            loadRmaList();
        } else {
            AppUtils.showAlertDialog(this, "Warning", "Please check your connection");
        }

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Reads every row of tDaftarRMA and maps the ProductName, CartPrice and CartQuantity columns
     * to the three row views in that order.
     */
    public void loadRmaList() {

        String[] cols = new String[] {"ProductName", "CartPrice", "CartQuantity"};
        int[] ids = new int[] {R.id.txt_OrderNameProd, R.id.txt_OrderPrice, R.id.txt_OrderQTY};

        //data RMA
        database = new DatabaseManager(getApplicationContext());
        rmaList = database.queryToMaps("Select * From tDaftarRMA");
        database.close();

        // The previous adapter is cleared first, so an empty table leaves the list empty and the
        // count label unchanged.
        adapter = null;
        listView.setAdapter(null);
        if (rmaList.size() > 0){
            // The count is shown with a leading space, for example " 4" for four rows.
            itemText.setText(" " + rmaList.size());
            adapter = new ProductReasonAdapter(this, rmaList, R.layout.row_list_rma, cols, ids);
            listView.setAdapter(adapter);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        // Always returns true, so the superclass never handles a menu selection.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    /**
     * Dismisses only when a dialog exists and then clears the field, so calling it from onDestroy
     * without a dialog does nothing.
     */
    private void dismissProgress(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
