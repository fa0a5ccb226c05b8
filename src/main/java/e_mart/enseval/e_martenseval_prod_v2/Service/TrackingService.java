/*
 * Marks every stored location row still flagged 'N' as 'Y' and concatenates its fields into one
 * delimited string. The work runs in onStart on each start request, with a fresh DatabaseManager
 * opened for the query and for every update.
 */
package e_mart.enseval.e_martenseval_prod_v2.Service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class TrackingService extends Service {

    private DatabaseManager database;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {

        String result = "";
        // Replaces shared static formatters in AppUtils, so any code using them afterwards sees
        // these patterns. "kk" is the hour from 1 to 24.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss" );
        String sql = "select * from tLocation where status = 'N'";
        database = new DatabaseManager(getApplicationContext());
        List<Map<String, String>> tLocation = database.queryToMaps(sql);
        database.close();

        if (tLocation.size() > 0) {
            ContentValues values = new ContentValues();
            AppUtils.getMsisdn(getApplicationContext());
            for (int i = 0; i < tLocation.size(); i++) {
                // The same ContentValues object is reused, and put overwrites its single status
                // key on each pass.
                values.put("status", "Y");

                database = new DatabaseManager(getApplicationContext());
                // Rows are matched by their id column, with one update per row.
                database.update("tLocation", values, "id=?", new String[]{tLocation.get(i).get("id")});
                database.close();

                // Single letters serve as separators. For save_date D, save_time T, latitude 1.5,
                // longitude 2.5, accuracy 10 and speed 0 the piece is "DaTb1.5c2.5d0e0fTg10h0i",
                // and each later row's piece is appended directly after it.
                result += tLocation.get(i).get("save_date")+"a"+tLocation.get(i).get("save_time")+"b"+tLocation.get(i).get("latitude")+"c"+tLocation.get(i).get("longitude")+"d0e0fTg"+tLocation.get(i).get("accuracy")+"h"+tLocation.get(i).get("speed")+"i";
            }
        }

        super.onStart(intent, startid);
    }

}
