/*
 * Keeps one live Apollo subscription call per string tag, in two separate maps: one for this
 * module's amount subscription and one for the notification subscription. The maps are static and
 * reached through the single INSTANCE, whose constructor is private. Storing a call under a tag
 * that is already used first cancels the previous call and then replaces it, so at most one call
 * per tag stays active.
 */
package app.apollo;

import app.amount.SubscribeAmountSubscription;
import app.amount.SubscribeAmountSubscription2;

import com.apollographql.apollo.ApolloSubscriptionCall;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CallRegistry {
    public static final CallRegistry INSTANCE = new CallRegistry();
    /**
     * Keyed by caller-chosen tag; entries are only replaced, never removed on their own.
     */
    private static HashMap<String, ApolloSubscriptionCall<SubscribeAmountSubscription2.Data>> subscriptionCalls = new HashMap<>();
    private static HashMap<String, ApolloSubscriptionCall<SubscribeAmountSubscription.SubscribeAmountData>> notificationCalls = new HashMap<>();

    static {
        new HashMap<>();
        new HashMap<>();
    }

    private CallRegistry() {
    }

    /**
     * A null call may be stored. A later put under the same tag then takes the throwNpe branch
     * instead of cancelling.
     */
    public final void putNotificationCall(String tag, ApolloSubscriptionCall<SubscribeAmountSubscription.SubscribeAmountData> call) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        if (notificationCalls.containsKey(tag)) {
            ApolloSubscriptionCall previousCall = notificationCalls.get(tag);
            if (previousCall != null) {
                previousCall.cancel();
            } else {
                // Reached when the tag is mapped to null; Intrinsics.throwNpe() raises the error before the
                // throw.
                Intrinsics.throwNpe();
                throw null;
            }
            notificationCalls.remove(tag);
        }
        notificationCalls.put(tag, call);
    }

    public final void putSubscriptionCall(String tag, ApolloSubscriptionCall<SubscribeAmountSubscription2.Data> call) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        if (subscriptionCalls.containsKey(tag)) {
            ApolloSubscriptionCall previousCall = subscriptionCalls.get(tag);
            if (previousCall != null) {
                previousCall.cancel();
            } else {
                // Same null-entry case as in putNotificationCall.
                Intrinsics.throwNpe();
                throw null;
            }
            subscriptionCalls.remove(tag);
        }
        subscriptionCalls.put(tag, call);
    }

    /**
     * Returns null for an unknown tag.
     */
    public final ApolloSubscriptionCall<SubscribeAmountSubscription.SubscribeAmountData> getNotificationCall(String tag) {
        return notificationCalls.get(tag);
    }

    public final ApolloSubscriptionCall<SubscribeAmountSubscription2.Data> getSubscriptionCall(String tag) {
        return subscriptionCalls.get(tag);
    }
}
