/*
 * Maps a file name to a File in the device's shared public Pictures directory on external storage.
 */
package e_mart.enseval.e_martenseval_prod_v2.storage;

import android.os.Environment;

import java.io.File;

public final class PictureFileResolver extends FileResolver {
  @Override
  public File resolveFile(String filename) {
    return new File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        filename);
  }
}
