/*
 * Shows values as checkbox rows and keeps the set of ticked values, writing it to SessionPrefs as
 * a group list after every change. The adapter-wide selectedNames list outlives row recycling, so
 * bind restores each box from it. setItems replaces the rows with a copy but leaves selectedNames
 * as it is, so earlier ticks survive a data swap.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class SubDistrictAdapter extends RecyclerView.Adapter<SubDistrictAdapter.SubDistrictHolder>{
    private List<ValueHolder> items ;
    private final SubDistrictListener listener;
    Context context ;
     /**
      * Holds the ticked values in tick order. A value appears once for each row that ticked it, so
      * two rows with the same value can add it twice.
      */
     ArrayList<String> selectedNames = new ArrayList<String>();
    public SubDistrictAdapter(Context context, List<ValueHolder> items, SubDistrictListener listener) {
        this.items = items;

        this.listener = listener;
        this.context =context;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final SubDistrictHolder holder, final int position) {
        holder.bind(items.get(position), listener);

    }

    @Override
    public SubDistrictHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_subdist, parent, false);

        return new  SubDistrictHolder(itemView);
    }
    public void setItems(List<ValueHolder> items){
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface SubDistrictListener {

    }


    class SubDistrictHolder extends RecyclerView.ViewHolder {
        private TextView idView;
        private CheckBox checkBox;
        public SubDistrictHolder(View itemView) {
            super(itemView);
            idView = (TextView) itemView.findViewById(R.id.txt_id);
            checkBox = (CheckBox) itemView.findViewById(R.id.txt_name);

        }

        public void bind(ValueHolder  item, SubDistrictListener listener){
            idView.setText(String.valueOf(item.getValue()));
            checkBox.setText(item.getValue());

            // The value is written into the hidden idView as well as the checkbox label, so only
            // the checkbox text is seen.
            idView.setVisibility(View.GONE);

            // The listener is cleared and the box set from selectedNames before reuse, so recycling a
            // checked box does not fire it for the new item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selectedNames.contains(item.getValue()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked){
                        selectedNames.add(item.getValue());

                    } else {
                        // remove(Object) drops only the first matching entry, so unticking one of
                        // two rows with the same value leaves the other copy.
                        selectedNames.remove(item.getValue());
                    }


                    // The list is stored in List.toString form, brackets included: ticking "A"
                    // then "B" saves "[A, B]", and unticking everything saves "[]".
                    SessionPrefs.setGroupList(context, selectedNames.toString());

                }
            });
        }
    }

}
