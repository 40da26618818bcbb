package app.ads.db;

import app.ads.model.AdConfig;

/**
 * The Data Access Object for the App class.
 */
public interface AppDao {
    void insertApp(AdConfig app);

    AdConfig getAppByUri(String uri);

    void deleteLowPriorityApps();

    void deleteAllApps();
}
