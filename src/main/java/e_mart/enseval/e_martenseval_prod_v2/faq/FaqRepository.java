/*
 * Fetches FAQ categories, and the FAQ entries of one category, through Apollo GraphQL queries,
 * then publishes each outcome into a ResourceLiveData that the view model exposes directly. Each
 * load first marks its holder as loading and enqueues the query. When a response arrives with
 * status "0", the returned list is wrapped in a JsonResult with a Gson TypeToken and published as
 * success. Any other status, a transport failure, or a NullPointerException from a missing part of
 * the response becomes an error state. The replies arrive asynchronously, and the two holders are
 * the only way results reach callers.
 */
package e_mart.enseval.e_martenseval_prod_v2.faq;

import android.app.Application;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import e_mart.enseval.e_martenseval_prod_v2.GetKategoriFaqQuery;
import e_mart.enseval.e_martenseval_prod_v2.GetListFAQKategoriQuery;
import e_mart.enseval.e_martenseval_prod_v2.data.JsonResult;
import e_mart.enseval.e_martenseval_prod_v2.data.ResourceLiveData;
import e_mart.enseval.e_martenseval_prod_v2.exceptions.ConnectionException;
import e_mart.enseval.e_martenseval_prod_v2.exceptions.NotFoundException;
import e_mart.enseval.e_martenseval_prod_v2.model.CodePair;
import e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

import java.util.List;

public class FaqRepository {

    private GraphqlClientProvider api;

    /**
     * Created once per repository and reused for every search, so observers stay attached across
     * repeated searches.
     */
    private ResourceLiveData<List<LinkedCodes>> searchResults = new ResourceLiveData<>();

    private ResourceLiveData<List<CodePair>> categories = new ResourceLiveData<>();

    public ResourceLiveData<List<LinkedCodes>> getSearchResults(){
        return searchResults;
    }

    public ResourceLiveData<List<CodePair>> getCategories(){
        return categories;
    }

    public FaqRepository(Application application) {
        api = new GraphqlClientProvider(application);
    }

    public void loadCategories() {
        categories.setLoading();

        // A client is obtained from the provider on every call, and the query is enqueued, so the
        // result comes back through the callback below.
        api.createGraphqlClient().query(GetKategoriFaqQuery.builder().build())
                .enqueue(new ApolloCall.Callback<GetKategoriFaqQuery.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {

                        String ns = "onFailure: " + e;

                        // Any ApolloException, whether from the network or from parsing, is
                        // reported as a ConnectionException, and the original exception is not
                        // kept.
                        categories.setError(new ConnectionException());
                    }

                    @Override
                    public void onResponse(Response<GetKategoriFaqQuery.Data> response) {

                        try {

                            String ns = "onResponse: " + response.data().getKategoriFaq().getResponse().getStatus();

                            // The status is compared as text, so only the exact string "0" counts
                            // as success.
                            if (response.data().getKategoriFaq().getResponse().getStatus().equals("0")) {

                                // The TypeToken supplies the generic List<CodePair> type that Gson
                                // cannot recover from a class literal. getValue is then cast to
                                // that list type.
                                JsonResult result = new JsonResult(
                                        new com.google.gson.reflect.TypeToken<List<CodePair>>() {
                                        }.getType(), response.data().getKategoriFaq().getListKategori());

                                categories.setSuccess((List<CodePair>) result.getValue());

                            } else {
                                categories.setError(new ConnectionException());
                            }

                        } catch (NullPointerException e) {

                            // A null anywhere in the chain, such as missing data, a missing
                            // kategoriFaq or a null status, ends as a connection error instead of
                            // a crash.
                            categories.setError(new ConnectionException());
                        }

                    }
                });
    }

    public void searchFaq(String categoryCode) {

        searchResults.setLoading();

        com.apollographql.apollo.ApolloClient api = this.api.createGraphqlClient();
        GetListFAQKategoriQuery.Builder queryBuilder = GetListFAQKategoriQuery.builder();

        // The category code given by the page becomes the query's kategori variable.
        queryBuilder.setKategori(categoryCode);

        api.query(queryBuilder.build())
            .enqueue(new ApolloCall.Callback<GetListFAQKategoriQuery.Data>() {
                @Override
                public void onFailure(ApolloException e) {

                    searchResults.setError(new ConnectionException());
                }

                @Override
                public void onResponse(Response<GetListFAQKategoriQuery.Data> response) {

                    try {

                        if (response.data().getListFAQKategori().getResponse().getStatus().equals("0")) {

                            JsonResult result = new JsonResult(
                                    new com.google.gson.reflect.TypeToken<List<LinkedCodes>>() {
                                    }.getType(), response.data().getListFAQKategori().getListFAQ());
                            searchResults.setSuccess((List<LinkedCodes>) result.getValue());

                        } else if (response.data().getListFAQKategori().getResponse().getStatus().equals("554")) {

                            // Status "554" is reported as a NotFoundException for "FAQ" rather
                            // than as a connection error.
                            searchResults.setError(new NotFoundException("FAQ"));

                        } else {
                            searchResults.setError(new ConnectionException());
                        }

                    } catch (NullPointerException e) {

                        // As with categories, a missing field in the response is turned into a
                        // connection error.
                        searchResults.setError(new ConnectionException());

                    }
                }
            });
    }
}
