/*
 * Declares two callbacks, each receiving the LabelInfo of an asset selected or removed.
 */
package app.asset.download;

import app.frame.model.LabelInfo;

public interface AssetCallback {
    public void onAssetSelected(LabelInfo pLabelInfo);
    public void onAssetRemoved(LabelInfo pLabelInfo);
}
