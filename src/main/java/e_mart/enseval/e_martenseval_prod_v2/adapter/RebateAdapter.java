/*
 * Shows rebate rows in a RecyclerView, taking each value from a ContactDetails object whose fields
 * are reused for invoice and tax columns. Amount columns pass through AppUtils.formatNumber before
 * display.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.ContactDetails;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RebateAdapter extends RecyclerView.Adapter<RebateAdapter.RebateViewHolder> {
    /**
     * Holds the caller's list as given to the constructor, and a private copy after replaceItems.
     */
    private List<ContactDetails> rebateItems;

    public class RebateViewHolder extends RecyclerView.ViewHolder {
        public TextView invoiceNoText;
        public TextView dueDateText;
        public TextView invoiceDateText;
        public TextView rebateText;
        public TextView fakturPajakText;
        public TextView dppText;
        public TextView ppnText;

        public RebateViewHolder(View view) {
            super(view);
            invoiceNoText = view.findViewById(R.id.rebate_no_invoice);
            dueDateText = view.findViewById(R.id.rebate_jt);
            invoiceDateText = view.findViewById(R.id.rebate_invoice_date);
            dppText = view.findViewById(R.id.rebate_dpp);
            ppnText = view.findViewById(R.id.rebate_ppn);
            fakturPajakText = view.findViewById(R.id.rebate_faktur_pajak);
            rebateText = view.findViewById(R.id.rebate_rebate);
        }
    }

    public RebateAdapter(List<ContactDetails> items) {
        this.rebateItems = items;
    }

    @Override
    public RebateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_rebate, parent, false);
        return new RebateViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RebateViewHolder holder, int position) {
        ContactDetails row = rebateItems.get(position);

        // The mapping is firstName to invoice number, email to due date and lastName to invoice
        // date.
        holder.invoiceNoText.setText(row.getFirstName());
        holder.dueDateText.setText(row.getEmail());
        holder.invoiceDateText.setText(row.getLastName());

        // City, postal code, province and phone fill the DPP, PPN, faktur pajak and rebate views.
        // If formatNumber throws ParseException, that view and the ones after it in this block
        // keep the text from an earlier bind of the recycled holder.
        try {
            holder.dppText.setText(AppUtils.formatNumber(row.getCity()));
            holder.ppnText.setText(AppUtils.formatNumber(row.getPostalCode()));
            holder.fakturPajakText.setText(AppUtils.formatNumber(row.getProvince()));
            holder.rebateText.setText(AppUtils.formatNumber(row.getPhone()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rebateItems.size();
    }

    public void replaceItems(List<ContactDetails> items) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter
        // until replaceItems is called again.
        this.rebateItems = new ArrayList<>();
        this.rebateItems.addAll(items);
        notifyDataSetChanged();
    }
}
