/*
 * Lets a user take photos tagged with a number typed on screen, keep a pending record of each
 * photo in the local tEmosPhoto table, preview the last shot and send pending photos to a SOAP web
 * service. capturePhoto builds the file name and inserts the record with AmbilPhoto "N" before it
 * launches the camera, and onActivityResult then decodes the file at photoPath in LoadPhotoTask.
 * UploadPhotoTask reads today's pending records for the branch and user, sends each one as a
 * SetPhotoSurvey call, and sets AmbilPhoto to "Y" when the reply contains "sukses". The click
 * handlers and both tasks share photoPath, photoDate, branchName, orgId and poNumber; branchName
 * and orgId are filled only inside capturePhoto, so an upload sends whatever the last capture left
 * there.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.PermissionHelper;
import e_mart.enseval.e_martenseval_prod_v2.storage.FileResolver;
import e_mart.enseval.e_martenseval_prod_v2.storage.PictureFileResolver;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implement function camera
 * This activity have button to capture photo and upload photo to webservice
 */
public class CameraActivity extends AppCompatActivity
{
    // Deklarasi variable
    private static DatabaseManager dbHelper;
    private Toolbar toolbar;
    /**
     * poInput comes from the "noPO" extra and pre-fills the edit text; poNumber is read from that
     * field on each capture click and is also the value that gates the upload button.
     */
    String poInput, userName, branchName, orgId, poNumber;
    /**
     * Set once in onCreate as MM/dd/yyyy. It is stored as DatePhoto and used to filter the upload
     * query, so records written on an earlier day are never selected.
     */
    public static String photoDate;
    /**
     * photoPath is overwritten by capturePhoto and again by every row of the upload loop, so after
     * an upload it holds the last row's path, not the last captured one.
     */
    private String photoFileName, photoFileNameFull, photoPath, aspekPo;
    Button captureButton, uploadButton;
    EditText poEditText;
    /**
     * Static so that LoadPhotoTask can place the decoded preview in it.
     */
    public static ImageView photoView;
    /**
     * Written by LoadPhotoTask on its background thread.
     */
    Bitmap scaledBitmap = null;

    // Deklarasi Object
    PermissionHelper connectionChecker = new PermissionHelper(this);

    /**
     * Passed to startActivityForResult, but onActivityResult loads photoPath whatever request or
     * result code comes back.
     */
    private int requestCode = 1;

    /**
     * A new PictureFileResolver is assigned on each getPhotoDirectory call.
     */
    private FileResolver photoStorage = null;
    //Photo required variable
    private static final int IMAGE_SCALE_WIDTH = 1024;
    private static final int IMAGE_SCALE_HEIGHT = 768;


    /**
     * Get photo file from photo directory
     *
     * @param namafile = photo file name
     * @return photo from photo directory
     */
    private File getPhotoFile(String namafile)
    {
        // When no directory is available this is null, and File(File, String) then treats the name
        // as a path on its own.
        File photoStorageDir = getPhotoDirectory();
        return new File(photoStorageDir, namafile);
    }

    /**
     * Get Photo Directory
     *
     * @return directory from resolver file
     */
    private File getPhotoDirectory()
    {
        // Only a File object is resolved here; the directory is created below when external
        // storage is mounted.
        photoStorage = new PictureFileResolver();
        boolean sdCardReady = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        File result = null;

        // Check if we have write access
        if (sdCardReady)
        {
            result = photoStorage.resolveFile(getImageFolderName());
            // mkdirs returns false when the directory already exists, so the exists check keeps an
            // existing folder. Null is returned only when the folder could neither be created nor
            // found.
            if (result != null && !result.mkdirs() && !result.exists())
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Get image folder name by get from apps resources string
     */
    private String getImageFolderName()
    {
        return getString(R.string.image_name);
    }

    /**
     * Create photo file and get absolute path for photo
     *
     * @param photoName is name (with extension) of photo file
     * @return photo file
     */
    private File createPhotoFile(String photoName) throws IOException
    {
        // No file is written to disk here. Only the path is fixed and stored in photoPath as a
        // side effect, and the camera app writes to that path later.
        File result = getPhotoFile(photoName);
        photoPath = result.getAbsolutePath();
        return result;
    }


    /**
     * Capture photo and save to photo directory
     */
    public void capturePhoto(String OrgId, String Aspek)
    {
        // Permissions are checked one at a time, camera first and then storage. A click that
        // triggers a request returns without capturing, so the user has to press the button again
        // after granting.
        if (!connectionChecker.hasCameraPermission()) //check if have permission to access photo or no
        {
            connectionChecker.requestCameraPermission();
        }
        else if (!connectionChecker.hasStoragePermission()) //check if have permission to access storage or no
        {
            connectionChecker.requestStoragePermission();
        }
        else
            {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try
            {
                File photoFile = null;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // The result looks like "012_PO77_<yyyyMMdd>_<user>", with the padded org id from
                // the click handler, the typed number and the current date.
                String FileName = OrgId + "_" + Aspek + "_" + dateFormat.format(new Date()) + "_" + AppUtils.getUserName(getApplicationContext());
                photoFileNameFull = FileName + ".jpg";
                photoFile = createPhotoFile(photoFileNameFull);
                photoPath = photoFile.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                ContentValues values = new ContentValues();
                userName = AppUtils.getUserName(getApplicationContext());
                branchName = AppUtils.getBranchName(getApplicationContext());
                orgId = AppUtils.getOrgId(getApplicationContext());


                // AspekPhoto stores the typed number, not the Aspek argument. AmbilPhoto "N" marks
                // the row as pending for UploadPhotoTask.
                values.put("usernamePhoto" , userName);
                values.put("AspekPhoto" , poNumber);
                values.put("branchnamePhoto" , branchName);
                values.put("branchidPhoto" , orgId);
                values.put("DatePhoto" , photoDate);
                values.put("FileName" , photoFileNameFull);
                values.put("Path" , photoPath);
                values.put("AmbilPhoto" , "N");

                // The row is inserted before the camera returns, so a cancelled capture still
                // leaves a pending row; the upload loop skips rows whose file does not exist.
                dbHelper = new DatabaseManager(getApplicationContext());
                dbHelper.insert("tEmosPhoto", values);
                dbHelper.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                photoPath = null;
            }
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Load photo from directory to preview
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            // Appending "" turns a null photoPath into the string "null". Decoding that path
            // yields no bitmap, so the preview is left unchanged.
            new LoadPhotoTask().execute(photoPath + "");
        }
        catch (NullPointerException npe)
        {
            npe.printStackTrace();
        }
    }

    /**
     * Task for load photo by using asynctask.
     * Get photo from directory
     */
    public class LoadPhotoTask extends AsyncTask<String, Void, Void>
    {
        /**
         * Bound to the activity, so it is created when the task is constructed on the UI thread.
         */
        private ProgressDialog progressDialog = new ProgressDialog(CameraActivity.this);
        Bitmap bitmap;

        @Override
        protected Void doInBackground(String... params)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, for example 4000x3000 becomes 500x375. It is
            // then stretched to a fixed 1080x1240, whatever the photo's aspect ratio.
            options.inSampleSize = 8;
            // For a plain file path, parsing and then String.valueOf give back the same path
            // string that decodeFile reads.
            Uri uri = Uri.parse(params[0] + "");
            Bitmap temp = BitmapFactory.decodeFile(String.valueOf(uri), options);

            if (temp != null)
            {
                scaledBitmap = Bitmap.createScaledBitmap(temp, 1080, 1240, true);
                // The full sample is freed once the scaled copy exists; only the scaled copy is
                // kept for display.
                temp.recycle();
                if (scaledBitmap != null)
                {
                    bitmap = scaledBitmap;
                }
            }
            return null;
        }

        //Show dialog loading before run main task (Get photo from directory)
        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(" Loading image from Sdcard..");
            progressDialog.show();
        }

        //Running task after doInBackground to show photo
        @Override
        protected void onPostExecute(Void result)
        {

            progressDialog.dismiss();
            // Stays null when decoding failed, in which case the previous preview remains.
            if (bitmap != null)
            {
                photoView.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * Task for upload photos recorded in table [tEmosPhoto] to webservice.
     */
    public class UploadPhotoTask extends AsyncTask<Void, Void, String>
    {
        /**
         * Stays "" when no call fails. Each IOException sets "1" and each XmlPullParserException
         * sets "2", so the last failure wins.
         */
        String resultMessage = "";
        /**
         * Becomes true once any single photo is accepted, even if others fail.
         */
        boolean sent;

        @Override
        protected String doInBackground(Void... params)
        {
            String query;
            List<Map<String, String>> data;
            List<String> path = new ArrayList<>();

            // sqlEscapeString quotes each value. String.valueOf turns a null branchName into the
            // literal "null", which then matches no row.
            query = "Select * From tEmosPhoto  Where branchnamePhoto = " + DatabaseUtils.sqlEscapeString(String.valueOf(branchName))
                    + " And DatePhoto = " + DatabaseUtils.sqlEscapeString(String.valueOf(photoDate))
                    + " And AmbilPhoto = 'N' And usernamePhoto = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppUtils.getUserName(getApplicationContext())));

            dbHelper = new DatabaseManager(getApplicationContext());
            data = dbHelper.queryToMaps(query);
            dbHelper.close();

            // Each pending row builds and sends its own SOAP request, so one failing row does not
            // stop the rows after it.
            for(int i=0;i < data.size();i++)
            {
                photoFileName = data.get(i).get("FileName");
                photoPath = data.get(i).get("Path");
                aspekPo = data.get(i).get("AspekPhoto");


                // The namespace and method name must match the service's SOAPAction used in the
                // call below.
                SoapObject set = new SoapObject("http://tempuri.org/", "SetPhotoSurvey");
                PropertyInfo propVFileName = new PropertyInfo();
                propVFileName.setName("vFileName");
                propVFileName.setValue(photoFileName);
                propVFileName.setType(PropertyInfo.STRING_CLASS);
                set.addProperty(propVFileName);

                try
                {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inDither = false;
                    opt.inPurgeable = true;
                    opt.inInputShareable = true;
                    // A 32 KB scratch buffer for the decoder.
                    opt.inTempStorage = new byte[32 * 1024];
                    File f = new File(photoPath);

                    // A record without its photo file stays pending and is not sent
                    if (!f.exists())
                        continue;

                    if (f.exists())
                    {
                        try
                        {
                            Bitmap bitmap;
                            Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(f), null, opt);
                            if (bmp == null)
                                continue;

                            // Landscape 4000x3000 becomes 1024x768, and portrait 3000x4000 becomes
                            // 768x1024. A square image takes the else branch and becomes 768x1024.
                            if (bmp.getHeight() < bmp.getWidth())
                                bitmap = Bitmap.createScaledBitmap(bmp, IMAGE_SCALE_WIDTH, IMAGE_SCALE_HEIGHT, true);
                            else
                                bitmap = Bitmap.createScaledBitmap(bmp, IMAGE_SCALE_HEIGHT, IMAGE_SCALE_WIDTH, true);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The scaled image is re-encoded at full JPEG quality before both
                            // bitmaps are freed.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            bmp.recycle();
                            bitmap.recycle();

                            byte[] array = stream.toByteArray();

                            String encodedImage = Base64.encode(array);

                            PropertyInfo propVImage = new PropertyInfo();
                            propVImage.setName("vImage");
                            propVImage.setValue(photoPath);
                            // This second setValue replaces the path, so only the Base64 text is
                            // sent as vImage.
                            propVImage.setValue(encodedImage);
                            propVImage.setType(MarshalBase64.BYTE_ARRAY_CLASS);
                            set.addProperty(propVImage);
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (OutOfMemoryError error)
                {
                    error.printStackTrace();
                    continue;
                }

                PropertyInfo propVCabang = new PropertyInfo();
                propVCabang.setName("vCabang");
                propVCabang.setValue(branchName);
                propVCabang.setType(PropertyInfo.STRING_CLASS);
                set.addProperty(propVCabang);

                PropertyInfo propVOrgid = new PropertyInfo();
                propVOrgid.setName("vOrgId");
                // orgId is the unpadded id from the last capture, while the file name uses the
                // padded form.
                propVOrgid.setValue(orgId);
                propVOrgid.setType(PropertyInfo.STRING_CLASS);
                set.addProperty(propVOrgid);

                PropertyInfo propVUsername = new PropertyInfo();
                propVUsername.setName("vNama");
                propVUsername.setValue(AppUtils.getUserName(getApplicationContext()));
                propVUsername.setType(PropertyInfo.STRING_CLASS);
                set.addProperty(propVUsername);

                PropertyInfo propVNo_PO = new PropertyInfo();
                propVNo_PO.setName("vNo_PO");
                // vNo_PO carries the AspekPhoto column, which holds the number typed at capture
                // time.
                propVNo_PO.setValue(aspekPo);
                propVNo_PO.setType(PropertyInfo.STRING_CLASS);
                set.addProperty(propVNo_PO);

                PropertyInfo propVDate = new PropertyInfo();
                propVDate.setName("vDate");
                // The current photoDate is sent; it equals the row's DatePhoto because the query
                // filtered on it.
                propVDate.setValue(photoDate);
                propVDate.setType(PropertyInfo.STRING_CLASS);
                set.addProperty(propVDate);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(set);

                // Selects the .NET-style serialization that ASMX services expect.
                envelope.dotNet = true;
                // A failed photo sets "1" (connection error) or "2" (parse error) and the loop goes on
                try
                {
                    // The endpoint is the configured base URL followed by "BFASetDataTrxWS.asmx".
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(AppUtils.getBaseUrl(getApplicationContext()) + "BFASetDataTrxWS.asmx");
                    androidHttpTransport.call("http://tempuri.org/SetPhotoSurvey", envelope);

                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    // Any reply text containing "sukses" counts as success. Any other reply leaves
                    // the row pending without setting resultMessage.
                    boolean flag = response.toString().contains("sukses");
                    if (flag == true)
                    {
                        ContentValues values = new ContentValues();
                        values.put("AmbilPhoto" , "Y");

                        dbHelper = new DatabaseManager(getApplicationContext());
                        // Marking this row "Y" by its idPhoto keeps the next upload's query from
                        // selecting it again.
                        dbHelper.update("tEmosPhoto" , values, "idPhoto = ?", new String[] {data.get(i).get("idPhoto")});
                        dbHelper.close();

                        sent = true;
                    }
                }
                catch (IOException e)
                {
                    resultMessage = "1";
                }
                catch (XmlPullParserException e)
                {
                    resultMessage = "2";
                }
            }
            // onPostExecute decides by sent alone and does nothing with this code.
            return resultMessage;
        }

        @Override
        public void onPostExecute(String resultMessage)
        {
            // The screen closes only when at least one photo was accepted; otherwise it stays open
            // with no message.
            if (sent)
            {
                finish();
            }
            else
            {

            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Installed before super.onCreate so that classes in secondary dex files can be loaded.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_layout);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.lbl_upload_po);

        Calendar calendar = Calendar.getInstance();

        Intent intent = getIntent();
        Bundle extra = intent.getExtras();

        // The activity must be started with extras, or getExtras returns null and this line
        // throws. A missing "noPO" key only leaves the field empty.
        poInput = extra.getString("noPO");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // Uses the device's default locale, for example month/day/year as 03/15/2024.
        photoDate = dateFormat.format(calendar.getTime());

        poEditText = findViewById(R.id.Input_Po);
        poEditText.setText(poInput);
        captureButton = findViewById(R.id.button);
        uploadButton = findViewById(R.id.button2);
        photoView = findViewById(R.id.imageView);

        captureButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                poNumber = poEditText.getText().toString();

                if (poNumber.equals("") || poNumber.equals(null))
                {
                    Toast.makeText(CameraActivity.this, R.string.lbl_isi_po, Toast.LENGTH_LONG).show();
                }
                else
                {
                    String currentOrgId = AppUtils.getOrgId(getApplicationContext());
                    String OrgId = "";
                    // Pads with a single zero only, so "12" becomes "012" and "5" becomes "05";
                    // ids of three or more characters are used as they are.
                    if(currentOrgId.length() < 3)
                    {
                         OrgId = "0" + currentOrgId;
                    }
                    else
                    {
                        OrgId = currentOrgId;
                    }

                    capturePhoto(OrgId, poNumber);
                }
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Checks the number saved at the last capture click, not the current text, so at
                // least one capture click must come before an upload.
                if (poNumber == null || poNumber.equals(""))
                {
                    Toast.makeText(CameraActivity.this, R.string.lbl_isi_po, Toast.LENGTH_LONG).show();
                }
                else
                {
                    // A new task object is needed on each click because an AsyncTask instance can
                    // run only once.
                    new UploadPhotoTask().execute();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        }
        return true;
    }
}
