/*
 * Singleton wrapper around one SharedPreferences file that stores the app's flags, counters, ad id
 * and language. init must run first, because it opens the file named after the package, and every
 * accessor throws NullPointerException while prefs is still null. Keys come from buildKey, which
 * puts packagePrefix in front of a base name, and the key constants are built once while the class
 * loads. Boolean getters default to true except isUpdateAds, and counters default to 0. Setters
 * persist with apply, so later reads see the new value at once while the disk write happens in the
 * background.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    /**
     * Shared by every accessor; stays null until init runs.
     */
    public static SharedPreferences prefs;
    /**
     * Declared before instance and the key constants so it is already assigned when their
     * initializers call buildKey. Static initializers run in text order, so a later declaration
     * would leave the prefix null at that point, and StringBuilder would append the text "null" to
     * every key.
     */
    public static String packagePrefix = "";

    public static final AppPrefs instance = new AppPrefs();
    // Other names the callers use for the same singleton.
    public static final AppPrefs INSTANCE = instance;
    public static final AppPrefs Companion = instance;

    public static AppPrefs getInstance() {
        return instance;
    }

    /**
     * Computed once at class load from packagePrefix as it stands then; init reassigning
     * packagePrefix afterwards does not rebuild these constants, though buildKey calls made after
     * init use the new prefix.
     */
    public static final String isStartKey = instance.buildKey("is_start");
    public static final String isSubscribeKey = instance.buildKey("is_subscribe");
    public static final String languageKey = instance.buildKey("language");

    public static final String updateAdsKey = instance.buildKey("update_ads");
    public static final String countInterKey = instance.buildKey("count_inter");
    public static final String countAppAdsKey = instance.buildKey("count_app_ads");
    public static final String adIdKey = instance.buildKey("ad_id");

    public static final String tutorialCountKey = instance.buildKey("tutorial_count");
    public static final String isTutorialKey = instance.buildKey("is_tutorial");

    public static final String isRateKey = instance.buildKey("is_rate");
    public static final String actionRateCountKey = instance.buildKey("action_rate_count");
    public static final String isLangKey = instance.buildKey("is_lang");

    /**
     * Must be called with a Context before any getter or setter. For example, package a.b opens
     * the private preferences file a.b.sp. It also sets packagePrefix to the package name, which
     * changes the result of later buildKey calls.
     */
    public final void init(Context paramContext) {
        String packageName = paramContext.getPackageName();
        packagePrefix = packageName;
        StringBuilder str = new StringBuilder();
        str.append(packagePrefix);
        str.append(".sp");
        prefs = paramContext.getSharedPreferences(str.toString(), Context.MODE_PRIVATE);
    }

    /**
     * Plain concatenation with no separator: prefix a.b and key is_rate give a.bis_rate.
     */
    public final String buildKey(String key) {
        StringBuilder str = new StringBuilder();
        str.append(packagePrefix);
        str.append(key);
        return str.toString();
    }

    public final boolean isLangEnabled() {
        SharedPreferences prefs = AppPrefs.prefs;
        // This guard turns a missing init into a NullPointerException here; the same check repeats
        // in each method below that touches prefs directly.
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getBoolean(isLangKey, true);
    }

    public final void setLangEnabled(boolean value) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putBoolean(isLangKey, value).apply();
    }

    public final boolean isRateEnabled() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getBoolean(isRateKey, true);
    }

    public final void setRateEnabled(boolean value) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putBoolean(isRateKey, value).apply();
    }

    /**
     * Reads through getCountInter, adds one and writes the sum back, so a stored 2 becomes 3. At
     * Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE.
     */
    public final void incrementCountInter() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putInt(countInterKey, (getCountInter() + 1)).apply();
    }

    /**
     * Follows the same read, add one, apply pattern as incrementCountInter, but reads
     * count_app_ads directly with default 0, so the first call stores 1.
     */
    public final void incrementAppAdsCount() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putInt(countAppAdsKey, (prefs.getInt(countAppAdsKey, 0) + 1)).apply();
    }

    public final int getCountInter() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getInt(countInterKey, 0);
    }

    public final void setCountInter(int count) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putInt(countInterKey, count).apply();
    }

    public final int getTutorialCount() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getInt(tutorialCountKey, 0);
    }

    /**
     * Writes action_rate_count; this class defines no getter for it.
     */
    public final void setActionRateCount(int amount) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putInt(actionRateCountKey, amount).apply();
    }

    /**
     * Stores the tutorial step with no range check, so any int, including a negative one, is kept
     * as given.
     */
    public final void setTutorialCount(int count) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putInt(tutorialCountKey, count).apply();
    }

    public final boolean isStart() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getBoolean(isStartKey, true);
    }

    public final void setStartFlag(boolean value) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putBoolean(isStartKey, value).apply();
    }

    public final boolean isSubscribed() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getBoolean(isSubscribeKey, true);
    }

    public final void setSubscribed(boolean value) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putBoolean(isSubscribeKey, value).apply();
    }

    public final boolean isTutorialDone() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getBoolean(isTutorialKey, true);
    }

    public final void setTutorialDone(boolean value) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putBoolean(isTutorialKey, value).apply();
    }

    public final boolean isUpdateAds() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        return prefs.getBoolean(updateAdsKey, false);
    }

    public final void setUpdateAds(boolean value) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putBoolean(updateAdsKey, value).apply();
    }

    public final String getAdId() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        String str = prefs.getString(adIdKey, "");
        if (str == null) {
            throw new NullPointerException();
        }
        return str;
    }

    /**
     * Falls back to "en" when no language was saved. LocaleHelper keeps its selected language
     * under a different key in the default preferences file, so writing one store does not update
     * the other.
     */
    public final String getLanguage() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        String str = prefs.getString(languageKey, "en");
        if (str == null) {
            throw new NullPointerException();
        }
        return str;
    }

    /**
     * The value is not checked, so whatever string is passed here is what getLanguage returns
     * later.
     */
    public final void setLanguage(String param) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (prefs == null) {
            throw new NullPointerException();
        }
        prefs.edit().putString(languageKey, param).apply();
    }

    // Names EditorActivity uses: the action counter is the interstitial counter count_inter (the
    // text screen sets it before the editor compares it), the tutorial step is tutorial_count and
    // the tutorial flag is is_tutorial.
    public final int getActionCount() {
        return getCountInter();
    }

    public final void setActionCount(int amount) {
        setCountInter(amount);
    }

    public final void increaseActionCount() {
        incrementCountInter();
    }

    public final int getTutorialStep() {
        return getTutorialCount();
    }

    public final void setTutorialStep(int step) {
        setTutorialCount(step);
    }

    /**
     * Reads is_tutorial, which defaults to true, so the tutorial counts as enabled until a value
     * is stored.
     */
    public final boolean isTutorialEnabled() {
        return isTutorialDone();
    }

    public final void setTutorialEnabled(boolean value) {
        setTutorialDone(value);
    }
}
