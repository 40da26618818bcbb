/*
 * Holds a single mutable static string, label, null until assigned.
 */
package app.config;

public final class AppConstants {
    public static String label;
}
