package app.amount2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.amount.Resources;

import e.b.a.k.b_2;
import e.b.a.k.c_2;
import e.b.a.k.d_2;

public final class MessageLogger {
    public static final MessageLogger instance = new MessageLogger();

    public final String getErrorMessage(Context context, b_2 error) {
        String message;
        if (error instanceof d_2) {
            message = context.getString(Resources.err_timeout);
        } else if (error instanceof c_2) {
            message = context.getString(Resources.err_server);
        } else {
            message = context.getString(Resources.err_common);
        }

        return message;
    }

    @SuppressLint({"ResourceType"})
    public final void showErrorLog(Context context, b_2 error, String type) {
        String status;
        String message;
        if (error instanceof d_2) {
            status = context.getString(Resources.failed);
            message = context.getString(Resources.err_timeout);
        } else if (error instanceof c_2) {
            status = context.getString(Resources.failed);
            message = context.getString(Resources.err_server);
        } else {
            status = context.getString(Resources.failed);
            message = context.getString(Resources.err_common);
        }

        this.writeLog(context, status, type, message);
    }

    public final void writeLog(Context context, String status, String type, String msg) {
        // No-op: the log entry is not written anywhere.
    }

    // Bit 8 of mask means msg was omitted and defaults to an empty string.
    public static void writeLogDefault(MessageLogger logger, Context context, String status, String type, String msg, int mask, Object marker) {
        String message;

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
