/*
 * Posts a greeting notification when the day and month of the stored birth date match today's. All
 * the work happens in onStart on each start request. The service never stops itself and cannot be
 * bound, so onBind returns null.
 */
package e_mart.enseval.e_martenseval_prod_v2.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import e_mart.enseval.e_martenseval_prod_v2.MainActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TotalOverdueService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId){
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd MMM");
        // Produces, for example, "05 mar" on 5 March. The month abbreviation comes from the
        // default locale, so the stored date must be written in the same language to match.
        String today = df.format(c).toLowerCase();
        String bday = AppUtils.getBirthDate(getApplicationContext());
        // Assumes the stored birth date starts in the same six-character form, e.g. "05 mar 1990"
        // gives "05 mar". A string shorter than six characters throws
        // StringIndexOutOfBoundsException.
        String format = bday.substring(0, 6);
        if (format.equals(today)){
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            String channelId = "total_overdue";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager channelManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Re-creating an existing channel id keeps the user's settings, so doing this on
                // every start is fine.
                channelManager.createNotificationChannel(new NotificationChannel(channelId, "Ucapan", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
            mBuilder.setSmallIcon(R.drawable.ic_logo_emos);
            mBuilder.setContentTitle("Ucapan");
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentText("Selamat Ulang Tahun " + AppUtils.getUserName(getApplicationContext()));
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // MyFirebaseMessagingService also uses id 1, so whichever of the two notifications is
            // posted last replaces the other.
            mNotificationManager.notify(1, mBuilder.build());
        }
        super.onStart(intent, startId);
    }
}
