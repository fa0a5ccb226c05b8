/*
 * Shows a searchable list of City entries for the code prov, fetched as a JSON array from
 * b2cseller/v1/kab/<prov>. The constructor hides the unused parts of the shared layout and queues
 * a Volley GET, whose handler appends parsed cities to items and notifies ProvinceAdapter2. It
 * then attaches that adapter to the RecyclerView. Each edit filters items by name into
 * setProvinces. Tapping a city stores its id and name through SessionPrefs.setCachedTextY and
 * setCachedTextZ and dismisses; cancel calls clearGroupList and dismisses.
 */
package e_mart.enseval.e_martenseval_prod_v2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.adapter.ProvinceAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.City;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDialog extends Dialog implements View.OnClickListener {
    ProvinceAdapter2 adapter;
    List<City> items;
    LinearLayoutManager layoutManager;
    DividerItemDecoration decoration;

    private EditText searchInput = null;

    LinearLayout linearLayout;

    CheckBox checkBox;

    @Override
    public void onClick(View v) {


    }



    /**
     * Lowercases both sides and keeps cities whose getName contains the query, in original order;
     * e.g. "AB" keeps "Xabc" and drops "Xacb". It always starts from items, so deleting characters
     * brings hidden cities back.
     */
    private List<City> filter(List<City> models, String query) {
        query = query.toLowerCase();

        final List<City> filteredModelList = new ArrayList<>();
        for (City model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String text = String.valueOf(s);
            // Inputs of four or more characters switch the icon to cancel and bind the clear
            // action; the else branch swaps the icon only, so a clear listener bound earlier stays
            // in place.
            if(text.length()>3){
                deleteButton.setImageResource(R.drawable.ic_action_cancel);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchInput.setText("");

                    }
                });
            } else {
                deleteButton.setImageResource(R.drawable.ic_searching);
            }


            final List<City> filteredModelList = filter(items, text);
            adapter.setProvinces(filteredModelList);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };
    /**
     * Declared after searchWatcher but read only when the watcher fires, after the constructor has
     * assigned it.
     */
    ImageView deleteButton;

    public CityDialog(final Context context, final String prov) {
        super(context);
        setContentView(R.layout.dialog_list_subsist_header);

        final RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        TextView textView = (TextView) findViewById(R.id.txtDropdownTitle);
        TextView txtTidNotFound = (TextView) findViewById(R.id.txttidinfo);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        final ProgressBar mProgressBar =
                (ProgressBar) findViewById(R.id.progressBar2);

        checkBox = (CheckBox) findViewById(R.id.CB_BelumAdaLayanan);
        checkBox.setVisibility(View.GONE);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayout.setVisibility(View.VISIBLE);

        searchInput = (EditText) findViewById(R.id.Input_CodeProduct);
        searchInput.setHint("Cari Kota/Kabupaten");
        searchInput.addTextChangedListener(searchWatcher);

        mProgressBar.setVisibility(View.VISIBLE);


        textView.setText("List Kota/Kabupaten");
        txtTidNotFound.setVisibility(View.GONE);


        deleteButton = (ImageView)findViewById(R.id.btn_delete);


        items = new ArrayList<City>();

        String baseurl = AppUtils.getBaseUrl(context) + "b2cseller/v1/kab/"+prov;

        // With only a URL, JsonArrayRequest sends a GET and needs the response root to be a JSON
        // array; a body that does not parse as an array reaches the error listener instead.
        JsonArrayRequest eventsRequest = new JsonArrayRequest(baseurl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response1) {

                            for (int j = 0; j < response1.length(); j++) {
                                // An entry that is not an object or lacks KabId or KabName is
                                // skipped and hides the progress bar early; the remaining entries
                                // are still parsed.
                                try {
                                    JSONObject jsonObject = response1.getJSONObject(j);

                                    final City model = new City();
                                    model.setId(jsonObject.getString("KabId"));
                                    model.setName(jsonObject.getString("KabName"));

                                    items.add(model);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mProgressBar.setVisibility(View.GONE);

                                }
                            }

                        // The adapter is notified once, after the whole array has been read.
                        adapter.notifyDataSetChanged();
                        mProgressBar.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure items stays empty; the error is logged under the tag "Volley"
                        // and the spinner is hidden.
                        Log.e("Volley", error.toString());
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
        );
        CacheManager.getInstance(context.getApplicationContext()).add(eventsRequest);


        btnSubmit.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });










        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        decoration = new DividerItemDecoration(list.getContext(), layoutManager.getOrientation());
        list.setHasFixedSize(true);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(decoration);


        // Assigned inline so both searchWatcher and the response handler can reach it; the
        // response arrives on the main thread after this constructor finishes.
        list.setAdapter(adapter = new ProvinceAdapter2(context, items, new ProvinceAdapter2.OnProvinceClickListener() {

            @Override
            public void onProvinceClick(City city) {


                // Id and name go into separate SessionPrefs slots before dismiss, so code that
                // reads them after the dialog closes gets both.
                SessionPrefs.setCachedTextY(context,city.getId().toString());
                SessionPrefs.setCachedTextZ(context,city.getName().toString());

                dismiss();

            }

        }));








        ((Button) findViewById(R.id.btnCancel22)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel stores no city; it makes the same clearGroupList call as the other
                // pickers.
                SessionPrefs.clearGroupList(context);

                dismiss();
            }
        });
    }


    @Override
    public void onStop()
    {
        // Removes the watcher once the dialog stops, so text changes after that no longer filter
        // into the adapter.
        searchInput.removeTextChangedListener(searchWatcher);
    }

}
