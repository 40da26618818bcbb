package app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import b.c.a.k_2;
import b.c.a.l_2;
import b.c.a.q.m;

import java.io.File;

public class CacheRequestManager extends l_2 {

    public CacheRequestManager(b.c.a.c glide, b.c.a.q.h_2 lifecycle, m requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    /**
     * Options that are not already CacheRequestOptions are merged into a new one, so the manager
     * always stores the subclass.
     */
    @Override
    public void a(b.c.a.t.f_2 options) {
        if (options instanceof CacheRequestOptions) {
            super.a(options);
        } else {
            super.a(new CacheRequestOptions().a(options));
        }
    }

    /**
     * Every builder this manager creates is a CacheRequestBuilder, which is what makes the casts
     * in the load methods hold.
     */
    @Override
    public k_2 a(Class resourceClass) {
        return new CacheRequestBuilder<>(f, this, resourceClass, g);
    }

    @Override
    public k_2 b() {
        return (CacheRequestBuilder) super.b();
    }

    @Override
    public k_2 c() {
        return (CacheRequestBuilder) super.c();
    }

    @Override
    public k_2 a(Object model) {
        return (CacheRequestBuilder) c().a(model);
    }

    @Override
    public k_2 a(File model) {
        return (CacheRequestBuilder) c().a(model);
    }

    @Override
    public k_2 a(String model) {
        return (CacheRequestBuilder) c().a(model);
    }

    /**
     * The load helpers start from c() and then set the model.
     */
    public CacheRequestBuilder<Drawable> loadString(String model) {
        return (CacheRequestBuilder) c().a(model);
    }

    public CacheRequestBuilder<Drawable> loadObject(Object model) {
        return (CacheRequestBuilder) c().a(model);
    }

    public CacheRequestBuilder<Drawable> loadFile(File model) {
        return (CacheRequestBuilder) c().a(model);
    }
}
