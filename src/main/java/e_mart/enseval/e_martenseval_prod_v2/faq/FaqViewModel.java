/*
 * AndroidViewModel that owns a FaqRepository and exposes its two ResourceLiveData holders
 * directly, plus string LiveData for queries and a filtered list. loadCategories and searchFaq
 * forward straight to the repository. setQuery writes to queryInput, which is the object
 * getActiveQuery returns to observers. applyFilter builds filteredItems from the fetched items
 * using activeQuery.
 */
package e_mart.enseval.e_martenseval_prod_v2.faq;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import e_mart.enseval.e_martenseval_prod_v2.data.Resource;
import e_mart.enseval.e_martenseval_prod_v2.data.ResourceLiveData;
import e_mart.enseval.e_martenseval_prod_v2.model.CodePair;
import e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes;

import java.util.ArrayList;
import java.util.List;

public class FaqViewModel extends AndroidViewModel {

    private final FaqRepository repository;

    private ResourceLiveData<List<LinkedCodes>> items;
    private ResourceLiveData<List<CodePair>> categories;
    /**
     * Both query holders start as "", so getValue is non-null from the start.
     */
    private MutableLiveData<String> queryInput = new MutableLiveData<>("");
    private MutableLiveData<String> activeQuery = new MutableLiveData<>("");
    private MutableLiveData<List<LinkedCodes>> filteredItems = new MutableLiveData<>();

    public FaqViewModel(Application application) {
        super(application);

        repository = new FaqRepository(application);

        // These are the repository's own instances, so its updates reach observers without any
        // copying.
        items = repository.getSearchResults();
        categories = repository.getCategories();
    }

    public void clearQuery(){
        try{
            activeQuery.setValue("");
        }catch (NullPointerException e){
            // Just be quiet
        }
    }

    public MutableLiveData<String> getActiveQuery() {
        return queryInput;
    }

    public MutableLiveData<List<LinkedCodes>> getFilteredItems() {
        return filteredItems;
    }

    public ResourceLiveData<List<LinkedCodes>> getItems() {
        return items;
    }

    public ResourceLiveData<List<CodePair>> getCategories() {
        return categories;
    }

    public MutableLiveData<String> applyFilter() {

        // Filtering runs only once a fetch has succeeded; in any other state, filteredItems keeps
        // its previous value.
        if (items.getValue() != null && items.getValue().getState().equals(Resource.Status.SUCCESS)) {

            List<LinkedCodes> dataFilter;

            String q = activeQuery.getValue();

            // The match is a case-insensitive substring test on either code. For example, query
            // "Ret" becomes "ret" and keeps an entry whose primary code is "Return policy".
            if (q.length() > 0) {

                q = q.toLowerCase();

                dataFilter = new ArrayList<>();

                for (LinkedCodes lc : items.getValue().getData()) {

                    if (lc.getPrimaryCode().toLowerCase().contains(q) ||
                            lc.getSecondaryCode().toLowerCase().contains(q)) {

                        dataFilter.add(lc);
                    }
                }

                filteredItems.setValue(dataFilter);

            } else {

                // An empty query publishes the fetched list instance itself, unfiltered.
                filteredItems.setValue(items.getValue().getData());
            }
        }

        return activeQuery;
    }

    public void setQuery(String query) {
        // setValue must run on the main thread; row click listeners already run there.
        queryInput.setValue(query);
    }

    public void loadCategories() {
        repository.loadCategories();
    }

    public void searchFaq(String categoryCode) {
        repository.searchFaq(categoryCode);
    }
}
