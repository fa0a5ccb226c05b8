/*
 * Shows order report rows in a RecyclerView, each built from a ProductItem whose general-purpose
 * fields carry report data, and marks whether the order reached the system. A unit value of
 * exactly "I" shows the in-system status and hides the resend button; any other value shows the
 * failed-send status and the button.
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
import e_mart.enseval.e_martenseval_prod_v2.model.ProductItem;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    private List<ProductItem> reports;

    public ReportAdapter(Context context, List<ProductItem> reports) {
        this.reports = reports;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_report, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        ProductItem currentItem = reports.get(position);
        // Field reuse: code fills the org view, status the username view, price the payment-method
        // view and name the date view.
        holder.orgView.setText(currentItem.getCode());
        holder.usernameView.setText(currentItem.getStatus());
        holder.paymentMethodView.setText(currentItem.getPrice());
        holder.dateView.setText(currentItem.getName());

        // getUnit must not be null, since equals is called on it. The match is exact and
        // case-sensitive, so "i" counts as a failed send.
        if ( currentItem.getUnit().equals("I") ){
            holder.statusView.setText("Order Masuk Ke Sistem");
            // Both branches set the button's visibility, so a recycled row never keeps the state
            // from its earlier item.
            holder.resendButton.setVisibility(View.GONE);
        }else{
            holder.statusView.setText("Order Gagal Kirim");
            holder.resendButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches the row's views for binding; the total view and the copy and open buttons are looked
     * up only into local variables.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder{
        TextView orgView, usernameView, dateView, paymentMethodView, statusView;
        Button resendButton;

        public ReportViewHolder(View itemView) {
            super(itemView);
            orgView             = (TextView) itemView.findViewById(R.id.txt_report_sys_org);
            usernameView        = (TextView) itemView.findViewById(R.id.txt_report_username);
            dateView            = (TextView) itemView.findViewById(R.id.txt_report_tanggal);
            paymentMethodView   = (TextView) itemView.findViewById(R.id.txt_report_payment_method);
            TextView totalView          = (TextView) itemView.findViewById(R.id.txt_report_OrderTotalFinal);
            resendButton        = (Button) itemView.findViewById(R.id.btn_resend);

            Button copyButton           = (Button) itemView.findViewById(R.id.btn_copy);
            Button openButton           = (Button) itemView.findViewById(R.id.btn_open);

            statusView          = (TextView) itemView.findViewById(R.id.txt_report_status);
        }

    }
}
