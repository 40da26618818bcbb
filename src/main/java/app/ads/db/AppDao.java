package app.ads.db;

/**
 * The Data Access Object for the App class.
 */
public interface AppDao {
}
