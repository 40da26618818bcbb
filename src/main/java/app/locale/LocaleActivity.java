/*
 * Base activity that applies the language saved through LocaleHelper before the activity's context
 * is attached, so its resources load in that language. With no saved language it attaches the
 * context unchanged.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LocaleActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context context) {
        // Both reads use the same preferences key, so language equals the saved value, and saving
        // it back rewrites the same string.
        if (!TextUtils.isEmpty(LocaleHelper.instance.getSavedLanguage(context))) {
            LocaleHelper helper = LocaleHelper.instance;
            String defaultLanguage = helper.getSavedLanguage(context);
            String language = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", defaultLanguage);
            if (language == null) {
                throw new NullPointerException();
            }
            helper.saveLanguage(context, language);
            // On API 24 and above the locale goes into a new configuration context that is passed
            // to super; on older versions the shared Resources are updated in place and the
            // original context is passed on.
            if (Build.VERSION.SDK_INT >= 24) {
                Locale locale = new Locale(language);
                // Also changes the process-wide default locale, which affects formatting
                // everywhere in the app.
                Locale.setDefault(locale);
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(locale);
                LocaleList list = new LocaleList(locale);
                LocaleList.setDefault(list);
                configuration.setLocales(list);
                context = context.createConfigurationContext(configuration);
            } else {
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        super.attachBaseContext(context);
    }
}
