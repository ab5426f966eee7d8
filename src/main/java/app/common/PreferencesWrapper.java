/*
 * Holds the SharedPreferences instance passed to its constructor in a public field.
 */
package app.common;

import android.content.SharedPreferences;

public class PreferencesWrapper {
    public SharedPreferences preferences;

    public PreferencesWrapper(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
