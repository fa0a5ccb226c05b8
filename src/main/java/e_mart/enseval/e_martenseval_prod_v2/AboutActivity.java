/*
 * Shows the app's name and installed version under a toolbar whose up arrow closes the screen.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

/** About the app: its name and version. */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutactivity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is fixed text, not a string resource.
        getSupportActionBar().setTitle("Tentang");

        ((TextView) findViewById(R.id.txt_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txt_app_version)).setText("Versi " + AppUtils.getVersionName(getApplicationContext()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to whatever
        // screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
