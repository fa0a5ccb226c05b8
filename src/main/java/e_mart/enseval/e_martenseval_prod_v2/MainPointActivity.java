/*
 * Hosts a two-tab pager with a REDEEM page and a HISTORY page, along with a link to
 * ForgetPINActivity. A second link to AmbilPointActivity appears only when the launching intent
 * carries a "point" extra. Both the back key and the toolbar's up arrow look up the current
 * ship-to in the local tShipto table, start MainActivity when a row is found, and then finish this
 * screen either way. The tab views are replaced with custom white-text views after the pager
 * adapter has created the tabs.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.fragments.ClaimRedeemPFragment;
import e_mart.enseval.e_martenseval_prod_v2.fragments.RedeemWebFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPointActivity extends AppCompatActivity implements View.OnClickListener  {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TextView redeemCustomerView,editPasswordView;

    private void setupTabs() {
        TextView tabRedeem = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabRedeem.setText("REDEEM");
        tabRedeem.setTextColor(Color.rgb(255, 255, 255));
        // Both getTabAt calls depend on setupViewPager having added two pages before
        // setupWithViewPager created the tabs; with fewer pages, getTabAt(1) would return null.
        tabLayout.getTabAt(0).setCustomView(tabRedeem);

        TextView tabHistory = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabHistory.setText("HISTORY");
        tabHistory.setTextColor(Color.rgb(255, 255, 255));
        tabLayout.getTabAt(1).setCustomView(tabHistory);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order in which pages are added fixes the tab order: index 0 is REDEEM and index 1 is
        // HISTORY.
        MainPointActivity.PointPagerAdapter adapter = new MainPointActivity.PointPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RedeemWebFragment(), "REDEEM");
        adapter.addFragment(new ClaimRedeemPFragment(), "HISTORY");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        List<Map<String,String>> getdataShipto = new ArrayList<>();

        DatabaseManager db2 = new DatabaseManager(getApplicationContext());
        // Single quotes in the ship-to value are doubled so it stays inside the SQL string
        // literal, so A'1 becomes A''1; a null ship-to becomes the text "null" through
        // String.valueOf.
        getdataShipto = db2.queryToMaps("select * from tShipto Where shipto_id = '"+ String.valueOf(AppUtils.getShipTo(getApplicationContext())).replace("'", "''") +"'");
        db2.close();

        // MainActivity is opened only when the ship-to is found locally; with no match, the screen
        // just closes.
        if(getdataShipto.size() > 0){
            Intent a = new Intent(this, MainActivity.class);
            startActivity(a);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_point_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        TextView outletName = (TextView) findViewById(R.id.txt_outlte_name);
        editPasswordView = (TextView) findViewById(R.id.btnEditPassword);
        editPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainPointActivity.this, ForgetPINActivity.class );
                startActivity(i);
            }
        });
        // The homes' voice command hands this screen the balance ("point"), which only the
        // phone-credit screen reads: with it, "Ambil Point" opens that screen.
        TextView ambilPointView = (TextView) findViewById(R.id.btnAmbilPoint);
        // Without the "point" extra on the launching intent the link stays hidden, so the onClick
        // handler below cannot be reached.
        ambilPointView.setVisibility(getIntent().hasExtra("point") ? View.VISIBLE : View.GONE);
        // The activity itself is the listener and is registered only on this view, which is why
        // onClick ignores its view argument.
        ambilPointView.setOnClickListener(this);
        redeemCustomerView = (TextView) findViewById(R.id.txt_customer_number);
        redeemCustomerView.setText(AppUtils.getCustomerLabel(getApplicationContext()));

        viewPager = findViewById(R.id.pager);
        setupViewPager(viewPager);
        // With two pages and a limit of 3, both fragments stay attached while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this, AmbilPointActivity.class);
        // The "point" extra is copied unchanged to AmbilPointActivity.
        i.putExtra("point", getIntent().getStringExtra("point"));
        startActivity(i);
    }

    /**
     * Runs the same ship-to check as onBackPressed for the up arrow; it returns true for every
     * item, so other items are consumed without any action.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        List<Map<String,String>> getdataShipto = new ArrayList<>();
        if (id == android.R.id.home)
        {
            DatabaseManager db2 = new DatabaseManager(getApplicationContext());
            getdataShipto = db2.queryToMaps("select * from tShipto Where shipto_id = '"+ String.valueOf(AppUtils.getShipTo(getApplicationContext())).replace("'", "''") +"'");
            db2.close();

            if(getdataShipto.size() > 0){
                Intent a = new Intent(this, MainActivity.class);
                startActivity(a);
            }
            finish();
        }

        return true;
    }

    class PointPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists that addFragment keeps at the same length, so
         * one index gives both a page and its tab title.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PointPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

}
