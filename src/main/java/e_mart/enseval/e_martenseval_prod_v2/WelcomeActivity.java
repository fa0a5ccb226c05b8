/*
 * Shows a first-run introduction as a set of swipeable slides, then hands off to the login screen.
 * onCreate consults FirstLaunchPrefs, connects a ViewPager to SlidePagerAdapter over the layouts
 * array, and draws a row of dot indicators that onPageSelected redraws whenever the page changes.
 * The next button moves forward one slide or, from the last slide, leaves; skip leaves at once.
 * The skip and next handlers leave through goToLogin, which clears the first-launch flag so later
 * launches skip the slides.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import e_mart.enseval.e_martenseval_prod_v2.data.FirstLaunchPrefs;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private SlidePagerAdapter pagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Set in onCreate before the adapter and listener are attached; its length drives the page
     * count, the number of dots and the last-page check.
     */
    private int[] layouts;
    private Button skipButton, nextButton;
    private FirstLaunchPrefs session;

    //  viewpager change listener
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            // Rebuilds every dot on each selection so that only the new page's dot has the active
            // colour.
            addDots(position);
            // making last page of slider
            if (position == layouts.length - 1) {
                // last page. make button text to start and hide skip
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                // still pages are left
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //viewpager adapter
    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public SlidePagerAdapter() {
        }

        // inflates the slide layout for this position
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fetches the inflater again on every call; it is the activity's system service, so
            // the result does not depend on position.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(layouts[position], container, false);
            // The view must be added to the container here, and the returned view itself serves as
            // the page key that isViewFromObject compares.
            container.addView(view);

            return view;
        }
        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison is enough because instantiateItem returns the inflated view
            // itself as the key.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removing the view releases pages the ViewPager no longer keeps around the current
            // one.
            container.removeView(view);
        }
    }

    // adds slider sub parts dot to the pager
    private void addDots(int currentPage) {
        // A new array is allocated each time, and removeAllViews below clears the previous dots so
        // they don't pile up.
        dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Both colour arrays are indexed by page, so each resource array needs at least
            // layouts.length entries. Example: on page 2, every dot gets colorsInactive[2], then
            // dot 2 gets colorsActive[2].
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // Guards the empty case; with no layouts there is no dot to highlight.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }


    // make notification bar transparent
    private void makeStatusBarTransparent() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Adds an offset to the current page without any bounds check; the caller must compare the
     * result with layouts.length.
     */
    private int getPositionAfter(int plus){
        int current = viewPager.getCurrentItem();
        return current + plus;
    }

    private void goToLogin (){
        // Clearing the flag before leaving makes isFirstTimeLaunch() false on the next start, so
        // onCreate goes straight to login. finish() removes this screen from the back stack.
        session.setFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex.install runs before super.onCreate so that extra dex files are loaded before
        // anything else runs.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);

        session = new FirstLaunchPrefs(this);
        // session check using session helpers
        if (!session.isFirstTimeLaunch()) {
            goToLogin();
            finish();
       }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = getWindow().getDecorView();
            // These layout flags let the content extend under the status bar, which
            // makeStatusBarTransparent then makes see-through.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        // The array order is the slide order; the four entries give pages 0 to 3.
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4
        };

        // adding bottom dots
        addDots(0);

        makeStatusBarTransparent();

        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The listener reacts only to later page changes; the first page's dots come from the
        // direct addDots(0) call above.
        viewPager.addOnPageChangeListener(pageChangeListener);


        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page the login screen will be launched
                int current = getPositionAfter(1);
                // With four layouts: on page 2 the target is 3, which is less than 4, so the pager
                // moves; on page 3 the target is 4, so the user is sent to login.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    goToLogin();
                }
            }
        });
    }

}
