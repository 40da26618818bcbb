// Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer and its Builder
// (firebase-config, not served): the config values as one JSON object.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {
    private final JSONObject configsJson;

    private ConfigContainer(JSONObject configsJson) {
        this.configsJson = configsJson;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public JSONObject getConfigs() {
        return configsJson;
    }

    public static class Builder {
        /** Set directly by the app's inlined copy of Builder.replaceConfigsWith(Map). */
        public JSONObject builderConfigsJson = new JSONObject();

        /** The container keeps its own copy of the values. */
        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(new JSONObject(builderConfigsJson.toString()));
        }
    }
}
