package app.amount2;

import android.content.Context;

import app.apollo.ApolloClientProvider;
import app.apollo.CallRegistry;

import app.amount.GetAmountMessageQuery;
import app.amount.Resources;
import app.amount.SubscribeAmountSubscription;

import app.callback.IGetAmount;

import e.b.a.f_2;

public final class AmountMessageRequester {
    public static final AmountMessageRequester instance = new AmountMessageRequester();

    public final void getAmount(Context context, IGetAmount iGetAmount) {
        ApolloClientProvider provider = new ApolloClientProvider(context);
        MessageLogger logger = MessageLogger.instance;
        String status = context.getString(Resources.request);
        String type = context.getString(Resources.get_amount_message_log);
        MessageLogger.writeLogDefault(logger, context, status, type, null, 8, null);
        e.b.a.b_2 client = provider.createAuthenticatedClient();
        if (client != null) {
            e.b.a.a call = client.d(GetAmountMessageQuery.newBuilder().build());
            if (call != null) {
                AmountMessageCallback callback = new AmountMessageCallback(context, iGetAmount);
                call.c(callback);
            }

        }
    }

    public final void subscribeAmount(Context context, String userID, String platform, String appID, IGetAmount iGetAmount) {
        ApolloClientProvider provider = new ApolloClientProvider(context);
        MessageLogger logger = MessageLogger.instance;
        String status = context.getString(Resources.request);
        String type = context.getString(Resources.subscribe_amount_message_log);
        MessageLogger.writeLogDefault(logger, context, status, type, null, 8, null);
        CallRegistry registry = CallRegistry.INSTANCE;
        e.b.a.b_2 client = provider.createCachedClient();
        if (client != null) {
            SubscribeAmountSubscription.SubscribeAmountBuilder builder = SubscribeAmountSubscription.builder();
            builder.setUserId(userID);
            builder.setPlatform(platform);
            builder.setAppId(appID);
            registry.putNotificationCall("amountMessage", client.e(builder.build()));
            f_2<SubscribeAmountSubscription.SubscribeAmountData> subscriptionCall = registry.getNotificationCall("amountMessage");
            if (subscriptionCall != null) {
                AmountSubscribeCallback callback = new AmountSubscribeCallback(context, iGetAmount);
                subscriptionCall.a(callback);
            }

        } else {
            throw new NullPointerException();
        }
    }

    private AmountMessageRequester() {
    }
}
