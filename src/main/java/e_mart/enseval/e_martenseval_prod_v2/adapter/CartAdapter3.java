/*
 * Shows the cart as a list: each CartItem is bound into a row_order_no_line view that shows its
 * price, discount, total and stock status. Each row is wired to open the product detail screen,
 * edit the quantity, or delete the item. The edit dialog's Update button starts a chain in sibling
 * classes. UpdateClickListener runs a max-quantity GraphQL query, then QuotaCheckRunnable runs a
 * second query, then CartQuotaRunnable either saves directly or first sends a Volley request whose
 * answer UpdateResponseRunnable saves. Those classes read and write this adapter's package-visible
 * fields. onBindViewHolder overwrites those fields on every bind, so they hold the values of the
 * row bound most recently. Deletes and successful updates finish the host Activity and start
 * KeranjangActivityNew, so the context must be an Activity.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.DetailProdukActivity;
import e_mart.enseval.e_martenseval_prod_v2.KeranjangActivityNew;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.CartItem;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CartAdapter3 extends RecyclerView.Adapter<CartAdapter3.CartViewHolder> {

    /**
     * Must be an Activity: this adapter casts it to call finish(), and the callback classes cast
     * it to call runOnUiThread.
     */
    Context context;
    /**
     * These scratch fields are rewritten by each onBindViewHolder call. UpdateClickListener reads
     * partnerInfo, and UpdateResponseRunnable reads hazardFlag, vendorId and vatAmount.
     * CartQuotaRunnable fills vendorId and vatAmount from its GraphQL response.
     */
    String imageUrl = "", productName, unitPrice, quantity, productCode, uom,stock,discountPerUnit,hazardFlag, pointFlag, vendorId, partnerInfo,vatAmount;
    /**
     * Taken from the last bound item. UpdateResponseRunnable stores them in the qty_max and
     * qty_min columns.
     */
    String maxQty, minQty;
    /**
     * showLoadingDialog replaces loadingDialog on each call, and the callback classes dismiss it.
     * editQtyDialog is replaced by each showEditQtyDialog call and is dismissed only after a
     * successful save.
     */
    Dialog loadingDialog,editQtyDialog;
    /**
     * The constructor stores the caller's list reference. Row count and every position lookup in
     * the click handlers read it.
     */
    private List<CartItem> items;

    public CartAdapter3(Context context,List<CartItem> items) {
        this.context = context;
        this.items = items;
    }
    /**
     * Builds a non-cancelable dialog for one cart line, with the quantity field prefilled from
     * qty. The plus and minus labels step the quantity by can_min. Update passes the line's values
     * to UpdateClickListener, with pkgCode going in as its salurCode.
     */
    private void showEditQtyDialog(String proCode, String qty, int positionListview, String proName, String price, String can_max,String can_min, String desc, String pkgCode, int stock) {
        editQtyDialog = new Dialog(context);
        editQtyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editQtyDialog.setContentView(R.layout.dialogbox_edit_qty);
        editQtyDialog.setCancelable(false);
        TextView txt_name_prod = (TextView) editQtyDialog.findViewById(R.id.txt_name_prod);
        TextView txt_harga = (TextView) editQtyDialog.findViewById(R.id.txt_harga);

        txt_name_prod.setText(proName);
        // If formatCurrency throws ParseException, the price label keeps its layout text and the
        // dialog still opens.
        try {
            txt_harga.setText(AppUtils.formatCurrency(price));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //=============================/ ini untuk setting ukuran dialog
        WindowManager.LayoutParams params = editQtyDialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        editQtyDialog.getWindow().setAttributes(params);

        final EditText input_qty = (EditText) editQtyDialog.findViewById(R.id.input_qty);
        input_qty.setText(qty.toString());
        final TextView txt_max = (TextView) editQtyDialog.findViewById(R.id.txt_max);
        // Adds one minimum step to the field. With 6 typed and can_min "3", the field becomes 9.
        // An empty field counts as 0, and no maximum is applied here; maxQty is checked only on
        // Update.
        txt_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = input_qty.getText().toString().trim();
                if(amount.isEmpty())  amount = "0";
                int count = Integer.parseInt(amount);
                int min = Integer.parseInt(can_min);
                count = count+min;
                input_qty.setText(Integer.toString(count));
            }

        });
        final TextView txt_min = (TextView) editQtyDialog.findViewById(R.id.txt_min);
        // Subtracts one step but never goes below zero. With 3 typed and can_min "3", the field
        // becomes 0. With 2 typed, the result is -1, so a toast appears and the field is
        // unchanged.
        txt_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = input_qty.getText().toString().trim();
                if(amount.isEmpty())  amount = "0";
                int count = Integer.parseInt(amount);
                int min = Integer.parseInt(can_min);
                count = count-min;
                String txt_count = String.valueOf(count);
                if(count < 0){
                    Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                }else{
                    input_qty.setText(Integer.toString(count));
                }
            }
        });
        // ini adalah ketika user melakukan klik update di dialog edit quantity.
        Button btnUpdate = (Button) editQtyDialog.findViewById(R.id.btnUpdate);
        // The listener keeps this EditText and reads its text only when clicked, so any steps or
        // typing done before the click are used.
        btnUpdate.setOnClickListener(new UpdateClickListener(this, input_qty, can_min, can_max, proCode,proName, pkgCode,price,stock));

        ImageView btnCancel = (ImageView) editQtyDialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editQtyDialog.dismiss();
            }
        });

        editQtyDialog.show();
    }

    /**
     * Shows a non-cancelable loading dialog and stores it in loadingDialog, which every later step
     * of the update chain checks and dismisses. A Handler loop swaps its image every 500 ms.
     */
    final void showLoadingDialog() {

        //=============================/ ini untuk setting ukuran dialog
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_img);
        loadingDialog.setCancelable(false);
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        loadingDialog.getWindow().setAttributes(params);

        TextView txtDialogBoxTitle = (TextView) loadingDialog.findViewById(R.id.txtDialogBoxTitle);
        TextView txtDialogBoxMessage = (TextView) loadingDialog.findViewById(R.id.txtDialogBoxMessage);
        final ImageView loding_img = (ImageView) loadingDialog.findViewById(R.id.loding_img);

        txtDialogBoxTitle.setText("");
        txtDialogBoxMessage.setText("Product Anda di Tambah");

        final int[] frames = new int[] {
                R.drawable.loding_pallets,   // add loading_pallets gif file
                R.drawable.loding_ecommerce,  // loding_ecommerce gif file
                R.drawable.loding_gift  // loding_gift gif file
        };

        final Handler handler = new Handler();
        final int delay = 500; //milliseconds
        // Removing all callbacks on dismissal stops the self-reposting Runnable below. Without it,
        // the image swaps would keep running after the dialog closes.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.removeCallbacksAndMessages(null);
            }
        });

        // The first swap happens 500 ms after the dialog appears. Until then the layout's own
        // image shows.
        handler.postDelayed(new Runnable(){
            public void run(){
                Random rand = new Random();
                // nextInt(3) returns 0, 1 or 2, which matches the three entries in frames. Adding
                // a frame means widening this bound.
                int randomNum = rand.nextInt((2 - 0) + 1) + 0;
                loding_img.setImageResource(frames[randomNum]);
                // Reposts itself every 500 ms until the dialog is dismissed.
                handler.postDelayed(this, delay);
            }
        }, delay);

        loadingDialog.show();
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        // Copies the item's fields into the adapter's scratch fields and fills the row.
        // productCode receives item.getTotal() and is displayed as the row's total.
        int sdk = Build.VERSION.SDK_INT;
        final CartItem item = items.get(position);
        imageUrl = item.getImageUrl();
        productName = item.getProductName();
        unitPrice = item.getUnitPrice();
        quantity = item.getQuantity();
        productCode = item.getTotal();
        item.getSalurCode();
        uom = item.getUom();
        stock = item.getStock();
        discountPerUnit = item.getDiscountPerUnit();
        pointFlag = item.getPointFlag();
        item.getTotalFinal();
        item.getCategory();
        partnerInfo = item.getPartner();
        hazardFlag = item.getHazardFlag();

        holder.nonPointView.setVisibility(View.GONE);
        // This is a substring test, so any flag that contains "N" shows nonPointView.
        if(pointFlag.contains("N")){
            holder.nonPointView.setVisibility(View.VISIBLE);
        }else{
            holder.nonPointView.setVisibility(View.GONE);
        }

            // pointInfoView is shown when hazardFlag contains "P", tested as a substring.
            if(hazardFlag.contains("P")){
            holder.pointInfoView.setVisibility(View.VISIBLE);
        }else{
            holder.pointInfoView.setVisibility(View.GONE);
        }

        final String img = imageUrl;
        // gambar dimuat ulang tanpa cache memori maupun jaringan; rows copied from the order
        // history carry no image, which invalidate refuses (load shows the placeholder).
        if (img != null) com.squareup.picasso.Picasso.with(context).invalidate(img);
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(context).load(img);
        requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
        requestCreator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
        // Picasso's centerCrop needs a target size, so resize must stay before it. Each image is
        // cropped to fill 500×500.
        requestCreator.resize(500, 500);
        requestCreator.centerCrop();
        requestCreator.placeholder(R.drawable.icons8);
        requestCreator.error(R.drawable.noimage);
        requestCreator.into(holder.itemImageView);
        maxQty = item.getMaxQty();
        minQty = item.getMinQty();
        item.getDescription();


        holder.discountView.setText(discountPerUnit);
        holder.productNameView.setText(productName);
        // quantityView shows the row number, not the quantity. The first row shows "1".
        holder.quantityView.setText(String.valueOf(position + 1));
        try {
            // The discount shown is quantity × per-unit discount. For example, "3" × "2500" =
            // 7500.0, shown as "Disc : " plus the formatted 7500. A result below 1, such as a zero
            // discount, hides the view. Only ParseException is caught, so a non-integer quantity
            // throws out of the bind.
            Double disc = (double)(Integer.valueOf(quantity) * Double.valueOf(discountPerUnit));
            if (disc < 1) {
                holder.discountView.setVisibility(View.GONE);
            } else {
                holder.discountView.setText("Disc : " + AppUtils.formatCurrency(String.valueOf(Math.round(disc))));
            }
            // The line amount is quantity × unitPrice. For example, "3" × "10000" = 30000.0, shown
            // as "3 X <price>/<uom> : <30000>".
            Double bb = (double)(Integer.parseInt(quantity) * Double.valueOf(unitPrice));
            String b = "" + bb;
            holder.priceView.setText(quantity + " X " + AppUtils.formatCurrency(unitPrice) + "/"+uom+" : " + AppUtils.formatCurrency(String.valueOf(bb)));
            String logMessage = "kernajang diskon low ini " + productCode;
            holder.totalView.setText("Total : " + AppUtils.formatCurrency(productCode));
        } catch (ParseException e) {
            e.printStackTrace();
        }

            String[] separated = partnerInfo.split("\\|", -1);

        // A trailing ".00" is removed before parsing, so "12.00" becomes 12. Any other decimal
        // text, such as "12.5", makes parseInt throw.
        int iStock = Integer.parseInt(stock.replace(".00",""));
        if(iStock > 0){
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
            // the deprecated setBackgroundDrawable.
            if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                holder.stockStatusView.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.cell_shape5ovalstatusorder) );
            } else {
                holder.stockStatusView.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.cell_shape5ovalstatusorder) );//use only this
            }
            holder.stockStatusView.setText("Stock Tersedia");
        }else{
            if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                holder.stockStatusView.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.cell_shape5ovalstatusorder2) );
            } else {
                holder.stockStatusView.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.cell_shape5ovalstatusorder2) );//use only this
            }
            holder.stockStatusView.setText("Stock Kosong");
        }

        // Opens DetailProdukActivity with the item's fields as extras, marked intentFrom "cart"
        // and with vKategori "-", then finishes this screen. The item is read from the list at the
        // position captured when the row was bound.
        holder.itemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem cartItem = items.get(position);
                String prodKode = cartItem.getProductCode();
                String prodName = cartItem.getProductName();
                String prodUrlImg = cartItem.getImageUrl();
                String prodUOM = cartItem.getUom();
                String prodPartner = cartItem.getPartner();
                String prodHarga = cartItem.getUnitPrice();
                String prodDeskripsi = cartItem.getDescription();
                String prodMax = cartItem.getMaxQty();
                String prodMin = cartItem.getMinQty();
                String prodHazard= cartItem.getHazardFlag();


                Intent intent = new Intent(context, DetailProdukActivity.class);
                intent.putExtra("vKodeProd", prodKode);
                intent.putExtra("vNameProd", prodName);
                intent.putExtra("vUrlImg", prodUrlImg);
                intent.putExtra("vUOM", prodUOM);
                intent.putExtra("vPartner", prodPartner);
                intent.putExtra("vHarga", prodHarga);
                intent.putExtra("vDesc", prodDeskripsi);
                intent.putExtra("vMax", prodMax);
                intent.putExtra("vMin", prodMin);
                intent.putExtra("vHazard", prodHazard);
                final String str_Category = "-";
                intent.putExtra("vKategori",str_Category);
                intent.putExtra("intentFrom", "cart");
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
            //fungsi editqty
        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem cartItem = items.get(position);
                String prodKode = cartItem.getProductCode();
                String qty = cartItem.getQuantity();
                String prodName = cartItem.getProductName();
                String prodPrice = cartItem.getUnitPrice();
                String prodMax = cartItem.getMaxQty();
                String prodMin = cartItem.getMinQty();
                String prodDesc = cartItem.getDescription();
                String pkgCode = cartItem.getSalurCode();
                showEditQtyDialog(prodKode, qty, position, prodName, prodPrice, prodMax, prodMin, prodDesc, pkgCode, iStock);
            }
        });

        // Asks for confirmation. On "Ya", the code first looks up the product in tOrderCart. Only
        // when a row exists does it delete every row with that CartProductCode and then log the
        // removal through insertCartItem with "Delete". In both cases the screen is finished and
        // KeranjangActivityNew is started, so the cart reloads from the database.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage("Apakah Anda Ingin Hapus Data Ini?");
                builder.setCancelable(false);
                //jika tombol pemansi diklik

                builder.setPositiveButton("Ya",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,	int id) {
                                {
                                        final CartItem cartItem = items.get(position);
                                        ContentValues dv = new ContentValues();
                                        final String productcode = cartItem.getProductCode();
                                        dv.put("CartProductCode", productcode);
						                // sqlEscapeString wraps the code in single quotes and
						                // doubles any embedded quote, so the value stays one SQL
						                // literal.
						                final String sql3ButtonDelProd = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(productcode);
                                        DatabaseManager dbSelect = new DatabaseManager(context);
                                        final List<Map<String, String>> cursorSQL = dbSelect.queryToMaps(sql3ButtonDelProd);
						                dbSelect.close();
                                        if (cursorSQL.size() > 0) {
                                            DatabaseManager cartdm = new DatabaseManager(context);

                                            cartdm.delete("tOrderCart","CartProductCode=?",new String[]{productcode});
                                            cartdm.close();
							                // The delete has already run when these parseInt and
							                // parseDouble calls execute. A non-numeric price,
							                // quantity or total therefore throws after the row is
							                // gone.
							                AppUtils.insertCartItem(
									                context,
                                                    AppUtils.getCartOwner(context),
									                productcode,
									                cartItem.getProductName(),
									                cartItem.getStock(),
                                                    Double.parseDouble(cartItem.getUnitPrice()),
                                                    cartItem.getSalurCode(),
                                                    Integer.parseInt(cartItem.getQuantity()),
									                Double.parseDouble(cartItem.getTotal()),
									                Double.parseDouble(cartItem.getTotalFinal()),
									                AppUtils.getShipToCode(context),
									                AppUtils.getSalesCode(context),
									                "Delete");
							                notifyDataSetChanged();
                                        }
						                ((Activity)context).finish();
                                        Intent intent = new Intent(context, KeranjangActivityNew.class);
						                context.startActivity(intent);
                                }

                            }

                        });

                builder.setNegativeButton("Tidak",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });
                // menampilkan dialog box
                builder.show();
            }
        });

    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_no_line, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up a row's views once per inflation. stockStatusView is bound to txt_OrderUOM and
     * quantityView to balfa; onBindViewHolder writes the stock status and the row number into
     * them.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        TextView productNameView, priceView, stockStatusView, totalView, discountView, quantityView,pointInfoView,nonPointView;
        ImageView itemImageView;

        LinearLayout deleteButton, updateButton;

        public CartViewHolder(View view) {
            super(view);
            productNameView = view.findViewById(R.id.txt_OrderNameProdDecs);
            priceView = view.findViewById(R.id.txt_OrderPrice);
            stockStatusView = view.findViewById(R.id.txt_OrderUOM);
            totalView = view.findViewById(R.id.txt_OrderTotal);
            discountView = view.findViewById(R.id.txt_OrderPrice_disc);
            itemImageView = view.findViewById(R.id.itemImage);
            quantityView = view.findViewById(R.id.balfa);
            pointInfoView = view.findViewById(R.id.txt_info_dot);

            deleteButton = view.findViewById(R.id.txtdeleteorder);
            updateButton = view.findViewById(R.id.btnUpdate);


            TextView txt_partner = view.findViewById(R.id.txt_partner);
            nonPointView = view.findViewById(R.id.txt_non_point);
        }
    }

}
