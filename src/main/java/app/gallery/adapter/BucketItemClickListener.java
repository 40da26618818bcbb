/*
 * Forwards a tap on an album row to the listener of the adapter that owns the holder, passing the
 * Album that was captured when the row was bound.
 */
package app.gallery.adapter;

import android.view.View;

import app.media.model.Album;

public final class BucketItemClickListener implements View.OnClickListener {
    public final BucketAdapter.BucketViewHolder holder;
    public final Album bucket;

    @Override
    public final void onClick(View it) {
        holder.adapter.listener.onBucketClick(bucket);
    }

    public BucketItemClickListener(BucketAdapter.BucketViewHolder holder, Album bucket) {
        this.holder = holder;
        this.bucket = bucket;
    }


}
