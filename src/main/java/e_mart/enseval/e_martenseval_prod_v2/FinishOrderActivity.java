/*
 * Full-screen confirmation shown after an order is placed, displaying today's date and the
 * delivery address of the saved ship-to. onCreate loads the pending cart rows (StatusOrder 'N')
 * into orderList. It then looks up the tShipto row for the stored ship-to id and builds the
 * address text from its address, city and zip_code columns. One button opens page_report and the
 * other opens StatusOrderActivity; both finish this activity, so Back does not return to it.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FinishOrderActivity  extends Activity {
    Button trackButton;
    Button homeButton;
    TextView dateText,addressText;
    /**
     * Replaced by the result of the ship-to query in onCreate.
     */
    List<Map<String, String>> shipToList=new ArrayList<Map<String, String>>();
    /**
     * tOrderCart rows whose StatusOrder is 'N', read once when the screen is created.
     */
    private List<Map<String, String>> orderList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.finish_order);

        // The formatted current date, which is shown in the date field.
        String trackNumber= AppUtils.formatDate(new Date());
        String shipToId=AppUtils.getShipToId(this.getApplicationContext());
        ProgressBar progressBar=(ProgressBar)findViewById(R.id.progress);
        TextView textView = (TextView) findViewById(R.id.txt);
        trackButton=(Button) findViewById(R.id.btnTrack);
        homeButton=(Button) findViewById(R.id.btnHome);
        ContentValues values=new ContentValues();
        List<Map<String, String>> hasilList=new ArrayList<Map<String, String>>();
        DatabaseManager databaseManager=new DatabaseManager(this.getApplicationContext());
        // Each DatabaseManager is closed right after its single query.
        orderList = databaseManager.queryToMaps("select * from tOrderCart Where StatusOrder = 'N' ");
        databaseManager.close();
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(FinishOrderActivity.this, page_report.class);
                FinishOrderActivity.this.startActivity(intent);
                FinishOrderActivity.this.finish();
            }
        });
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(FinishOrderActivity.this, StatusOrderActivity.class);
                FinishOrderActivity.this.startActivity(intent);
                FinishOrderActivity.this.finish();
            }
        });
        TextView trackTextview=(TextView) findViewById(R.id.txt_finishorder_number_order);

        dateText=(TextView) findViewById(R.id.txt_finishorder_tgl);
        addressText=(TextView) findViewById(R.id.txt_finishorder_shipping_order);
        dateText.setText(trackNumber);
        // Only the first row this query returns is used, below.
        String sql="select * from tShipto where shipto_id = "+shipToId;
        DatabaseManager dataBase= new DatabaseManager(this.getApplicationContext());
        shipToList = dataBase.queryToMaps(sql);
        dataBase.close();
        // The address is filled only when a row is found; otherwise the field keeps its layout
        // text. String.valueOf turns a missing column into the text "null". For example, the
        // values "A", "B" and "1" give "A B  1", with two spaces before the zip code.
        if (shipToList.size()>0){
            String address=String.valueOf(shipToList.get(0).get("address"));
            String city=String.valueOf(shipToList.get(0).get("city"));
            String zipcode=String.valueOf(shipToList.get(0).get("zip_code"));
            addressText.setText( address+" "+city+"  "+zipcode);
        }

    }
}
