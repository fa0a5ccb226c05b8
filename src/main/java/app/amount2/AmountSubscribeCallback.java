/*
 * Receives pushed amount-message events from the subscription started by
 * AmountMessageRequester.subscribeAmount and passes each amount to an IGetAmount listener. A
 * response reaches onSuccess only if its data, the subscribed message and its amount are all
 * non-null; otherwise onError gets err_common. Because events keep arriving, the same listener may
 * be called repeatedly.
 */
package app.amount2;

import android.content.Context;

import e_mart.enseval.e_martenseval_prod_v2.R;
import app.amount.SubscribeAmountSubscription;
import app.callback.IGetAmount;

import com.apollographql.apollo.ApolloSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class AmountSubscribeCallback implements ApolloSubscriptionCall.Callback<SubscribeAmountSubscription.SubscribeAmountData> {
    final Context context;
    final IGetAmount callback;

    /**
     * The lifecycle callbacks do nothing, so completion or termination of the subscription is not
     * reported to the listener.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onTerminated() {
    }

    /**
     * The exception class selects the message: network errors give err_timeout, HTTP errors give
     * err_server, and anything else gives err_common.
     */
    @Override
    public void onFailure(ApolloException exception) {
        MessageLogger logger = MessageLogger.instance;
        Context logContext = this.context;
        String type = logContext.getString(R.string.subscribe_amount_message_log);
        logger.showErrorLog(logContext, exception, type);
        this.callback.onError(logger.getErrorMessage(this.context, exception));
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onResponse(Response<SubscribeAmountSubscription.SubscribeAmountData> response) {
        IGetAmount amountCallback = this.callback;
        SubscribeAmountSubscription.SubscribeAmountData data = response.getData();
        if (data != null) {
            SubscribeAmountSubscription.SubscribeAmountMessage amountMessage = data.getSubscribeAmountMessage();
            if (amountMessage != null) {
                String amount = amountMessage.getAmount();
                if (amount != null) {
                    // "7" gives onSuccess(7); decimal or out-of-range text makes parseInt throw
                    // NumberFormatException from this callback.
                    amountCallback.onSuccess(Integer.parseInt(amount));
                } else {
                    this.callback.onError(this.context.getString(R.string.err_common));
                }
            } else {
                this.callback.onError(this.context.getString(R.string.err_common));
            }
        } else {
            this.callback.onError(this.context.getString(R.string.err_common));
        }
    }

    AmountSubscribeCallback(Context context, IGetAmount callback) {
        this.context = context;
        this.callback = callback;
    }
}
