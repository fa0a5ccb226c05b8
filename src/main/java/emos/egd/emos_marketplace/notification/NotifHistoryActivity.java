/*
 * onCreate reads the unread counter from AppPreferences into a header, then binds the rows from
 * storedNotifications to a two-line SimpleAdapter. It shows the empty-state text instead of the
 * list when there are no rows. storedNotifications asks the system for this app's active
 * notifications, orders them by post time and turns each into a title entry and a text-plus-time
 * entry. Nothing is cached: each creation of the screen reads both the counter and the status bar
 * again.
 */
package emos.egd.emos_marketplace.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.preference.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The notification history opened from the home screen's bell. The app keeps no message texts of
 * its own: Service/sNotification stores only the unread counters (AppPreferences NOTIFICATION and
 * MESSAGE), and Service/MyFirebaseMessagingService posts each push to the status bar. So this lists
 * the app's notifications still in the status bar, newest first, under the unread count.
 */
public class NotifHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifhistoryactivity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Notifikasi");

        // The count is only shown here; nothing in this activity resets it.
        int unread = AppPreferences.getInstance(getApplicationContext()).getNotificationCount();
        ((TextView) findViewById(R.id.txt_notif_count)).setText("Belum dibaca : " + unread);

        // Each row is a map with the keys title and text, the same keys handed to the
        // SimpleAdapter below.
        List<Map<String, String>> notifications = storedNotifications();
        ListView list = (ListView) findViewById(R.id.list_notif);
        // simple_list_item_2 holds the two TextViews text1 and text2, so the title fills the first
        // line and the text with its time fills the second.
        list.setAdapter(new SimpleAdapter(this, notifications, android.R.layout.simple_list_item_2,
                new String[] {"title", "text"}, new int[] {android.R.id.text1, android.R.id.text2}));
        // These two lines keep exactly one of the empty text and the list visible.
        findViewById(R.id.txt_notif_empty).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The app's posted notifications still in the status bar (title, and text with the time it came). */
    private List<Map<String, String>> storedNotifications() {
        List<Map<String, String>> rows = new ArrayList<>();
        // getActiveNotifications exists only from API 23 (M), so older devices get an empty list
        // and therefore the empty-state text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return rows;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing service and a null array both end in an empty list rather than a crash.
        StatusBarNotification[] active = manager == null ? null : manager.getActiveNotifications();
        if (active == null) {
            return rows;
        }
        // The array is copied into a list because Collections.sort needs a List.
        List<StatusBarNotification> posted = new ArrayList<>();
        for (StatusBarNotification item : active) {
            posted.add(item);
        }
        Collections.sort(posted, new Comparator<StatusBarNotification>() {
            @Override
            public int compare(StatusBarNotification a, StatusBarNotification b) {
                // The arguments are swapped (b before a) to get descending post time. For example,
                // posts at 100 and 200 end up in the order 200, 100, newest first.
                return Long.compare(b.getPostTime(), a.getPostTime());
            }
        });
        // Day-month-year with 24-hour time in the device locale; one formatter serves all rows of
        // this call.
        SimpleDateFormat time = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        for (StatusBarNotification item : posted) {
            // A notification's extras can be null, so each read is guarded, and a missing title or
            // text becomes an empty string.
            Bundle extras = item.getNotification().extras;
            CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
            Map<String, String> row = new HashMap<>();
            row.put("title", title == null ? "" : title.toString());
            // The newline goes in only when text exists, so a notification without text shows just
            // its time.
            row.put("text", (text == null ? "" : text + "\n") + time.format(new Date(item.getPostTime())));
            rows.add(row);
        }
        return rows;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
