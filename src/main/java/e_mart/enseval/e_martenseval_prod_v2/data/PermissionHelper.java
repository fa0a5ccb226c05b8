/*
 * Checks and requests camera and external-storage permissions for a single Activity. The has
 * methods only report the current grant state. The request methods start the system dialog, and
 * the answer arrives later in that Activity's onRequestPermissionsResult with request code 3 for
 * the camera and 2 for storage.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    Activity activity;

    public PermissionHelper(Activity activity){

        this.activity = activity;

    }

    public boolean hasCameraPermission(){

        // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so any
        // result other than granted gives false.
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){

            return true;
        }
        return false;
    }
    public boolean hasStoragePermission(){

        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            return true;
        }
        return false;
    }

    public void requestCameraPermission(){
        // Both branches send the same request with code 3, so whether a rationale is due does not
        // change the outcome here.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CAMERA)) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    3);

        } else {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        }

    }

    public void requestStoragePermission(){
        // Follows the camera pattern with request code 2. The Activity must check for 2 to tell
        // this result apart from the camera result.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);

        } else {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        }

    }
}
