/*
 * Glide RequestBuilder subclass whose overrides all delegate to super and return a
 * CacheRequestBuilder, so chained calls keep this type instead of widening to RequestBuilder.
 * CacheRequestManager.as creates these builders. There are two patterns: addListener, thumbnail
 * and the load overloads call super and return this, while the rest cast whatever super returns.
 * Those casts succeed only when super returns this builder or a copy made by clone, because
 * cloning keeps the runtime class.
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import android.graphics.Bitmap;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

public class CacheRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Passes everything to RequestBuilder; transcodeClass is the result type the request produces.
     */
    public CacheRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // The listener is added alongside any already set instead of replacing them, which is what
        // separates this method from listener below, and the chain stays on this builder.
        super.addListener(requestListener);
        return this;
    }

    @Override
    public CacheRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners set earlier with this one; passing null clears them.
        return (CacheRequestBuilder) super.listener(requestListener);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
        return (CacheRequestBuilder) super.useAnimationPool(value);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (CacheRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public CacheRequestBuilder<TranscodeType> optionalCenterInside() {
        return (CacheRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public CacheRequestBuilder<TranscodeType> optionalFitCenter() {
        return (CacheRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public CacheRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> base) {
        // Merges the given options into this builder's own; the cast relies on super returning
        // this builder or its clone.
        return (CacheRequestBuilder) super.apply(base);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
        return (CacheRequestBuilder) super.skipMemoryCache(value);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (CacheRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (CacheRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> downsample(DownsampleStrategy option) {
        return (CacheRequestBuilder) super.downsample(option);
    }

    /**
     * Stores the thumbnail builder through super and returns this.
     */
    @Override
    public CacheRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnail) {
        super.thumbnail(thumbnail);
        return this;
    }

    /**
     * Every model goes through super and the chain stays on this builder.
     */
    @Override
    public CacheRequestBuilder<TranscodeType> load(File model) {
        super.load(model);
        return this;
    }

    /**
     * A later model call replaces the earlier model.
     */
    @Override
    public CacheRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public CacheRequestBuilder<TranscodeType> load(String model) {
        super.load(model);
        return this;
    }

    @Override
    public CacheRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels; Glide also accepts Target.SIZE_ORIGINAL for either
        // dimension.
        return (CacheRequestBuilder) super.override(width, height);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> placeholder(int overrideWidth) {
        // The int goes unchanged to super.placeholder(int), which Glide reads as a drawable
        // resource id to show while loading.
        return (CacheRequestBuilder) super.placeholder(overrideWidth);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> priority(Priority priority) {
        return (CacheRequestBuilder) super.priority(priority);
    }

    @Override
    public <Y> CacheRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // The type parameter ties value to option, so a mismatched pair does not compile.
        return (CacheRequestBuilder) super.set(option, value);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> signature(Key key) {
        return (CacheRequestBuilder) super.signature(key);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Scales the target size by value, which Glide accepts from 0 to 1; 0.5 on a 200 by 100
        // target loads at 100 by 50.
        return (CacheRequestBuilder) super.sizeMultiplier(value);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (CacheRequestBuilder) super.transform(transformation);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean b) {
        return (CacheRequestBuilder) super.useUnlimitedSourceGeneratorsPool(b);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is a CacheRequestBuilder and this cast
        // holds.
        return (CacheRequestBuilder) super.clone();
    }
}
