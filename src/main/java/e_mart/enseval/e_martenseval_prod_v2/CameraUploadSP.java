/*
 * Runs a checkout screen. It loads bill-to and ship-to details and cart totals from the local
 * database, lets the user attach a picture of an order letter by camera or gallery, and sends the
 * cart to the server. Cart rows in tOrderCart with ITEM_ID 'P' are sent as a JSON precursor order,
 * but only after the preview image uploads to Firebase Storage. Other rows are sent as a form
 * POST. Each successful send copies the sent rows into tHistoriDetail, adds a summary row to
 * tHistori, deletes those cart rows and shows a success dialog. A successful precursor send then
 * calls sendRegularOrder, so both kinds go out in sequence, and regularOrderPending keeps the
 * first dialog from closing the screen too early.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.UploadTask;

import e_mart.enseval.e_martenseval_prod_v2.adapter.DeliveryAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.DeliveryAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.LabelHolder;
import e_mart.enseval.e_martenseval_prod_v2.storage.FileResolver;
import e_mart.enseval.e_martenseval_prod_v2.storage.PictureFileResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraUploadSP extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Holds the attached image. Null means no image is attached, and the order button chooses its
     * path on this. launchCamera sets it before the camera returns, a gallery pick sets it, and
     * the chooseImage click clears it.
     */
    Uri photoUri;
    private Dialog successDialog;
    /**
     * True from the moment the regular-order request is queued until either of its listeners runs.
     * The success dialog's button reads it to decide whether finishing the activity would cut off
     * a send that is still running.
     */
    private boolean regularOrderPending;
    /**
     * Shared scratch list of cart rows. Each query assigns a new list here, so a caller cannot
     * rely on it keeping an earlier query's rows.
     */
    private List<Map<String, String>> cartItems = new ArrayList<>();
    private DatabaseManager dbHelper;
    TextView totalCountView;
    TextView discountCountView;
    TextView pointView;
    TextView uploadedView,notUploadedView;
    Button orderButton;
    ImageView chooseImage, previewImage,cameraImage;
    ImageButton uploadButton;
    TextView poNumberView;
    TextView referenceView;
    TextView orderNumberView;
    ProgressDialog progressDialog;
    String imageFileName;
    String imagePath;
    String imageLoaded;
    String poNumberExtra;
    String orderPoNumber;
    /**
     * Encoded regular-order lines. sendRegularOrder builds this string, and getParams reads the
     * field later, when Volley builds the request body.
     */
    String cartMessage="";
    /**
     * Written on the ImageLoadTask background thread with the decoded, rotated bitmap.
     */
    Bitmap previewBitmap=null;
    private String capturedFilePath;
    private File photoFile;
    TextView preOrderNumberView;
    TextView preTotalView;
    String shipToAddress;
    String paymentMethod;
    String paymentDate;
    String paymentNote;
    String paymentTerms;

    RelativeLayout pointLayout;

    TextView billToIdView, billToName, billToAddress, billToCity, billToPhone,totalView;

    TextView shipToIdView, shipToName, shipToAddressView, shipToCity, shipToPhone,paymentStatusView;


    private RecyclerView productList,summaryList;
    private List<LabelHolder> cartList=new ArrayList<>();
    private List<LabelHolder> summaryItems=new ArrayList<>();
    private DeliveryAdapter2 productAdapter;
    private DeliveryAdapter summaryAdapter;

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    int pickImageRequest = 111;
    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    int captureRequest = 1;
    /**
     * Loop counter shared by every cart loop. In sendRegularOrder the loop leaves it equal to the
     * number of lines, and getParams sends that value as vCount.
     */
    int itemIndex;

    /**
     * Replaced with a new PictureFileResolver on each getStorageDir call.
     */
    private FileResolver storageProvider = null;

    /**
     * Places fileName inside the picture folder. If getStorageDir returns null, the File(File,
     * String) constructor treats the name as a path of its own with no parent.
     */
    private File getFileInDir(String fileName){
        File dir = getStorageDir();
        return new File(dir,fileName);
    }

    private void logPackageInfo(){

        try{

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),0);

            String version = info.versionName;
            int vcode = info.versionCode;

            String udir = info.applicationInfo.dataDir;

        }catch(PackageManager.NameNotFoundException ne){
            ne.printStackTrace();
        }

    }

    /**
     * Returns null in two cases: external storage is not mounted, or the folder can neither be
     * created nor found. It also passes on a null from resolveFile.
     */
    private File getStorageDir(){

        storageProvider = new PictureFileResolver();

        File target = null;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            target = storageProvider.resolveFile(getFolderName());
            if(target != null){
                // mkdirs returns false when the folder already exists, so exists() separates
                // "already there" from "could not create".
                if (!target.mkdirs()) {
                    if (!target.exists()) {
                        return null;
                    }
                }
            }
        }

        return target;
    }

    /**
     * The folder name comes from the image_name string resource.
     */
    private String getFolderName(){
        return getString(R.string.image_name);
    }

    /**
     * Rotates the whole bitmap about its origin with filtering on. createBitmap sizes the result
     * to the rotated bounds, so 90 and 270 degrees swap width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes a captured photo file off the UI thread. It downsamples the file, turns it upright
     * from its EXIF orientation, and then shows it as the attachment preview in onPostExecute.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, Void> {

        Bitmap decodedBitmap;

        private ProgressDialog loadingDialog = new ProgressDialog(CameraUploadSP.this);

        @Override
        protected Void doInBackground(String... imagePath) {


            // Target for the longest side, in pixels, used to pick a power-of-two sample size.
            int REQUIRED_SIZE=150;

            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // real decode below can be sized before any memory is spent.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath[0], bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // Images whose sides are both at most 150 px keep scale 1. A 1000 px side gives
            // log(0.15)/log(0.5) of about 2.74, rounded up to 3, so a scale of 8 and about 125 px.
            int scale = 1;
            // With bounds of 4000 px, log(150/4000)/log(0.5) is about 4.74, giving a scale of
            // 2^5 = 32.
            if (bounds.outHeight > REQUIRED_SIZE || bounds.outWidth > REQUIRED_SIZE) {
                scale = (int)Math.pow(2, (int) Math.ceil(Math.log(REQUIRED_SIZE / (double) Math.max(bounds.outHeight, bounds.outWidth)) / Math.log(0.5)));
            }

            opts.inSampleSize = scale;

            // Uri.toString returns the string that was parsed, so decodeFile and ExifInterface
            // receive the same path as imagePath[0].
            Uri uri = Uri.parse(""+imagePath[0]);

            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(uri), opts);
            ExifInterface exif = null;

            try {
                exif = new ExifInterface(String.valueOf(uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the ExifInterface constructor failed, exif is null and no rotation is applied.
            int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
            // The bitmap is null when the file is missing or cannot be decoded. decodedBitmap then
            // stays null, and onPostExecute only closes the loading dialog.
            if(bitmap!=null){
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = rotateBitmap(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = rotateBitmap(bitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = rotateBitmap(bitmap, 270);
                        break;
                }

                // Orientations other than the three rotations, including 0 when the tag is absent,
                // leave the bitmap as decoded.
                previewBitmap = bitmap;

                if(previewBitmap!=null){
                   decodedBitmap=previewBitmap;
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread, so the preview views can be changed here but not in
            // doInBackground.
            loadingDialog.dismiss();

            if(decodedBitmap!=null){
                uploadedView.setVisibility(View.VISIBLE);
                notUploadedView.setVisibility(View.GONE);
                poNumberView.setText(imageFileName);
                previewImage.setImageBitmap(decodedBitmap);
                // Marks that a captured image was decoded and shown.
                imageLoaded="1";
            }

        }

        @Override
        protected void onPreExecute() {
            // Shown before the background decode starts and closed in onPostExecute whether or not
            // decoding worked.
            loadingDialog.setMessage(" Loading image from Sdcard..");
            loadingDialog.show();
        }
    }


    /**
     * Only works out and records the target path. The camera app creates the file when it writes
     * the photo there.
     */
    private File prepareCaptureFile(String fileName) throws IOException {
        File target = getFileInDir(fileName);
        capturedFilePath = target.getAbsolutePath();
        return target;
    }

    /**
     * Shows the non-cancelable success dialog for orderPoNumber plus suffix ("-P" for the
     * precursor order, "" for the regular one). Its button depends on whether precursor cart rows
     * still remain. If they do, the user is sent back to KeranjangActivityNew to attach the order
     * letter. If not, the dialog closes and the activity finishes, unless a regular order is still
     * being sent.
     */
    private void showOrderSuccessDialog(String suffix){

        successDialog = new Dialog(this);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(R.layout.dialog_sukses_order);
        successDialog.setCancelable(false);

        WindowManager.LayoutParams lp = successDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        successDialog.getWindow().setAttributes(lp);

        TextView order = (TextView) successDialog.findViewById(R.id.id_order);
        TextView alamat = (TextView) successDialog.findViewById(R.id.txt_alamat);
        TextView waktu = (TextView) successDialog.findViewById(R.id.id_waktu);
        TextView status = (TextView) successDialog.findViewById(R.id.txt_status);
        Button btnSubmit = (Button) successDialog.findViewById(R.id.btnSubmit);
        order.setText("No. Order Anda : "+orderPoNumber+suffix);
        alamat.setText(shipToAddress);
        // Shows the current date via AppUtils.formatDate and the time via the kk:mm:ss format set
        // in onCreate.
        waktu.setText(AppUtils.formatDate(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));

        cartItems = new ArrayList<>();

        DatabaseManager mDH = new DatabaseManager(getApplicationContext());
        // Precursor rows still in the cart. After a precursor send succeeds they have already been
        // deleted, so this finds rows only when just the regular order was sent.
        cartItems = mDH.queryToMaps("select * from tOrderCart Where StatusOrder = 'N'  and  ITEM_ID = 'P'" );
        mDH.close();

        if (cartItems.size () > 0) {
            status.setText("Anda masih memiliki pesanan produk prekursor yang membutuhkan lampiran surat pesanan ");
            status.setTextColor(Color.RED);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent next = new Intent(CameraUploadSP.this,KeranjangActivityNew.class);
                    startActivity(next);
                    successDialog.dismiss();
                    finish();
                }
            });


        } else {
            // A final local copy, because a later call replaces the successDialog field. After a
            // precursor send, the regular send's success shows a second dialog, and this button
            // must still dismiss its own dialog.
            final Dialog shown = successDialog;
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shown.dismiss();
                    // While the regular request is still in flight, only the dialog closes. The
                    // regular response clears the flag before it shows its own dialog, whose
                    // button then finishes.
                    if (!regularOrderPending) {
                        finish();
                    }
                }
            });
        }
        successDialog.show();


    }
    /**
     * Sends every non-precursor cart row with StatusOrder 'N' as a single form POST. With no such
     * rows it does nothing: no dialog, no request. On success it archives the rows to history,
     * deletes them from the cart and shows the success dialog. On failure it shows the reason and
     * re-enables the order button as a retry.
     */
    public void sendRegularOrder(){



        ContentValues cv = new ContentValues();

        cartItems = new ArrayList<>();

        DatabaseManager mDH = new DatabaseManager(getApplicationContext());
        cartItems = mDH.queryToMaps("select * from tOrderCart Where StatusOrder = 'N'  and  ITEM_ID <> 'P'" );
        mDH.close();

        cartMessage="";

        if (cartItems.size () > 0) {

            // Each line: product code, quantity, discount and partner, separated by ~a` ~b` ~c` ~d`
            for (itemIndex=0;itemIndex<cartItems.size();itemIndex++){


                // For example, product A1, quantity 3, discount 0 and partner X append
                // "A1~a`3~b`0~c`X~d`". A missing column is concatenated as the text "null".
                cartMessage=cartMessage+cartItems.get(itemIndex).get("CartProductCode")+"~a`"
                        +cartItems.get(itemIndex).get("CartQuantity")+"~b`"
                        +cartItems.get(itemIndex).get("Diskon")+"~c`"
                        +cartItems.get(itemIndex).get("CartPartner")+"~d`";

            }

            progressDialog.setMessage("Kirim Order");
            progressDialog.setCancelable(false);
            progressDialog.show();


            // Endpoint file name added to the base URL that AppUtils reads from the context.
            String url = AppUtils.getBaseUrl(getApplicationContext())+"PRODSetSendPONewKonfimV3.aspx";

            // A POST StringRequest. The form fields come from getParams below, and the response
            // arrives as plain text.
            Request<String> update = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Cleared first on both outcomes, so any success dialog shown from here
                    // finishes the activity when dismissed.
                    regularOrderPending = false;

                    // Removes the span wrapper around the reply text before checking it. The same
                    // stripped text is shown to the user on failure.
                    response = response.replace("<span id=\"Label1\">~","")
                            .replace("`</span>","");

                    if (response.contains("Sukses")) {

                        progressDialog.dismiss();

                        ContentValues cv = new ContentValues();
                        cartItems = new ArrayList<>();

                        DatabaseManager mDH = new DatabaseManager(getApplicationContext());
                        // Queried again instead of reusing the earlier list:
                        // showOrderSuccessDialog may have since replaced cartItems with precursor
                        // rows, and only non-precursor rows belong in this order's history.
                        cartItems = mDH.queryToMaps("select * from tOrderCart Where StatusOrder = 'N' and  ITEM_ID <> 'P'" );
                        mDH.close();

                        cartMessage="";

                        for (itemIndex=0;itemIndex<cartItems.size();itemIndex++){



                            // One tHistoriDetail row per sent cart line, keyed by the order number
                            // and origin reference, with the line's price, quantity, discount and
                            // tax totals copied over.
                            ContentValues dt = new ContentValues();


                            DatabaseManager m = new DatabaseManager(getApplicationContext());


                            dt.put("CUST_PONUMBER", orderPoNumber);
                            dt.put("ORIG_SYS_DOCUMENT_REF", AppUtils.getOrigSys(getApplicationContext()));
                            dt.put("username", AppUtils.getUsername(getApplicationContext()));
                            dt.put("custno", AppUtils.getCustNo(getApplicationContext()));
                            dt.put("shipto", AppUtils.getShipToId(getApplicationContext()));
                            dt.put("billto", AppUtils.getBillToId(getApplicationContext()));
                            dt.put("CartProductCode", cartItems.get(itemIndex).get("CartProductCode"));
                            dt.put("ProductName", cartItems.get(itemIndex).get("ProductName"));
                            dt.put("StatusOrder", "N");
                            dt.put("CartPrice", cartItems.get(itemIndex).get("CartPrice"));
                            dt.put("CartQuantity", cartItems.get(itemIndex).get("CartQuantity"));
                            dt.put("CartSubTotal", cartItems.get(itemIndex).get("CartSubTotal"));
                            dt.put("UOM", cartItems.get(itemIndex).get("UOM"));

                                dt.put("Diskon", cartItems.get(itemIndex).get("Diskon"));
                                dt.put("totalDiskon", cartItems.get(itemIndex).get("totalDiskon"));
                                dt.put("totalDPP", cartItems.get(itemIndex).get("totalDPP"));
                                dt.put("totalPPN", cartItems.get(itemIndex).get("totalPPN"));
                                dt.put("totalFinal", cartItems.get(itemIndex).get("totalFinal"));

                            dt.put("partner", cartItems.get(itemIndex).get("CartPartner") );
                            dt.put("tanggal", AppUtils.formatTimestamp(new Date()));

                            m.insert("tHistoriDetail", dt);
                            m.close();

                        }


                        // Header row for tHistori. It is inserted with StatusOrder 'N' and
                        // switched to 'Y' below by its no_po.
                        ContentValues  values = new ContentValues();
                        values.put("no_po", orderPoNumber);
                        values.put("ORIG_SYS_DOCUMENT_REF", AppUtils.getOrigSys(getApplicationContext()));
                        values.put("username", AppUtils.getUsername(getApplicationContext()));
                        values.put("shipto", AppUtils.getShipToId(getApplicationContext()));
                        values.put("billto", AppUtils.getBillToId(getApplicationContext()));
                        values.put("StatusOrder", "N");


                        DatabaseManager dbfinal = new DatabaseManager(getApplicationContext());
                        // The totals are summed before the cart rows are deleted further down,
                        // because once they are gone the sums would come back null.
                        List<Map<String, String>> cartTotalFinalItems   = dbfinal.queryToMaps("Select sum(totalFinal)  as finaltotal  from tOrderCart Where StatusOrder = 'N' and  ITEM_ID <> 'P'");
                        dbfinal.close();

                        // Stores the sum as a string of a double, so a sum of 1500 becomes
                        // "1500.0".
                        values.put("totalFinal",  String.valueOf(Double.valueOf( Double.parseDouble(cartTotalFinalItems.get(0).get("finaltotal")))) );


                        DatabaseManager db = new DatabaseManager(getApplicationContext());
                        List<Map<String, String>> cartTotalItems   = db.queryToMaps("Select sum(CartSubTotal)  as subtotal  from tOrderCart Where StatusOrder = 'N' and  ITEM_ID <> 'P'");
                        db.close();

                        values.put("sub_total", cartTotalItems.get(0).get("subtotal") );
                        values.put("tanggal", AppUtils.dateFormat.format(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));
                        values.put("payment_method", paymentMethod);

                        db.insert("tHistori", values);

                        // Deletes every tOrderCart row whose ITEM_ID is not 'P', whatever its
                        // StatusOrder, so the cart keeps only precursor rows.
                        new DatabaseManager(CameraUploadSP.this).delete("tOrderCart", "ITEM_ID <> 'P'", null);

                        DatabaseManager mUpdH = new DatabaseManager(CameraUploadSP.this);

                        ContentValues val = new ContentValues();
                        val.put("StatusOrder", "Y");
                        // Marks the header just inserted as sent by matching no_po to the order
                        // number.
                        mUpdH.update("tHistori", val, "no_po = '"+orderPoNumber+"'", null);
                        new DatabaseManager(getApplicationContext()).close();

                        showOrderSuccessDialog("");
                    } else {

                        // Server answered without "Sukses". The stripped reply is shown, and the
                        // order button is relabelled and re-enabled so the same click handler can
                        // be run again.
                        progressDialog.dismiss();
                        Toast.makeText(CameraUploadSP.this, "Gagal Kirim !", Toast.LENGTH_SHORT).show();

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(CameraUploadSP.this);
                        builder1.setMessage("Gagal Kirim, " + response);
                        builder1.setCancelable(false);

                        builder1.setPositiveButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        orderButton.setText("Kirim Ulang");

                                        orderButton.setEnabled(true);
                                        dialog.dismiss();
                                    }
                                });



                        builder1.show();

                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or timeout failure. The cart is left untouched, so a retry re-sends
                    // the same rows.
                    regularOrderPending = false;
                    progressDialog.dismiss();


                    AlertDialog.Builder builder1 = new AlertDialog.Builder(CameraUploadSP.this);
                    builder1.setMessage("Gagal Kirim " + error.toString());
                    builder1.setCancelable(false);

                    builder1.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    orderButton.setText("Kirim Ulang");

                                    orderButton.setEnabled(true);
                                    dialog.dismiss();
                                }
                            });



                    builder1.show();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("vusername", AppUtils.getUsername(getApplicationContext()));
                    params.put("vshipid", AppUtils.getShipToId(getApplicationContext()));
                    params.put("vbillid", AppUtils.getBillToId(getApplicationContext()));
                    params.put("vorgid", AppUtils.getOrgId(getApplicationContext()));
                    params.put("vnewpO", orderPoNumber);
                    params.put("vtop", paymentTerms);
                    params.put("vorigsys", AppUtils.getOrigSys(getApplicationContext()));
                    params.put("vmessage",cartMessage);
                    // Number of encoded lines in vmessage, taken from the loop counter the message
                    // loop left behind.
                    params.put("vCount", String.valueOf(itemIndex));

                    params.put("vpaymentMethod",paymentMethod);


                    params.put("tglbyr",paymentDate);
                    params.put("vedtKet",paymentNote);

                    return params;
                }
            };
            // Allows a 50 s timeout with zero retries, so a slow reply is reported once through
            // the error listener and the POST is never repeated.
            update.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1));
            // Set before the request is queued, so it is already true when either listener runs.
            regularOrderPending = true;
            CacheManager.getInstance(getApplicationContext()).add(update);


        }



    }

    /** The precursor order and its lines, built anew by each send. */
    JSONObject poJson=new JSONObject();
    JSONArray lineJson=new JSONArray();

    /**
     * Sends all precursor cart rows (ITEM_ID 'P', StatusOrder 'N') as one JSON purchase order,
     * with "-P" added to the order number and origin reference. With no such rows it goes straight
     * to sendRegularOrder. On success it archives and deletes the precursor rows, then starts the
     * regular send before showing its own dialog.
     */
    public void sendPrecursorOrder(){

        poJson=new JSONObject();
        lineJson=new JSONArray();
        cartItems = new ArrayList<>();

        DatabaseManager mDH = new DatabaseManager(getApplicationContext());
        cartItems = mDH.queryToMaps("select * from tOrderCart Where StatusOrder = 'N'  and  ITEM_ID = 'P'" );
        mDH.close();
        if (cartItems.size () > 0) {

        // A line that fails to build is logged and left out, and the order is still sent with the
        // remaining lines.
        for (itemIndex=0;itemIndex<cartItems.size();itemIndex++) {

            try {
                lineJson.put(buildLineJson(cartItems.get(itemIndex).get("CartProductCode"), cartItems.get(itemIndex).get("CartQuantity"), cartItems.get(itemIndex).get("Diskon"), cartItems.get(itemIndex).get("CartPartner")));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

            progressDialog.setMessage("Kirim Order");
            progressDialog.setCancelable(false);
            progressDialog.show();

            try {
                // Fills the poJson field in place; the returned object is the same one passed to
                // the request below. The image field carries only the file name, while the upload
                // went to imagePath.
                buildPoJson(orderPoNumber+"-P", AppUtils.getOrigSys(getApplicationContext())+"-P", paymentTerms, imageFileName, lineJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        // No retry policy is set here, so Volley's default applies, unlike the regular order's
        // explicit one.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, AppUtils.getBaseUrl(getApplicationContext()) + "prekursor/CheckOut/createpo", poJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String m = response.getString("errorCode");
                    String n = response.getString("errorDesc");

                    // errorCode "0000" is the only reply treated as success. Any other code shows
                    // errorDesc and allows a retry.
                    if(m.equals("0000")) {
                        Toast.makeText(getApplicationContext(), "Sukses", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();

                        ContentValues cv = new ContentValues();
                        cartItems = new ArrayList<>();

                        DatabaseManager mDH = new DatabaseManager(getApplicationContext());
                        // Queried again for the same reason as in sendRegularOrder: cartItems may
                        // no longer hold the precursor rows.
                        cartItems = mDH.queryToMaps("select * from tOrderCart Where StatusOrder = 'N' and  ITEM_ID= 'P'" );
                        mDH.close();

                        cartMessage="";

                        for (itemIndex=0;itemIndex<cartItems.size();itemIndex++){



                            ContentValues dt = new ContentValues();

                            DatabaseManager m1 = new DatabaseManager(getApplicationContext());


                            dt.put("CUST_PONUMBER", orderPoNumber+"-P");
                            dt.put("ORIG_SYS_DOCUMENT_REF", AppUtils.getOrigSys(getApplicationContext())+"-P");
                            dt.put("username", AppUtils.getUsername(getApplicationContext()));
                            dt.put("custno", AppUtils.getCustNo(getApplicationContext()));
                            dt.put("shipto", AppUtils.getShipToId(getApplicationContext()));
                            dt.put("billto", AppUtils.getBillToId(getApplicationContext()));
                            dt.put("CartProductCode", cartItems.get(itemIndex).get("CartProductCode"));
                            dt.put("ProductName", cartItems.get(itemIndex).get("ProductName"));
                            dt.put("StatusOrder", "N");
                            dt.put("CartPrice", cartItems.get(itemIndex).get("CartPrice"));
                            dt.put("CartQuantity", cartItems.get(itemIndex).get("CartQuantity"));
                            dt.put("CartSubTotal", cartItems.get(itemIndex).get("CartSubTotal"));
                            dt.put("UOM", cartItems.get(itemIndex).get("UOM"));

                            dt.put("Diskon", cartItems.get(itemIndex).get("Diskon"));
                            dt.put("totalDiskon", cartItems.get(itemIndex).get("totalDiskon"));
                            dt.put("totalDPP", cartItems.get(itemIndex).get("totalDPP"));
                            dt.put("totalPPN", cartItems.get(itemIndex).get("totalPPN"));
                            dt.put("totalFinal", cartItems.get(itemIndex).get("totalFinal"));

                            dt.put("partner", cartItems.get(itemIndex).get("CartPartner") );
                            dt.put("tanggal", AppUtils.formatTimestamp(new Date()));

                            m1.insert("tHistoriDetail", dt);
                            m1.close();

                        }

                        ContentValues values = new ContentValues();

                        values.put("no_po", orderPoNumber+"-P");
                        values.put("ORIG_SYS_DOCUMENT_REF", AppUtils.getOrigSys(getApplicationContext())+"-P");
                        values.put("username", AppUtils.getUsername(getApplicationContext()));
                        values.put("shipto", AppUtils.getShipToId(getApplicationContext()));
                        values.put("billto", AppUtils.getBillToId(getApplicationContext()));
                        values.put("StatusOrder", "N");

                        DatabaseManager db;

                        DatabaseManager dbfinal = new DatabaseManager(getApplicationContext());
                        // Summed before the precursor rows are deleted below.
                        List<Map<String, String>> cartTotalFinalItems   = dbfinal.queryToMaps("Select sum(totalFinal)  as finaltotal  from tOrderCart Where StatusOrder = 'N' and  ITEM_ID= 'P'");
                        dbfinal.close();

                        values.put("totalFinal", Double.valueOf(Double.parseDouble(String.valueOf(cartTotalFinalItems.get(0).get("finaltotal")))) );

                        db = new DatabaseManager(getApplicationContext());
                        List<Map<String, String>> cartTotalItems   = db.queryToMaps("Select sum(CartSubTotal)  as subtotal  from tOrderCart Where StatusOrder = 'N' and  ITEM_ID= 'P'");
                        db.close();
                        values.put("sub_total", cartTotalItems.get(0).get("subtotal") );
                        values.put("tanggal", AppUtils.dateFormat.format(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));
                        values.put("payment_method", paymentMethod);
                        db.insert("tHistori", values);

                        // Removes all precursor rows. The cart then holds only regular rows, which
                        // the next call sends.
                        new DatabaseManager(CameraUploadSP.this).delete("tOrderCart", "ITEM_ID = 'P'", null);

                        DatabaseManager mUpdH = new DatabaseManager(CameraUploadSP.this);

                        ContentValues val = new ContentValues();
                        val.put("StatusOrder", "Y");
                        mUpdH.update("tHistori", val, "no_po = '"+orderPoNumber+"-P'", null);
                        new DatabaseManager(getApplicationContext()).close();

                        // Called before the dialog is shown, so regularOrderPending is already
                        // true when regular rows exist. That keeps this dialog's button from
                        // finishing the activity while the regular order is still being sent.
                        sendRegularOrder();

                        showOrderSuccessDialog("-P");


                    }else{

                        Toast.makeText(CameraUploadSP.this, "Gagal Kirim !", Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(CameraUploadSP.this);
                        builder1.setMessage("Gagal Kirim," + n);
                        builder1.setCancelable(false);

                        builder1.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        orderButton.setText("Kirim Ulang");

                                        orderButton.setEnabled(true);
                                        dialog.dismiss();
                                    }
                                });


                        builder1.show();

                        Toast.makeText(getApplicationContext(), "Gagal", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every branch, including the JSON exception, so the progress dialog
                // never stays open after a reply.
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure. The precursor rows stay in the cart, and the button is
                // re-enabled for a retry that re-runs the full click handler.
                progressDialog.dismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(CameraUploadSP.this);
                builder1.setMessage("Gagal Kirim " + error.toString());
                builder1.setCancelable(false);
                builder1.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                orderButton.setText("Kirim Ulang");
                                orderButton.setEnabled(true);
                                dialog.dismiss();
                            }
                        });
                builder1.show();
            }

        });
        // Adding request to request queue
        CacheManager.getInstance(getApplicationContext()).add(jsonRequest);

        }else {
            // No precursor rows, so only the regular order is sent.
            sendRegularOrder();
        }

    }

    /**
     * Fills the bill-to card from the first tShipto row of type BILL_TO. loadShipTo runs only when
     * such a row exists, so without one shipToAddress stays null and the success dialog shows no
     * address.
     */
    public void loadBillTo(){
        List<Map<String, String>> cartTotalItems = new ArrayList<>();
        dbHelper = new DatabaseManager(getApplicationContext());
        cartTotalItems = dbHelper.queryToMaps("select * from tShipto where p_type='BILL_TO'");
        dbHelper.close();

        if(cartTotalItems.size()>0) {

            // String.valueOf turns a missing column into the text "null" instead of throwing.
            String billToId = String.valueOf(cartTotalItems.get(0).get("shipto_id"));
            String custName = String.valueOf(cartTotalItems.get(0).get("cust_name"));
            String address = String.valueOf(cartTotalItems.get(0).get("address"));
            String cityName = String.valueOf(cartTotalItems.get(0).get("city"));
            String phone = String.valueOf(cartTotalItems.get(0).get("phone"));


            billToIdView.setText("BILL TO ( "+billToId+" )");
            billToName.setText(custName);
            billToAddress.setText(address);
            billToCity.setText(cityName);
            billToPhone.setText(phone);
            loadShipTo();
        }
    }

    /**
     * Fills the ship-to card from the tShipto row matching the stored ship-to id. It also sets
     * shipToAddress, which the success dialog displays.
     */
    public void loadShipTo(){
        List<Map<String, String>> cartTotalItems = new ArrayList<>();
        dbHelper = new DatabaseManager(getApplicationContext());
        cartTotalItems = dbHelper.queryToMaps("select * from tShipto Where shipto_id = '" + AppUtils.getShipToId(getApplicationContext()) + "'");
        dbHelper.close();

        if(cartTotalItems.size()>0) {

            String shipToId = String.valueOf(cartTotalItems.get(0).get("shipto_id"));
            String custName1 = String.valueOf(cartTotalItems.get(0).get("cust_name"));
            shipToAddress = String.valueOf(cartTotalItems.get(0).get("address"));
            String cityName1 = String.valueOf(cartTotalItems.get(0).get("city"));
            String phone1 = String.valueOf(cartTotalItems.get(0).get("phone"));

            shipToIdView.setText("SHIP TO ( "+shipToId+" )");
            shipToName.setText(custName1);
            shipToAddressView.setText(shipToAddress);
            shipToCity.setText(cityName1);
            shipToPhone.setText(phone1);
        }
    }


    /**
     * Writes the order header into the shared poJson field and returns that field. pricelist is
     * always sent empty, source is always "PDA", and the org, ship-to, bill-to and username come
     * from AppUtils.
     */
    public JSONObject buildPoJson(String customerponumber, String origsys, String paymettype, String image, JSONArray lineItems) throws JSONException {

        poJson.put("customerponumber",customerponumber);
        poJson.put("origsys",origsys);
        poJson.put("orgid",AppUtils.getOrgId(getApplicationContext()));
        poJson.put("shiptoid",AppUtils.getShipToId(getApplicationContext()));
        poJson.put("billtoid",AppUtils.getBillToId(getApplicationContext()));
        poJson.put("pricelist","");
        poJson.put("paymenttype",paymettype);
        poJson.put("image",image);
        poJson.put("source","PDA");
        poJson.put("username",AppUtils.getUsername(getApplicationContext()));
        poJson.put("linepo",lineItems);
        return poJson;
    }

    /**
     * Builds one order line. The local lineJson hides the field of the same name. The pricelist
     * key is given whatever the caller passes, which from sendPrecursorOrder is the cart's Diskon
     * column. Bptype is always "MERIDIAN".
     */
    public JSONObject buildLineJson(String kodeprod,String qtypo,String priceListDic,String partner) throws JSONException {

        JSONObject lineJson=new JSONObject();

        lineJson.put("kodeprod",kodeprod);
        lineJson.put("qtypo",qtypo);
        lineJson.put("pricelist",priceListDic);
        lineJson.put("Distributor",partner);
        lineJson.put("Bptype","MERIDIAN");

        return lineJson;
    }

    public void launchCamera(){

        Intent launch = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            photoFile = prepareCaptureFile(imageFileName);
            capturedFilePath = photoFile.getAbsolutePath();
            launch.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // Set before the result is known, so a cancelled capture still counts as attached. The
            // order button's notUploadedView check then stops the upload.
            photoUri = Uri.fromFile(photoFile);

        } catch (IOException e) {
            // If preparing the file fails, the camera still opens, but without an output location.
            e.printStackTrace();
            photoFile = null;
            capturedFilePath = null;
        }

        startActivityForResult(launch,captureRequest);
    }

    /**
     * A camera result decodes the photo at capturedFilePath in the background, since EXTRA_OUTPUT
     * means the returned intent carries no image. A gallery result decodes the chosen image at
     * full size on the UI thread and shows it at once. Cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

            if(requestCode == captureRequest && resultCode == RESULT_OK){
                try{
                    ImageLoadTask imageLoadTask=new ImageLoadTask();
                    imageLoadTask.execute(""+capturedFilePath);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(requestCode == pickImageRequest && resultCode == RESULT_OK && intent != null && intent.getData() != null){

                photoUri = intent.getData();

                try {

                    uploadedView.setVisibility(View.VISIBLE);
                    notUploadedView.setVisibility(View.GONE);
                    // The label shows the name the image will be uploaded under.
                    poNumberView.setText(imageFileName);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                    previewImage.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
    }

    /**
     * Sets up the checkout screen. It reads the order number, payment status, payment date and
     * note from the intent extras, derives the order number and image names, fills the totals and
     * addresses, and wires the image and order buttons. The intent must carry extras containing
     * NoPO and status, or this method throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex is installed before super.onCreate, ahead of any other class loading in this
        // activity.
        MultiDex.install(CameraUploadSP.this);
        super.onCreate(savedInstanceState);
        // Replaces the shared AppUtils formats for every later caller. kk gives hours 1 to 24.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");

        "Y".equals(AppUtils.getLoginFlag(getApplicationContext()));

        setContentView(R.layout.layout_camera_sp);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("CheckOut");
        getSupportActionBar().setSubtitle(AppUtils.formatDate(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));

        logPackageInfo();

        chooseImage = (ImageView) findViewById(R.id.chooseImg);
        uploadButton = (ImageButton) findViewById(R.id.uploadImg);
        previewImage = (ImageView) findViewById(R.id.imgView);

        totalCountView=(TextView) findViewById(R.id.item_count_tot);
        discountCountView=(TextView) findViewById(R.id.item_count_tot_disc);
        pointView=(TextView) findViewById(R.id.item_point);

        pointLayout=(RelativeLayout) findViewById(R.id.ly_point);

        paymentStatusView=(TextView) findViewById(R.id.txt_checkout_statuspembayaran);

        billToIdView=(TextView) findViewById(R.id.txt_id_billto);
        billToName=(TextView) findViewById(R.id.txt_custname_billto);
        billToAddress=(TextView) findViewById(R.id.txt_alamat_billto);
        uploadedView=(TextView)findViewById(R.id.txt_sudah_upload);
        uploadedView.setVisibility(View.GONE);
        notUploadedView=findViewById(R.id.txt_belum_upload);
        notUploadedView.setVisibility(View.VISIBLE);
        billToCity=(TextView) findViewById(R.id.txt_city_billto);
        billToPhone=(TextView) findViewById(R.id.txt_phone_billto);
        poNumberView=(TextView)findViewById(R.id.dialogedtPONumber);

        orderNumberView=(TextView)findViewById(R.id.txt_ordernumber_checkout);

        referenceView=(TextView)findViewById(R.id.txt_referance_checkout);

        shipToIdView=(TextView) findViewById(R.id.txt_id_Shipto);
        shipToName=(TextView) findViewById(R.id.txt_custname_shipto);
        shipToAddressView=(TextView) findViewById(R.id.txt_alamat_shipto);
        shipToCity=(TextView) findViewById(R.id.txt_city_shipto);
        shipToPhone=(TextView) findViewById(R.id.txt_phone_shipto);
        totalView=(TextView) findViewById(R.id.txt_checkouttotal);
        TextView totalDiscountView=(TextView) findViewById(R.id.txt_checkouttotaldiskon);
        preOrderNumberView=(TextView)findViewById(R.id.txt_ordernumber_checkout_pre);

        preTotalView=(TextView)findViewById(R.id.txt_checkouttotal_pre);
        cameraImage=(ImageView)findViewById(R.id.uploadImgCam);

        poNumberView.setSelected(true);

        //RecycleView
        productList=(RecyclerView)findViewById(R.id.recyclerView);
        dbHelper = new DatabaseManager(this);
        cartList=dbHelper.getPartners(getApplicationContext());

        productAdapter = new DeliveryAdapter2(CameraUploadSP.this, cartList);// RecyclerView.Adapter
        RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(CameraUploadSP.this, LinearLayoutManager.HORIZONTAL, false);// RecyclerView.LayoutManager
        productList.setLayoutManager(horizontalLayoutManager);

        productList.setHasFixedSize(true);
        productList.setItemAnimator(new DefaultItemAnimator());
        productList.setAdapter(productAdapter);

        //Summary
        summaryList=(RecyclerView)findViewById(R.id.recyclerView2);
        dbHelper = new DatabaseManager(this);
        summaryItems=dbHelper.getPartners(getApplicationContext());

        summaryAdapter = new DeliveryAdapter(CameraUploadSP.this, cartList);// RecyclerView.Adapter
         horizontalLayoutManager = new LinearLayoutManager(CameraUploadSP.this, LinearLayoutManager.HORIZONTAL, false);// RecyclerView.LayoutManager
        summaryList.setLayoutManager(horizontalLayoutManager);

        summaryList.setHasFixedSize(true);
        summaryList.setItemAnimator(new DefaultItemAnimator());
        summaryList.setAdapter(summaryAdapter);

        progressDialog = new ProgressDialog(CameraUploadSP.this);
        // getExtras() must be non-null and NoPO present; a missing NoPO makes the contains call
        // below throw.
        poNumberExtra=getIntent().getExtras().getString("NoPO");
        paymentMethod=getIntent().getExtras().getString("status");
        paymentDate=getIntent().getExtras().getString("tglbyr");
        paymentNote=getIntent().getExtras().getString("ketbyr");

        // A NoPO containing "N" means the origin reference is used as the order number and the
        // pre-order label ends in "-PRE". Otherwise NoPO itself is used and the label ends in
        // "-P".
        if(poNumberExtra.contains("N")){
            orderPoNumber=AppUtils.getOrigSys(getApplicationContext());
            orderNumberView.setText(orderPoNumber);
            preOrderNumberView.setText(orderPoNumber+"-PRE");
        }else{
            orderPoNumber = poNumberExtra;
            orderNumberView.setText(orderPoNumber);
            preOrderNumberView.setText(orderPoNumber+"-P");
        }
        referenceView.setText(AppUtils.getOrigSys(getApplicationContext()));

        String v = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The name has the form yyyyMMdd_<order>_<shipto>.jpg. imagePath puts the same name under
        // SP/<customer folder>/ as the Firebase Storage path.
        imageFileName=v+"_"+orderPoNumber+"_"+AppUtils.getShipToId(getApplicationContext())+".jpg";
        imagePath="SP/"+AppUtils.getCustomerFolder(getApplicationContext())+"/"+v+"_"+orderPoNumber+"_"+AppUtils.getShipToId(getApplicationContext())+".jpg";

        List<Map<String, String>> cartTotalItems = new ArrayList<>();
        dbHelper = new DatabaseManager(getApplicationContext());
        // coalesce returns 0 when no rows match, so the currency formatter gets "0" instead of
        // null.
        cartTotalItems   = dbHelper.queryToMaps("Select coalesce(sum(CartSubTotal), 0 )  as subtotal  from tOrderCart Where StatusOrder = 'N' and  ITEM_ID <> 'P'   ");
        dbHelper.close();

        List<Map<String, String>> cartTotalItems2 = new ArrayList<>();
        dbHelper = new DatabaseManager(getApplicationContext());
        cartTotalItems2   = dbHelper.queryToMaps("Select coalesce(sum(CartSubTotal), 0 )  as subtotalpre  from tOrderCart Where StatusOrder = 'N' and  ITEM_ID = 'P'   ");
        dbHelper.close();

        try {
            String subTotal = cartTotalItems.get(0).get("subtotal");
            String prePrcursorSubTotal=cartTotalItems2.get(0).get("subtotalpre");
            totalView.setText(""+AppUtils.formatCurrency(subTotal));
            preTotalView.setText(""+AppUtils.formatCurrency(prePrcursorSubTotal));

        } catch (NullPointerException e) {
            // A null here returns from onCreate early. Bill-to loading and all button listeners
            // below are then skipped.
            e.printStackTrace();
            return;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadBillTo();

        //statuspembayaran

        if(paymentMethod.equals("Credit")) {
            paymentTerms="Credit";
        }else if(paymentMethod.equals("Cash")){
            paymentTerms="Cash";
        }

        paymentStatusView.setText(paymentTerms);

        // These values come from AppUtils for the current username. Total minus discount is
        // clamped to 0 when below 1.
        Double total = Double.valueOf( AppUtils.getTotal(getApplicationContext(), AppUtils.getUsername(getApplication())));
        Double discount = Double.valueOf(AppUtils.getTotalDiscount(getApplicationContext(), AppUtils.getUsername(getApplication())));
        Double point = Double.valueOf(AppUtils.getPoints(getApplicationContext(),AppUtils.getUsername(getApplication())));
        Double totalDisc = total - discount;
        if(totalDisc<1){totalDisc=Double.valueOf(0);}
        // One point per 100000. For example, 250000 gives 2.5, floored to 2.0, and shown as "2"
        // after ".0" is removed.
        Double cv=Double.valueOf(point/100000);

        try {
            totalCountView.setText(AppUtils.formatCurrency(String.valueOf(total)));
            discountCountView.setText(AppUtils.formatCurrency(String.valueOf(totalDisc)));

            pointView.setText(String.valueOf(Math.floor(cv)).replace(".0",""));
            pointView.setText(String.valueOf(Math.floor(cv)).replace(".0",""));

            // The points row is hidden when the discounted total was clamped to 0.
            if(totalDisc<1) {pointLayout.setVisibility(View.GONE);}

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Detaches the image: photoUri becomes null, the placeholder is shown and the upload
        // indicators reset, so the order button takes the no-image path.
        chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                photoUri=null;
                Drawable myIcon = (Drawable)getResources().getDrawable(R.drawable.noimage);
                previewImage.setImageDrawable(myIcon);
                uploadedView.setVisibility(View.GONE);
                notUploadedView.setVisibility(View.VISIBLE);
                poNumberView.setText("");

            }
        });
        cameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                launchCamera();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a chooser for ACTION_PICK on images. The result comes back under
                // pickImageRequest.
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(i.ACTION_PICK);
                startActivityForResult(Intent.createChooser(i, "Select Image"), pickImageRequest);
            }
        });

        orderButton=findViewById(R.id.btn_order);

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // With an image attached, the preview is uploaded first and the precursor send
                // (which then sends the regular order too) starts only after the upload succeeds.
                // Without one, only the regular rows are sent. If there are none, the user is
                // prompted to photograph the order letter.
                if(photoUri!=null) {

                    // notUploadedView is still visible when photoUri was set but no image has been
                    // shown yet, for example after a cancelled capture.
                    if(notUploadedView.getVisibility()==View.VISIBLE) {

                        Toast.makeText(getApplicationContext(), "Belum Upload SP", Toast.LENGTH_SHORT).show();
                    }else {
                        progressDialog.setMessage("Kirim Gambar Surat Pesanan");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Create a storage reference from our app
                        StorageReference storageRef = FirebaseStorage.getInstance().getReference().child(imagePath);

                        previewImage.setDrawingCacheEnabled(true);
                        previewImage.buildDrawingCache();
                        // Uploads the bitmap currently shown, not the file: about 150 px for a
                        // camera capture and full size for a gallery pick. The cast holds because
                        // both paths set the image with setImageBitmap.
                        Bitmap bitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG quality 20 out of 100 keeps the upload small.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                        byte[] data = baos.toByteArray();
                        UploadTask uploadTask = storageRef.putBytes(data);

                        uploadTask.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                // Handle unsuccessful uploads
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),
                                        "Gagal Upload " + exception.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                        uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Sukses Upload", Toast.LENGTH_LONG).show();
                                // Runs only after the image is stored, so the order never
                                // references an image that failed to upload.
                                sendPrecursorOrder();


                            }
                        });
                    }

                }else {
                    progressDialog.dismiss();

                    // In this path any precursor rows stay in the cart. The success dialog then
                    // sends the user back to the cart to attach the letter.
                    cartItems = new ArrayList<>();

                    dbHelper = new DatabaseManager(getApplicationContext());
                    cartItems = dbHelper.queryToMaps("select * from tOrderCart Where StatusOrder = 'N'  and  ITEM_ID <> 'P'" );
                    dbHelper.close();

                    cartMessage="";



                    if (cartItems.size () > 0) {
                        sendRegularOrder();
                    }else {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(CameraUploadSP.this);
                        builder1.setMessage("Anda belum melampirkan surat pesanan");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("Foto Surat Pesanan",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                        launchCamera();
                                    }
                                });

                        builder1.setNegativeButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        builder1.show();
                    }

                }


            }
        });
       }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(CameraUploadSP.this);
            builder1.setMessage(R.string.batal_order);
            builder1.setCancelable(false);
            builder1.setPositiveButton(
                    R.string.lbl_yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(CameraUploadSP.this,KeranjangActivityNew.class);
                            startActivity(i);
                            finish();
                        }
                    });

            builder1.setNegativeButton(
                    R.string.lbl_no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder1.show();
        }
        return true;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 1: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    Toast.makeText(CameraUploadSP.this, "Permission Granted, Now your application can access CAMERA.", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(CameraUploadSP.this, "Permission Canceled, Now your application cannot access CAMERA.", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
