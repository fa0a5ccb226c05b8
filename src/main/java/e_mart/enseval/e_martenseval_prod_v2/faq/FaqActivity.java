/*
 * Hosts the FAQ screen, which fetches the category list through FaqViewModel and then shows one
 * tab per category. While the request is loading, a shimmer runs. When it fails, ErrorFragment is
 * placed over the pager with a retry action that loads again. onCreate sets up the binding, view
 * model, status bar and toolbar, then starts the load and subscribes to the categories LiveData.
 * renderState handles every state change that arrives through that subscription.
 */
package e_mart.enseval.e_martenseval_prod_v2.faq;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.Callback;
import e_mart.enseval.e_martenseval_prod_v2.data.Resource;
import e_mart.enseval.e_martenseval_prod_v2.databinding.FaqTabsBinding;
import e_mart.enseval.e_martenseval_prod_v2.model.CodePair;

import java.util.List;

public class FaqActivity extends AppCompatActivity {

    private FaqTabsBinding binding;
    private FaqPagerAdapter pagerAdapter;
    private FaqViewModel viewModel;
    private List<CodePair> categories;

    /**
     * Given to ErrorFragment so a retry requests the categories again; the resulting LOADING,
     * SUCCESS and ERROR values come back through the same observer.
     */
    Callback retryCallback = new Callback() {
        @Override
        public void onComplete() {
            viewModel.loadCategories();
        }
    };

    private void renderState(Resource r) {

        // The error container is hidden at the start of every state, so a later LOADING or SUCCESS
        // removes the error view from sight; only ERROR shows it again.
        binding.frameContainer.setVisibility(View.INVISIBLE);

        switch (r.getState()) {

            case SUCCESS:
                binding.shimmerLayout.stopShimmer();
                categories = (List<CodePair>) r.getData();
                // Each success builds a fresh pager adapter with one page per category, and
                // setupWithViewPager then creates the tabs from the adapter's page titles.
                pagerAdapter = new FaqPagerAdapter(getSupportFragmentManager(), (List<CodePair>) r.getData());
                binding.viewPager.setAdapter(pagerAdapter);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                break;

            case ERROR:
                binding.shimmerLayout.stopShimmer();
                // The text shown is the message of the exception the repository stored, for
                // example a ConnectionException after a network failure.
                ErrorFragment errorFragment = new ErrorFragment(retryCallback, r.getError().getMessage());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace rather than add, so repeated errors leave a single ErrorFragment in the
                // container instead of stacking them.
                transaction.replace(binding.frameContainer.getId(), errorFragment);
                transaction.commit();
                binding.frameContainer.setVisibility(View.VISIBLE);
                break;

            case LOADING:
                binding.shimmerLayout.startShimmer();
                break;
        }
    }


    private void observeCategories() {
        viewModel.getCategories().observe(this, r -> renderState(r));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);

        // Scoped to this activity, so the same view model and its repository survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(FaqViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        // Gives a white status bar with the light-status-bar flag, so the bar's icons stay visible
        // against the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Frequently Asked Questions");

        // Each run of onCreate, including after rotation, issues a new request. The observer
        // attached right after still receives the current value, because LiveData delivers its
        // latest value to a newly active observer.
        viewModel.loadCategories();
        observeCategories();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Returning false lets other handlers process menu items that are not the up arrow.
        return false;
    }

}
