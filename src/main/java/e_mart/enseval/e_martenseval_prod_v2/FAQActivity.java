/*
 * Shows a list of question/answer pairs downloaded from the server and lets the user narrow it
 * with a search box. onCreate attaches faqList to a FaqAdapter and, when the network is available,
 * calls loadFaq. loadFaq stores the endpoint in faqUrl and starts LoadFaqTask. The task shows a
 * blocking progress dialog, fetches and unwraps the response in the background, and appends one
 * StringPair per JSON entry to faqList; when it finishes it dismisses the dialog and refreshes the
 * adapter. Filtering happens only on submit: onQueryTextSubmit gives the adapter a filtered copy
 * and leaves faqList unchanged.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.adapter.FaqAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpRequester;
import e_mart.enseval.e_martenseval_prod_v2.model.StringPair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Full, unfiltered entry list; the adapter is built over this same list instance, so appending
     * here and calling notifyDataSetChanged is enough to show new rows.
     */
    private List<StringPair> faqList=new ArrayList<StringPair>();
    private FaqAdapter adapter;
    private ProgressDialog progressDialog;
    String faqUrl;
    /**
     * Parsing loop counter kept as a field; after a successful parse it equals the number of
     * entries in the response.
     */
    int currentIndex=0;
    /**
     * Holds the "info" array from the most recently parsed response.
     */
    JSONArray faqArray=null;
    private List<String> listDataHeader=new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Does a case-insensitive substring match on the label (the question) only; answers are not
     * searched. Builds a new list so the source is not modified. An empty query matches every
     * item, because any string contains "". For example, the query "Order" becomes "order" and
     * matches the label "How to order?".
     */
    private List<StringPair> filterFaqs(List<StringPair> pt, String query) {
        query = query.toLowerCase();

        List<StringPair> filteredStockList = new ArrayList<>();
        for (StringPair pro : pt) {

            final String text = pro.getLabel().toLowerCase();
            if (text.contains(query)) {
                filteredStockList.add(pro);
            }
        }
        return filteredStockList;
    }

    /**
     * The URL is kept in the faqUrl field because doInBackground reads that field rather than its
     * urls argument.
     */
    public void loadFaq(){
        if (AppUtils.isNetworkAvailable(this.getApplicationContext())) {
            faqUrl=AppUtils.getBaseUrl(getApplicationContext())+"PRODGetFAQ.aspx";

            new LoadFaqTask().execute(faqUrl);
        }else{
            AppUtils.showAlert(this,"Warning","Please check your connection");
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Replaces the adapter's items with the matching subset; submitting an empty query shows
        // every entry again. Returning true marks the submit as handled.
        List<StringPair> filteredFilter = filterFaqs(faqList, query);
        adapter.setItems(filteredFilter);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves text changes to the default handling, so the list is not filtered
        // while typing.
        return false;
    }

    /**
     * Runs the download off the UI thread. The String result is always null, so onPostExecute
     * depends on faqList having been filled as a side effect.
     */
    private class LoadFaqTask extends AsyncTask<String ,Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            HttpRequester requester = new HttpRequester();
            String jsonStr;
            try {
                // Uses the faqUrl field set by loadFaq, not the urls argument passed to execute.
                jsonStr = requester.request(faqUrl, 1);
                // strip the HTML label wrapper around the JSON payload
                jsonStr= jsonStr.replace("<span id=\"Label2\">","");
                jsonStr= jsonStr.replace("</span>","");
                if (jsonStr == null){
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    throw new NullPointerException("Please Try Again");
                }else{
                    try{
                        JSONObject JOBJ=new JSONObject(jsonStr);

                        // The response is expected to be an object with an "info" array of objects
                        // holding "Q" (stored as label) and "A" (stored as value); optString
                        // yields "" for a missing key.
                        faqArray=JOBJ.getJSONArray("info");
                        // Parsing is skipped when faqList already holds at least as many entries
                        // as the response; for example, 5 stored and 5 received adds nothing. When
                        // parsing runs, it appends the whole array to what is already in the list.
                        if (faqList.size()<faqArray.length()) {
                            for(currentIndex=0;currentIndex<faqArray.length();currentIndex++){
                                JSONObject OBJ=faqArray.getJSONObject(currentIndex);
                                StringPair stringPair=new StringPair();
                                stringPair.setLabel(OBJ.optString("Q"));
                                stringPair.setValue(OBJ.optString("A"));
                                faqList.add(stringPair);
                            }
                        }

                    }catch (JSONException e){e.printStackTrace();}
                }


            } catch (Exception e) {
                // Other failures, such as a failed request, post a toast to the UI thread and
                // dismiss the dialog. doInBackground still returns null, and onPostExecute still
                // runs.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show());

                e.printStackTrace();
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            // The failure path may already have dismissed the dialog, so it is checked before
            // dismissing again.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            adapter.notifyDataSetChanged();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created here on the UI thread before doInBackground starts, so it
            // exists by the time the background failure path dismisses it. Making it
            // non-cancelable blocks input until the load ends.
            progressDialog = new ProgressDialog(FAQActivity.this);
            progressDialog.setMessage("Mohon Tunggu...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_lama);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("FAQ");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The adapter wraps faqList directly, which is what lets LoadFaqTask fill the list and
        // then only notify.
        adapter = new FaqAdapter(faqList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // loadFaq checks the network as well, so the warning alert comes from whichever check
        // fails first.
        if (AppUtils.isNetworkAvailable(this.getApplicationContext())) {
            loadFaq();
        }else{
            AppUtils.showAlert(this,"Warning","Please check your connection");
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Registers this activity as the query listener of the SearchView in the action_search
        // item; the main_find menu must contain that item.
        getMenuInflater().inflate(R.menu.main_find, menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes the activity. The method returns true for every item, so no item
        // reaches the default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
