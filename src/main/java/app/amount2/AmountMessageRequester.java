/*
 * Starts the amount-message requests: a one-off query answered through AmountMessageCallback, and
 * a live subscription answered through AmountSubscribeCallback. The subscription call is stored in
 * CallRegistry under "amountMessage". Both paths log a request entry first, build a fresh
 * ApolloClientProvider from the given Context and route results to the caller's IGetAmount.
 * Callers go through the single static instance because the constructor is private.
 */
package app.amount2;

import android.content.Context;

import app.apollo.ApolloClientProvider;
import app.apollo.CallRegistry;

import app.amount.GetAmountMessageQuery;
import e_mart.enseval.e_martenseval_prod_v2.R;
import app.amount.SubscribeAmountSubscription;

import app.callback.IGetAmount;

import com.apollographql.apollo.ApolloSubscriptionCall;

public final class AmountMessageRequester {
    public static final AmountMessageRequester instance = new AmountMessageRequester();

    public final void getAmount(Context context, IGetAmount iGetAmount) {
        ApolloClientProvider provider = new ApolloClientProvider(context);
        MessageLogger logger = MessageLogger.instance;
        String status = context.getString(R.string.request);
        String type = context.getString(R.string.get_amount_message_log);
        MessageLogger.writeLogDefault(logger, context, status, type, null, 8, null);
        // If the client or the query call is null, the method returns silently and the listener is
        // never called.
        com.apollographql.apollo.ApolloClient client = provider.createAuthenticatedClient();
        if (client != null) {
            com.apollographql.apollo.ApolloCall call = client.query(GetAmountMessageQuery.newBuilder().build());
            if (call != null) {
                AmountMessageCallback callback = new AmountMessageCallback(context, iGetAmount);
                call.enqueue(callback);
            }

        }
    }

    /**
     * Synchronized on the shared instance, so one caller's store and read-back of the
     * "amountMessage" registry entry is not interleaved with another's.
     */
    public final synchronized void subscribeAmount(Context context, String userID, String platform, String appID, IGetAmount iGetAmount) {
        ApolloClientProvider provider = new ApolloClientProvider(context);
        MessageLogger logger = MessageLogger.instance;
        String status = context.getString(R.string.request);
        String type = context.getString(R.string.subscribe_amount_message_log);
        MessageLogger.writeLogDefault(logger, context, status, type, null, 8, null);
        CallRegistry registry = CallRegistry.INSTANCE;
        com.apollographql.apollo.ApolloClient client = provider.createCachedClient();
        if (client != null) {
            SubscribeAmountSubscription.Builder builder = SubscribeAmountSubscription.builder();
            builder.setUserId(userID);
            builder.setPlatform(platform);
            builder.setAppId(appID);
            // The call is stored first and then fetched back by the same key, so execution uses
            // whatever the registry returns for "amountMessage".
            registry.putNotificationCall("amountMessage", client.subscribe(builder.build()));
            ApolloSubscriptionCall<SubscribeAmountSubscription.SubscribeAmountData> subscriptionCall = registry.getNotificationCall("amountMessage");
            if (subscriptionCall != null) {
                AmountSubscribeCallback callback = new AmountSubscribeCallback(context, iGetAmount);
                subscriptionCall.execute(callback);
            }

        } else {
            // Unlike getAmount, which returns quietly, this method throws when the cached client
            // is null.
            throw new NullPointerException();
        }
    }

    private AmountMessageRequester() {
    }
}
