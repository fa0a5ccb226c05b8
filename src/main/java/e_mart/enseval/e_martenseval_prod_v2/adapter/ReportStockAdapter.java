/*
 * Shows a list of shipment records in row_report_stock rows, writing each ShipmentInfo's text
 * fields into the row's labels. Binding only sets text and attaches no click handling. The
 * constructor keeps the caller's list, while setItems copies a new one and redraws every row.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.ShipmentInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportStockAdapter extends RecyclerView.Adapter<ReportStockAdapter.ReportStockHolder>{
    private List<ShipmentInfo> items;
    public ReportStockAdapter(Context context, List<ShipmentInfo> items) {
        this.items = items;

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ReportStockHolder holder, final int position) {
        final ShipmentInfo item=  items.get(position);

        // The service code fills both sysOrgView and usernameView. Weight goes to
        // paymentMethodView, the shipping fee to dateView and the courier name to statusView.
        holder.sysOrgView.setText(item.getServiceCode());
        holder.usernameView.setText(item.getServiceCode());
        holder.paymentMethodView.setText(item.getWeight());
        holder.dateView.setText(item.getShippingFee());
        holder.statusView.setText(item.getCourierName());

        // The tracking number, origin and destination fill the message, product code and product
        // name views, in that order.
        holder.messageView.setText(item.getTrackingNumber());
        holder.productCodeView.setText(item.getOrigin());
        holder.productNameView.setText(item.getDestination());


    }

    @Override
    public ReportStockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_report_stock, parent, false);

        return new ReportStockHolder(itemView);
    }
    public void setItems(List<ShipmentInfo> items){
        // A fresh ArrayList keeps later edits to the caller's list from showing without another
        // setItems call. A null argument throws NullPointerException.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public class ReportStockHolder extends RecyclerView.ViewHolder {

        TextView sysOrgView;
        TextView usernameView;
        TextView dateView;
        TextView paymentMethodView;
        TextView productCodeView;
        TextView productNameView;
        TextView statusView;
        TextView messageView;

        /**
         * Each label the adapter fills is looked up once here, so binding makes no findViewById
         * calls. If a view id is missing from the layout, its field stays null and binding then
         * throws.
         */
        public ReportStockHolder(View itemView) {
            super(itemView);



            sysOrgView = (TextView) itemView.findViewById(R.id.txt_report_sys_org);
            usernameView = (TextView) itemView.findViewById(R.id.txt_report_username);
            dateView = (TextView) itemView.findViewById(R.id.txt_report_tanggal);
            paymentMethodView = (TextView) itemView.findViewById(R.id.txt_report_payment_method);
            TextView totalView = (TextView) itemView.findViewById(R.id.txt_report_OrderTotalFinal);
            productCodeView= (TextView) itemView.findViewById(R.id.txt_report_kodeprod);
            productNameView= (TextView) itemView.findViewById(R.id.txt_report_nameprod);
            messageView= (TextView) itemView.findViewById(R.id.txt_report_pesan);
            Button btnResend = (Button) itemView.findViewById(R.id.btn_resend);
            Button btnCopy = (Button) itemView.findViewById(R.id.btn_copy);
            Button btnOpen = (Button) itemView.findViewById(R.id.btn_open);
            statusView= (TextView) itemView.findViewById(R.id.txt_report_status);
        }
    }


}
