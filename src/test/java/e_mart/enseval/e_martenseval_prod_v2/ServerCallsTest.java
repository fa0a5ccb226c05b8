/*
 * Calls the app's network classes directly, with no screen, against a StubServer on the port of
 * the server_url resource. The calls are the raw page fetcher, the row parser fed by its output,
 * and the GraphQL client the app builds. A server is started before each test and stopped after
 * it.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app's own network code against the stub server, at the address the app's setting names. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String baseUrl = context.getString(R.string.server_url);
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(Uri.parse(baseUrl).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fetchStripsTheLabelWrapperLeavingTheRows() {
        String body = HttpFetcher.fetch(baseUrl + "PRODGetServerAppNew.aspx?vM=07");
        // The body must end with the row marker, or RowParser would drop the last, unfinished row
        // (see DataLayerTest).
        assertTrue(body.endsWith("~@`"));
        List<Map<String, String>> rows = RowParser.parseRows(body, new String[] {"~/`", "~!`", "~@`"}, DatabaseHelper.SERVER_COLUMNS);
        assertEquals(1, rows.size());
        // The single row lists the configured base URL itself, so an app following the server list
        // keeps talking to the same server.
        assertEquals(baseUrl, rows.get(0).get("url"));
    }

    @Test
    public void fetchGivesAnEmptyTextForAFailedCall() {
        // An unknown page gives empty text rather than an exception or an error body.
        assertEquals("", HttpFetcher.fetch(baseUrl + "NoSuchPage.aspx"));
    }

    @Test
    public void martLogQueryRunsThroughTheAppsGraphqlClient() throws Exception {
        ApolloClient client = new GraphqlClientProvider(context).createGraphqlClient();
        assertNotNull(client);
        // Apollo calls back on its own thread. The future carries the response, or the failure,
        // back to this thread, which waits up to 20 seconds and rethrows a failure from get.
        CompletableFuture<Response<GetMartLogMobileQuery.Data>> result = new CompletableFuture<>();
        client.query(GetMartLogMobileQuery.builder().username("sari").build()).enqueue(new ApolloCall.Callback<GetMartLogMobileQuery.Data>() {
            @Override
            public void onResponse(Response<GetMartLogMobileQuery.Data> response) {
                result.complete(response);
            }

            @Override
            public void onFailure(ApolloException e) {
                result.completeExceptionally(e);
            }
        });
        GetMartLogMobileQuery.Data data = result.get(20, TimeUnit.SECONDS).getData();
        // status is text, so it is compared with the string "true".
        assertEquals("true", data.martLogMobile.response.status);
    }
}
