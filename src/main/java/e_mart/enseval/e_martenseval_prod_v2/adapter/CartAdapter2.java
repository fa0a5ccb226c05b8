/*
 * Lists cart lines (CartItem2) from row_order_no, each showing product text, a Picasso-loaded
 * image, amounts formatted as prices, partner and delivery text, a discount and a stock status,
 * plus edit and delete actions. onBindViewHolder first copies the bound item's values into shared
 * adapter fields and then fills the row from them, so those fields hold the values of whichever
 * row was bound last. Editing opens a quantity dialog that checks the input against an order
 * multiple and rewrites the matching tOrderCart row's quantity, subtotal and update stamp through
 * DatabaseManager. Deleting asks for confirmation and removes the tOrderCart row. Both actions
 * then finish the hosting Activity and start a new KeranjangActivity.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import e_mart.enseval.e_martenseval_prod_v2.KeranjangActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.CartItem2;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CartAdapter2 extends RecyclerView.Adapter<CartAdapter2.CartViewHolder> {
    private List<CartItem2> items;
    private Context context;
    /**
     * The fields from imageUrl through statusCode are overwritten at the start of each bind. They
     * belong to no particular row and change as the list scrolls.
     */
    String imageUrl = "";
    String productDesc;
    String orderMultiple;
    String productCode;
    String price;
    String totalDpp;
    String totalFinal;
    String maxQty;
    String discount;
    String partnerInfo;
    /**
     * Keeps the open edit dialog so its button handlers can dismiss it. Each showEditQtyDialog
     * call replaces it.
     */
    private Dialog editDialog;
    String stock;
    String statusCode;

    /**
     * The context is used for dialogs, toasts, database access and Picasso, and it is cast to
     * Activity when an edit or delete completes, so it must be an Activity.
     */
    public CartAdapter2(Context context, List<CartItem2> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Builds a non-cancelable, full-width dialog for changing one cart line's quantity. name fills
     * the name label, harga fills the price label and also sets the unit price of the new
     * subtotal, qty seeds the input, orderMultiple is both the step for the plus and minus
     * controls and the divisor the saved value must meet, and maxQty only raises a warning.
     */
    private void showEditQtyDialog(String productCode, String qty, int position, String name , String harga, String maxQty, String orderMultiple, String pointFlag, String discount, int stock) {
        editDialog = new Dialog(context);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.dialogbox_edit_qty);
        editDialog.setCancelable(false);
        final TextView text = (TextView)editDialog.findViewById(R.id.txt_name_prod);
        final TextView price = (TextView)editDialog.findViewById(R.id.txt_harga);

        text.setText(name);
        // If formatPrice throws ParseException, the price label keeps its layout text and the
        // dialog still opens.
        try {
            price.setText(AppUtils.formatPrice(harga));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The window attributes are applied after setContentView so the dialog spans the screen
        // width and wraps its height.
        WindowManager.LayoutParams lp = editDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        editDialog.getWindow().setAttributes(lp);

        final EditText qtytext = (EditText)editDialog.findViewById(R.id.input_qty);
        qtytext.setText(qty.toString());

        final TextView btnmax = (TextView)editDialog.findViewById(R.id.txt_max);
        final TextView btnmin = (TextView)editDialog.findViewById(R.id.txt_min);
        final Button btnupdate = (Button)editDialog.findViewById(R.id.btnUpdate);
        final ImageView btncancel = (ImageView)editDialog.findViewById(R.id.btnCancel);

        btnmax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = qtytext.getText().toString().trim();
                // Adds one order multiple to the typed value and treats an empty box as 0. For
                // example, with a multiple of 6, an empty box becomes 6 and then 12. Non-numeric
                // text in either value throws NumberFormatException.
                int finalValue = Integer.parseInt(value.isEmpty() ? "0" : value, 10) + Integer.parseInt(orderMultiple);
                qtytext.setText(Integer.toString(finalValue));
            }
        });

        btnmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = qtytext.getText().toString().trim();
                // Subtracts one multiple and writes the result back only if it stays at or above
                // 0. For example, with a multiple of 6, 6 becomes 0 and is accepted, while 0 would
                // give -6, so a toast is shown and the box is left as it is.
                int finalValue = Integer.parseInt(value.isEmpty() ? "0" : value, 10) - Integer.parseInt(orderMultiple);
                value.valueOf(finalValue);
                if (finalValue < 0){
                    Toast.makeText(context, "Minimal Order Anda Adalah 1",Toast.LENGTH_LONG).show();
                }else {
                    qtytext.setText(Integer.toString(finalValue));
                }
            }
        });

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseManager database;
                String value = qtytext.getText().toString().trim();
                // Checks run in order: empty input is rejected first, then any value not divisible
                // by the multiple. For example, with a multiple of 6, 10 leaves remainder 4 and is
                // rejected, while 12 passes.
                if (value.isEmpty()) {
                    Toast.makeText(context,"Minimal Order Anda Adalah "+orderMultiple.toString(), Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(value)%Integer.valueOf(orderMultiple) != 0 || value.isEmpty()) {
                    Toast.makeText(context,"Order Harus Kelipatan  "+orderMultiple.toString(), Toast.LENGTH_LONG).show();
                }else{
                    // melebihi batas hanya diberi peringatan, update tetap dijalankan
                    if(Integer.parseInt(value) > Integer.parseInt(maxQty)){
                        Toast.makeText(context,"Anda order lebih dari "+maxQty.toString(), Toast.LENGTH_LONG).show();
                    }
                    // This is the only check that stops 0 from being saved, since 0 is divisible
                    // by every multiple. Only values below 1 are rejected.
                    if((Integer.parseInt(value)-1) < 0){
                        Toast.makeText(context,"Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                    }else{

                        value = qtytext.getText().toString().trim();
                        ContentValues cv2 = new ContentValues();
                        // Finds the existing cart row by product code, doubling single quotes so
                        // the code can sit inside the SQL string literal. get(0) below assumes at
                        // least one match and throws IndexOutOfBoundsException when there is none.
                        String sql = "Select * From tOrderCart Where CartProductCode"+" = '"+String.valueOf(productCode).replace("'", "''")+"'";
                        database = new DatabaseManager(context);
                        List<Map<String, String>> countOrder =  database.queryToMaps(sql);
                        database.close();
                        // Of the values read from the stored row, only ProductName is shown later,
                        // in the success toast.
                        String CartQuantity = String.valueOf(countOrder.get(0).get("CartQuantity"));
                        Double CartPrice = Double.parseDouble(countOrder.get(0).get("CartPrice"));
                        String ProductName = countOrder.get(0).get("ProductName");


                        database = new DatabaseManager(context);
                        ContentValues cv = new ContentValues();
                        int QtyData = Integer.parseInt(CartQuantity);
                        int QtyDataNew = Integer.parseInt(value);
                        double TotalData = Double.valueOf(harga);
                        // The new subtotal is harga times the new quantity. For example, harga
                        // "12500" with a quantity of 12 gives 150000.0. The stored CartPrice plays
                        // no part in it.
                        double TotalDataNew = TotalData * QtyDataNew;

                        // The update stamp is the date text followed directly by the time text,
                        // with no separator, in the patterns AppUtils defines.
                        cv.put("CartUpdate", AppUtils.dateFormat.format(new Date())+AppUtils.timeFormat.format(new Date()));
                        cv.put("CartQuantity", QtyDataNew);
                        cv.put("CartSubTotal", TotalDataNew);

                        // Updates every tOrderCart row with this product code, using the same
                        // quote escaping as the lookup.
                        database.update("tOrderCart", cv, "CartProductCode = '"+String.valueOf(productCode).replace("'", "''")+"'",null);
                        // Redraws from the in-memory items list, which this database update does
                        // not change.
                        notifyDataSetChanged();

                        Toast.makeText(context, ProductName+" Sudah di Update ",Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed before the Activity finishes, and then a new
                        // KeranjangActivity is started in its place.
                        editDialog.dismiss();
                        ((Activity)context).finish();
                        Intent intent = new Intent(context, KeranjangActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Cancel only closes the dialog and leaves the cart table unchanged.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        editDialog.show();
    }

    /**
     * Looks up each view of a row_order_no row once, so later binds only set text, colour,
     * visibility and listeners.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        TextView productNameView;
        TextView productDescView;
        TextView numberView;
        TextView qtyView;
        ImageView imageView;
        TextView discountView;
        TextView priceView;
        TextView updateView;
        ImageView deleteView;
        TextView partnerView;
        TextView deliveryView;
        TextView uomView;
        TextView totalView;
        TextView totalDiscountView;
        TextView finalView;
        TextView dppView;
        TextView dotView;

        public CartViewHolder(View itemView) {
            super(itemView);
            productNameView = itemView.findViewById(R.id.txt_OrderNameProd);
            productDescView = itemView.findViewById(R.id.txt_OrderNameProdDecs);
            numberView = itemView.findViewById(R.id.balfa);
            imageView = itemView.findViewById(R.id.itemImage);
            qtyView = itemView.findViewById(R.id.txt_OrderQTY);
            priceView = itemView.findViewById(R.id.txt_OrderPrice);
            updateView = itemView.findViewById(R.id.btnUpdate);
            deleteView = itemView.findViewById(R.id.txtdeleteorder);
            partnerView = itemView.findViewById(R.id.txt_partner);
            deliveryView = itemView.findViewById(R.id.txt_janji_pengiriman);
            discountView = itemView.findViewById(R.id.txt_OrderDiskon);
            uomView = itemView.findViewById(R.id.txt_OrderUOM);
            totalView = itemView.findViewById(R.id.txt_OrderTotal);
            totalDiscountView = itemView.findViewById(R.id.txt_OrderTotaldiskon);
            dppView = itemView.findViewById(R.id.txt_OrderTotalDPP);
            finalView = itemView.findViewById(R.id.txt_OrderTotalFinal);
            TextView txtTotalPpn = itemView.findViewById(R.id.txt_OrderTotalPPN);
            dotView = itemView.findViewById(R.id.txt_info_dot);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        // Loads the shared fields from this item before anything else. The rest of the method
        // reads those fields, so this block must come before any view is filled.
        final CartItem2 item = items.get(position);
        imageUrl = item.getImageUrl();
        productDesc = item.getProductDesc();
        orderMultiple = item.getOrderMultiple();
        productCode = item.getProductCode();
        maxQty = item.getMaxQty();
        discount = item.getDiscount();
        price = item.getPrice();
        stock = item.getStock();
        totalDpp = item.getTotalDpp();
        String vendorId = item.getVendorId();
        totalFinal = item.getTotalFinal();
        String hazardFlag = item.getHazardFlag();
        partnerInfo = item.getPartnerInfo();
        statusCode = item.getStatusCode();
        // The dot marker shows when the status code contains "P" anywhere. A null status code
        // throws here.
        if(statusCode.contains("P")){
            holder.dotView.setVisibility(View.VISIBLE);
        }else{
            holder.dotView.setVisibility(View.GONE);
        }

        // gambar produk dimuat tanpa cache memori maupun jaringan
        RequestCreator requestCreator = Picasso.with(context).load(imageUrl);
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        // Images are scaled to 150x150 and center-cropped, icons8 shows while loading, and noimage
        // shows if the load fails.
        requestCreator.resize(150, 150);
        requestCreator.centerCrop();
        requestCreator.placeholder(R.drawable.icons8);
        requestCreator.error(R.drawable.noimage);
        requestCreator.into(holder.imageView);
        String maxOrderQty = item.getMaxOrderQty();
        String minQty = item.getMinQty();
        String pointFlag = item.getPointFlag();
        holder.productNameView.setText(item.getProductName()+ "| UOM :"+price+" | "+statusCode);
        holder.productDescView.setText(productDesc);
        holder.qtyView.setText(productCode);
        // Row numbers start at 1, so position 0 shows 1.
        holder.numberView.setText(String.valueOf(position+1));
        try {
            // These labels get the order multiple, max quantity and stock, followed by the DPP and
            // final totals, all formatted as prices. A ParseException from any call leaves that
            // label and every later one in this block unset for this bind.
            holder.priceView.setText(AppUtils.formatPrice(orderMultiple));
            holder.totalView.setText(AppUtils.formatPrice(maxQty));
            holder.totalDiscountView.setText(AppUtils.formatPrice(stock));
            holder.dppView.setText(AppUtils.formatPrice(totalDpp));
            holder.finalView.setText(AppUtils.formatPrice(totalFinal));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Splits on a literal '|' with limit -1, so empty fields, including trailing ones, are
        // kept and field positions stay fixed. For example, "a|b|c|d|e|f|g" gives seven fields,
        // with index 4 "e" used as the partner and index 6 "g" as the delivery text.
        String[] separated = partnerInfo.split("\\|", -1); //untuk split info partner
        // Partner text containing ENSEVAL is shown whole with the bars removed, and the delivery
        // label is hidden. Otherwise at least seven fields are needed, or separated[6] throws
        // ArrayIndexOutOfBoundsException.
        if(partnerInfo.contains("ENSEVAL")){
            holder.partnerView.setText("Dilayani Oleh : "+partnerInfo.replace("|",""));
            holder.deliveryView.setVisibility(View.GONE);
        }else{
            holder.partnerView.setText("Dilayani Oleh : "+separated[4]);
            holder.deliveryView.setText(separated[6] +" Pengiriman");
        }
        holder.discountView.setText(discount+" %");
        // This local shadows the stock field. The price refresh stores the stock as "12.00"; the
        // ".00" is stripped as CartAdapter3 does.
        int stock = Integer.parseInt(this.stock.replace(".00",""));
        // Positive stock shows the available label in blue, and zero or negative stock shows the
        // empty label in red.
        if(stock > 0){
            holder.uomView.setText("Stock Tersedia");
            holder.uomView.setTextColor(Color.BLUE);
        }else {
            holder.uomView.setText("Stock Kosong");
            holder.uomView.setTextColor(Color.RED);
        }

        // Re-reads the item at the position captured when this row was bound and opens the edit
        // dialog with its values and the parsed local stock.
        holder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CartItem2 item2 = items.get(position);

                final String productName = item2.getProductName();
                final String productCode = item2.getProductCode();
                final String productDesc = item2.getProductDesc();
                final String orderMultiple = item2.getOrderMultiple();
                String maxOrderQty = item2.getMaxOrderQty();
                String minQty = item2.getMinQty();
                final String pointFlag = item2.getPointFlag();
                String discount = item2.getDiscount();

                showEditQtyDialog(productName,productCode,position, productDesc, orderMultiple, maxOrderQty,minQty,pointFlag,discount,stock);
            }
        });
        // Asks for confirmation in a non-cancelable dialog before removing the line. Only "Ya"
        // changes data.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setMessage("Apakah Anda Ingin Hapus Data Ini?");

                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        final CartItem2 item2 = items.get(position);
                        DatabaseManager database;
                        ContentValues cv = new ContentValues();
                        String productCode = item2.getProductName();
                        cv.put("CartProductCode",productCode);
                        // Looks up matching cart rows first. The delete below runs only when the
                        // lookup found at least one row.
                        String sql = "Select * From tOrderCart Where CartProductCode"+" = '"+String.valueOf(productCode).replace("'", "''")+"'";
                        database = new DatabaseManager(context);
                        List<Map<String, String>> countOrder =  database.queryToMaps(sql);
                        database.close();
                        // The delete uses a second DatabaseManager, opened after the lookup's
                        // instance is closed.
                        database = new DatabaseManager(context);
                        if (countOrder.size()>0) {
                            String whereValue[] = {productCode};
                            // Unlike the lookup, the delete binds the value as a query argument
                            // instead of building it into the SQL text.
                            database.delete("tOrderCart", "CartProductCode=?", whereValue);
                            notifyDataSetChanged();
                        }
                        database.close();
                        ((Activity)context).finish();
                        Intent intent = new Intent(context, KeranjangActivity.class);
                        context.startActivity(intent);
                    }
                });

                alertDialogBuilder.setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();

            }
        });
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses row_order_no, because viewType is not consulted.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_no, parent, false);
        return new CartViewHolder(itemView);
    }
}
