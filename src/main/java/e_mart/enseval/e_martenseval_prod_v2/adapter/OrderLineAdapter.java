/*
 * Shows sales order lines. Each row carries the item code and name, status, UOM, four formatted
 * amounts, six code fields, and the ordered, shipped and invoiced quantities. onBindViewHolder
 * copies an OrderLine into the holder's sixteen text views. Row taps go through the view holder,
 * which forwards the adapter position to the listener field when it is not null. setItems swaps in
 * a copy of a new list and redraws every row.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.OrderLine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OrderLineAdapter extends RecyclerView.Adapter<OrderLineAdapter.OrderLineViewHolder> {

    /**
     * Either the list given to the constructor or, after setItems, a private copy.
     */
    private List<OrderLine> items;

    /**
     * Read on each tap; while null, taps are ignored.
     */
    private OnItemClickListener listener;


    public OrderLineAdapter(List<OrderLine> items) {
        this.items = items;
    }

    @Override
    public OrderLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cardview_status_order_detail, parent, false);
        return new OrderLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderLineViewHolder holder, final int position) {
        // This local hides the list field of the same name.
        OrderLine items = this.items.get(position);

        // Item code and product name are joined with " - ".
        holder.itemText.setText(items.getItemCode() + " - " + items.getProductName());
        holder.descText.setText("Status : " + items.getStatus());
        holder.qtyText.setText("UOM : " + items.getUom());
        // All four amounts share one try block, so a ParseException on one stops the rest. For
        // example, if the gross fails, price, sell and line total keep their earlier text in a
        // reused holder.
        try {
            holder.grossText.setText(AppUtils.formatPrice(items.getGross()));
            holder.priceText.setText(AppUtils.formatPrice(items.getPrice()));
            holder.sellText.setText(AppUtils.formatPrice(items.getSellPrice()));
            holder.extendedPriceText.setText(AppUtils.formatPrice(items.getLineTotal()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // These six code fields and the three quantities are copied without formatting.
        holder.sPrnText.setText(items.getSPrn());
        holder.sEpmText.setText(items.getSEpm());
        holder.dPrnText.setText(items.getDPrn());
        holder.dEpmText.setText(items.getDEpm());
        holder.ePrnText.setText(items.getEPrn());
        holder.eEpmText.setText(items.getEEpm());
        holder.orderedQtyText.setText(items.getQuantity());
        holder.shippedQtyText.setText(items.getShippedQty());
        holder.invoicedQtyText.setText(items.getInvoicedQty());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder acts as its own click listener, so each row view has one listener registered when
     * the holder is created.
     */
    public class OrderLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView itemText, descText, qtyText, priceText, sellText, extendedPriceText,
                grossText, sPrnText, sEpmText, dPrnText, dEpmText, ePrnText, eEpmText,
                orderedQtyText, shippedQtyText, invoicedQtyText;

        public OrderLineViewHolder(View itemView) {
            super(itemView);

            itemText = (TextView) itemView.findViewById(R.id.txt_Line_SO_item);
            descText = (TextView) itemView.findViewById(R.id.txt_Line_SO_Desc);
            qtyText = (TextView) itemView.findViewById(R.id.txt_Line_SO_Qty);
            priceText = (TextView) itemView.findViewById(R.id.txt_Line_SO_Price);
            sellText = (TextView) itemView.findViewById(R.id.txt_Line_SO_Sell);
            extendedPriceText = (TextView) itemView.findViewById(R.id.txt_Extended_Price);
            grossText = (TextView) itemView.findViewById(R.id.txt_Gross);
            sPrnText = (TextView) itemView.findViewById(R.id.txt_S_PRN);
            sEpmText = (TextView) itemView.findViewById(R.id.txt_S_EPM);
            dPrnText = (TextView) itemView.findViewById(R.id.txt_D_PRN);
            dEpmText = (TextView) itemView.findViewById(R.id.txt_D_EPM);
            ePrnText = (TextView) itemView.findViewById(R.id.txt_E_PRN);
            eEpmText = (TextView) itemView.findViewById(R.id.txt_E_EPM);
            orderedQtyText = (TextView) itemView.findViewById(R.id.txt_qty_pesan);
            shippedQtyText = (TextView) itemView.findViewById(R.id.txt_qty_dikirim);
            invoicedQtyText = (TextView) itemView.findViewById(R.id.txt_qty_faktur);

            // Registered once per holder, not per bind. The position is looked up at tap time
            // instead of being captured.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's current position, which can be
                // RecyclerView.NO_POSITION (-1) if the item was removed before layout caught up.
                listener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }

    /**
     * Gets the tapped row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setItems(List<OrderLine> orderLineItems) {
        // Copying into a new ArrayList keeps later changes to the caller's list from reaching the
        // adapter unnoticed. A null argument makes addAll throw.
        this.items = new ArrayList<>();
        this.items.addAll(orderLineItems);
        // Redraws all rows, since no per-item change is tracked.
        notifyDataSetChanged();
    }

}
