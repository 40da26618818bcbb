/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.ads.banner;

public class AppCleanupConfig {
}
