/*
 * Fetches the device's Firebase instance ID token, sends it to the backend through an
 * authenticated SaveNotification mutation, and on success stores it in NotificationsCredentials.
 * requestToken() must run first. It stores the callback that the asynchronous mutation handlers
 * later fetch through requireTokenCallback(), and it writes the fetched token into the token
 * field. Results arrive asynchronously, through the Firebase task listener and then the Apollo
 * callback. saveCredentials() separately stores the platform and user identifiers in the same
 * preferences store.
 */
package app.apollo;

import android.annotation.SuppressLint;
import android.content.Context;

import e_mart.enseval.e_martenseval_prod_v2.R;
import app.amount.SaveNotificationMutation;
import app.callback.IAmountCallback;
import app.amount2.MessageLogger;

import com.google.firebase.iid.FirebaseInstanceId;

import com.apollographql.apollo.api.Response;
import com.google.android.gms.tasks.OnCompleteListener;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationTokenManager {
    private final Context context;
    private ApolloClientProvider apolloClientHolder;
    private NotificationsCredentials credentials;
    /**
     * Starts as "" and is overwritten only when the Firebase task succeeds.
     */
    private String token;
    /**
     * Replaced on every requestToken(). The handlers read it when a response arrives, so if
     * requestToken() is called again before the first mutation answers, the first result goes to
     * the newer callback.
     */
    private IAmountCallback tokenCallback;

    public NotificationTokenManager(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.apolloClientHolder = new ApolloClientProvider(this.context);
        this.credentials = new NotificationsCredentials(this.context);
        this.token = "";
    }

    /**
     * Fails through Intrinsics.throwUninitializedPropertyAccessException when requestToken has not yet stored a callback.
     */
    private IAmountCallback requireTokenCallback() {
        if (tokenCallback != null) {
            return tokenCallback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("iSaveNotificationToken");
        throw null;
    }

    /**
     * Logs the request, builds the mutation with the given token and enqueues it, then returns at
     * once. If createAuthenticatedClient() or mutate() returns null, nothing is sent and no
     * callback is invoked.
     */
    private final void saveTokenRemotely(String token) {
        MessageLogger messageLogger = MessageLogger.instance;
        Context logContext = this.context;
        String requestLabel = logContext.getString(R.string.request);
        Intrinsics.checkExpressionValueIsNotNull(requestLabel, "context.getString(R.string.request)");
        String logTag = this.context.getString(R.string.fcm_save_token_log);
        Intrinsics.checkExpressionValueIsNotNull(logTag, "context.getString(R.string.fcm_save_token_log)");
        MessageLogger.writeLogDefault(messageLogger, logContext, requestLabel, logTag, null, 8, null);
        final com.apollographql.apollo.ApolloClient apolloClient = this.apolloClientHolder.createAuthenticatedClient();
        if (apolloClient != null) {
            SaveNotificationMutation.Builder builder = SaveNotificationMutation.builder();
            builder.setToken(token);
            com.apollographql.apollo.ApolloCall call = apolloClient.mutate(builder.build());
            if (call != null) {
                call.enqueue(new com.apollographql.apollo.ApolloCall.Callback<SaveNotificationMutation.SaveNotificationData>() {
                    @Override
                    @SuppressLint({"ResourceType"})
                    public void onResponse(Response<SaveNotificationMutation.SaveNotificationData> response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        SaveNotificationMutation.SaveNotificationData saveNotificationData = response.getData();
                        if (saveNotificationData != null) {
                            SaveNotificationMutation.SaveNotificationToken saveNotificationToken = saveNotificationData.getSaveNotificationToken();
                            if (saveNotificationToken != null) {
                                SaveNotificationMutation.SaveNotificationResponse saveResponse = saveNotificationToken.getResponse();
                                if (saveResponse != null) {
                                    Integer status = saveResponse.getStatus();
                                    // Only status 0 counts as success. A null status or any other
                                    // value, such as 1, logs a failure and passes the err_common
                                    // text to onError.
                                    if (status == null || status.intValue() != 0) {
                                        MessageLogger logger = MessageLogger.instance;
                                        String failedLabel = context.getString(R.string.failed);
                                        Intrinsics.checkExpressionValueIsNotNull(failedLabel, "context.getString(R.string.failed)");
                                        String failedLogTag = context.getString(R.string.fcm_save_token_log);
                                        Intrinsics.checkExpressionValueIsNotNull(failedLogTag, "context.getString(R.string.fcm_save_token_log)");
                                        String errorMessage = context.getString(R.string.err_common);
                                        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "context.getString(R.string.err_common)");
                                        logger.writeLog(context, failedLabel, failedLogTag, errorMessage);
                                        IAmountCallback callback = requireTokenCallback();
                                        String callbackMessage = context.getString(R.string.err_common);
                                        Intrinsics.checkExpressionValueIsNotNull(callbackMessage, "context.getString(R.string.err_common)");
                                        callback.onError(callbackMessage);
                                        return;
                                    }
                                    MessageLogger successLogger = MessageLogger.instance;
                                    String successLabel = context.getString(R.string.success);
                                    Intrinsics.checkExpressionValueIsNotNull(successLabel, "context.getString(R.string.success)");
                                    String successLogTag = context.getString(R.string.fcm_save_token_log);
                                    Intrinsics.checkExpressionValueIsNotNull(successLogTag, "context.getString(R.string.fcm_save_token_log)");
                                    MessageLogger.writeLogDefault(successLogger, context, successLabel, successLogTag, null, 8, null);
                                    // Both values are staged and then written by a single
                                    // commit(). onResult then receives the same token that was
                                    // sent to the server.
                                    credentials.putValue("isHasNotificationToken", "0");
                                    credentials.putValue("notificationToken", token);
                                    credentials.commit();
                                    requireTokenCallback().onResult(token);
                                    return;
                                }
                                // Reached when the response has no data, no saveNotificationToken,
                                // or no response object; the callback then receives the err_common
                                // text.
                                requireTokenCallback().onError(context.getString(R.string.err_common));
                                return;
                            }
                            // Reached when the data has no saveNotificationToken.
                            requireTokenCallback().onError(context.getString(R.string.err_common));
                            return;
                        }
                        // Reached when response.getData() is null.
                        requireTokenCallback().onError(context.getString(R.string.err_common));
                    }

                    @Override
                    public void onFailure(com.apollographql.apollo.exception.ApolloException exception) {
                        Intrinsics.checkParameterIsNotNull(exception, "exception");
                        exception.getMessage();
                        MessageLogger logger = MessageLogger.instance;
                        String errorLogTag = context.getString(R.string.fcm_save_token_log);
                        Intrinsics.checkExpressionValueIsNotNull(errorLogTag, "context.getString(R.string.fcm_save_token_log)");
                        logger.showErrorLog(context, exception, errorLogTag);
                        requireTokenCallback().onError(logger.getErrorMessage(context, exception));
                    }
                });
            }
        }
    }

    /**
     * The callback is stored before the Firebase task starts, so the mutation handlers can reach
     * it through requireTokenCallback().
     */
    public final void requestToken(final IAmountCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "iSaveNotificationToken");
        this.tokenCallback = callback;
        MessageLogger instance = MessageLogger.instance;
        Context logContext = this.context;
        String requestLabel = logContext.getString(R.string.request);
        Intrinsics.checkExpressionValueIsNotNull(requestLabel, "context.getString(R.string.request)");
        String logTag = this.context.getString(R.string.fcm_token_log);
        Intrinsics.checkExpressionValueIsNotNull(logTag, "context.getString(R.string.fcm_token_log)");
        MessageLogger.writeLogDefault(instance, logContext, requestLabel, logTag, null, 8, null);
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
        instanceId.getInstanceId().addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
            @Override
            public final void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                if (!task.isSuccessful()) {
                    // The message is the Task object's toString(), not an exception message.
                    callback.onError(task.toString());
                } else {
                    com.google.firebase.iid.InstanceIdResult result = task.getResult();
                    // The field is updated before the call, so the field and the argument hold the
                    // same token.
                    token = String.valueOf(result != null ? result.getToken() : null);
                    saveTokenRemotely(token);
                }
            }
        });
    }

    /**
     * All five values must be non-null. They are staged and then written together by one commit().
     */
    public final void saveCredentials(String platform, String platformID, String platformKey, String userID, String appID) {
        Intrinsics.checkParameterIsNotNull(platform, "platform");
        Intrinsics.checkParameterIsNotNull(platformID, "platformID");
        Intrinsics.checkParameterIsNotNull(platformKey, "platformKey");
        Intrinsics.checkParameterIsNotNull(userID, "userID");
        Intrinsics.checkParameterIsNotNull(appID, "appID");
        this.credentials.putValue("platform", platform);
        this.credentials.putValue("platformID", platformID);
        this.credentials.putValue("platformKey", platformKey);
        this.credentials.putValue("userID", userID);
        this.credentials.putValue("appID", appID);
        this.credentials.commit();
    }
}
