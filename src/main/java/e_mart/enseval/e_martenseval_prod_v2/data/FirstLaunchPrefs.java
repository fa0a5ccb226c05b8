/*
 * Stores one first-launch flag in a private SharedPreferences file, reading it with a default of
 * true and writing it with a blocking commit.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs {
    public FirstLaunchPrefs(Context context){
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = preferences.edit();
    }


    // Shared Preferences
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;

    // Shared preference mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "androidhive-welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public boolean isFirstTimeLaunch(){
        // Returns true until setFirstTimeLaunch has stored a value, including on a fresh install
        // where the key is absent.
        return preferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime){
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes to disk before returning and returns whether the write succeeded. That
        // boolean is ignored here.
        editor.commit();
    }
}
