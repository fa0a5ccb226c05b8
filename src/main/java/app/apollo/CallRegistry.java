package app.apollo;

import app.amount.SubscribeAmountSubscription;
import app.amount.SubscribeAmountSubscription2;

import e.b.a.f_2;

import h.p.c.g_2;

import java.util.HashMap;

/**
 * Process-wide registry keeping at most one active call per tag for each of the two subscription
 * types.
 */
public final class CallRegistry {
    public static final CallRegistry INSTANCE = new CallRegistry();
    private static HashMap<String, f_2<SubscribeAmountSubscription2.Data>> subscriptionCalls = new HashMap<>();
    private static HashMap<String, f_2<SubscribeAmountSubscription.Data>> notificationCalls = new HashMap<>();

    static {
        new HashMap<>();
        new HashMap<>();
    }

    private CallRegistry() {
    }

    public final void putNotificationCall(String tag, f_2<SubscribeAmountSubscription.Data> call) {
        g_2.c(tag, "tag");
        // An existing call under the same tag is cancelled and removed before the new one is
        // stored, so a tag never keeps two live subscriptions.
        if (notificationCalls.containsKey(tag)) {
            f_2 previousCall = notificationCalls.get(tag);
            if (previousCall != null) {
                previousCall.cancel();
            } else {
                // Reached when the tag is mapped to null; g_2.f() raises the error before the
                // throw.
                g_2.f();
                throw null;
            }
            notificationCalls.remove(tag);
        }
        // call itself is not checked for null and may be stored as is.
        notificationCalls.put(tag, call);
    }

    public final void putSubscriptionCall(String tag, f_2<SubscribeAmountSubscription2.Data> call) {
        g_2.c(tag, "tag");
        if (subscriptionCalls.containsKey(tag)) {
            f_2 previousCall = subscriptionCalls.get(tag);
            if (previousCall != null) {
                previousCall.cancel();
            } else {
                g_2.f();
                throw null;
            }
            subscriptionCalls.remove(tag);
        }
        subscriptionCalls.put(tag, call);
    }

    /**
     * Returns null when no call is registered for the tag.
     */
    public final f_2<SubscribeAmountSubscription.Data> getNotificationCall(String tag) {
        return notificationCalls.get(tag);
    }

    public final f_2<SubscribeAmountSubscription2.Data> getSubscriptionCall(String tag) {
        return subscriptionCalls.get(tag);
    }
}
