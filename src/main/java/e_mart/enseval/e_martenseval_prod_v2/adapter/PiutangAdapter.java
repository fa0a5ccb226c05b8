/*
 * Lists receivable invoices in a RecyclerView and lets the user download an invoice's faktur PDF
 * and open it. Tapping a row's download button builds the request URL into the shared downloadUrl
 * field, shows a progress dialog and starts a worker thread that calls downloadFile. downloadFile
 * streams the response to external storage and posts progress updates to the UI thread; at 100
 * percent an update dismisses the dialog and opens a chooser for the PDF through a FileProvider
 * URI. Progress state lives in adapter fields shared by the worker and the UI runnables, so
 * showDownloadDialog must run before downloadFile posts its first update.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.Invoice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PiutangAdapter extends RecyclerView.Adapter<PiutangAdapter.PiutangViewHolder> {
    private Context context;
    private List<Invoice> items;
    /**
     * Target file of the current download; it is reassigned again at completion to the same path.
     */
    File pdfFile;
    ProgressBar progressBar;
    Dialog progressDialog;
    /**
     * Written by the worker thread and read by UI runnables when they run, so a runnable shows the
     * count at the moment it runs, not at the moment it was posted.
     */
    int downloadedBytes = 0;
    /**
     * Byte length reported by the server, or -1 when none was sent, until the worker sets it after
     * the loop.
     */
    int totalBytes = 0;
    float progressPercent;
    TextView statusText;
    /**
     * Set by the click handler before the worker thread starts; downloadFile reads it rather than
     * taking a parameter.
     */
    String downloadUrl;
    int bytesRead;
    /**
     * Overwritten by every bind and every click; the worker thread reads it when it runs.
     */
    Invoice currentItem;

    public PiutangAdapter(Context context, List<Invoice> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Can be called from the worker thread because the toast is posted to the UI thread; context
     * must be an Activity for the cast.
     */
    void showToast(final String message){
        final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Besides showing the dialog, this assigns progressBar and statusText, which the progress
     * runnables in downloadFile write to.
     */
    void showDownloadDialog(String intent_download_link_faktur){
// set progressbar notification
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.downloadprogressdialog);
        progressDialog.setTitle("Download Progress");

        TextView text1= (TextView) progressDialog.findViewById(R.id.tv1);
        text1.setText("Downloading Faktur Pajak Number : " +intent_download_link_faktur);
        statusText = (TextView) progressDialog.findViewById(R.id.cur_pg_tv);
        statusText.setText("Starting download...");
        progressDialog.show();

        progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.green_progress));
    }

    @Override
    public PiutangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_piutang, parent, false);
        return new PiutangViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Runs on a worker thread. It writes the response body to Faktur_Pajak/<idfaktur>.pdf under
     * external storage, so downloading the same number again overwrites the file.
     */
    void downloadFile(final String idfaktur){
        try {
            URL url = new URL(downloadUrl); //Create Download URl
            HttpURLConnection c = (HttpURLConnection) url.openConnection(); //Open Url Connection
            final String logMsg = "downloadFile: "+url;
            c.setRequestMethod("GET"); //Set Request Method to "GET" since we are grtting data
            c.setDoOutput(true);
            c.connect();

            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Faktur_Pajak");
            // mkdirs returns false when the folder already exists, and the download continues
            // either way.
            boolean success = folder.mkdirs();
            String PATH = folder.toString();

            pdfFile = new File(PATH,idfaktur+".pdf");
            FileOutputStream fos = new FileOutputStream(pdfFile);
            InputStream is = c.getInputStream();

            // getContentLength returns -1 when the server sends no length; the total is then set
            // from the bytes read once the download ends, so the percentage can reach 100.
            totalBytes = c.getContentLength();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bar's maximum is set in bytes, matching the byte counts passed to
                    // setProgress.
                    progressBar.setMax(totalBytes);
                }
            });
            // Reads 1 KB at a time; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            bytesRead = 0;
            downloadedBytes = 0;
            // Holds the last posted runnable so it can be posted once more after the loop when the
            // length was unknown.
            Runnable lastUpdate = null;
            while ((bytesRead = is.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead); // write
                // add up read so far
                downloadedBytes += bytesRead;
                //Update progress

                ((Activity) context).runOnUiThread(lastUpdate = new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(downloadedBytes);
                        // Example: 51200 of 102400 bytes gives 50. The result is truncated to an
                        // int for display and for the completion check.
                        progressPercent = downloadedBytes / (float)totalBytes * 100;
                        statusText.setText("Downloaded " + downloadedBytes + "KB / " + totalBytes + "KB (" + (int)progressPercent + "%)");

                        // Only an exact full count reaches 100 after truncation: 102399 of 102400
                        // is 99.999 and shows 99. The counters are reset first so that later
                        // runnables already queued do not repeat the open step.
                        if ((int)progressPercent == 100) {
                            progressPercent = 0;
                            bytesRead = 0;
                            downloadedBytes = 0;
                            progressDialog.dismiss();
                            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Faktur_Pajak");
                            boolean success = folder.mkdirs();
                            String PATH = folder.toString();
                            pdfFile = new File(PATH,idfaktur+".pdf");

                            final String url = String.valueOf(pdfFile);
                            Intent target = new Intent(Intent.ACTION_VIEW);
                            // The authority is the package name plus ".provider" and has to match
                            // a FileProvider declared for the app, or getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".provider",pdfFile);
                            target.setDataAndType(uri, "application/pdf");
                            // The read grant lets the chosen viewer app open the content URI
                            // without storage permission.
                            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // NO_HISTORY keeps the viewer out of the back stack once the user
                            // leaves it.
                            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            Intent intent = Intent.createChooser(target, "Open File");
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No app available to open the PDF
                            }
                        }
                    }
                });
            }
            fos.close();
            // With no content length, totalBytes is set to the final count and the last update is
            // posted again, so the percentage becomes 100 and the completion branch runs.
            if (totalBytes <= 0 && lastUpdate != null) {
                totalBytes = downloadedBytes;
                ((Activity) context).runOnUiThread(lastUpdate);
            }


            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        } catch (MalformedURLException e) {
            showToast("Error : MalformedURLException "+e);
            e.printStackTrace();
        } catch (IOException e) {
            showToast("Error : IOException "+e);
            e.printStackTrace();
        }catch (Exception e) {
            showToast("Error : Please check your internet connection "+e);
        }
    }

    @Override
    public void onBindViewHolder(PiutangViewHolder holder, final int position) {

        // On Android N and later, this reflectively calls StrictMode's
        // disableDeathOnFileUriExposure, which is not public API. It runs on every bind, and a
        // failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Setting the shared field here means the lines below and the holder's later text all come
        // from this position.
        currentItem = items.get(position);

        holder.trxNumberView.setText(currentItem.getTrxNumber());
        holder.trxDateView.setText(currentItem.getTrxDate());
        holder.dueDateView.setText(currentItem.getDueDate());
        try {
            holder.totalView.setText(AppUtils.formatCurrency(currentItem.getTotal()));
            holder.remainingView.setText(AppUtils.formatCurrency(currentItem.getRemaining()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The aging value is shown with a " (Day)" suffix, for example "12 (Day)".
        holder.agingView.setText(currentItem.getAging()+" (Day)");
        holder.overDueView.setText(currentItem.getOverdue());
        holder.fakturNoView.setText(currentItem.getFakturNumber());

        // Download Button
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bind-time position and re-reads the item from the list
                // at click time.
                currentItem = items.get(position);
                // The literal ".-." is treated as having no faktur, so only a short toast appears
                // and no download starts.
                if(currentItem.getFakturNumber().equals(".-."))
                    Toast.makeText(context, "Belum Ada Faktur Pajak", Toast.LENGTH_SHORT).show();
                else
                {
                    currentItem      = items.get(position);
                    // Query parameters: the transaction date through AppUtils.formatDate, the
                    // faktur number and the org id, appended to the configured base URL.
                    downloadUrl  = AppUtils.getBaseUrl(context.getApplicationContext())+"Download_Faktur_Pajak.aspx?"+
                            "tgl="+AppUtils.formatDate(currentItem.getTrxDate())+
                            "&nofaktur="+currentItem.getFakturNumber()+
                            "&orgid="+AppUtils.getOrgId(context.getApplicationContext());
                    String itemInfo = downloadUrl;
                    // The dialog is created before the thread starts, so progressBar and
                    // statusText exist when the first update runs.
                    showDownloadDialog(currentItem.getFakturNumber());
                    Toast.makeText(context, ""+ currentItem.getFakturNumber(), Toast.LENGTH_SHORT).show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The faktur number becomes the PDF file name.
                            downloadFile(currentItem.getFakturNumber());

                        }
                    }).start();
                }
            }

        });

        // Salesman and directorate are set after the listener, still from the currentItem this
        // bind assigned.
        holder.salesmanView.setText(currentItem.getSalesman());
        holder.direktoratView.setText(currentItem.getDirectorate());
    }

    /**
     * Copies the given list into a new one, so later changes to the caller's list do not reach the
     * adapter; a null argument throws in addAll.
     */
    public void setItems(List<Invoice> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once per holder, so binds only set text and the click listener.
     */
    public class PiutangViewHolder extends RecyclerView.ViewHolder{
        TextView trxNumberView, trxDateView, dueDateView, remainingView, agingView, overDueView, fakturNoView, totalView, salesmanView, direktoratView;
        ImageView downloadButton;

        public PiutangViewHolder(View itemView) {
            super(itemView);
            trxNumberView = (TextView) itemView.findViewById(R.id.txt_PiutangTRX_NUMBER);
            trxDateView = (TextView) itemView.findViewById(R.id.txt_PiutangFR_TRX_DATE);
            dueDateView = (TextView) itemView.findViewById(R.id.txt_PiutangFR_DUE_DATE);
            remainingView = (TextView) itemView.findViewById(R.id.txt_PiutangSisa);
            agingView = (TextView) itemView.findViewById(R.id.txt_PiutangAging);
            overDueView = (TextView) itemView.findViewById(R.id.txt_PiutangOverDue);
            fakturNoView = (TextView) itemView.findViewById(R.id.txt_PiutangEF_NO_FAKTUR);
            totalView = (TextView) itemView.findViewById(R.id.txt_PiutangTotal);
            salesmanView = (TextView) itemView.findViewById(R.id.txt_Salesman);
            direktoratView = (TextView) itemView.findViewById(R.id.txt_direktorat);
            downloadButton = (ImageView) itemView.findViewById(R.id.txtdownloadfaktur);
        }

    }
}
