/*
 * Shows a searchable list of District entries for the code kab, fetched as a JSON array from
 * b2cseller/v1/vkec/<kab>. The constructor hides the unused parts of the shared layout and queues
 * a Volley GET, whose handler fills items and notifies ProviderAdapter. It then attaches that
 * adapter to the RecyclerView. Each edit filters items by name into adapter.setItems. Tapping a
 * district saves its id and name through SessionPrefs.setCachedTextA and setCachedTextB and
 * dismisses; cancel calls clearGroupList and dismisses.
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
import e_mart.enseval.e_martenseval_prod_v2.adapter.ProviderAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.District;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictDialog extends Dialog implements View.OnClickListener {
    ProviderAdapter adapter;
    List<District> items;
    LinearLayoutManager layoutManager;
    DividerItemDecoration decoration;

    private EditText searchInput = null;

    LinearLayout linearLayout;

    CheckBox checkBox;

    @Override
    public void onClick(View v) {


    }



    /**
     * Case-insensitive substring match on getName that keeps input order; "AB" keeps "Xabc" but
     * not "Xacb". It reads the full items list each time, so a shorter query shows more rows
     * again.
     */
    private List<District> filter(List<District> models, String query) {
        query = query.toLowerCase();

        final List<District> filteredModelList = new ArrayList<>();
        for (District model : models) {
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
            // Four or more characters, e.g. "abcd", show the cancel icon and make the delete
            // button clear the input; fewer show the search icon, while any clear listener already
            // bound stays.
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


            // Filtering runs on every edit, including queries too short to show the cancel icon.
            final List<District> filteredModelList = filter(items, text);
            adapter.setItems(filteredModelList);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };
    /**
     * Read only inside searchWatcher, which fires after the constructor has assigned this field.
     */
    ImageView deleteButton;

    public DistrictDialog(final Context context, final String kab) {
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
        searchInput.setHint("Cari Kecamatan");
        searchInput.addTextChangedListener(searchWatcher);

        mProgressBar.setVisibility(View.VISIBLE);


        textView.setText("List Kecamatan");
        txtTidNotFound.setVisibility(View.GONE);


        deleteButton = (ImageView)findViewById(R.id.btn_delete);


        items = new ArrayList<District>();

            // kab is appended as the last path segment, so each kab value fetches its own district
            // list.
            String baseurl = AppUtils.getBaseUrl(context) + "b2cseller/v1/vkec/"+kab;

            // A GET whose response root must be a JSON array; any other body goes to the error
            // listener and items stays empty.
            JsonArrayRequest eventsRequest = new JsonArrayRequest(baseurl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response1) {

                                for (int j = 0; j < response1.length(); j++) {
                                    // Each entry needs KabID, KecID and KecName, keys matched
                                    // case-sensitively; an entry lacking any of them is skipped
                                    // and hides the progress bar early, and the loop continues.
                                    try {
                                        JSONObject jsonObject = response1.getJSONObject(j);

                                        final District model = new District();
                                        model.setRegencyId(jsonObject.getString("KabID"));
                                        model.setId(jsonObject.getString("KecID"));
                                        model.setName(jsonObject.getString("KecName"));


                                        items.add(model);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mProgressBar.setVisibility(View.GONE);

                                    }
                                }

                            // Called once after the loop, so the list redraws with every parsed
                            // district together.
                            adapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Logs the failure under the tag "Volley" and hides the spinner; no
                            // districts are added.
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


        // Assigned in the same expression that attaches it, before any response can arrive, since
        // Volley delivers on the main thread once this constructor returns.
        list.setAdapter(adapter = new ProviderAdapter(context, items, new ProviderAdapter.ProviderClickListener() {

            @Override
            public void onItemClick(District district) {


                // The district's id and name are both saved before dismiss, so a caller reading
                // SessionPrefs after the dialog closes sees the selection.
                SessionPrefs.setCachedTextA(context,district.getId().toString());
                SessionPrefs.setCachedTextB(context,district.getName().toString());

                dismiss();

            }

        }));








        ((Button) findViewById(R.id.btnCancel22)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel saves no district and calls clearGroupList, the same call the other
                // pickers' cancel buttons make.
                SessionPrefs.clearGroupList(context);

                dismiss();
            }
        });
    }


    @Override
    public void onStop()
    {
        // Stops the watcher from receiving further edits once the dialog is stopped.
        searchInput.removeTextChangedListener(searchWatcher);
    }

}
