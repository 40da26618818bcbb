package app.asset.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.frame.model.LabelInfo;

import k.p.c.g_2;

/**
 * Passes a loaded bitmap to AssetListFragment.saveAssetImage, along with the asset and list
 * position it was requested for.
 */
public final class BitmapTarget extends b.c.a.t.j.c {
    public final AssetListFragment adapter;
    public final LabelInfo asset;
    public final int position;

    public BitmapTarget(AssetListFragment assetDownloadFragment, LabelInfo assetData, int position, int width, int height) {
        super(width, height);
        this.adapter = assetDownloadFragment;
        this.asset = assetData;
        this.position = position;
    }

    /**
     * A null bitmap always ends in a NullPointerException, so nothing is saved.
     */
    @Override
    public void a(Object resource, b.c.a.t.k.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap == null) {
            g_2.a("resource");
            throw null;
        }
        this.adapter.saveAssetImage(this.asset, bitmap, this.position);
    }

    /**
     * Ignored; this target holds no view to clear.
     */
    @Override
    public void c(Drawable placeholder) {
    }
}
