/*
 * Shows price-tag discounts, one row per PaymentInfo, reading its fields as discount data.
 * getBankName picks the discount kind and getPaymentMethod holds the discount value.
 * getReferenceNo holds the product code, and getCurrency and getPaymentStatus hold the start and
 * end of the period. Three kinds are recognised: "NEWPRICE", "%" and "AMT". Each one writes a
 * discount line and strikes through the old price.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.PaymentInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PriceTagAdapter2 extends RecyclerView.Adapter<PriceTagAdapter2.PriceViewHolder> {
    Context context;
    private List<PaymentInfo> items;

    public PriceTagAdapter2(Context context, String str, String str2, List<PaymentInfo> list) {
        ArrayList arrayList = new ArrayList();
        ArrayList<String> arrayList2 = new ArrayList();
        ArrayList<String> arrayList3 = new ArrayList();
        // The list is kept by reference, so changes the caller makes appear once the adapter is
        // told to redraw.
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(PriceViewHolder promoViewHolder, int i) {
        promoViewHolder.bind(this.items.get(i));
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PriceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_price_tag_qp, viewGroup, false));
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {
        private TextView discountText;
        private TextView period;
        private TextView productCode;
        private TextView strikePrice;

        public PriceViewHolder(@NonNull View view) {
            super(view);
            this.period = view.findViewById(R.id.txt_periode);
            this.productCode = view.findViewById(R.id.txt_disc_item);
            TextView textView = view.findViewById(R.id.txt_price_item);
            this.discountText = view.findViewById(R.id.txt_disc_per_item);
            this.strikePrice = view.findViewById(R.id.txt_price_coret_item);
        }

        @SuppressLint("ResourceAsColor")
        public void bind(PaymentInfo paymentInfo) {
            // Decimal commas become dots before formatting, so "12,5" is passed on as "12.5".
            // String.valueOf turns a null value into the text "null".
            String replace = String.valueOf(paymentInfo.getPaymentMethod()).replace(",", ".");
            // getBankName selects the discount kind. A value that matches none of the three leaves
            // the discount text and paint flags as the recycled view last had them.
            if (String.valueOf(paymentInfo.getBankName()).equals("NEWPRICE")) {
                try {
                    // On a ParseException the trace is logged and the discount text stays
                    // unchanged, but the strike-through below is still applied.
                    this.discountText.setText("Disc " + AppUtils.formatNumber(replace) + " * Harga khusus");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Paint paint = new Paint();
                paint.setColor(ContextCompat.getColor(PriceTagAdapter2.this.context, android.R.color.holo_red_dark));
                // The strike-through flag marks the old price; only the flags are copied, so the red colour set on the Paint does not reach the
                // text view.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // setPaintFlags replaces the view's flags with the value given, which here is only
                // the strike-through flag.
                this.strikePrice.setPaintFlags(paint.getFlags());
            } else if (String.valueOf(paymentInfo.getBankName()).equals("%")) {
                // Percentage discounts show the value as it stands, without number formatting,
                // followed by the account number and amount fields.
                this.discountText.setText("Disc " + replace + " " + paymentInfo.getBankName() + " : " + paymentInfo.getAccountNumber() + " - " + paymentInfo.getAmount());
                Paint paint2 = new Paint();
                paint2.setColor(ContextCompat.getColor(PriceTagAdapter2.this.context, android.R.color.holo_red_dark));
                paint2.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                this.strikePrice.setPaintFlags(paint2.getFlags());
            } else if (String.valueOf(paymentInfo.getBankName()).equals("AMT")) {
                try {
                    // Amount discounts format the value, then append the same account number and
                    // amount fields as the percentage case.
                    this.discountText.setText("Disc " + AppUtils.formatNumber(replace) + " " + paymentInfo.getBankName() + " : " + paymentInfo.getAccountNumber() + " - " + paymentInfo.getAmount());
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                Paint paint3 = new Paint();
                paint3.setColor(ContextCompat.getColor(PriceTagAdapter2.this.context, android.R.color.holo_red_dark));
                paint3.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                this.strikePrice.setPaintFlags(paint3.getFlags());
            }
            // The product code is shown in square brackets with a trailing space, for example
            // "[A123] ".
            this.productCode.setText("[" + paymentInfo.getReferenceNo() + "] ");
            String.valueOf(paymentInfo.getPaymentMethod());
            // The currency field is shown as the start of the period and the payment status field
            // as its end.
            this.period.setText("Periode : " + paymentInfo.getCurrency() + " - " + paymentInfo.getPaymentStatus());
        }
    }
}
