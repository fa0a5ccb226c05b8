/*
 * Shows the line items and total of one past order from the local tHistoriDetail table, selected
 * by the PO number in the starting intent and the stored username. onCreate reads the intent
 * extras first, because loadOrderDetails builds its queries from poNumber. The price flag then
 * decides both the row layout and which column is summed for the total. When the order flag
 * contains N, a checkout button forwards the order's identifiers to CheckOutActivityResend.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.adapter.CartAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class HistoryOrderActivity extends AppCompatActivity {
    private Button              checkoutButton;
    private Toolbar             toolbar;
    String                      totalQuery;
    List<Map<String, String>>   detailList;
    List<Map<String, String>>   totalList;
    private DatabaseManager     databaseManager;
    String                      status;
    String                      poNumber;
    String                      orderFlag;
    String                      origSys;
    private TextView            totalText;
    private TextView            itemCountText;
    private CartAdapter         cartAdapter;
    private ListView            orderListView;

    // Doubles single quotes so a value can be embedded in an SQL string literal.
    private static String quoteSql(String value) {
        // String.valueOf turns null into the text null instead of throwing. Example: O'Brien
        // becomes O''Brien, which SQL reads back as O'Brien.
        return String.valueOf(value).replace("'", "''");
    }

    private void loadOrderDetails() {
        // columns and viewIds are parallel arrays: in each row map, the value of columns[k] goes
        // into the view viewIds[k].
        String[] columns = {"ProductName", "CartPrice", "CartQuantity"};
        int[] viewIds    = {R.id.txt_OrderNameProd, R.id.txt_OrderPrice, R.id.txt_OrderQTY};
        // Each query opens its own DatabaseManager and closes it straight after, so no connection
        // is held between queries.
        this.databaseManager = new DatabaseManager(getApplicationContext());
        this.detailList      = this.databaseManager.queryToMaps("Select distinct * From tHistoriDetail Where username = '" + quoteSql(AppUtils.getUsername(getApplication())) + "' and CUST_PONUMBER = '" + quoteSql(this.poNumber) + "'");
        this.databaseManager.close();
        // The adapter is dropped before the result is checked, so an order with no rows leaves the
        // list with no adapter at all.
        this.cartAdapter     = null;
        this.orderListView.setAdapter(null);
        if (this.detailList.size() > 0) {
            // The count is the number of distinct rows returned, not a sum of quantities.
            this.itemCountText.setText(this.detailList.size() + "");
            // Price flag Y selects the row layout row_history_order and any other value selects
            // row_history_order_no; both bind the same three columns.
            if ("Y".equals(AppUtils.getPriceFlag(getApplicationContext()))) {
                this.cartAdapter = new CartAdapter(getApplicationContext(), this.detailList, R.layout.row_history_order, columns, viewIds);
            } else {
                this.cartAdapter = new CartAdapter(getApplicationContext(), this.detailList, R.layout.row_history_order_no, columns, viewIds);
            }
            this.orderListView.setAdapter(this.cartAdapter);
        }
        // The same flag picks the total: Y sums totalFinal and any other value sums CartSubTotal,
        // over the same username and PO filter.
        if ("Y".equals(AppUtils.getPriceFlag(getApplicationContext()))) {
            this.totalQuery      = "Select sum(totalFinal)  as totallow  from tHistoriDetail Where username = '" + quoteSql(AppUtils.getUsername(getApplication())) + "' and CUST_PONUMBER = '" + quoteSql(this.poNumber) + "' Order by ORIG_SYS_DOCUMENT_REF desc";
            this.databaseManager = new DatabaseManager(getApplicationContext());
            this.totalList       = this.databaseManager.queryToMaps(this.totalQuery);
            this.databaseManager.close();
            try {
                // The aggregate returns one row, so index 0 holds the sum under the alias
                // totallow. A ParseException is only logged and leaves the total text as the
                // layout set it; a NullPointerException is treated as no order data and shows an
                // alert.
                this.totalText.setText(AppUtils.formatCurrency(this.totalList.get(0).get("totallow")));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                AppUtils.showAlert(this, "Information", "Belum Ada Data Order");
            }
        } else {
            this.totalQuery      = "Select sum(CartSubTotal)  as totallow  from tHistoriDetail Where username = '" + quoteSql(AppUtils.getUsername(getApplication())) + "' and CUST_PONUMBER = '" + quoteSql(this.poNumber) + "' Order by ORIG_SYS_DOCUMENT_REF desc";
            this.databaseManager = new DatabaseManager(getApplicationContext());
            this.totalList       = this.databaseManager.queryToMaps(this.totalQuery);
            this.databaseManager.close();
            try {
                this.totalText.setText(AppUtils.formatCurrency(this.totalList.get(0).get("totallow")));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                AppUtils.showAlert(this, "Information", "Belum Ada Data Order");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        MultiDex.install(this);
        super.onCreate(bundle);
        setContentView(R.layout.history_orderactivity);
        this.toolbar        = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Histori Order Detail");
        this.orderListView  = (ListView) findViewById(R.id.lstOrderCart);
        this.checkoutButton = (Button) findViewById(R.id.btn_checkout);
        this.itemCountText  = (TextView) findViewById(R.id.item_text);
        this.totalText      = (TextView) findViewById(R.id.item_count);
        // All four extras are read from the intent, and poNumber must be set before
        // loadOrderDetails runs below.
        this.poNumber       = getIntent().getExtras().getString("NoPO");
        this.origSys        = getIntent().getExtras().getString("orig_sys");
        this.status         = getIntent().getExtras().getString("status");
        this.orderFlag      = getIntent().getExtras().getString("order");
        // Checkout is offered only when the order flag contains N; any other value hides the
        // button.
        if (this.orderFlag.contains("N")) {
            this.checkoutButton.setVisibility(View.VISIBLE);
        } else {
            this.checkoutButton.setVisibility(View.GONE);
        }
        loadOrderDetails();
        this.checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes on the same NoPO, orig_sys and status this screen received, then finishes
                // this screen.
                Intent intent = new Intent(HistoryOrderActivity.this, CheckOutActivityResend.class);
                intent.putExtra("NoPO", HistoryOrderActivity.this.poNumber);
                intent.putExtra("orig_sys", HistoryOrderActivity.this.origSys);
                intent.putExtra("status", HistoryOrderActivity.this.status);
                HistoryOrderActivity.this.startActivity(intent);
                HistoryOrderActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up navigation starts page_report explicitly instead of only finishing, then closes
            // this screen; true is returned for every item.
            startActivity(new Intent(this, page_report.class));
            finish();
        }
        return true;
    }
}
