/*
 * Receives taps that the adapter's click listeners route, for gradient items and for assets.
 */
package app.frame.adapter;

import app.frame.model.FrameInfo;
import app.frame.model.ItemInfo;
import app.frame.model.LabelInfo;

public interface AssetListener {
    void onGradientClick(ItemInfo item);
    void onAssetClick(LabelInfo label, FrameInfo frame);
    void onAssetDownload(LabelInfo label);
}
