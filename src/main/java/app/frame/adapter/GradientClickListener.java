/*
 * Forwards a tap on a gradient row to the adapter's listener through the holder's outer-adapter
 * reference, passing the ItemInfo bound with that row.
 */
package app.frame.adapter;

import android.view.View;

import app.frame.model.ItemInfo;

public final class GradientClickListener implements View.OnClickListener {
    public final AssetAdapter.GradientViewHolder holder;
    public final ItemInfo item;

    public GradientClickListener(AssetAdapter.GradientViewHolder gradientViewHolder, ItemInfo itemInfo) {
        this.holder = gradientViewHolder;
        this.item = itemInfo;
    }

    @Override
    public final void onClick(View view) {
        this.holder.adapter.listener.onGradientClick(this.item);
    }
}
