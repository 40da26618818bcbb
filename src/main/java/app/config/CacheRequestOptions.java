/*
 * RequestOptions subclass whose overrides each call super and narrow the result to
 * CacheRequestOptions, so option chains keep this type; CacheRequestManager stores its options as
 * this class. Each cast works only when super returns this object or a clone of it, since cloning
 * keeps the runtime class. lock is the one override that ignores super's result and returns this.
 */
package app.config;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

public final class CacheRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public CacheRequestOptions autoClone() {
        // Glide's autoClone makes later changes go to a copy instead of this instance; the cast
        // holds because that copy keeps this class.
        return (CacheRequestOptions) super.autoClone();
    }

    @Override
    public CacheRequestOptions centerCrop() {
        return (CacheRequestOptions) super.centerCrop();
    }

    @Override
    public CacheRequestOptions useAnimationPool(boolean value) {
        return (CacheRequestOptions) super.useAnimationPool(value);
    }

    @Override
    public CacheRequestOptions clone() {
        // Object.clone keeps the runtime class, so the copy is a CacheRequestOptions and the cast
        // cannot fail.
        return (CacheRequestOptions) super.clone();
    }

    /**
     * Locks through super and returns this.
     */
    @Override
    public CacheRequestOptions lock() {
        // Once locked, Glide throws on further changes to this object unless autoClone was used.
        super.lock();
        return this;
    }

    @Override
    public CacheRequestOptions optionalCenterCrop() {
        return (CacheRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public CacheRequestOptions optionalCenterInside() {
        return (CacheRequestOptions) super.optionalCenterInside();
    }

    @Override
    public CacheRequestOptions optionalFitCenter() {
        return (CacheRequestOptions) super.optionalFitCenter();
    }

    @Override
    public CacheRequestOptions decode(Class<?> resourceClass) {
        return (CacheRequestOptions) super.decode(resourceClass);
    }

    @Override
    public CacheRequestOptions skipMemoryCache(boolean value) {
        return (CacheRequestOptions) super.skipMemoryCache(value);
    }

    @Override
    public CacheRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (CacheRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public CacheRequestOptions downsample(DownsampleStrategy option) {
        return (CacheRequestOptions) super.downsample(option);
    }

    @Override
    public CacheRequestOptions onlyRetrieveFromCache(boolean value) {
        // When true, the request fails instead of fetching from the source if the resource is not
        // cached.
        return (CacheRequestOptions) super.onlyRetrieveFromCache(value);
    }

    @Override
    public CacheRequestOptions override(int width, int height) {
        return (CacheRequestOptions) super.override(width, height);
    }

    @Override
    public CacheRequestOptions placeholder(int overrideWidth) {
        // Passes the int unchanged to super.placeholder(int).
        return (CacheRequestOptions) super.placeholder(overrideWidth);
    }

    @Override
    public CacheRequestOptions priority(Priority priority) {
        return (CacheRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> CacheRequestOptions set(Option<Y> option, Y value) {
        return (CacheRequestOptions) super.set(option, value);
    }

    @Override
    public CacheRequestOptions signature(Key key) {
        return (CacheRequestOptions) super.signature(key);
    }

    @Override
    public CacheRequestOptions sizeMultiplier(float value) {
        return (CacheRequestOptions) super.sizeMultiplier(value);
    }

    /**
     * Goes through super, which requires the transformation.
     */
    @Override
    public CacheRequestOptions transform(Transformation<Bitmap> transformation) {
        return (CacheRequestOptions) super.transform(transformation);
    }

    @Override
    public CacheRequestOptions apply(BaseRequestOptions<?> base) {
        // Copies the options set on base into this one; CacheRequestManager.setRequestOptions uses
        // this to turn plain RequestOptions into this class.
        return (CacheRequestOptions) super.apply(base);
    }
}
