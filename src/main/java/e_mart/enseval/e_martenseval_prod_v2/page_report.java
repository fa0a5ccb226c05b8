package e_mart.enseval.e_martenseval_prod_v2;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.adapter.OrderHistoryAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.List;
import java.util.Map;

/**
 * The order history (home menu "Histori Order"): the orders of the logged-in user that checkout
 * stored in tHistori, newest first, each with its status and the adapter's copy, resend and open
 * buttons (which lead to HistoryOrderActivity and finish this screen).
 */
public class page_report extends AppCompatActivity {

    private ListView reportList;
    private TextView emptyText;
    private OrderHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Histori Order");

        reportList = (ListView) findViewById(R.id.lstReport);
        emptyText = (TextView) findViewById(R.id.txt_report_empty);
        // The history is loaded only here in onCreate, so the list is not refreshed while this
        // screen stays open.
        loadHistory();
    }

    private void loadHistory() {
        // The database is closed straight after the query. The rows are already in a list of maps,
        // so the adapter needs no open database.
        DatabaseManager database = new DatabaseManager(getApplicationContext());
        // sqlEscapeString wraps the username in quotes and doubles any single quote inside it, so
        // a name containing ' cannot end the literal early. "order by id desc" puts the largest id
        // first.
        List<Map<String, String>> rows = database.queryToMaps("select * from tHistori where username = "
                + DatabaseUtils.sqlEscapeString(AppUtils.getUsername(getApplicationContext())) + " order by id desc");
        database.close();

        // columns and to pair up by index: no_po goes to txt_report_sys_org, username to
        // txt_report_username, and so on. Both arrays must keep the same length and order.
        String[] columns = {"no_po", "username", "tanggal", "payment_method"};
        int[] to = {R.id.txt_report_sys_org, R.id.txt_report_username, R.id.txt_report_tanggal, R.id.txt_report_payment_method};
        // The adapter casts its context to Activity to finish this screen, so it gets the activity.
        historyAdapter = new OrderHistoryAdapter(this, rows, R.layout.row_report, columns, to);
        reportList.setAdapter(historyAdapter);
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
