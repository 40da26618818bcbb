/*
 * Glide RequestManager subclass that makes requests use the Cache types. Stored options are kept
 * as CacheRequestOptions and builders are created as CacheRequestBuilder, so the narrowed return
 * types below hold.
 */
package app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class CacheRequestManager extends RequestManager {

    public CacheRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    protected synchronized void setRequestOptions(RequestOptions options) {
        // Options already of the subclass are kept; any others are applied onto a fresh
        // CacheRequestOptions, so the stored options always have that type.
        if (options instanceof CacheRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new CacheRequestOptions().apply(options));
        }
    }

    @Override
    public <ResourceType> CacheRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // asBitmap, asDrawable and the load overloads cast their builders to CacheRequestBuilder
        // on the assumption that super creates builders through this method.
        return new CacheRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public CacheRequestBuilder<Bitmap> asBitmap() {
        return (CacheRequestBuilder) super.asBitmap();
    }

    @Override
    public CacheRequestBuilder<Drawable> asDrawable() {
        return (CacheRequestBuilder) super.asDrawable();
    }

    @Override
    public CacheRequestBuilder<Drawable> load(Object model) {
        // Builds a Drawable request first, then sets the model on that builder.
        return (CacheRequestBuilder) asDrawable().load(model);
    }

    @Override
    public CacheRequestBuilder<Drawable> load(File model) {
        return (CacheRequestBuilder) asDrawable().load(model);
    }

    @Override
    public CacheRequestBuilder<Drawable> load(String model) {
        return (CacheRequestBuilder) asDrawable().load(model);
    }
}
