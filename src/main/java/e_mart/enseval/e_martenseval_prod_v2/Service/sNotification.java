/*
 * Keeps the message and notification counts in AppPreferences current and registers the device's
 * push token, reporting count changes to an optional ProgressListener. onStartCommand starts three
 * threads, one per job, but only when a session token is stored. Each count job first fetches the
 * amount and then subscribes for live updates. An error at either step schedules a 5-second retry
 * on the main looper, which repeats the fetch, or waits again while no network is available. The
 * destroyed flag set in onDestroy stops further retries, and START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package e_mart.enseval.e_martenseval_prod_v2.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import app.callback.IGetAmount;
import app.callback.IAmountCallback;
import app.amount2.AmountMessageRequester;
import app.amount2.AmountNotificationRequester;
import app.apollo.NotificationTokenManager;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.ProgressListener;
import e_mart.enseval.e_martenseval_prod_v2.preference.AppPreferences;

public class sNotification extends Service {

    /**
     * Lets a bound client reach this instance directly so it can attach a ProgressListener.
     */
    private final IBinder binder = new LocalBinder();
    private AppPreferences amountStore;
    private Handler messageHandler, notificationHandler, tokenHandler, updateHandler;
    private Runnable messageRunnable, notificationRunnable, tokenRunnable;
    private Thread messageThread, notificationThread, tokenThread;
    /**
     * Receives the count on the main thread. It can be null, for example before a client binds or
     * after onTaskRemoved.
     */
    private ProgressListener progressListener = null;
    /**
     * Every retry runnable checks this first, so once onDestroy sets it, a retry that still fires
     * returns without doing any work.
     */
    private volatile boolean destroyed = false;

    public class LocalBinder extends Binder {
        public sNotification getService() {
            return sNotification.this;
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        amountStore = AppPreferences.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (messageHandler != null) messageHandler.removeCallbacks(messageRunnable);
        if (notificationHandler != null) notificationHandler.removeCallbacks(notificationRunnable);
        if (tokenHandler != null) tokenHandler.removeCallbacks(tokenRunnable);
        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startBackgroundTasks();
        // After the process is killed, the system recreates the service and calls this again,
        // possibly with a null intent. The intent is not read here.
        return START_STICKY;
    }

    private void startBackgroundTasks(){

        String token = AppUtils.getToken(getApplicationContext());
        // With no session token nothing starts, so a later start request is needed once the user
        // has one.
        if(token == null || token.isEmpty()) {
            return;
        }

        // These threads only issue the first request of each job. Later callbacks run on whatever
        // thread the requesters use, and retries run on the main thread.
        tokenThread = new Thread(this::runTokenTask);
        notificationThread = new Thread(this::runNotificationTask);
        messageThread = new Thread(this::runMessageTask);

        tokenThread.start();
        notificationThread.start();
        messageThread.start();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Drops the listener when the user swipes the app away, so updates stop reaching the
        // closed UI while the counts are still stored.
        progressListener = null;
    }

    private void runNotificationTask() {
        fetchNotificationAmount();
    }

    private void runMessageTask() {
        fetchMessageAmount();
    }

    private void runTokenTask(){
        registerFirebaseToken();
    }

    private void fetchMessageAmount() {
        String token = AppUtils.getToken(getApplicationContext());
        if(token == null || token.isEmpty()) {
            return;
        }

        AmountMessageRequester.instance.getAmount(sNotification.this, new IGetAmount() {
            @Override
            public void onSuccess (int amount){
                amountStore.saveIntPreference("MESSAGE", amount);
                postAmountUpdate();
                // The subscription starts only after a successful first fetch, so the stored count
                // is set before live updates begin.
                subscribeMessageAmount();
            }

            @Override
            public void onError (String error){
                scheduleMessageRetry();
            }
        });
    }

    private void subscribeMessageAmount() {
        String token = AppUtils.getToken(getApplicationContext());
        if(token == null || token.isEmpty()) {
            return;
        }

        // Subscribing takes the token plus the platform and app ids from resources. Each pushed
        // amount overwrites the MESSAGE count.
        AmountMessageRequester.instance.subscribeAmount(sNotification.this, token, getString(R.string.fcm_platform), getString(R.string.fcm_appID), new IGetAmount() {
            @Override
            public void onSuccess (int amount){
                amountStore.saveIntPreference("MESSAGE", amount);
                postAmountUpdate();
            }

            @Override
            public void onError (String error){
                scheduleMessageRetry();
            }
        });
    }

    private void fetchNotificationAmount() {
        String token = AppUtils.getToken(getApplicationContext());
        if(token == null || token.isEmpty()) {
            return;
        }

        AmountNotificationRequester.instance.getAmountNotification(sNotification.this, new IGetAmount() {
            @Override
            public void onSuccess (int amount){
                // NOTIFICATION and MESSAGE are stored under separate keys. postAmountUpdate
                // reports whatever getNotificationCount returns from the store.
                amountStore.saveIntPreference("NOTIFICATION", amount);
                postAmountUpdate();
                subscribeNotificationAmount();
            }

            @Override
            public void onError (String error){
                scheduleNotificationRetry();
            }
        });
    }

    private void subscribeNotificationAmount(){
        String token = AppUtils.getToken(getApplicationContext());
        if(token == null || token.isEmpty()) {
            return;
        }

        AmountNotificationRequester.instance.subscribeAmountNotification(sNotification.this, token, getString(R.string.fcm_platform), getString(R.string.fcm_appID), new IGetAmount() {
            @Override
            public void onSuccess (int amount){
                amountStore.saveIntPreference("NOTIFICATION", amount);
                postAmountUpdate();
            }

            @Override
            public void onError (String error){
                scheduleNotificationRetry();
            }
        });
    }

    private void registerFirebaseToken(){
        String token = AppUtils.getToken(getApplicationContext());
        if (token == null || token.isEmpty()) {
            return;
        }

        try {
            NotificationTokenManager helperRequest = new NotificationTokenManager(this);
            helperRequest.saveCredentials(getString(R.string.fcm_platform), getString(R.string.fcm_platformID), getString(R.string.fcm_platformKey), token, getString(R.string.fcm_appID));
            // Success needs no action. Both the error callback and a thrown exception lead to the
            // same 5-second token retry.
            helperRequest.requestToken(new IAmountCallback() {
                @Override
                public void onResult(String result) {

                }

                @Override
                public void onError(String error) {
                    scheduleTokenRetry();
                }
            });
        } catch (Exception error) {
            Log.e("sNotification", "TOKEN FIREBASE ", error);
            scheduleTokenRetry();
        }
    }

    private void postAmountUpdate() {
        // Posting to the main looper lets the listener update views no matter which thread
        // delivered the amount.
        updateHandler = new Handler(Looper.getMainLooper());
        updateHandler.post(new Runnable() {
            @Override
            public void run () {
                try {
                    int n = amountStore.getNotificationCount();
                    // With no listener attached this throws NullPointerException, which the catch
                    // only logs, so the saved counts are unaffected.
                    progressListener.onProgress(n);
                } catch (Exception error) {
                    Log.e("sNotification", "updateAmountNotification: ", error);
                }
            }
        });
    }

    private void scheduleMessageRetry() {
        messageHandler = new Handler(Looper.getMainLooper());
        // Storing the runnable in a field lets onDestroy remove it from the handler. The delay is
        // 5000 ms.
        messageHandler.postDelayed(messageRunnable = new Runnable() {
            @Override
            public void run () {
                if (destroyed) return;
                // While offline the runnable reschedules itself, polling every 5 seconds until a
                // network appears. It then refetches on the main thread.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    fetchMessageAmount();
                } else {
                    scheduleMessageRetry();
                }
            }
        }, 5000);
    }

    private void scheduleNotificationRetry() {
        notificationHandler = new Handler(Looper.getMainLooper());
        // Follows the same retry pattern as messages, here for the notification count.
        notificationHandler.postDelayed(notificationRunnable = new Runnable() {
            @Override
            public void run () {
                if (destroyed) return;
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    fetchNotificationAmount();
                } else {
                    scheduleNotificationRetry();
                }
            }
        }, 5000);
    }

    private void scheduleTokenRetry() {
        tokenHandler = new Handler(Looper.getMainLooper());
        // Follows the same retry pattern for token registration, so registerFirebaseToken then
        // runs on the main thread.
        tokenHandler.postDelayed(tokenRunnable = new Runnable() {
            @Override
            public void run () {
                if (destroyed) return;
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    registerFirebaseToken();
                } else {
                    scheduleTokenRetry();
                }
            }
        }, 5000);
    }
}
