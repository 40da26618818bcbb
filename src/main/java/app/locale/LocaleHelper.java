/*
 * Reads and writes the selected language under one key in the app's default preferences. An unset
 * value reads as an empty string, which LocaleActivity treats as no choice.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocaleHelper {
    public final static LocaleHelper instance = new LocaleHelper();

    public final String getSavedLanguage(Context context) {
        String str = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", "");
        if (str == null) {
            throw new NullPointerException();
        }
        return str;
    }

    public final void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }
}
