/*
 * Shows a searchable picker of business-field groups loaded from the server. The constructor sets
 * up the shared dialog_list_subsist_header layout, queues a POST to PRODGetGruplangJson.aspx, and
 * attaches a ProvinceAdapter over the items list; the response handler fills items and notifies
 * the adapter. Each edit of searchInput filters the full items list and hands the result to
 * adapter.setItems. Picking a row writes its group name and code into SessionPrefs and dismisses;
 * cancel calls SessionPrefs.clearGroupList and dismisses.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.adapter.ProvinceAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.BusinessField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFieldDialog extends Dialog implements View.OnClickListener {
    ProvinceAdapter adapter;
    /**
     * Full list parsed from the server; filter reads it on every edit and never changes it, so
     * shortening the query widens the results again.
     */
    List<BusinessField> items;
    LinearLayoutManager layoutManager;
    DividerItemDecoration decoration;

    private EditText searchInput = null;

    LinearLayout linearLayout;

    ImageView deleteButton;

    CheckBox checkBox;


    JSONArray infoArray = null;


    @Override
    public void onClick(View v) {


    }



    /**
     * Case-insensitive substring match on getGroupName that keeps input order; for example the
     * query "AB" becomes "ab", which keeps a group named "Xabc" and drops "Xacb".
     */
    private List<BusinessField> filter(List<BusinessField> models, String query) {
        query = query.toLowerCase();

        final List<BusinessField> filteredModelList = new ArrayList<>();
        for (BusinessField model : models) {
            final String text = model.getGroupName().toLowerCase();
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
            // Only queries longer than three characters, e.g. "abcd" but not "abc", get the cancel
            // icon and a delete button that clears the input; the else branch only swaps the icon,
            // so a clear listener bound earlier stays attached.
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


            // Filtering runs on every edit whatever the length, so results narrow from the first
            // character typed.
            final List<BusinessField> filteredModelList = filter(items, text);
            adapter.setItems(filteredModelList);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };


    public BusinessFieldDialog(final Context context) {
        super(context);
        // The layout is shared with the other pickers; the parts this picker does not use
        // (checkbox, submit button, info text) are hidden below.
        setContentView(R.layout.dialog_list_subsist_header);

        final RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        TextView textView = (TextView) findViewById(R.id.txtDropdownTitle);
        TextView txtTidNotFound = (TextView) findViewById(R.id.txttidinfo);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        final ProgressBar mProgressBar =
                (ProgressBar) findViewById(R.id.progressBar2);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayout.setVisibility(View.VISIBLE);

        searchInput = (EditText) findViewById(R.id.Input_CodeProduct);
        searchInput.setHint("Cari Bidang Usaha");
        searchInput.addTextChangedListener(searchWatcher);

        checkBox = (CheckBox) findViewById(R.id.CB_BelumAdaLayanan);
        checkBox.setVisibility(View.GONE);

        mProgressBar.setVisibility(View.VISIBLE);


        textView.setText("List Bidang Usaha");
        txtTidNotFound.setVisibility(View.GONE);




        deleteButton = (ImageView)findViewById(R.id.btn_delete);
        // Created before the request and the adapter; the response handler fills this list in
        // place and then notifies the adapter.
        items = new ArrayList<BusinessField>();

            String baseurl = AppUtils.getBaseUrl(context) + "PRODGetGruplangJson.aspx";

            // Method 1 is Volley's POST; this request adds no parameters or body.
            Request<String> stringRequest = new StringRequest(
                    1,
                    baseurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // the JSON arrives wrapped in an HTML label
                            String repFirst = response.replace("<span id=\"Label2\">","");
                            // Both span tags are removed so only the JSON object text reaches the
                            // parser; any other markup left in the body makes the parse fail.
                            String repFourth = repFirst.replace("</span>","");


                            // A body containing "~" hides the progress bar here, but every path
                            // through this handler hides it again at the end.
                            if(repFourth.contains("~")){
                                mProgressBar.setVisibility(View.GONE);
                            }


                            try {
                                // Cleared first so the list holds only entries from this response.
                                items.clear();
                                JSONObject jsonRootObject = new JSONObject(repFourth);

                                // Expects a root object with an "info" array; an unparseable body
                                // or a missing "info" key jumps to the outer catch and leaves
                                // items empty.
                                infoArray = jsonRootObject.getJSONArray("info");

                                for (int i = 0; i < infoArray.length(); i++) {
                                    // Per-entry try: an entry missing GRUPLANG or NAMA_GRUPLANG is
                                    // skipped and the rest are still added.
                                    try {


                                        JSONObject jsonObject = infoArray.getJSONObject(i);
                                        String idGruplang = jsonObject.getString("GRUPLANG");
                                        String namaGruplang = jsonObject.getString("NAMA_GRUPLANG");


                                        final BusinessField model = new BusinessField();
                                        model.setGroup(idGruplang);
                                        model.setGroupName(namaGruplang);

                                        items.add(model);

                                        mProgressBar.setVisibility(View.GONE);

                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                mProgressBar.setVisibility(View.GONE);

                            }
                            // Runs after both success and parse failure, so the adapter is
                            // refreshed even when items was left empty.
                            adapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
            );
            // DefaultRetryPolicy takes milliseconds: 500000 ms for the first attempt and one
            // retry; with backoff multiplier 1.0 the retry's timeout grows by 500000 ms, to
            // 1000000 ms.
            int DEFAULT_TIMEOUT = 500000;
            stringRequest.setRetryPolicy (new DefaultRetryPolicy(
                    DEFAULT_TIMEOUT,
                    1,
                    1.0F));
            CacheManager.getInstance(context.getApplicationContext()).add(stringRequest);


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


        // Volley delivers the response on the main thread after this constructor has returned, so
        // the adapter is already assigned when the handler calls notifyDataSetChanged.
        list.setAdapter(adapter = new ProvinceAdapter(context, items, new ProvinceAdapter.ProvinceListener() {

            @Override
            public void onProvinceSelected(BusinessField item) {


                // Both values are written before dismiss, so code that reads SessionPrefs once the
                // dialog closes sees the choice.
                SessionPrefs.setGroupName(context, item.getGroupName().toString());
                SessionPrefs.setGroup(context, item.getGroup().toString());

                dismiss();

            }

        }));








        ((Button) findViewById(R.id.btnCancel22)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel stores no choice and clears the group list in SessionPrefs instead.
                SessionPrefs.clearGroupList(context);

                dismiss();
            }
        });
    }


    @Override
    public void onStop()
    {
        // Detaches the watcher when the dialog stops, so later text changes no longer filter into
        // the adapter.
        searchInput.removeTextChangedListener(searchWatcher);
    }

}
