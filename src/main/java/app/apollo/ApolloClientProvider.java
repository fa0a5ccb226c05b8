/*
 * Builds GraphQL clients for the notification counters on top of GraphqlClientProvider's client.
 * createAuthenticatedClient adds an interceptor that copies each request and attaches five
 * credential headers. createCachedClient reuses that client and adds a WebSocket transport for
 * subscriptions. A null from the base provider passes straight through both methods.
 */
package app.apollo;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.interceptor.ApolloInterceptor;
import com.apollographql.apollo.interceptor.ApolloInterceptorChain;
import com.apollographql.apollo.request.RequestHeaders;
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport;

import java.util.concurrent.Executor;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

import okhttp3.OkHttpClient;

/**
 * The GraphQL clients of the notification counters: the app's own client, which sends the saved
 * NotificationsCredentials as headers with each query and mutation, and the same client with a
 * WebSocket transport (the subscription_url setting) for subscriptions. Both are null when the
 * client can't be built.
 */
public final class ApolloClientProvider {
    /**
     * Header names, each also used as the key read from NotificationsCredentials, sent in this
     * order.
     */
    private static final String[] CREDENTIALS = {"platform", "platformID", "platformKey", "userID", "appID"};
    private final Context context;

    public ApolloClientProvider(Context context) {
        this.context = context;
    }

    public final ApolloClient createAuthenticatedClient() {
        // All HTTP settings come from the shared base client; this class only adds headers and a
        // transport to it.
        ApolloClient client = new GraphqlClientProvider(context).createGraphqlClient();
        if (client == null) {
            return null;
        }
        // One credentials object serves every request that this client sends.
        final NotificationsCredentials credentials = new NotificationsCredentials(context);
        return client.newBuilder().addApplicationInterceptor(new ApolloInterceptor() {
            @Override
            public void interceptAsync(InterceptorRequest request, ApolloInterceptorChain chain, Executor dispatcher, CallBack callBack) {
                // Starting from the request's existing headers keeps any that the caller already
                // set.
                RequestHeaders.Builder headers = request.requestHeaders.toBuilder();
                for (String key : CREDENTIALS) {
                    // A missing credential is still sent, as an empty header value.
                    headers.addHeader(key, credentials.getValue(key, ""));
                }
                // The request is immutable, so a rebuilt copy carrying the new headers continues
                // down the chain.
                chain.proceedAsync(request.toBuilder().requestHeaders(headers.build()).build(), dispatcher, callBack);
            }

            // The interceptor holds no resources, so there is nothing to release.
            @Override
            public void dispose() {
            }
        }).build();
    }

    public final ApolloClient createCachedClient() {
        // Building on the authenticated client keeps the credential headers on queries made
        // through the subscription client.
        ApolloClient client = createAuthenticatedClient();
        if (client == null) {
            return null;
        }
        // The socket endpoint comes from resources and uses its own fresh OkHttpClient, not the
        // base client's HTTP settings.
        String subscriptionUrl = context.getString(R.string.subscription_url);
        return client.newBuilder()
                .subscriptionTransportFactory(new WebSocketSubscriptionTransport.Factory(subscriptionUrl, new OkHttpClient()))
                .build();
    }
}
