/*
 * Shows the customer-care contacts and makes each one tappable. The phone number opens the dialer,
 * the two social handles open their profile pages, and the manual entry opens its page. Every tap
 * goes through open(), which turns a missing handler app into a short message instead of a crash.
 * The displayed texts and the targets both come from AppUtils constants, so they stay in step.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

/**
 * Help: how to reach customer care (the phone number opens the dialer) and the app's pages, as
 * RegisterExtActivity's help dialog shows them. It needs no login, so the screens before login
 * (Login, forgotten password and PIN) open it too.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpactivity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Bantuan");

        // The number is both displayed and dialed from the same constant.
        TextView phone = (TextView) findViewById(R.id.txt_phone);
        phone.setText(AppUtils.PHONE_NUMBER);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, leaving the user to place the call.
                open(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + AppUtils.PHONE_NUMBER)));
            }
        });

        TextView facebook = (TextView) findViewById(R.id.txt_facebook);
        facebook.setText(AppUtils.FACEBOOK_NAME);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile address is the handle appended to the site's base path.
                open(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.facebook.com/" + AppUtils.FACEBOOK_NAME)));
            }
        });

        TextView twitter = (TextView) findViewById(R.id.txt_twitter);
        twitter.setText(AppUtils.TWITTER_NAME);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handle is shown with "@" but the profile path has none; for example, "@name"
                // becomes "name".
                open(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://twitter.com/" + AppUtils.TWITTER_NAME.replace("@", ""))));
            }
        });

        // The manual opens in whatever app handles web links.
        findViewById(R.id.download_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/usermanual")));
            }
        });
    }

    /**
     * Every link goes through here, because a device may have no app for a dialer or web intent.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast tells the user that no app can open this.
            Toast.makeText(this, "Tidak ada aplikasi untuk membuka ini", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, returning to the login-side screen or whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
