/*
 * Handles a tap on an asset row by routing on the category type and the asset's getS() value. For
 * "fp" and "fr" categories, getS() of 1 goes to the listener's onAssetDownload; for other types it
 * goes to onAssetClick with a null frame. Any other getS() asks the fragment to downloadAsset,
 * using the position captured at bind time.
 */
package app.frame.adapter;

import android.view.View;

import app.frame.model.LabelInfo;
import com.common.logging.ErrorLogger;

public final class ItemClickListener implements View.OnClickListener {
    public final LabelInfo asset;
    public final AssetAdapter.AssetViewHolder holder;
    public final int position;

    public ItemClickListener(AssetAdapter.AssetViewHolder assetViewHolder, LabelInfo assetData, int position) {
        this.holder = assetViewHolder;
        this.asset = assetData;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Any exception from these calls is caught and handed to ErrorLogger.log, so a click never
        // throws.
        try {
            String type = this.holder.adapter.category.getB();
            int hashCode = type.hashCode();
            // matches the "fp" and "fr" category types
            if (hashCode != 3274 ? hashCode == 3276 && type.equals("fr") : type.equals("fp")) {
                if (this.asset.getS() == 1) {
                    this.holder.adapter.listener.onAssetDownload(this.asset);
                } else {
                    // Both branches share this fallback, so only the getS() == 1 action depends on
                    // the category type.
                    this.holder.adapter.fragment.downloadAsset(this.asset, this.position);
                }
            } else {
                if (this.asset.getS() == 1) {
                    this.holder.adapter.listener.onAssetClick(this.asset, null);
                } else {
                    this.holder.adapter.fragment.downloadAsset(this.asset, this.position);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
