package app.frame.loader;

import app.frame.model.FrameInfo;

/**
 * AssetTabsLoader hands each category to onCategoryLoaded, which adds its tab and page.
 */
public interface EditorCallback {
    void onCategoryLoaded(FrameInfo category);
}
