/*
 * Sends one outbox url on a background thread and, when the reply reports success, marks the
 * matching tOutbox row as sent. doInBackground trims the url, encodes its spaces and fetches it.
 * onPostExecute runs on the main thread, shows a toast on an empty or Error reply, and otherwise
 * takes the row id from the reply's digits. onPreExecute must run first because it sets the shared
 * date and time formats that onPostExecute writes.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OutboxSendTask extends AsyncTask<String, Void, String> {

    private String logTag = "outbox asynctask";

    private Context context;

    private DatabaseManager database;

    public OutboxSendTask(Context con){
        context = con;
    }

    @Override
    protected String doInBackground(String... urls) {
        urls[0] = urls[0].toString().trim();
        // Only spaces are encoded, so "x/a b" becomes "x/a%20b" while other reserved characters
        // pass through as they are.
        urls[0] = urls[0].replace(" ", "%20");

        String response = HttpFetcher.fetch(urls[0]);

        String dataId = urls[0];

        return response;
    }

    @Override
    protected void onPostExecute(String string){
        super.onPostExecute(string);
        try {
            // The Error check is case-sensitive, unlike the Sukses and Duplicate check below. The
            // exception thrown is caught at once, so it only ends the method after the toast.
            if (TextUtils.isEmpty(string) || string.contains("Error")) {
                Toast.makeText(context, "Gagal Kirim", Toast.LENGTH_SHORT).show();
                throw new NullPointerException("Please Try Again");
            }
        }
        catch(NullPointerException ne){
            ne.printStackTrace();
            return;
        }

        String id = " ";

        if(string.toLowerCase().contains(("Sukses").toLowerCase()) || string.toLowerCase().contains(("Duplicate").toLowerCase())){

            ContentValues cv = new ContentValues();
            database = new DatabaseManager(context);
            // the outbox row id is made of the digits in the response
            for(int i=0; i<string.length(); i++){
                // Digits are joined in order from anywhere in the reply, so "Sukses 12" yields 12
                // and "Duplicate 3 of 45" yields 345.
                if(Character.isDigit(string.charAt(i))){
                    id = id + string.charAt(i);
                }
            }
            // The leading space marks that no digit was found. When digits exist, trim removes
            // that space and leaves only the digits.
            if(id.equals(" ")){
                database.close();
                return;
            }
            else{
                id = id.trim();
            }

            cv.put("status", "Y");
            cv.put("send_date", AppUtils.dateFormat.format(new Date()));
            cv.put("send_time", AppUtils.timeFormat.format(new Date()));

            // Sets status to Y and records the send time only on the row whose id equals the
            // extracted digits.
            int res = database.update("tOutbox", cv, "id" + "=?", new String[]{id});
            if(res > 0) {Log.w(logTag, " update data " + id);}

            database.close();

        }
    }

    @Override
    protected void onPreExecute() {
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // kk is the hour-of-day field running from 1 to 24, so midnight formats as 24:00:00.
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");
        super.onPreExecute();
    }
}
