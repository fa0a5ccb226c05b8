/*
 * Customer points screen that shows the customer number, a link to the PIN reset screen and a
 * two-page pager with redeem and history fragments. onCreate must build the pager adapter before
 * setupTabs runs, because setupWithViewPager creates the tabs from the adapter's pages and
 * setupTabs then styles tabs 0 and 1. Both the Up button and Back look up the current ship-to in
 * the local tShipto table and open MainActivity only if a matching row exists, then close this
 * screen.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.fragments.ClaimRedeemCFragment;
import e_mart.enseval.e_martenseval_prod_v2.fragments.ClaimWebFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainCoinActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    TextView btnEditPassword,customerNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_point_activity);

        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        TextView outletName = (TextView) findViewById(R.id.txt_outlte_name);
        customerNumber = (TextView) findViewById(R.id.txt_customer_number);

        // Shows the customer number stored in the app settings; the outlet name view is looked up
        // but not filled here.
        customerNumber.setText(AppUtils.getCustomerNumber(getApplicationContext()));

        btnEditPassword = (TextView) findViewById(R.id.btnEditPassword);
        btnEditPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainCoinActivity.this, ForgetPINActivity.class);
                startActivity(myIntent);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);
        // A limit of 3 exceeds the two pages, so both fragments stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    /**
     * Keeps fragments and titles in two parallel lists; the order of addFragment calls sets each
     * page's position and tab title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Both lists grow together, so an index valid for getItem is always valid for
         * getPageTitle.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Replaces the default tab labels with white custom views; getTabAt(0) and getTabAt(1) only
     * return tabs once the pager adapter holds two pages.
     */
    private void setupTabs() {
        TextView tab1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab1.setText("REDEEM");
        tab1.setTextColor(Color.rgb(255, 255, 255));
        tabLayout.getTabAt(0).setCustomView(tab1);
        TextView tab2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab2.setText("HISTORY");
        tab2.setTextColor(Color.rgb(255, 255, 255));
        tabLayout.getTabAt(1).setCustomView(tab2);

    }

    private void setupViewPager(ViewPager viewPager) {
        MainCoinActivity.ViewPagerAdapter adapter = new MainCoinActivity.ViewPagerAdapter(getSupportFragmentManager());
        // REDEEM is page 0 and HISTORY page 1, matching the indexes styled in setupTabs.
        adapter.addFragment(new ClaimWebFragment(), "REDEEM");
        adapter.addFragment(new ClaimRedeemCFragment(), "HISTORY");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
                DatabaseManager dbManager = new DatabaseManager(getApplicationContext());
                // Single quotes in the ship-to id are doubled to keep the SQL string literal
                // intact; an id of O'1 becomes 'O''1'.
                String qu = "select * from tShipto Where shipto_id = '"+ String.valueOf(AppUtils.getShipToId(getApplicationContext())).replace("'", "''") + "'";
                mData = dbManager.queryToMaps(qu);
                dbManager.close();

                // MainActivity is opened only when the ship-to exists locally; either way this
                // activity finishes.
                if (mData.size()>0){
                    Intent myIntent = new Intent(MainCoinActivity.this, MainActivity.class);
                    startActivity(myIntent);
                }

                finish();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
        DatabaseManager dbManager = new DatabaseManager(getApplicationContext());
        // Same lookup as for the Up button, so Back and Up lead to the same screen.
        String qu = "select * from tShipto Where shipto_id = '"+ String.valueOf(AppUtils.getShipToId(getApplicationContext())).replace("'", "''") + "'";
        mData = dbManager.queryToMaps(qu);
        dbManager.close();

        if (mData.size()>0){
            Intent myIntent = new Intent(MainCoinActivity.this, MainActivity.class);
            startActivity(myIntent);
        }
        finish();
    }
}
