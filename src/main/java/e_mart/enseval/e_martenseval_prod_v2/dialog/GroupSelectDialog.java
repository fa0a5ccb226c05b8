/*
 * Lists distributors from a list of ValueHolder entries supplied by the caller, filters them as
 * the user types, and on submit opens one of two registration activities. The submit handler reads
 * the chosen groups from SessionPrefs, not from the adapter, to pick the target. A checked
 * checkbox skips that check and leads to RegisterExtActivity. Submit, once it starts an activity,
 * and Cancel both clear the stored group list before dismissing, so a later dialog starts with
 * nothing selected.
 */
package e_mart.enseval.e_martenseval_prod_v2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.RegisterActivity;
import e_mart.enseval.e_martenseval_prod_v2.RegisterExtActivity;
import e_mart.enseval.e_martenseval_prod_v2.adapter.SubDistrictAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectDialog extends Dialog implements View.OnClickListener {

    androidx.recyclerview.widget.DividerItemDecoration decoration;
    LinearLayoutManager layoutManager;
    ImageView deleteButton;
    private EditText searchInput = null;
    /**
     * Full unfiltered list, kept so each search filters from the original entries rather than from
     * the previous result.
     */
    List<ValueHolder> items;
    CheckBox checkBox;
    SubDistrictAdapter adapter;
    LinearLayout linearLayout;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Past three characters the icon becomes a clear button whose click empties the field.
            // That fires this watcher again and restores the full list. At three or fewer it shows
            // the search icon, and a click listener set earlier stays attached.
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
            // Filtering runs on every edit, including the empty string, which matches every entry
            // because contains("") is true.
            final List<ValueHolder> filteredModelList = filter(items, String.valueOf(editable));
            adapter.setItems(filteredModelList);
        }
    };


    public GroupSelectDialog(final Context context, List<ValueHolder> valueHolders) {
        super(context);

        setContentView(R.layout.dialog_list_subsist_header);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView dropdownTitle = findViewById(R.id.txtDropdownTitle);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        linearLayout = findViewById(R.id.linearLayout);
        linearLayout.setVisibility(View.VISIBLE);
        checkBox = findViewById(R.id.CB_BelumAdaLayanan);
        searchInput = findViewById(R.id.Input_CodeProduct);
        searchInput.addTextChangedListener(searchWatcher);
        items = valueHolders;
        progressBar.setVisibility(View.GONE);
        dropdownTitle.setText("List Distributor");
        deleteButton = findViewById(R.id.btn_delete);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The checkbox is tested first, so when it is checked the stored group list is
                // neither validated nor consulted.
                if(checkBox.isChecked()) {
                    intent = new Intent(context, RegisterExtActivity.class);
                } else if (SessionPrefs.getGroupList(context).isEmpty()){
                    Toast.makeText(context, "Pilih minimal 1 distributor", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    // Case-insensitive substring test on the whole stored group list: if "enseval"
                    // appears anywhere in it, in any casing, RegisterActivity opens, otherwise
                    // RegisterExtActivity.
                    if (SessionPrefs.getGroupList(context).toLowerCase().contains("ENSEVAL".toLowerCase())) {
                        intent = new Intent(context, RegisterActivity.class);
                    } else {
                        intent = new Intent(context, RegisterExtActivity.class);
                    }
                }
                context.startActivity(intent);
                // Reached only when an activity is started; the early return above leaves the
                // dialog open and the list untouched.
                SessionPrefs.clearGroupList(context);
                dismiss();
            }
        });

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        decoration = new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        adapter = new SubDistrictAdapter(context, items, new SubDistrictAdapter.SubDistrictListener() {
        });
        recyclerView.setAdapter(adapter);

        Button btnCancel = findViewById(R.id.btnCancel22);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel also clears the stored group list, so choices made in this dialog do not
                // carry over.
                SessionPrefs.clearGroupList(context);
                dismiss();
            }
        });

    }


    /**
     * Case-insensitive substring match on each entry's value that keeps the original order: the
     * query "ab" keeps "Lab A" and "ABC" but drops "Acme".
     */
    private List<ValueHolder> filter(List<ValueHolder> modelList, String query) {
        query = query.toLowerCase();
        final List<ValueHolder> filteredModelList = new ArrayList<>();
        for (ValueHolder model : modelList) {
            final String text = model.getValue().toLowerCase();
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
     * Detaches the watcher so text changes after the dialog stops no longer filter the adapter.
     */
    @Override
    public void onStop() {
        searchInput.removeTextChangedListener(searchWatcher);
    }
}
