/*
 * Maps Apollo exceptions to localized error texts and sends every log request through writeLog,
 * either directly or via showErrorLog and writeLogDefault. Callers across this package use the
 * single static instance.
 */
package app.amount2;

import android.annotation.SuppressLint;
import android.content.Context;

import e_mart.enseval.e_martenseval_prod_v2.R;

import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;

public final class MessageLogger {
    public static final MessageLogger instance = new MessageLogger();

    /**
     * ApolloNetworkException gives err_timeout, ApolloHttpException gives err_server, and any
     * other ApolloException, including a null error, gives err_common.
     */
    public final String getErrorMessage(Context context, ApolloException error) {
        String message;
        if (error instanceof ApolloNetworkException) {
            message = context.getString(R.string.err_timeout);
        } else if (error instanceof ApolloHttpException) {
            message = context.getString(R.string.err_server);
        } else {
            message = context.getString(R.string.err_common);
        }

        return message;
    }

    @SuppressLint({"ResourceType"})
    public final void showErrorLog(Context context, ApolloException error, String type) {
        String status;
        String message;
        if (error instanceof ApolloNetworkException) {
            status = context.getString(R.string.failed);
            message = context.getString(R.string.err_timeout);
        } else if (error instanceof ApolloHttpException) {
            status = context.getString(R.string.failed);
            message = context.getString(R.string.err_server);
        } else {
            status = context.getString(R.string.failed);
            message = context.getString(R.string.err_common);
        }

        this.writeLog(context, status, type, message);
    }

    public final void writeLog(Context context, String status, String type, String msg) {
        // No-op: the log entry is not written anywhere.
    }

    // Bit 8 of mask means msg was omitted and defaults to an empty string.
    public static void writeLogDefault(MessageLogger logger, Context context, String status, String type, String msg, int mask, Object marker) {
        String message;

        // Every caller in this package passes a null msg with mask 8: 8 & 8 is 8, so message
        // becomes ""; a mask of 0 would pass msg through unchanged.
        if ((8 & mask) != 0) {
            message = "";
        } else {
            message = msg;
        }

        logger.writeLog(context, status, type, message);
    }

    private MessageLogger() {
    }
}
