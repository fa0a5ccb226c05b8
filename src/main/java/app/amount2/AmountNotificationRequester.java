/*
 * Starts the amount-notification requests in the same way as the amount-message requester. A
 * one-off query goes through AmountNotificationCallback, and a subscription stored in CallRegistry
 * under "amountNotification" is answered by AmountNotificationSubscribeCallback. Each call logs a
 * request entry, creates its own ApolloClientProvider from the Context and passes the caller's
 * IGetAmount to the callback. The private constructor leaves the static instance as the only entry
 * point.
 */
package app.amount2;

import android.content.Context;

import app.apollo.ApolloClientProvider;
import app.apollo.CallRegistry;

import app.amount.GetAmountNotificationQuery;
import e_mart.enseval.e_martenseval_prod_v2.R;
import app.amount.SubscribeAmountSubscription2;

import app.callback.IGetAmount;

import com.apollographql.apollo.ApolloSubscriptionCall;

public final class AmountNotificationRequester {
    public static final AmountNotificationRequester instance = new AmountNotificationRequester();

    public final void getAmountNotification(Context context, IGetAmount iGetAmount) {
        ApolloClientProvider provider = new ApolloClientProvider(context);
        MessageLogger logger = MessageLogger.instance;
        String status = context.getString(R.string.request);
        String type = context.getString(R.string.get_amount_notification_log);
        MessageLogger.writeLogDefault(logger, context, status, type, null, 8, null);
        // The query uses the authenticated client; when the client or the built call is null,
        // nothing is enqueued and the listener gets no callback.
        com.apollographql.apollo.ApolloClient client = provider.createAuthenticatedClient();
        if (client != null) {
            com.apollographql.apollo.ApolloCall call = client.query(GetAmountNotificationQuery.newBuilder().build());
            if (call != null) {
                AmountNotificationCallback callback = new AmountNotificationCallback(context, iGetAmount);
                call.enqueue(callback);
            }

        }
    }

    /**
     * Synchronized on the instance, so concurrent subscribe calls do not interleave the
     * store-then-read of the registry entry.
     */
    public final synchronized void subscribeAmountNotification(Context context, String userID, String platform, String appID, IGetAmount iGetAmount) {
        ApolloClientProvider provider = new ApolloClientProvider(context);
        MessageLogger logger = MessageLogger.instance;
        String status = context.getString(R.string.request);
        String type = context.getString(R.string.subscribe_amount_notification_log);
        MessageLogger.writeLogDefault(logger, context, status, type, null, 8, null);
        CallRegistry registry = CallRegistry.INSTANCE;
        com.apollographql.apollo.ApolloClient client = provider.createCachedClient();
        if (client != null) {
            // userID, platform and appID go into the subscription variables unchanged; nothing
            // here checks them for null or empty values.
            SubscribeAmountSubscription2.Builder builder = SubscribeAmountSubscription2.builder();
            builder.userID(userID);
            builder.platform(platform);
            builder.appID(appID);
            registry.putSubscriptionCall("amountNotification", client.subscribe(builder.build()));
            ApolloSubscriptionCall<SubscribeAmountSubscription2.Data> subscriptionCall = registry.getSubscriptionCall("amountNotification");
            if (subscriptionCall != null) {
                AmountNotificationSubscribeCallback callback = new AmountNotificationSubscribeCallback(context, iGetAmount);
                subscriptionCall.execute(callback);
            }

        } else {
            // A null cached client raises NullPointerException here, whereas the query path just
            // returns.
            throw new NullPointerException();
        }
    }

    private AmountNotificationRequester() {
    }
}
