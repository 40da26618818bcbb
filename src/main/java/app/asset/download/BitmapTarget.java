/*
 * Receives a bitmap that Glide loaded at a fixed width and height and passes it to the fragment's
 * saveAssetImage, together with the asset and list position captured at construction. A failed
 * load calls setDownloading(false) on the same fragment, and clearing the load does nothing.
 */
package app.asset.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.frame.model.LabelInfo;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import k.p.c.g_2;

public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final AssetListFragment adapter;
    public final LabelInfo asset;
    public final int position;

    public BitmapTarget(AssetListFragment assetDownloadFragment, LabelInfo assetData, int position, int width, int height) {
        super(width, height);
        this.adapter = assetDownloadFragment;
        this.asset = assetData;
        this.position = position;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        // A null resource ends in throw null, which raises a NullPointerException, so
        // saveAssetImage never receives a null bitmap.
        if (bitmap == null) {
            g_2.a("resource");
            throw null;
        }
        // The asset and position passed here are the ones captured when the load was started, not
        // values read at delivery time.
        this.adapter.saveAssetImage(this.asset, bitmap, this.position);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    /**
     * A failed download frees the guard, so a later tap can try again.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        this.adapter.setDownloading(false);
    }
}
