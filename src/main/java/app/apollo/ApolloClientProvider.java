package app.apollo;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

import okhttp3.OkHttpClient;

/**
 * The GraphQL clients of the notification counters: the app's own client for queries and
 * mutations, and the same client with a WebSocket transport for subscriptions. Both are null when
 * the client can't be built.
 */
public final class ApolloClientProvider {
    private final Context context;

    public ApolloClientProvider(Context context) {
        this.context = context;
    }

    public final ApolloClient createAuthenticatedClient() {
        return new GraphqlClientProvider(context).createGraphqlClient();
    }

    public final ApolloClient createCachedClient() {
        ApolloClient client = createAuthenticatedClient();
        if (client == null) {
            return null;
        }
        String subscriptionUrl = context.getString(R.string.server_url).replaceFirst("^http", "ws") + "graphql";
        return client.newBuilder()
                .subscriptionTransportFactory(new WebSocketSubscriptionTransport.Factory(subscriptionUrl, new OkHttpClient()))
                .build();
    }
}
