/*
 * Handles the result of the one-off amount-message query and turns it into a call on an IGetAmount
 * listener. A response counts as success only when the data, the amount message and its status
 * block are all present and the status is 0. In that case a success entry is logged, and the
 * amount string is parsed to an int and passed to onSuccess. Every other shape of response, and
 * any transport failure, ends in onError with a localized text. All strings come from the stored
 * Context, so it must stay usable until the query returns.
 */
package app.amount2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.amount.GetAmountMessageQuery;
import e_mart.enseval.e_martenseval_prod_v2.R;
import app.callback.IGetAmount;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Built by AmountMessageRequester.getAmount with the caller's Context and listener; a new instance
 * is made for each enqueued query.
 */
public final class AmountMessageCallback extends com.apollographql.apollo.ApolloCall.Callback<GetAmountMessageQuery.Data> {
    final Context context;
    final IGetAmount callback;

    @Override
    @SuppressLint("ResourceType")
    public void onResponse(Response<GetAmountMessageQuery.Data> response) {
        // Each missing level (data, amount message, status block) falls to its own else branch,
        // and each of those sends err_common to onError without logging.
        GetAmountMessageQuery.Data data = response.getData();
        if (data != null) {
            GetAmountMessageQuery.GetAmountMessage amountMessage = data.getAmountMessage();
            if (amountMessage != null) {
                GetAmountMessageQuery.Response statusResponse = amountMessage.getResponse();
                if (statusResponse != null) {
                    Integer statusCode = statusResponse.getStatus();
                    // Status 0 means the request succeeded.
                    if (statusCode != null && statusCode == 0) {
                        MessageLogger logger = MessageLogger.instance;
                        IGetAmount amountCallback = this.callback;
                        Context logContext = this.context;
                        String success = logContext.getString(R.string.success);
                        String type = this.context.getString(R.string.get_amount_message_log);
                        MessageLogger.writeLogDefault(logger, logContext, success, type, null, 8, null);
                        GetAmountMessageQuery.Data amountData = response.getData();
                        if (amountData != null) {
                            GetAmountMessageQuery.GetAmountMessage message = amountData.getAmountMessage();
                            if (message != null) {
                                String amount = message.getAmount();
                                if (amount != null) {
                                    // An amount of "250" gives onSuccess(250); text such as
                                    // "12.5", or a value beyond int range, makes parseInt throw
                                    // NumberFormatException out of onResponse.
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
                    } else {
                        // A null or non-zero status is logged as failed with the err_common text,
                        // then the same text goes to onError; the server's status value is not
                        // passed on.
                        MessageLogger logger = MessageLogger.instance;
                        Context logContext = this.context;
                        String failed = logContext.getString(R.string.failed);
                        String type = this.context.getString(R.string.get_amount_message_log);
                        Context messageContext = this.context;
                        int errCommon = R.string.err_common;
                        String logMessage = messageContext.getString(errCommon);
                        logger.writeLog(logContext, failed, type, logMessage);
                        IGetAmount amountCallback = this.callback;
                        String errorMessage = this.context.getString(errCommon);
                        amountCallback.onError(errorMessage);
                    }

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

    @Override
    public void onFailure(ApolloException exception) {
        // Network failures give err_timeout, HTTP errors err_server and anything else err_common,
        // both for the log entry and for the text given to onError.
        MessageLogger logger = MessageLogger.instance;
        Context logContext = this.context;
        String type = logContext.getString(R.string.get_amount_message_log);
        logger.showErrorLog(logContext, exception, type);
        this.callback.onError(logger.getErrorMessage(this.context, exception));
    }

    AmountMessageCallback(Context context, IGetAmount callback) {
        this.context = context;
        this.callback = callback;
    }
}
