/*
 * Shows one ViewPager page listing the FAQ entries of a single category. The category id is stored
 * in the arguments Bundle so it survives recreation. In onActivityCreated the page obtains its own
 * FaqViewModel, requests the entries for its category, builds the RecyclerView and observes three
 * LiveData: the fetch state, a filtered list and the query. Clicking a row sends its primary code
 * to the view model as the query, and that value comes back through the query observer to
 * highlight the row. A tap on the search field's right-hand drawable calls clearQuery.
 */
package e_mart.enseval.e_martenseval_prod_v2.faq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.data.ItemClickListener;
import e_mart.enseval.e_martenseval_prod_v2.data.Resource;
import e_mart.enseval.e_martenseval_prod_v2.databinding.FaqFragmentBinding;
import e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes;

import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class FaqPageFragment extends Fragment {

    private FaqFragmentBinding binding;
    /**
     * Created with this fragment as owner, so every page has its own view model and repository,
     * and pages share no data.
     */
    private FaqViewModel viewModel;

    private String categoryId;

    /**
     * Used by the framework on recreation; categoryId is then read back from the restored
     * arguments.
     */
    public FaqPageFragment() {
    }

    public FaqPageFragment(String categoryId) {
        Bundle arguments = new Bundle();
        arguments.putString("categoryId", categoryId);
        setArguments(arguments);
    }

    private FaqAdapter adapter;

    /**
     * Rows call this with the clicked row's primary code, which becomes the view model's query.
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String code) {
            viewModel.setQuery(code);
        }
    };

    private void setQuery(String query) {
        adapter.setQuery(query);
    }

    /**
     * On ERROR only the shimmer stops, and the list keeps whatever items it already showed.
     */
    private void renderState(Resource r) {
        switch (r.getState()) {

            case SUCCESS:
                binding.shimmerLayout.stopShimmer();
                adapter.setItems((List<LinkedCodes>) r.getData());
                break;

            case ERROR:
                binding.shimmerLayout.stopShimmer();
                break;

            case LOADING:
                binding.shimmerLayout.startShimmer();
                break;
        }
    }

    /**
     * Both this observer and a SUCCESS state replace the adapter's whole list, so the most recent
     * of the two decides what is shown.
     */
    private void showItems(List dataFilter) {

        String ns = "observeSearch faq: " + dataFilter.size();

        adapter.setItems(dataFilter);
    }

    private void observeQuery() {
        // Observers tied to the view lifecycle are removed when the view is destroyed, so no
        // callback touches a destroyed binding.
        viewModel.getActiveQuery().observe(getViewLifecycleOwner(), r -> setQuery(r));
    }

    private void observeState() {
        viewModel.getItems().observe(getViewLifecycleOwner(), r -> renderState(r));
    }

    private void observeResults() {
        viewModel.getFilteredItems().observe(getViewLifecycleOwner(), r -> showItems(r));
    }

    private void setupRecycler() {

        adapter = new FaqAdapter(getActivity(), itemClickListener);
        // Must be set before setAdapter, because RecyclerView rejects changing stable ids once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        binding.faqList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.faqList.setLayoutManager(layoutManager);

        //for item separator
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.faqList.getContext(),
                layoutManager.getOrientation());
        binding.faqList.addItemDecoration(dividerItemDecoration);

        // With no item animator, rebinding the list does not animate rows.
        binding.faqList.setItemAnimator(null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here rather than in onCreateView, so it exists before any observer below is
        // attached.
        viewModel = new ViewModelProvider(this).get(FaqViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // requireArguments throws when the fragment has no arguments, so both constructors rely on
        // arguments being present. The one-argument constructor sets them, and recreation restores
        // them.
        categoryId = requireArguments().getString("categoryId");
        String s = "FaqFragment: " + categoryId;

        // The request starts before observeState subscribes. The observer still receives the
        // current state, because LiveData delivers its latest value on subscription.
        viewModel.searchFaq(categoryId);
        // The adapter must exist before the observers are attached, because their callbacks call
        // into it.
        setupRecycler();
        observeResults();
        observeState();
        observeQuery();

        binding.searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables returns the drawables in left, top, right, bottom order, so
                // index 2 is the right-hand one.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as a hit when its x lies within one drawable width of the
                    // field's right edge. For example, with right 1000 and a drawable 48 wide, any
                    // x of 952 or more counts.
                    if (event.getRawX() >= (binding.searchInput.getRight() - binding.searchInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        viewModel.clearQuery();
                        v.clearFocus();
                        // Returning true consumes the touch, so the field does not handle it as an
                        // ordinary tap.
                        return true;
                    }
                }
                // Other touches fall through so the field keeps its normal focus and typing
                // behaviour.
                return false;
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FaqFragmentBinding.inflate(inflater, container,false);

        return binding.getRoot();
    }

}
