/*
 * Full-screen screen shown after registration that displays the current date and time, with one
 * button that opens LoginActivity and finishes this activity so Back does not return here.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FinishRegisterActivity extends Activity {
    Button trackButton;
    TextView dateText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.finish_register);
        dateText=(TextView) findViewById(R.id.txt_finishregister_tgl);
        // These assignments replace static formats shared through AppUtils before formatDateTime
        // is called, so they stay in effect for later AppUtils users. The pattern "kk" gives hours
        // from 1 to 24.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");
        Date now= new Date();
        dateText.setText(  AppUtils.formatDateTime(now));
        trackButton=(Button) findViewById(R.id.btnTrack);
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(FinishRegisterActivity.this, LoginActivity.class);
                FinishRegisterActivity.this.startActivity(intent);
                FinishRegisterActivity.this.finish();
            }
        });
    }
}
