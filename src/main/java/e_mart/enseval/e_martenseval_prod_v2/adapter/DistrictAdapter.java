/*
 * Shows branch regions as checkbox rows and records which ones the user ticks, writing the
 * selection to SessionPrefs after every change. Each row shows the branch name in a text view and
 * the branch code as the checkbox label. The selection, however, is tracked by region name and
 * region code in two adapter-wide lists. Those lists outlive row recycling, so bind rebuilds each
 * box's checked state from them.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.model.BranchRegion;

import java.util.ArrayList;
import java.util.List;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.DistrictHolder>{
    private List<BranchRegion> items;
    private final DistrictListener listener;
    Context context ;
     /**
      * Holds the region names of ticked rows, in tick order. Each toggle adds to or removes from
      * both this list and selectedCodes, so the two lists keep matching positions.
      */
     ArrayList<String> selectedNames = new ArrayList<String>();
    ArrayList<String> selectedCodes = new ArrayList<String>();
    public DistrictAdapter(Context context, List<BranchRegion> items, DistrictListener listener) {
        this.items = items;
        this.listener = listener;
        this.context =context;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final DistrictHolder holder, final int position) {
        holder.bind(items.get(position), listener);

    }

    @Override
    public DistrictHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_subdist, parent, false);

        return new  DistrictHolder(itemView);
    }

    public interface DistrictListener {

    }


    class DistrictHolder extends RecyclerView.ViewHolder {
        private TextView idView;
        private CheckBox checkBox;
        public DistrictHolder(View itemView) {
            super(itemView);
            idView = (TextView) itemView.findViewById(R.id.txt_id);
            checkBox = (CheckBox) itemView.findViewById(R.id.txt_name);

        }

        public void bind(BranchRegion  item, DistrictListener listener){
            idView.setText(String.valueOf(item.getBranchName()));
            checkBox.setText(item.getBranchCode());
            // The old listener is removed before setChecked, so restoring a recycled box's state
            // does not run the previous item's handler and alter the selection lists.
            checkBox.setOnCheckedChangeListener(null);
            // A row shows as checked when its region name is in selectedNames, so rows that share
            // a region name show the same state after rebinding.
            checkBox.setChecked(selectedNames.contains(item.getRegionName()));

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked){
                        selectedNames.add(item.getRegionName());
                        selectedCodes.add(item.getRegionCode());

                    } else {
                        // ArrayList.remove(Object) drops only the first equal entry. If the same
                        // region was added twice from two rows, one copy remains after unticking
                        // one of them.
                        selectedNames.remove(item.getRegionName());
                        selectedCodes.remove(item.getRegionCode());
                    }


                    // Selected values are stored pipe-separated
                    String final_namestring = selectedNames.toString().replace("[", "").replace("]", "").replace(",", "|");
                    // As with the names, ["A", "B"] becomes "A| B", because the space that
                    // List.toString puts after each comma stays. With nothing ticked, both saved
                    // strings are empty.
                    String final_codestring = selectedCodes.toString().replace("[", "").replace("]", "").replace(",", "|");

                    Toast.makeText(context,final_namestring.toString(),Toast.LENGTH_LONG).show();

                    SessionPrefs.setShiptoSubdistList(context,final_namestring.toString());
                    SessionPrefs.setShiptoCustList(context,final_codestring.toString());

                }
            });
        }
    }

}
