package app.amount;

import e_mart.enseval.e_martenseval_prod_v2.R;

/**
 * The string ids that the notification counters and the refresh header read.
 */
public final class Resources {
    public static final int request = R.string.request;
    public static final int success = R.string.success;
    public static final int failed = R.string.failed;
    public static final int err_common = R.string.err_common;
    public static final int err_timeout = R.string.err_timeout;
    public static final int err_server = R.string.err_server;
    public static final int get_amount_message_log = R.string.get_amount_message_log;
    public static final int get_amount_notification_log = R.string.get_amount_notification_log;
    public static final int subscribe_amount_message_log = R.string.subscribe_amount_message_log;
    public static final int subscribe_amount_notification_log = R.string.subscribe_amount_notification_log;
    public static final int fcm_save_token_log = R.string.fcm_save_token_log;
    public static final int fcm_token_log = R.string.fcm_token_log;
    public static final int headerTimePrefix = R.string.headerTimePrefix;
}
