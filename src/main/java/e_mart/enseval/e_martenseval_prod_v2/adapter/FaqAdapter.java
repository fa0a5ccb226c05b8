/*
 * Lists FAQ entries as question-and-answer rows from the row_faq layout, taking each StringPair's
 * label as the question and its value as the answer. The constructor keeps the caller's list,
 * while setItems copies the new list and redraws all rows.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqHolder>{
    private List<StringPair> items;

    public FaqAdapter(List<StringPair> items) {
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final FaqHolder holder, final int position) {
        final StringPair item=  items.get(position);

        holder.questionView.setText(item.getLabel());
        holder.answerView.setText(item.getValue());


    }

    @Override
    public FaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_faq, parent, false);

        return new  FaqHolder(itemView);
    }
    public void setItems(List<StringPair> items){
        // A fresh ArrayList keeps later edits to the caller's list out of the adapter, and
        // notifyDataSetChanged then rebinds every visible row. A null list throws in addAll.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class FaqHolder extends RecyclerView.ViewHolder {
        public TextView questionView;
        public TextView answerView;

        public FaqHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.lbl_question);
            answerView =  (TextView) itemView.findViewById(R.id.lbl_answer);
        }
    }

}
