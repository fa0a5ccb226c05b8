/*
 * Shows the customer's bill-to details and the list of ship-to addresses, both read from the local
 * tShipto table. onCreateView inflates the layout and binds every view. onViewCreated then runs
 * loadShipToList and loadBillTo. Each loader opens its own DatabaseManager, selects rows by
 * p_type, closes the manager and fills the views, so the views must already be bound when
 * onViewCreated runs.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.adapter.CustomerAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillShipToFragment extends Fragment
{
    /**
     * List that receives one row per SHIP_TO record through shipToAdapter.
     */
    private ListView customerList;

    /**
     * Header views filled from the first BILL_TO row by loadBillTo.
     */
    TextView txtCity, txtBillTo, txtCustomerName, txtAddress;
    private CustomerAdapter shipToAdapter;
    /**
     * Replaced by a fresh instance on each load and closed right after the query, so no connection
     * is held between calls.
     */
    private DatabaseManager dbManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        loadShipToList();
        loadBillTo();
    }

    /**
     * Only the first BILL_TO row is shown; any further rows are ignored.
     */
    private void loadBillTo()
    {
        // This empty list is immediately replaced by the query result.
        List<Map<String,String>> data = new ArrayList<Map<String,String>>();
        dbManager = new DatabaseManager(getActivity().getApplicationContext());

        String statement = "select * from tShipto where p_type='BILL_TO'";
        data = dbManager.queryToMaps(statement);
        dbManager.close();

        // With no BILL_TO row the header views keep their layout text and only an "insert" toast
        // is shown.
        if (data.size() > 0)
        {
            String shiptoid = String.valueOf(data.get(0).get("shipto_id"));
            String city = String.valueOf(data.get(0).get("city"));
            String address = String.valueOf(data.get(0).get("address"));
            String cust_name = String.valueOf(data.get(0).get("cust_name"));
            txtBillTo.setText("Bill to : "+shiptoid);
            txtCustomerName.setText(cust_name);
            txtCity.setText(city);
            txtAddress.setText(address);
        }
        else
        {
            Toast.makeText(getActivity().getApplicationContext(), "insert", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the ship-to list from every SHIP_TO row, using row_shipto as the row layout.
     */
    private void loadShipToList()
    {
        List<Map<String,String>> data = new ArrayList<Map<String,String>>();
        dbManager = new DatabaseManager(getActivity().getApplicationContext());
        // columns and to are matched by index: "city" goes to txtCustomerProv and "address" goes
        // to txtCustomerAddress in each row.
        String[] columns = new String[] {
                "city", "address"
        };
        int[] to = new int[] {
             R.id.txtCustomerProv, R.id.txtCustomerAddress
        };

        String statement = "select * from tShipto where p_type='SHIP_TO'";
        data = dbManager.queryToMaps(statement);
        dbManager.close();
        // The old adapter is dropped before the check, so an empty result leaves an empty list
        // instead of stale rows.
        shipToAdapter = null;
        customerList.setAdapter(null);
        if (data.size() > 0)
        {
            shipToAdapter = new CustomerAdapter(getActivity().getApplicationContext(), data,
                    R.layout.row_shipto, columns, to);
            customerList.setAdapter(shipToAdapter);
        }
        else
        {
            Toast.makeText(getActivity().getApplicationContext(),"Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {

        // All of the view lookups below must run before onViewCreated, because the loaders write
        // to these fields.
        View v = inflater.inflate(R.layout.bilshipactivity, container, false);
        customerList = (ListView) v.findViewById(R.id.lstCustomer);
        txtCity = (TextView) v.findViewById(R.id.txtCustomerProv);
        txtCustomerName = (TextView) v.findViewById(R.id.txtCustomerName);
        txtAddress = (TextView) v.findViewById(R.id.txtCustomerAddress);

        // The balfa view holds the "Bill to : <id>" line.
        txtBillTo = (TextView) v.findViewById(R.id.balfa);

        return v;
    }
}
