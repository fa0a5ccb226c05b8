/*
 * Handles the result of the one-off amount-notification query and turns it into a call on an
 * IGetAmount listener. The response counts as success only if the data, the notification and its
 * status block exist and the status is 0. A success entry is then logged under the notification
 * log type, and the amount string is parsed and handed to onSuccess. Missing data, a null or
 * non-zero status and transport failures all end in onError, with a localized message taken from
 * the stored Context.
 */
package app.amount2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.amount.GetAmountNotificationQuery;
import e_mart.enseval.e_martenseval_prod_v2.R;
import app.callback.IGetAmount;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Created by AmountNotificationRequester.getAmountNotification for each enqueued query; both
 * fields are set once in the constructor.
 */
public final class AmountNotificationCallback extends com.apollographql.apollo.ApolloCall.Callback<GetAmountNotificationQuery.Data> {
    final Context context;
    final IGetAmount callback;

    @Override
    @SuppressLint("ResourceType")
    public void onResponse(Response<GetAmountNotificationQuery.Data> response) {
        // The three null checks run from the outermost level inward; a gap at any level skips
        // logging and sends err_common straight to onError.
        GetAmountNotificationQuery.Data data = response.getData();
        if (data != null) {
            GetAmountNotificationQuery.GetAmountNotification amountNotification = data.getAmountNotification();
            if (amountNotification != null) {
                GetAmountNotificationQuery.Response statusResponse = amountNotification.getResponse();
                if (statusResponse != null) {
                    Integer statusCode = statusResponse.getStatus();
                    // Status 0 means the request succeeded.
                    if (statusCode != null && statusCode == 0) {
                        MessageLogger logger = MessageLogger.instance;
                        IGetAmount amountCallback = this.callback;
                        Context logContext = this.context;
                        String success = logContext.getString(R.string.success);
                        String type = this.context.getString(R.string.get_amount_notification_log);
                        MessageLogger.writeLogDefault(logger, logContext, success, type, null, 8, null);
                        // The data is fetched and null-checked a second time before the amount is
                        // read; these inner else branches also answer with err_common.
                        GetAmountNotificationQuery.Data amountData = response.getData();
                        if (amountData != null) {
                            GetAmountNotificationQuery.GetAmountNotification notification = amountData.getAmountNotification();
                            if (notification != null) {
                                String amount = notification.getAmount();
                                if (amount != null) {
                                    // An amount of "40" gives onSuccess(40); text that is not a
                                    // plain int, such as "4.0" or "3000000000", makes parseInt
                                    // throw NumberFormatException out of this method.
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
                        // On this path a failed entry carrying the err_common text is logged, then
                        // the same text is given to onError, so the caller never sees the actual
                        // status code.
                        MessageLogger logger = MessageLogger.instance;
                        Context logContext = this.context;
                        String failed = logContext.getString(R.string.failed);
                        String type = this.context.getString(R.string.get_amount_notification_log);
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
        // The error text depends on the exception class: ApolloNetworkException maps to
        // err_timeout, ApolloHttpException to err_server, and any other exception to err_common.
        MessageLogger logger = MessageLogger.instance;
        Context logContext = this.context;
        String type = logContext.getString(R.string.get_amount_notification_log);
        logger.showErrorLog(logContext, exception, type);
        this.callback.onError(logger.getErrorMessage(this.context, exception));
    }

    AmountNotificationCallback(Context context, IGetAmount callback) {
        this.context = context;
        this.callback = callback;
    }
}
