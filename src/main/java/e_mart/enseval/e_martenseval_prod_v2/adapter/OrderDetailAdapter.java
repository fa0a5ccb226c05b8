/*
 * Binds a list of OrderDetailItem entries to rows of seven text views, copying row1 through row7
 * of each item into the view with the same number. It needs no Context and handles no clicks. The
 * row count is the size of the list given to the constructor.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.OrderDetailItem;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder> {

    /**
     * Held as passed; there is no method here to replace it.
     */
    private List<OrderDetailItem> orderDetails;

    public OrderDetailAdapter(List<OrderDetailItem> orderDetails) {
        this.orderDetails = orderDetails;
    }

    @NonNull
    @Override
    public OrderDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_status_order_detail, parent, false);
        return new OrderDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailViewHolder holder, int position) {
        OrderDetailItem items = orderDetails.get(position);

        // All seven views are set on every bind, so a reused holder keeps no text from an earlier
        // item.
        holder.row1.setText(items.getRow1());
        holder.row2.setText(items.getRow2());
        holder.row3.setText(items.getRow3());
        holder.row4.setText(items.getRow4());
        holder.row5.setText(items.getRow5());
        holder.row6.setText(items.getRow6());
        holder.row7.setText(items.getRow7());

    }

    @Override
    public int getItemCount() {
        return orderDetails.size();
    }

    /**
     * Looks up the seven views once per holder so binding only sets text.
     */
    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        TextView row1, row2, row3, row4, row5, row6, row7;

        public OrderDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            row1 = itemView.findViewById(R.id.row1);
            row2 = itemView.findViewById(R.id.row2);
            row3 = itemView.findViewById(R.id.row3);
            row4 = itemView.findViewById(R.id.row4);
            row5 = itemView.findViewById(R.id.row5);
            row6 = itemView.findViewById(R.id.row6);
            row7 = itemView.findViewById(R.id.row7);
        }
    }
}
