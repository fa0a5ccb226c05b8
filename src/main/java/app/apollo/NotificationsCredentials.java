/*
 * Wraps the private "NotificationsCredentials" SharedPreferences file as string key/value storage.
 * A single Editor is created in the constructor and reused: putValue() stages a value and commit()
 * writes all staged values synchronously. getValue() reads from the preferences, so a value staged
 * by putValue() is not visible there until commit() has run.
 */
package app.apollo;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsCredentials {
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public NotificationsCredentials(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("NotificationsCredentials", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere\u2026s\", Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        SharedPreferences.Editor edit = this.preferences.edit();
        Intrinsics.checkExpressionValueIsNotNull(edit, "spNotifCredentials.edit()");
        this.editor = edit;
    }

    public final void commit() {
        this.editor.commit();
    }

    public final void putValue(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Only stages the value. Nothing is stored until commit() is called.
        this.editor.putString(key, value);
    }

    public final String getValue(String key, String def) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(def, "def");
        // Returns def when the key has never been committed.
        return this.preferences.getString(key, def);
    }
}
