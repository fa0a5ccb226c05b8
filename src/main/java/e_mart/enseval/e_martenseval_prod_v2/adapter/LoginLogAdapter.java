/*
 * Lists login records from ProductLine items, showing each device id and username partly masked,
 * plus the device type and detail. Tapping a row copies the full unmasked device id to the
 * clipboard and shows a short toast. The row count is the size of the list given to the
 * constructor.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductLine;

import java.util.List;

public class LoginLogAdapter extends RecyclerView.Adapter<LoginLogAdapter.LoginLogViewHolder> {

    private List<ProductLine> items;
    private Context context;

    public LoginLogAdapter(Context context, List<ProductLine> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public LoginLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cardview_log_login, parent, false);
        return new LoginLogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginLogViewHolder holder, final int position) {
        // This local hides the field of the same name; the click handler reaches the field through
        // LoginLogAdapter.this.
        ProductLine items = this.items.get(position);

        // mask the middle of the device id
        String first = items.getDeviceId().substring(0, 4);
        // Keeps characters 0 to 3 and everything from index 8, so "1234567890AB" shows as
        // "1234****90AB". A device id shorter than 8 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String last = items.getDeviceId().substring(8, items.getDeviceId().length());

        holder.imeiText.setText(first + "****" + last);

        // Shown as type and detail joined by " | ".
        holder.typeText.setText(items.getDeviceType() + " | " + items.getDeviceDetail());
        // Usernames shorter than 4 characters are shown whole before the mask.
        holder.usernameText.setText(items.getUsername().substring(0, Math.min(4, items.getUsername().length())) + "**********");

        // The whole row is the tap target; the listener is replaced on each bind of a reused
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time using the position captured at bind, so the value
                // copied is the unmasked id.
                String reftext = LoginLogAdapter.this.items.get(position).getDeviceId();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Salin Id Device" is the clip label; the clip content is the device id alone.
                ClipData clip = ClipData.newPlainText("Salin Id Device", reftext);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Salin Id Device", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LoginLogViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caches the three text views filled on each bind.
         */
        TextView imeiText, typeText, usernameText;

        public LoginLogViewHolder(View itemView) {
            super(itemView);

            imeiText = (TextView) itemView.findViewById(R.id.txt_outlte_imei);
            typeText = (TextView) itemView.findViewById(R.id.txt_outlte_type);
            usernameText = (TextView) itemView.findViewById(R.id.txt_outlte_username);
            Button btnCopy = (Button) itemView.findViewById(R.id.btn_copy);
        }
    }

}
