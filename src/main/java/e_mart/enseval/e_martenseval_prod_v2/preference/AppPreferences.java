/*
 * Keeps one lazily created instance that reads and writes the private EMOS_MP_MAIN preferences
 * file. It sums two stored counters into a notification count. It also records the time of the
 * last check as a Gson-serialized Calendar, so that isCheckedToday can compare that time with
 * today. isCheckedToday can return true only after saveCheckedTime has run.
 */
package e_mart.enseval.e_martenseval_prod_v2.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

public class AppPreferences {

	private static AppPreferences instance;

	private Context context;

	private AppPreferences(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public int getNotificationCount() {
		SharedPreferences prefs = context.getSharedPreferences("EMOS_MP_MAIN", Context.MODE_PRIVATE);
		// A missing key counts as 0: NOTIFICATION 3 and MESSAGE 2 give 5.
		return prefs.getInt("NOTIFICATION", 0) + prefs.getInt("MESSAGE", 0);
	}

	/**
	 * Cek apakah waktu pengecekan yang tersimpan jatuh pada hari ini
	 *
	 * @return true jika sudah dicek hari ini, false jika belum atau belum pernah
	 */
	public boolean isCheckedToday() {
		SharedPreferences prefs = context.getSharedPreferences("EMOS_MP_MAIN", Context.MODE_PRIVATE);
		String lastChecked = prefs.getString("CEK_EMOS_MP", "");

		// Without a saved time, the method returns false.
		if (!lastChecked.isEmpty()) {

			Type type = new TypeToken<Calendar>() {
			}.getType();
			Calendar checkedTime = new Gson().fromJson(lastChecked, type);

			// DateUtils.isToday compares the time against the device's current day.
			return DateUtils.isToday(checkedTime.getTimeInMillis());
		}

		return false;
	}

	/**
	 * Simpan waktu pengecekan
	 *
	 * @param context Context
	 */
	public void saveCheckedTime(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("EMOS_MP_MAIN", Context.MODE_PRIVATE).edit();
		// Writes through the context argument rather than the stored one, as JSON in the same form
		// isCheckedToday parses; apply writes asynchronously.
		editor.putString("CEK_EMOS_MP", new Gson().toJson(Calendar.getInstance()));
		editor.apply();
	}

	public void saveIntPreference(String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("EMOS_MP_MAIN", Context.MODE_PRIVATE).edit();
		// Writing under NOTIFICATION or MESSAGE changes what getNotificationCount sums.
		editor.putInt(key, value);
		editor.apply();
	}

}
