package app.apollo;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.interceptor.ApolloInterceptor;
import com.apollographql.apollo.interceptor.ApolloInterceptorChain;
import com.apollographql.apollo.request.RequestHeaders;
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

import java.util.concurrent.Executor;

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

    /** The app's client sending the NotificationsCredentials saved at login as headers, which name the push user. */
    public final ApolloClient createAuthenticatedClient() {
        ApolloClient client = new GraphqlClientProvider(context).createGraphqlClient();
        if (client == null) {
            return null;
        }
        final NotificationsCredentials credentials = new NotificationsCredentials(context);
        return client.newBuilder().addApplicationInterceptor(new ApolloInterceptor() {
            @Override
            public void interceptAsync(ApolloInterceptor.InterceptorRequest request, ApolloInterceptorChain chain,
                    Executor dispatcher, ApolloInterceptor.CallBack callBack) {
                RequestHeaders.Builder headers = request.requestHeaders.toBuilder();
                for (String name : new String[] {"platform", "platformID", "platformKey", "userID", "appID"}) {
                    headers.addHeader(name, credentials.getValue(name, ""));
                }
                chain.proceedAsync(request.toBuilder().requestHeaders(headers.build()).build(), dispatcher, callBack);
            }

            @Override
            public void dispose() {
            }
        }).build();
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
