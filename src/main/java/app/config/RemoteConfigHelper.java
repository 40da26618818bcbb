/*
 * Sets up Firebase Remote Config once, when the class first loads, and reads the ad_network
 * parameter. The static block takes the default config instance from the default FirebaseApp,
 * submits settings on the config's executor, then loads defaults from an XML resource into the
 * defaults cache. getAdNetwork reads the activated cache before the defaults cache, so a fetched
 * and activated value overrides the XML default. Loading this class before the default FirebaseApp
 * is initialized makes FirebaseApp.getInstance throw.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigHelper {
    public static final RemoteConfigHelper instance = new RemoteConfigHelper();
    /**
     * Assigned only in the static block below; every method reads it from there.
     */
    public static final FirebaseRemoteConfig remoteConfig;

    public static RemoteConfigHelper getInstance() {
        return instance;
    }

    /**
     * Falls back in order to the activated value, then the XML default, then 0 with a warning. The
     * long is narrowed with a plain cast, so only its low 32 bits survive: 4294967297 becomes 1.
     */
    public final int getAdNetwork() {
        ConfigGetParameterHandler parameterHandler = remoteConfig.getHandler;
        Long activeValue = ConfigGetParameterHandler.getLongFromCache(parameterHandler.activatedConfigsCache, "ad_network");
        long value;
        if (activeValue != null) {
            value = activeValue;
        } else {
            Long defaultValue = ConfigGetParameterHandler.getLongFromCache(parameterHandler.defaultConfigsCache, "ad_network");
            if (defaultValue != null) {
                value = defaultValue;
            } else {
                Log.w("FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Long", "ad_network"));
                value = 0L;
            }
        }
        return (int) value;
    }

    static {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseRemoteConfig config = app.get(RemoteConfigComponent.class).getDefault();
        remoteConfig = config;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Built from a builder left at its defaults, so this applies the default settings.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);

        FirebaseRemoteConfig remoteConfig = RemoteConfigHelper.remoteConfig;
        // Submitted asynchronously and the returned task is not kept, so the settings may not be
        // applied yet when setDefaultParams runs.
        Tasks.call(remoteConfig.executor, new SetConfigSettingsCallable(remoteConfig, settings));
        setDefaultParams();
    }

    // Reads the key/value entries of the defaults XML resource and applies them as remote config defaults.
    private static void setDefaultParams() {
        int xmlResId = R.xml.remote_config;
        FirebaseRemoteConfig config = remoteConfig;
        Context context = config.context;
        Map defaults = new HashMap<>();
        XmlResourceParser xml = null;
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                xml = resources.getXml(xmlResId);
                String parsingState = null;
                String parameterValue;
                String parameterKey = parameterValue = null;

                // Event codes follow XmlPullParser: 1 END_DOCUMENT ends the loop, 2 START_TAG
                // records the current element, 3 END_TAG closes it and 4 TEXT reads its content.
                for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                    switch (eventType) {
                        case 2:
                            parsingState = xml.getName();
                            break;
                        case 3:
                            // Closing an entry commits the key and value gathered inside it, then
                            // resets both so the next entry starts clean. An entry with key
                            // ad_network and value 1 maps ad_network to 1. An entry missing either
                            // tag is skipped with a warning, and a repeated key keeps the later
                            // value.
                            if (xml.getName().equals("entry")) {
                                if (parameterKey != null && parameterValue != null) {
                                    defaults.put(parameterKey, parameterValue);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                parameterKey = null;
                                parameterValue = null;
                            }
                            // Cleared on every closing tag so that text after an end tag is not
                            // attributed to that element.
                            parsingState = null;
                            break;
                        case 4:
                            if (parsingState != null) {
                                switch (parsingState) {
                                    case "key":
                                        parameterKey = xml.getText();
                                        break;
                                    case "value":
                                        parameterValue = xml.getText();
                                        break;
                                    // Text inside any element other than key or value, including
                                    // entry itself, is logged and ignored.
                                    default:
                                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the entries collected so far are kept and still stored below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        } finally {
            if (xml != null) {
                xml.close();
            }
        }

        try {
            ConfigContainer.Builder defaultsBuilder = ConfigContainer.newBuilder();
            // The container is stored even when resources were missing or parsing failed, in which
            // case it holds fewer entries or none.
            defaultsBuilder.builderConfigsJson = new JSONObject(defaults);
            ConfigContainer defaultsContainer = defaultsBuilder.build();
            config.defaultConfigsCache.put(defaultsContainer);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
    }
}
