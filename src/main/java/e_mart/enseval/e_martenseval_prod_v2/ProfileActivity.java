/*
 * Builds a four-tab profile screen whose pages are ProfileFragment, CustomerProfileFragment,
 * BillShipToFragment and DeviceLoginFragment, shown through a ViewPager. onCreate sets up the
 * toolbar, fills the pager through setupViewPager, links the TabLayout to it, and then replaces
 * each tab's view with a white label via setupTabs. That last step must come after
 * setupWithViewPager, because the tabs it styles are created from the adapter at that point.
 * ProfilePagerAdapter keeps pages and titles in two parallel lists, so tab order is the order of
 * addFragment calls.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import e_mart.enseval.e_martenseval_prod_v2.fragments.BillShipToFragment;
import e_mart.enseval.e_martenseval_prod_v2.fragments.CustomerProfileFragment;
import e_mart.enseval.e_martenseval_prod_v2.fragments.DeviceLoginFragment;
import e_mart.enseval.e_martenseval_prod_v2.fragments.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile screen: tabs over the user's biodata and PIN (ProfileFragment), the customer's
 * credit profile (CustomerProfileFragment), the bill-to and ship-to addresses (BillShipToFragment)
 * and the devices the customer's users logged in with (DeviceLoginFragment).
 */
public class ProfileActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The order of the addFragment calls sets both the page order and the tab order.
     */
    private void setupViewPager(ViewPager viewPager) {
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProfileFragment(), "Biodata");
        adapter.addFragment(new CustomerProfileFragment(), "Customer");
        adapter.addFragment(new BillShipToFragment(), "Ship To");
        adapter.addFragment(new DeviceLoginFragment(), "Device");
        viewPager.setAdapter(adapter);
    }

    /** Each tab shows its page title in a white custom_tab label. */
    private void setupTabs(ProfilePagerAdapter adapter) {
        // getTabAt(i) only finds a tab once tabLayout.setupWithViewPager has built one per page,
        // so this runs after that call.
        for (int i = 0; i < adapter.getCount(); i++) {
            // The view is inflated with no parent, so the custom_tab root becomes the tab's whole
            // view.
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(Color.rgb(255, 255, 255));
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex is installed before super.onCreate, ahead of any other work the activity does.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profileactivity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Profil");

        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);
        // With four pages, a limit of 3 keeps every other page attached, so the fragments are not
        // rebuilt when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter is read back from the pager, the same instance setupViewPager created, so
        // page titles and tab positions line up.
        setupTabs((ProfilePagerAdapter) viewPager.getAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Pages in the order addFragment was called, each with its title. */
    class ProfilePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * fragments and titles grow together in addFragment, so index i in one list belongs to
         * index i in the other.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ProfilePagerAdapter(FragmentManager fm) {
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
            // The same instance that was added is returned; FragmentPagerAdapter asks for it only
            // when it has no fragment for that position yet.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
