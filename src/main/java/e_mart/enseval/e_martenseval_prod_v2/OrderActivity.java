/*
 * Lists the logged-in user's open cart rows and the cart's grand total. onCreate reads tOrderCart
 * into maps, fills blank number columns with "0" and adds a "prodname" key. It then hands the rows
 * to OrderCartAdapter, which edits a row and restarts this screen, so each visit reloads from the
 * database. An empty cart shows only the empty message.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e_mart.enseval.e_martenseval_prod_v2.adapter.OrderCartAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * The order cart: the open tOrderCart rows (StatusOrder 'N') of the logged-in user, one row per
 * product with OrderCartAdapter, which edits or deletes a row and then restarts this screen.
 */
public class OrderActivity extends AppCompatActivity {

    /** Cart columns the adapter parses as numbers; a row that lacks one shows 0. */
    private static final String[] NUMBER_COLUMNS = {"CartPrice", "CartQuantity", "CartSubTotal", "Diskon",
            "totalDiskon", "totalDPP", "totalPPN", "totalFinal", "qty_max", "qty_min"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderactivity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Order");

        // The owner value scopes both the row query and the grand total.
        String owner = AppUtils.getOrderOwner(getApplicationContext());
        DatabaseManager database = new DatabaseManager(this);
        // sqlEscapeString quotes the owner and doubles any inner quote, so an owner of O'Neil
        // becomes 'O''Neil'. Ordering by id keeps rows in insertion order.
        List<Map<String, String>> rows = database.queryToMaps("select * from tOrderCart where StatusOrder = 'N'"
                + " and CartOrderOwner = " + DatabaseUtils.sqlEscapeString(owner) + " order by id");
        // The rows are already copied into maps, so the database can close before they are shown.
        database.close();
        for (Map<String, String> row : rows) {
            for (String column : NUMBER_COLUMNS) {
                // Null or blank values become "0"; for example, a CartQuantity of " " turns into
                // "0".
                if (row.get(column) == null || row.get(column).trim().isEmpty()) {
                    row.put(column, "0");
                }
            }
            // The adapter's search matches "prodname".
            row.put("prodname", row.get("ProductName") == null ? "" : row.get("ProductName"));
        }

        ListView list = (ListView) findViewById(R.id.list_order_cart);
        // The from and to arrays are empty because the adapter binds each row's views itself.
        list.setAdapter(new OrderCartAdapter(this, rows, R.layout.row_order_cart, new String[0], new int[0]));

        TextView emptyText = (TextView) findViewById(R.id.txt_order_empty);
        // Only one of the empty message and the list is visible at a time.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);

        TextView totalText = (TextView) findViewById(R.id.txt_order_total);
        try {
            // The total is computed separately by AppUtils from the same owner, not summed from
            // the rows shown.
            totalText.setText("Total : " + AppUtils.formatPrice(AppUtils.getGrandTotal(getApplicationContext(), owner)));
        } catch (ParseException e) {
            // If parsing the total fails, the label is left blank instead of the screen failing.
            totalText.setText("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the cart screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
