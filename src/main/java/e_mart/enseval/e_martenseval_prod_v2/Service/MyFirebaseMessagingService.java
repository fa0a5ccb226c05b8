/*
 * Turns Firebase Cloud Messaging data messages into system notifications, and re-registers the
 * device with the app's push backend when Firebase issues a new token. onMessageReceived reads the
 * title, body and optional image URL from the data map and passes them to showNotification.
 * showNotification makes sure the channel exists, downloads the picture through downloadBitmap
 * when a URL is present, and posts the result under a fixed id. sendTokenToServer does nothing
 * until a session token is stored through AppUtils.
 */
package e_mart.enseval.e_martenseval_prod_v2.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.callback.IAmountCallback;
import app.apollo.NotificationTokenManager;

import e_mart.enseval.e_martenseval_prod_v2.MainActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Called when Firebase first issues or rotates the registration token. The registration is
        // built from string resources and the stored AppUtils token, not from this argument.
        sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the data payload is read, so a message with an empty data map posts nothing. Keys
        // that are absent arrive as null.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            showNotification(data.get("title"), data.get("body"), data.get("image"));
        }
    }

    private void showNotification(String title, String message, String imageUrl) {
        String CHANNEL_ID = "my_channel_01";
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Android 12 and later require FLAG_IMMUTABLE (or mutable) on a PendingIntent. Tapping the
        // notification opens MainActivity.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8. Creating a channel whose id already exists does not
        // reset settings the user changed, so running this for every message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, "EMOS", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The pattern is in milliseconds: wait 100, vibrate 200, wait 300.
            mChannel.setVibrationPattern(new long[]{100, 200, 300});
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Uri soundNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setSmallIcon(R.drawable.ic_logo_emos);
        mBuilder.setSound(soundNotification);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setAutoCancel(true);

        //jika ada foto
        if(imageUrl != null){
            // The download blocks the calling thread, which Firebase runs off the main thread for
            // onMessageReceived. A failed download yields null.
            Bitmap bitmapImage = downloadBitmap(imageUrl);
            NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();

            bigPicture.bigPicture(bitmapImage);
            // Clears the large icon in the expanded view so the picture is not shown twice.
            bigPicture.bigLargeIcon((Bitmap) null);

            mBuilder.setStyle(bigPicture);
            mBuilder.setLargeIcon(bitmapImage);
        }

        // Because the id is always 1, each new message replaces the previous notification instead
        // of stacking.
        mNotificationManager.notify(1, mBuilder.build());
    }

    public Bitmap downloadBitmap(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // Returns whatever BitmapFactory decodes, which is null when the bytes are not an
            // image. Any URL or network exception is logged and also yields null.
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e("awesome", "Error in getting notification image: " + e.getLocalizedMessage());
            return null;
        }
    }

    public void sendTokenToServer(String token) {
        // With no stored session token there is no user to register against, so the request is
        // skipped.
        if (AppUtils.getToken(getApplicationContext()) == null) {
            return;
        }

        NotificationTokenManager helperRequest = new NotificationTokenManager(this);
        helperRequest.saveCredentials(getString(R.string.fcm_platform), getString(R.string.fcm_platformID), getString(R.string.fcm_platformKey), String.valueOf(AppUtils.getToken(getApplicationContext())), getString(R.string.fcm_appID));
        // A successful result is ignored; only failures are logged.
        helperRequest.requestToken(new IAmountCallback() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onError(String error) {
                Log.e("awesome", "Error sending notification token: " + error);
            }
        });
    }
}
