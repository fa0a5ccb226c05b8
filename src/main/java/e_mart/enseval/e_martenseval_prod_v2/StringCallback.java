package e_mart.enseval.e_martenseval_prod_v2;

/**
 * Declares no members, so it only binds the library callback interface to String.
 */
class StringCallback implements com.android.volley.Response.Listener<String> {
}
