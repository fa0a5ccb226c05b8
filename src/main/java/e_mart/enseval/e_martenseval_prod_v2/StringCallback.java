package e_mart.enseval.e_martenseval_prod_v2;

/**
 * Its onResponse ignores the reply, so it only binds the library callback interface to String.
 */
class StringCallback implements com.android.volley.Response.Listener<String> {
    @Override
    public void onResponse(String s) {
    }
}
