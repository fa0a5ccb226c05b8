/*
 * Fetches the province list from the server with a Volley JSON array request, shows it in a
 * searchable RecyclerView, and stores the tapped province's id and name in SessionPrefs before
 * closing. The constructor queues the request, and the reply fills the shared items list. The
 * adapter was built around that same list, so notifyDataSetChanged is called once the rows are in.
 * Typing filters items into a new list handed to the adapter. Tapping a row is how a choice is
 * saved, since the submit button is hidden.
 */
package e_mart.enseval.e_martenseval_prod_v2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.adapter.AltProviderAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.AltProviderItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceDialog extends Dialog implements android.view.View.OnClickListener {

    androidx.recyclerview.widget.DividerItemDecoration decoration;
    LinearLayoutManager layoutManager;
    ImageView deleteButton;
    private EditText searchInput = null;
    /**
     * Filled by the network reply; it stays empty if the request fails, and the list then shows no
     * rows.
     */
    List<AltProviderItem> items;
    CheckBox checkBox;
    LinearLayout linearLayout;
    AltProviderAdapter adapter;
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same search-field behaviour as the distributor list: past three characters the icon
            // becomes a clear button, otherwise it shows the search icon.
            if(String.valueOf(editable).length() > 3) {
                deleteButton.setImageResource(R.drawable.ic_action_cancel);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchInput.setText("");
                    }
                });
            }else{
                deleteButton.setImageResource(R.drawable.ic_searching);
            }
            // Filters whatever items holds at this moment, so a query typed before the reply
            // arrives matches nothing.
            final List<AltProviderItem> filteredModelList = filter(items, String.valueOf(editable));
            adapter.setItems(filteredModelList);
        }
    };


    public ProvinceDialog(final Context context) {
        super(context);

        setContentView(R.layout.dialog_list_subsist_header);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView dropdownTitle = findViewById(R.id.txtDropdownTitle);
        TextView textview = findViewById(R.id.txttidinfo);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        checkBox = findViewById(R.id.CB_BelumAdaLayanan);
        checkBox.setVisibility(View.GONE);
        linearLayout = findViewById(R.id.linearLayout);
        linearLayout.setVisibility(View.VISIBLE);
        searchInput = findViewById(R.id.Input_CodeProduct);
        searchInput.setHint("Cari Provinsi");
        searchInput.addTextChangedListener(searchWatcher);
        progressBar.setVisibility(View.VISIBLE);
        dropdownTitle.setText("List Provinsi");
        textview.setVisibility(View.GONE);
        deleteButton = findViewById(R.id.btn_delete);
        items = new ArrayList<>();

        //Mengambil Data
        String url = AppUtils.getBaseUrl(context) + "b2cseller/v1/prov";
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each element is parsed on its own: an element missing either key has its
                // exception logged and is skipped, and the rest are still added.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        AltProviderItem groupListItem = new AltProviderItem();
                        groupListItem.setProvId(obj.getString("ProvID"));
                        groupListItem.setProvName(obj.getString("ProvName"));
                        items.add(groupListItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }
                // Volley delivers this callback on the main thread after the constructor has
                // returned, so adapter is already assigned below even though the request is queued
                // first.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the spinner is hidden and the list stays empty,
                // with no message shown.
                progressBar.setVisibility(View.GONE);
            }
        });
        CacheManager.getInstance(context.getApplicationContext()).add(jsonObjectRequest);


        // Hidden because a choice is made by tapping a row, so its empty listener is never
        // reached.
        btnSubmit.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        decoration = new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        adapter = new AltProviderAdapter(context, items, new AltProviderAdapter.AltProviderClickListener() {
            @Override
            public void onItemClick(AltProviderItem item) {
                SessionPrefs.setProvId(context, item.getProvId().toString());
                SessionPrefs.setProvName(context, item.getProvName().toString());
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        Button btnCancel = findViewById(R.id.btnCancel22);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the stored group list and closes without storing a province.
                SessionPrefs.clearGroupList(context);
                dismiss();
            }
        });

    }



    /**
     * Case-insensitive substring match on province names that keeps the order: "jawa" keeps "Jawa
     * Barat" and "JAWA TIMUR" but not "Bali".
     */
    private List<AltProviderItem> filter(List<AltProviderItem> modelList, String query) {
        query = query.toLowerCase();
        final List<AltProviderItem> filteredModelList = new ArrayList<>();
        for (AltProviderItem model : modelList) {
            final String text = model.getProvName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Removes the watcher so later text changes no longer reach the adapter.
     */
    @Override
    public void onStop() {
        searchInput.removeTextChangedListener(searchWatcher);
    }
}
