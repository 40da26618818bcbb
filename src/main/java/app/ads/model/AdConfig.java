/*
 * Mutable holder of settings for one ad: numeric limits, ad unit ids, naming strings and a click
 * URL, all kept in public fields that callers read and write directly.
 */
package app.ads.model;

public final class AdConfig {
    public Integer priority;
    public Integer rank;
    public Integer maxCount;
    public Integer retryCount;
    public Integer timeout;
    public String eventName;
    public String nativeId;
    public String bannerId;
    public String interId;
    public String screenName;
    public String adSource;
    public String adLabel;
    public String url = "";

    public final void setUrl(String value) {
        url = value;
    }

    /**
     * The five Integer fields start at 0 rather than null, so unboxing them right after
     * construction does not throw.
     */
    public AdConfig() {
        priority = 0;
        rank = 0;
        maxCount = 0;
        retryCount = 0;
        timeout = 0;
    }

    public final String getAdLabel() {
        return adLabel;
    }

    public final Integer getMaxCount() {
        return maxCount;
    }

    public final Integer getPriority() {
        return priority;
    }
}
