/*
 * Shows invoices as selectable rows and keeps the local payment table tDaftarTagihan in step with
 * the selection. Binding fills in the number, dates, formatted totals and an overdue label, and
 * colours a row cyan when its Invoice is marked selected. Tapping a row inserts that invoice into
 * tDaftarTagihan with status "Bayar", or deletes it by transaction number, and then flips the
 * Invoice's selected flag, so the flag and the table row change together. Selection lives on the
 * Invoice objects, which is why rebinding shows it correctly.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.model.Invoice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter2 extends RecyclerView.Adapter<InvoiceAdapter2.InvoiceHolder>{
    private Context context;
    private List<Invoice> invoices;
    /**
     * Reassigned on every bind and every tap, so it points at whichever invoice was last bound or
     * tapped. The click listener sets it again before reading it.
     */
    Invoice  selectedInvoice;
    private DatabaseManager database;
    private int selectedPosition=-1 ;
    public InvoiceAdapter2(Context context, List<Invoice> invoiceList) {
        this.context = context;
        this.invoices = invoiceList;
    }

    @Override
    public InvoiceHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_daftar_tagihan, parent, false);

        return new  InvoiceHolder(itemView);
    }
    public void setInvoices(List<Invoice> items){
        this.invoices = new ArrayList<>();
        this.invoices.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position becomes its own view type, so RecyclerView only hands a holder back for
        // the same position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(final InvoiceHolder holder, final int position) {
        final String firstDate = invoices.get(position).getTrxDate();
        final String lastDate = invoices.get(position).getDueDate();
        selectedInvoice= invoices.get(position);
        // The overdue label starts hidden and is made visible only in the branch below, for a
        // positive overdue count.
        holder.overdueStatusView.setVisibility(View.GONE);
        SimpleDateFormat dateFormats = new SimpleDateFormat("dd-MMM-yyyy");

        // Only an invoice past its due date (overdue days above 0) is labelled "Overdue"; getOverdue
        // must hold an integer string, else NumberFormatException is thrown while binding.
        if(Integer.parseInt(selectedInvoice.getOverdue())>0){
            holder.overdueStatusView.setText("Overdue");
            holder.overdueStatusView.setVisibility(View.VISIBLE);
        }else {
            holder.overdueStatusView.setText("-");
            holder.overdueStatusView.setVisibility(View.GONE);

        }
        holder.trxNumberView.setText(selectedInvoice.getTrxNumber());
        holder.trxDateView.setText(firstDate);
        holder.dueDateView.setText(lastDate);
        // The background is set from the Invoice on every bind, so a row tapped earlier is still
        // cyan after it scrolls away and back.
        holder.frameLayout.setBackgroundColor(selectedInvoice.isSelected() ? Color.CYAN: Color.WHITE);
        try {
            holder.totalView.setText(AppUtils.formatCurrency(selectedInvoice.getTotal()));
            holder.remainingView.setText(AppUtils.formatCurrency(selectedInvoice.getRemaining()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Tapping a row toggles whether the invoice is stored in the payment table
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                selectedInvoice= invoices.get(position);
                // The stored total debt must parse as a double. Otherwise Double.valueOf throws
                // NumberFormatException and the rest of the tap does not run.
                Double totalUtang = Double.valueOf(SessionPrefs.getTotalUtang(context));



                if (selectedPosition > 0) {
                    invoices.get(selectedPosition).setSelected(false);
                    Toast.makeText(context,"Pilih Yang di bayar "+AppUtils.getSelectedPayment(context),Toast.LENGTH_SHORT).show();

                }
                // If the invoice is not selected yet, its fields are copied into a new
                // tDaftarTagihan row marked "Bayar". The else branch deletes every row with this
                // TRX_NUMBER.
                if(!selectedInvoice.isSelected()){

                    database = new DatabaseManager(context);

                    ContentValues values = new ContentValues();



                    values.put("TRX_NUMBER",selectedInvoice.getTrxNumber());
                    values.put("EF_NO_FAKTUR",selectedInvoice.getFakturNumber());
                    values.put("FR_TRX_DATE",selectedInvoice.getTrxDate());
                    values.put("FR_DUE_DATE",selectedInvoice.getDueDate());
                    values.put("aging",selectedInvoice.getAging());
                    values.put("overdue",selectedInvoice.getOverdue());
                    values.put("total",selectedInvoice.getTotal());
                    values.put("sisa",selectedInvoice.getRemaining());
                    values.put("salesman",selectedInvoice.getSalesman());
                    values.put("direktorat",selectedInvoice.getDirectorate());
                    values.put("status","Bayar");

                    database.insert("tDaftarTagihan", values);
                    database.close();



                    Toast.makeText(context,"Pilih Yang di bayar "+selectedInvoice.getTrxNumber(),Toast.LENGTH_SHORT).show();

                }else{
                    database = new DatabaseManager(context);
                    ContentValues values = new ContentValues();
                    database.delete("tDaftarTagihan", "TRX_NUMBER=?", new String[]{selectedInvoice.getTrxNumber()});


                    Toast.makeText(context,"Hapus Yang di bayar "+selectedInvoice.getTrxNumber(),Toast.LENGTH_SHORT).show();

                }

                // The flag is flipped only after the table write, so it now matches whether the
                // invoice has a tDaftarTagihan row. The new colour shows at once, without a
                // rebind.
                selectedInvoice.setSelected((selectedInvoice.isSelected() ? false: true));
                holder.frameLayout.setBackgroundColor(selectedInvoice.isSelected() ? Color.CYAN: Color.WHITE);


            }
        });
    }



    public class InvoiceHolder extends RecyclerView.ViewHolder {
        TextView trxNumberView;
        TextView trxDateView;
        TextView dueDateView;
        TextView remainingView;
        TextView totalView;
        LinearLayout frameLayout;
        TextView overdueStatusView;
        public InvoiceHolder(View itemView) {
            super(itemView);
            trxNumberView= (TextView) itemView.findViewById(R.id.txt_PiutangTRX_NUMBER);
            trxDateView= (TextView) itemView.findViewById(R.id.txt_PiutangFR_TRX_DATE);
            dueDateView= (TextView) itemView.findViewById(R.id.txt_PiutangFR_DUE_DATE);
            remainingView= (TextView) itemView.findViewById(R.id.txt_PiutangSisa);
            totalView= (TextView) itemView.findViewById(R.id.txt_PiutangTotal);
            frameLayout= (LinearLayout) itemView.findViewById(R.id.frameCustomer);
            overdueStatusView= (TextView) itemView.findViewById(R.id.txt_status_overdue);
        }


    }

}
