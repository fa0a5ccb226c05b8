/*
 * Shows orders as status cards in a RecyclerView, with each AccountDetails entry carrying order
 * data under account-style getters. onBindViewHolder derives a status text and coloured markers
 * from which of those fields are filled, picks the view background API by SDK level, and wires
 * each row's Track or Konfirmasi, Detail and Rating buttons. Track opens TrackingActivity, and
 * Konfirmasi asks the user and then calls AppUtils.confirmOrderReceived. Detail opens one of two
 * detail screens, and Rating opens the survey dialog from showSurveyDialog, which submits through
 * AppUtils.sendDriverRating. updateOrders swaps in a copied list and redraws all rows.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.StatusOrderDetailPartnerVolley;
import e_mart.enseval.e_martenseval_prod_v2.StatusOrderDetailVolley;
import e_mart.enseval.e_martenseval_prod_v2.TrackingActivity;
import e_mart.enseval.e_martenseval_prod_v2.model.AccountDetails;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusOrderAdapter extends RecyclerView.Adapter<StatusOrderAdapter.StatusOrderHolder> {

    /**
     * Kept by reference from the constructor, so the caller's list is shared until updateOrders
     * replaces it with a copy.
     */
    private List<AccountDetails> orders;
    private Context context;
    /**
     * Holds the most recently built survey dialog. The listeners in showSurveyDialog read this
     * field, so they act on whichever dialog was created last.
     */
    private Dialog dialog;

    public StatusOrderAdapter(Context context, List<AccountDetails> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public StatusOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cardview_status_order, parent, false);
        StatusOrderHolder holder = new StatusOrderHolder(view);
        return holder;
    }

    /**
     * Builds and shows the survey dialog for one order: sj becomes the invoice title, no_sj fills
     * txtNoSJ, and origin is forwarded with the rating on submit. A new Dialog is created on every
     * call.
     */
    private void showSurveyDialog(final String sj, String no_sj, String driver, final String origin) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox_survey_driver);
        // Not cancelable, so back presses and outside taps are ignored; only Cancel or an accepted
        // Submit closes it.
        dialog.setCancelable(false);
        // Window attributes are changed after setContentView, so the dialog spans the screen width
        // and wraps its content height.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        TextView txtName = (TextView) dialog.findViewById(R.id.txtNameDriver);
        TextView txtNoSJ = (TextView) dialog.findViewById(R.id.txtNoSJ);
        // Calling equals on no_sj means a null value throws here; an empty string is shown as "-".
        if (no_sj.equals("")){
            txtNoSJ.setText("-");
        } else {
            txtNoSJ.setText(no_sj);
        }
        // The title uses sj, not no_sj: for example, sj "F123" shows "Invoice F123".
        txtName.setText("Invoice "+sj);
        final RatingBar rb = (RatingBar) dialog.findViewById(R.id.ratingBar);
        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                TextView tv = (TextView) dialog.findViewById(R.id.txt_rating);

                // The live label is chosen by the star value v in whole-number bands. For example,
                // 1.5 gives "Sangat Tidak Puas (1.5)" and 3.5 gives "Cukup Puas (3.5)", while only
                // 5.0 and above reaches "Sangat Puas".
                if (v < 2.0f) {
                    tv.setText("Sangat Tidak Puas (" + v + ")");
                } else if (v < 3.0f) {
                    tv.setText("Tidak Puas (" + v + ")");
                } else if (v < 4.0f) {
                    tv.setText("Cukup Puas (" + v + ")");
                } else if (v < 5.0f) {
                    tv.setText("Puas (" + v + ")");
                } else {
                    tv.setText("Sangat Puas (" + v + ")");
                }
            }
        });
        final EditText edt_komen = (EditText) dialog.findViewById(R.id.edt_komentar);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String komen = edt_komen.getText().toString().trim();
                String nilai = "";
                // The submitted score is getProgress() divided by 2 with integer division, so any
                // fraction is dropped: progress 7 gives 3 and "Cukup Puas ", and progress 10 gives
                // 5 and "Sangat Puas ". The same halved value is sent as the score string, and
                // each label keeps a trailing space.
                if (rb.getProgress() / 2 < 2) {
                    nilai = "Sangat Tidak Puas ";
                } else if (rb.getProgress() / 2 < 3) {
                    nilai = "Tidak Puas ";
                } else if (rb.getProgress() / 2 < 4) {
                    nilai = "Cukup Puas ";
                } else if (rb.getProgress() / 2 < 5) {
                    nilai = "Puas ";
                } else {
                    nilai = "Sangat Puas ";
                }
                // comments longer than 200 characters are not submitted
                if (komen.length() <= 200){
                    // A trimmed comment of exactly 200 characters still passes, while a longer one
                    // leaves the dialog open and sends nothing. The ship id comes from
                    // AppUtils.getShipId, and the dialog closes only after sendDriverRating
                    // returns.
                    AppUtils.sendDriverRating(context, sj, AppUtils.getShipId(context), String.valueOf(rb.getProgress() / 2), komen, nilai, origin);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBindViewHolder(final StatusOrderHolder holder, int position) {
        // Read once per bind to choose between setBackgroundDrawable, used below API 16
        // (JELLY_BEAN), and setBackground from API 16 on.
        int sdk = Build.VERSION.SDK_INT;
        final AccountDetails orderan = orders.get(position);
        // AccountDetails getters carry order data here: the region code is the PO number, the
        // account number is the SO number, and the store name fills the date text.
        holder.poNumber.setText(orderan.getRegionCode());
        holder.soNumber.setText(orderan.getAccountNo());
        holder.date.setText(orderan.getStoreName());
        // The status text comes from one of three paths. ENSEVAL orders (the email contains
        // ENSEVAL) use bankAccount. Other orders with bankAccount "C" are cancelled. The rest are
        // graded by which delivery fields are filled.
        if (orderan.getEmail().contains("ENSEVAL")) {
            // Matches are exact and case-sensitive. "Cancelled" paints the status red with the
            // plain circle marker, and "CLOSED" shows completion in the primary colour. Any other
            // value is shown as-is on the green marker.
            if (orderan.getBankAccount().equals("Cancelled")) {
                // Passing a color resource to ContextCompat.getDrawable yields a solid color
                // drawable, which is used as the status background.
                Drawable drawable = ContextCompat.getDrawable(context, R.color.colorRed);
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.status.setBackgroundDrawable(drawable);
                    holder.etaImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcircle));
                } else {
                    holder.status.setBackground(drawable);
                    holder.etaImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcircle));
                }
                holder.status.setText("Pesanan Tidak Terpenuhi");
            } else if (orderan.getBankAccount().equals("CLOSED")) {
                Drawable drawable = ContextCompat.getDrawable(context, R.color.colorPrimary);
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.status.setBackgroundDrawable(drawable);
                    holder.etaImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                } else {
                    holder.status.setBackground(drawable);
                    holder.etaImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                }
                holder.status.setText("Pesanan Selesai");
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.color.colorPrimary);
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.status.setBackgroundDrawable(drawable);
                    holder.etaImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                } else {
                    holder.status.setBackground(drawable);
                    holder.etaImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                }
                holder.status.setText(orderan.getBankAccount());
            }
        } else if (orderan.getBankAccount().equals("C")){
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.etaImage.setBackgroundDrawable(ContextCompat.getDrawable(context ,R.drawable.backgroundtextviewcircle));

            } else {
                holder.etaImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcircle));
            }
            // The zip code field is appended to the cancel notice, e.g. "X" gives "Status Cancel,
            // X".
            holder.status.setText("Status Cancel, "+orderan.getZipCode());
        }else {
            // Checked in order, so a filled accountHolder (receipt) wins over bankName
            // (departure). An empty accountHolder with bankName "A" gives "Barang Dikirim", and
            // both empty give "Sedang Di Proses".
            if (orderan.getAccountHolder().length() > 0) {
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.etaImage.setBackgroundDrawable(ContextCompat.getDrawable(context ,R.drawable.backgroundtextviewcirclegreen));

                } else {
                    holder.etaImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                }
                holder.status.setText("Pesanan Sudah Diterima");
            } else if (orderan.getBankName().length() > 0) {
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.etaImage.setBackgroundDrawable(ContextCompat.getDrawable(context ,R.drawable.backgroundtextviewcirclegreen));

                } else {
                    holder.etaImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                }
                holder.status.setText("Barang Dikirim");
            } else {
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.etaImage.setBackgroundDrawable(ContextCompat.getDrawable(context ,R.drawable.backgroundtextviewcirclegreen));

                } else {
                    holder.etaImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                }
                holder.status.setText("Sedang Di Proses");
            }
        }

        // More order fields under account names: cityName is the salesman, districtName the
        // invoice, provinceName the SJ number, countryCode the driver, bankName the departure,
        // branchName the ETA, email the service id and accountHolder the receipt.
        holder.salesman.setText(orderan.getCityName());
        holder.invoice.setText(orderan.getDistrictName());
        holder.sjNumber.setText(orderan.getProvinceName());
        holder.driver.setText(orderan.getCountryCode());
        holder.depart.setText(orderan.getBankName());
        holder.eta.setText("Estimasi Pengiriman :" + orderan.getBranchName());
        holder.serviceId.setText(orderan.getEmail());
        holder.receipt.setText(orderan.getAccountHolder());
        // ENO-MOBILE is tested first, so a value containing both tags is shown as EMOS Mobile; any
        // other value is shown unchanged.
        if (orderan.getFullName().contains("ENO-MOBILE")) {
            holder.orderOrigin.setText("EMOS Mobile");
        } else if (orderan.getFullName().contains("ENO-WEB")) {
            holder.orderOrigin.setText("EMOS Web");
        } else {
            holder.orderOrigin.setText(orderan.getFullName());
        }

        // Recycled holders keep the previous row's visibility, so each bind resets to this
        // baseline before the branches below turn the depart and receipt rows on.
        holder.depart.setVisibility(View.VISIBLE);
        holder.receipt.setVisibility(View.VISIBLE);
        holder.departLayout.setVisibility(View.GONE);
        holder.receiptLayout.setVisibility(View.GONE);
        holder.btnTrack.setVisibility(View.VISIBLE);

        // Below API 16 the Track/Konfirmasi choice tests whether getMobile() equals "Enseval",
        // while the API 16+ branch tests whether the email contains ENSEVAL.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            if (orderan.getBankName().length() > 0) {
                holder.departLayout.setVisibility(View.VISIBLE);
                // Enseval orders keep Track, which opens TrackingActivity with the region code as
                // PO. Other orders relabel the button Konfirmasi and ask whether the order has
                // arrived.
                if (orderan.getMobile().equals("Enseval")) {
                    holder.btnTrack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(context, TrackingActivity.class);
                            i.putExtra("PO", orderan.getRegionCode());
                            context.startActivity(i);
                        }
                    });
                    holder.departImage.setBackgroundDrawable(ContextCompat.getDrawable(context ,R.drawable.backgroundtextviewcirclegreen));
                } else {
                    holder.btnTrack.setText("Konfirmasi");
                    holder.btnTrack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                            builder.setMessage("Apakah pesanan Anda sudah diterima ?");
                            builder.setCancelable(false);
                            // Only Sudah reports receipt, passing the region code as PO and the
                            // district name as SJ to AppUtils.confirmOrderReceived. The dialog is
                            // not cancelable, so one of the two buttons must be tapped.
                            builder.setPositiveButton("Sudah", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String sj = orderan.getDistrictName();
                                    String po = orderan.getRegionCode();
                                    AppUtils.confirmOrderReceived(context, po, sj);
                                }
                            });
                            builder.setNegativeButton("Belum", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Belum only closes the dialog; nothing is reported.
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                    });
                    holder.departImage.setBackgroundDrawable(ContextCompat.getDrawable(context ,R.drawable.backgroundtextviewcircleblue));
                }
            } else {
                // With no departure yet, the marker is grey and departLayout stays hidden from the
                // reset above.
                holder.departImage.setBackgroundDrawable(ContextCompat.getDrawable(context ,R.drawable.backgroundtextviewcirclegrey));
            }
            if (orderan.getAccountHolder().length() > 0) {
                holder.receiptLayout.setVisibility(View.VISIBLE);
                if (orderan.getMobile().equals("Enseval")) {
                    holder.receiptImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
                } else {
                    holder.receiptImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcircleblue));
                }
            } else {

                // In this branch the receipt row is shown even without a receipt, with a grey
                // marker and the text INVISIBLE so it keeps its space. The API 16+ branch leaves
                // the row GONE instead.
                holder.receiptLayout.setVisibility(View.VISIBLE);
                holder.receiptImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegrey));
                holder.receipt.setVisibility(View.INVISIBLE);
            }

        } else {
            if (orderan.getBankName().length() > 0) {
                holder.departLayout.setVisibility(View.VISIBLE);
                // A departure value always paints the depart marker green here, whatever the order
                // source.
                holder.departImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));

                // Same Track versus Konfirmasi split as above, but keyed on the email containing
                // ENSEVAL.
                if (orderan.getEmail().contains("ENSEVAL")) {
                    holder.btnTrack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(context, TrackingActivity.class);
                            i.putExtra("PO", orderan.getRegionCode());

                            context.startActivity(i);
                        }
                    });
                } else {
                    holder.btnTrack.setText("Konfirmasi");
                    holder.btnTrack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                            builder.setMessage("Apakah pesanan Anda sudah diterima ?");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Sudah", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String sj = orderan.getDistrictName();
                                    String po = orderan.getRegionCode();
                                    AppUtils.confirmOrderReceived(context, po, sj);
                                }
                            });
                            builder.setNegativeButton("Belum", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                    });
                }
            } else {
                holder.departImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegrey));
            }

            if (orderan.getAccountHolder().length() > 0) {
                holder.receiptLayout.setVisibility(View.VISIBLE);
                holder.receiptImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegreen));
            } else {
                holder.receiptImage.setBackground(ContextCompat.getDrawable(context, R.drawable.backgroundtextviewcirclegrey));
                holder.receipt.setVisibility(View.INVISIBLE);
            }

            // Detail and Rating get click listeners only in this API 16+ branch. ENSEVAL orders
            // open StatusOrderDetailVolley and others open StatusOrderDetailPartnerVolley. Both
            // get the same extras: SO is the account number, SJ the province name, driver the
            // country code, PO the region code, and SHIP_ID comes from AppUtils.
            if (orderan.getEmail().contains("ENSEVAL")) {
                holder.btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, StatusOrderDetailVolley.class);
                        i.putExtra("SO", orderan.getAccountNo());
                        i.putExtra("SJ", orderan.getProvinceName());
                        i.putExtra("driver", orderan.getCountryCode());
                        i.putExtra("PO", orderan.getRegionCode());
                        i.putExtra("SHIP_ID", AppUtils.getShipId(context));

                        context.startActivity(i);
                    }
                });
            } else {
                holder.btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, StatusOrderDetailPartnerVolley.class);
                        i.putExtra("SO", orderan.getAccountNo());
                        i.putExtra("SJ", orderan.getProvinceName());
                        i.putExtra("driver", orderan.getCountryCode());
                        i.putExtra("PO", orderan.getRegionCode());
                        i.putExtra("SHIP_ID", AppUtils.getShipId(context));

                        context.startActivity(i);
                    }
                });
            }

            // The survey dialog receives districtName as sj (the invoice title), provinceName as
            // no_sj, and getMobile() as the origin sent with the rating.
            holder.btnRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String po = orderan.getAccountNo();
                    String sj = orderan.getDistrictName();
                    String no_sj = orderan.getProvinceName();
                    String driver = orderan.getCountryCode();
                    String origin = orderan.getMobile();
                    showSurveyDialog(sj, no_sj, driver, origin);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class StatusOrderHolder extends RecyclerView.ViewHolder {


        /**
         * btnRating, btnTrack and btnDetail are TextViews used as buttons through click listeners.
         */
        TextView poNumber, soNumber, date, salesman, invoice, sjNumber, driver, depart, eta, status, receipt, serviceId, orderOrigin, btnRating, btnTrack, btnDetail;

        LinearLayout departLayout, receiptLayout;

        ImageView etaImage, departImage, receiptImage;

        /**
         * Looks up each view once per inflated row, so later binds reuse the references.
         */
        public StatusOrderHolder(View view) {
            super(view);

            poNumber = (TextView) view.findViewById(R.id.po_number);
            soNumber = (TextView) view.findViewById(R.id.nomor_so);
            date = (TextView) view.findViewById(R.id.tanggal);
            TextView nama = (TextView) view.findViewById(R.id.nama);
            salesman = (TextView) view.findViewById(R.id.salesman);
            invoice = (TextView) view.findViewById(R.id.faktur);
            sjNumber = (TextView) view.findViewById(R.id.sj_number);
            driver = (TextView) view.findViewById(R.id.driver);
            depart = (TextView) view.findViewById(R.id.depart);
            eta = (TextView) view.findViewById(R.id.eta);
            receipt = (TextView) view.findViewById(R.id.receipt);
            departLayout = (LinearLayout) view.findViewById(R.id.lyt_depart);
            receiptLayout = (LinearLayout) view.findViewById(R.id.lyt_receipt);
            orderOrigin = (TextView) view.findViewById(R.id.asal_order);
            serviceId = (TextView) view.findViewById(R.id.id_pelayanan);
            etaImage = (ImageView) view.findViewById(R.id.img_eta);
            departImage = (ImageView) view.findViewById(R.id.img_depart);
            receiptImage = (ImageView) view.findViewById(R.id.img_receipt);
            TextView receiptNote = (TextView) view.findViewById(R.id.txt_receipt_ket);
            btnRating = (TextView) view.findViewById(R.id.btnRating);
            btnTrack = (TextView) view.findViewById(R.id.btnTrack);
            btnDetail = (TextView) view.findViewById(R.id.btnDetail);
            status = (TextView) view.findViewById(R.id.txt_status);

        }

    }

    /**
     * Copies the given list into a fresh ArrayList, so later changes to the caller's list are not
     * seen, then redraws every row. A null list throws from addAll.
     */
    public void updateOrders(List<AccountDetails> list) {
        this.orders = new ArrayList<>();
        this.orders.addAll(list);
        notifyDataSetChanged();
    }

}
