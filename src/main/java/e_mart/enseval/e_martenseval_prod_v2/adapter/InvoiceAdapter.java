/*
 * Lists open invoices and lets the user mark which ones to pay by tapping them. Each bind fills a
 * row from an Invoice, labels it "Overdue" when its overdue count is above zero, and colours it by
 * the invoice's selected flag. A tap flips that flag and writes the choice to the tDaftarTagihan
 * table, keyed by transaction number: a newly chosen invoice gets status "Bayar", and an already
 * chosen one has its status cleared. replaceItems swaps in a new list and redraws every row.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.Invoice;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
    /**
     * Invoice touched most recently. It is set on every bind and again on every tap, so outside a
     * tap it holds the last bound row, not necessarily a chosen one.
     */
    Invoice selectedInvoice;
    private Context context;
    private DatabaseManager dbHelper;
    private List<Invoice> invoices;
    private int selectedPosition = -1;

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        TextView dueDate;
        LinearLayout frame;
        TextView invoiceNumber;
        TextView overdueStatus;
        TextView remaining;
        TextView total;
        TextView trxDate;

        public InvoiceViewHolder(View view) {
            super(view);
            this.invoiceNumber = (TextView) view.findViewById(R.id.txt_PiutangTRX_NUMBER);
            this.trxDate = (TextView) view.findViewById(R.id.txt_PiutangFR_TRX_DATE);
            this.dueDate = (TextView) view.findViewById(R.id.txt_PiutangFR_DUE_DATE);
            this.remaining = (TextView) view.findViewById(R.id.txt_PiutangSisa);
            this.total = (TextView) view.findViewById(R.id.txt_PiutangTotal);
            this.frame = (LinearLayout) view.findViewById(R.id.frameCustomer);
            this.overdueStatus = (TextView) view.findViewById(R.id.txt_status_overdue);
        }
    }

    public InvoiceAdapter(Context context, List<Invoice> list) {
        this.context = context;
        this.invoices = list;
    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new InvoiceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_daftar_tagihan, viewGroup, false));
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the adapter; the Invoice objects themselves are shared.
     */
    public void replaceItems(List<Invoice> list) {
        this.invoices = new ArrayList<>();
        this.invoices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.invoices.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return i;
    }

    @Override
    public void onBindViewHolder(final InvoiceViewHolder invoiceViewHolder, final int i) {
        Invoice invoice = this.invoices.get(i);
        this.selectedInvoice = invoice;
        invoiceViewHolder.invoiceNumber.setText(invoice.getTrxNumber());
        invoiceViewHolder.trxDate.setText(this.selectedInvoice.getTrxDate());
        invoiceViewHolder.dueDate.setText(this.selectedInvoice.getDueDate());
        // getOverdue is parsed as a whole number: "3" shows "Overdue" and "0" shows nothing. A
        // value that is not an integer makes Integer.valueOf throw.
        if (Integer.valueOf(this.selectedInvoice.getOverdue()).intValue() > 0) {
            invoiceViewHolder.overdueStatus.setText("Overdue");
        } else {
            invoiceViewHolder.overdueStatus.setText("");
        }
        // Selected rows are cyan, the others white.
        invoiceViewHolder.frame.setBackgroundColor(this.selectedInvoice.isSelected() ? Color.CYAN : Color.WHITE);
        // If formatting fails, the trace is logged and the total and remaining fields keep
        // whatever text the holder already showed.
        try {
            invoiceViewHolder.total.setText(AppUtils.formatNumber(this.selectedInvoice.getTotal()));
            invoiceViewHolder.remaining.setText(AppUtils.formatNumber(this.selectedInvoice.getRemaining()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        invoiceViewHolder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvoiceAdapter invoiceAdapter = InvoiceAdapter.this;
                // Uses the position captured at bind time, so the tap acts on the invoice that sat
                // at that index when the row was last bound.
                invoiceAdapter.selectedInvoice = invoiceAdapter.invoices.get(i);
                if (InvoiceAdapter.this.selectedPosition > 0) {
                    InvoiceAdapter.this.invoices.get(InvoiceAdapter.this.selectedPosition).setSelected(false);
                    Context toastContext = InvoiceAdapter.this.context;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Pilih Yang di bayar ");
                    sb.append(AppUtils.getUserName(InvoiceAdapter.this.context));
                    Toast.makeText(toastContext, sb.toString(), Toast.LENGTH_SHORT).show();
                }
                // This branch reads the selected flag before it is flipped below. An unselected
                // invoice is stored with status "Bayar" and the toast shows its remaining amount;
                // an already selected one has its status cleared and the toast shows its
                // transaction number.
                if (!InvoiceAdapter.this.selectedInvoice.isSelected()) {
                    InvoiceAdapter.this.dbHelper = new DatabaseManager(InvoiceAdapter.this.context);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", "Bayar");
                    String[] whereArgs = {String.valueOf(InvoiceAdapter.this.selectedInvoice.getTrxNumber())};
                    // The transaction number goes in as a bound argument instead of being spliced
                    // into the where clause.
                    InvoiceAdapter.this.dbHelper.update("tDaftarTagihan", contentValues, "TRX_NUMBER = ?", whereArgs);
                    Context paidToastContext = InvoiceAdapter.this.context;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Pilih Yang di bayar ");
                    sb3.append(InvoiceAdapter.this.selectedInvoice.getRemaining());
                    Toast.makeText(paidToastContext, sb3.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    InvoiceAdapter.this.dbHelper = new DatabaseManager(InvoiceAdapter.this.context);
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("status", "");
                    String[] whereArgs2 = {String.valueOf(InvoiceAdapter.this.selectedInvoice.getTrxNumber())};
                    InvoiceAdapter.this.dbHelper.update("tDaftarTagihan", contentValues2, "TRX_NUMBER = ?", whereArgs2);
                    Context removedToastContext = InvoiceAdapter.this.context;
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("Hapus Yang di bayar ");
                    sb5.append(InvoiceAdapter.this.selectedInvoice.getTrxNumber());
                    Toast.makeText(removedToastContext, sb5.toString(), Toast.LENGTH_SHORT).show();
                }
                // The flag is flipped after the database write, so the stored status and the row
                // colour change together. Tapping one invoice twice first stores "Bayar" and marks
                // the row selected, then clears both.
                Invoice clickedInvoice = InvoiceAdapter.this.selectedInvoice;
                boolean selected = false;
                if (!InvoiceAdapter.this.selectedInvoice.isSelected()) {
                    selected = true;
                }
                clickedInvoice.setSelected(selected);
                // Repaints only this holder's frame, without notifying the adapter.
                invoiceViewHolder.frame.setBackgroundColor(InvoiceAdapter.this.selectedInvoice.isSelected() ? -16711681 : -1);
            }
        });
    }
}
