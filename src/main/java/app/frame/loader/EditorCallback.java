package app.frame.loader;

/**
 * AssetTabsLoader casts this to EditorActivity$CategoryListener; any other implementation fails
 * that cast.
 */
public interface EditorCallback {
}
