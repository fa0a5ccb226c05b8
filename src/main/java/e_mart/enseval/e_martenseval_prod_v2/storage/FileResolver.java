/*
 * Abstract mapping from a file name to a File location.
 */
package e_mart.enseval.e_martenseval_prod_v2.storage;

import java.io.File;

public abstract class FileResolver {

  public abstract File resolveFile(String filename);
}
