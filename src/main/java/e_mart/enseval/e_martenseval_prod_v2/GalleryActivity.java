/*
 * Lets the user pick a picture from the device gallery and upload it. onCreate opens the system
 * picker at once, and onActivityResult decodes the chosen image into selectedBitmap and displays
 * it. The upload button checks connectivity and calls uploadImage, which refuses a null bitmap.
 * Otherwise it runs a local AsyncTask that JPEG-compresses and Base64-encodes the image on a
 * worker thread, posts it as the "image" field, and shows the server's reply as a toast.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.FormPoster;

public class GalleryActivity extends Activity implements View.OnClickListener{

    private ImageView imageView;
    /**
     * Null until a pick decodes, and set to null again if a later pick fails to decode;
     * uploadImage treats null as nothing selected.
     */
    private Bitmap selectedBitmap;

    /**
     * Matches the picker's result in onActivityResult to the request made in onCreate.
     */
    private static int REQUEST_CODE_PICK = 1;
    private Intent pickIntent;

    private Button uploadButton;

    private void uploadImage() {
        class UploadTask extends AsyncTask<Bitmap, Void, String> {
            ProgressDialog progressDialog;
            FormPoster client;

            public UploadTask() {
                this.client = new FormPoster();
            }

            @Override
            protected String doInBackground(Bitmap... params) {
                Bitmap bitmap = params[0];
                // Encoding runs in doInBackground, so compression and Base64 work stay off the
                // main thread.
                String encodedImage = GalleryActivity.this.encodeImage(bitmap);
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("image", encodedImage);
                String url = AppUtils.getBaseUrl(GalleryActivity.this) + "ImageUpload/upload.php";
                // FormPoster receives the URL and the one-entry map, and its return value is shown
                // verbatim in the toast.
                String result = this.client.post(url, data);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                this.progressDialog.dismiss();
                Toast.makeText(GalleryActivity.this.getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and cancelable: the user can dismiss the dialog, but nothing here
                // cancels the task, so the upload keeps running.
                this.progressDialog = ProgressDialog.show(GalleryActivity.this, "Uploading Image", "Please wait...", true, true);
            }
        }

        // Stops a missing or undecodable pick before any task starts.
        if (selectedBitmap == null) {
            Toast.makeText(GalleryActivity.this.getApplicationContext(), "Please select an image", Toast.LENGTH_LONG).show();
            return;
        }
        new UploadTask().execute(new Bitmap[]{selectedBitmap});
    }

    public String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the JPEG maximum, so the payload is large; Base64 then adds about a
        // third, and DEFAULT flags also insert line breaks into the text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] array = baos.toByteArray();
        return Base64.encodeToString(array, Base64.DEFAULT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code with RESULT_OK and non-null data are handled; a
        // cancelled pick leaves the previous image and bitmap as they were.
        if(requestCode == REQUEST_CODE_PICK) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            // decodeStream returns null for content it cannot decode, and that
                            // null is stored and shown as an empty image.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.imageView = (ImageView)this.findViewById(R.id.img_gallery_picture);
                    selectedBitmap = bitmap;
                    this.imageView.setImageBitmap(bitmap);
                }
            }
        }
    }





    @Override
    public void onClick(View view) {
        // Only the upload button triggers work; clicks from any other view are ignored.
        if(view == uploadButton) {
            if (AppUtils.isNetworkAvailable(this.getApplicationContext())) {
                uploadImage();
            } else {
                AppUtils.showMessage(this, "Warning", "Please check your connection");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gallery);
        this.imageView = (ImageView)this.findViewById(R.id.img_gallery_picture);
        this.uploadButton = (Button)this.findViewById(R.id.buttonUpload);
        this.pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picker opens as soon as the screen is created, before the user taps anything.
        startActivityForResult(pickIntent, REQUEST_CODE_PICK);
        uploadButton.setOnClickListener(this);
    }

}
