package app.config;

import android.content.Context;

import b.c.a.k_2;
import b.c.a.p.p.c.l_2;

import java.io.File;

/**
 * Overrides re-cast results so chained calls keep the CacheRequestBuilder type.
 */
public class CacheRequestBuilder<TranscodeType> extends k_2 implements Cloneable {

    public CacheRequestBuilder(b.c.a.c glide, b.c.a.l_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Returns this after calling super, so the chain stays on this builder instance.
     */
    @Override
    public k_2 a(b.c.a.t.e_2 requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public k_2 b(b.c.a.t.e_2 requestListener) {
        return (CacheRequestBuilder) super.b(requestListener);
    }

    @Override
    public b.c.a.t.a c(boolean value) {
        return (CacheRequestBuilder) super.c(value);
    }

    @Override
    public b.c.a.t.a e() {
        return (CacheRequestBuilder) super.e();
    }

    @Override
    public b.c.a.t.a f() {
        return (CacheRequestBuilder) super.f();
    }

    @Override
    public b.c.a.t.a g() {
        return (CacheRequestBuilder) super.g();
    }

    @Override
    public k_2 a_5(b.c.a.t.a base) {
        return (CacheRequestBuilder) super.a_5(base);
    }

    @Override
    public b.c.a.t.a b(boolean value) {
        return (CacheRequestBuilder) super.b(value);
    }

    /**
     * Routes through a_5, the same path applyOptions uses.
     */
    @Override
    public b.c.a.t.a a(b.c.a.t.a base) {
        return (CacheRequestBuilder) super.a_5(base);
    }

    @Override
    public b.c.a.t.a a(Class resourceClass) {
        return (CacheRequestBuilder) super.a(resourceClass);
    }

    @Override
    public b.c.a.t.a a(b.c.a.p.n.k_2 diskCacheStrategy) {
        return (CacheRequestBuilder) super.a(diskCacheStrategy);
    }

    @Override
    public b.c.a.t.a a(l_2 option) {
        return (CacheRequestBuilder) super.a(option);
    }

    /**
     * Stores the thumbnail builder in N without calling super.
     */
    @Override
    public k_2 a(k_2 thumbnail) {
        N = thumbnail;
        return this;
    }

    /**
     * The File model goes through super, unlike the Object and String overloads.
     */
    @Override
    public k_2 a(File model) {
        super.a(model);
        return this;
    }

    /**
     * Sets K and Q directly without calling super; a later model call replaces the earlier model.
     */
    @Override
    public k_2 a(Object model) {
        K = model;
        Q = true;
        return this;
    }

    @Override
    public k_2 a(String model) {
        K = model;
        Q = true;
        return this;
    }

    @Override
    public b.c.a.t.a a(int width, int height) {
        return (CacheRequestBuilder) super.a(width, height);
    }

    @Override
    public b.c.a.t.a a(int overrideWidth) {
        return (CacheRequestBuilder) super.a(overrideWidth);
    }

    @Override
    public b.c.a.t.a a(b.c.a.h_2 priority) {
        return (CacheRequestBuilder) super.a(priority);
    }

    @Override
    public b.c.a.t.a a(b.c.a.p.g_2 option, Object value) {
        return (CacheRequestBuilder) super.a(option, value);
    }

    @Override
    public b.c.a.t.a a(b.c.a.p.f_2 key) {
        return (CacheRequestBuilder) super.a(key);
    }

    @Override
    public b.c.a.t.a a(float value) {
        return (CacheRequestBuilder) super.a(value);
    }

    @Override
    public b.c.a.t.a a(b.c.a.p.l_2 transformation) {
        return (CacheRequestBuilder) a(transformation, true);
    }

    public CacheRequestBuilder<TranscodeType> applyOptions(b.c.a.t.a<?> base) {
        return (CacheRequestBuilder) super.a_5(base);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> a(boolean b) {
        return (CacheRequestBuilder) super.a(b);
    }

    /**
     * Typed form of b(listener), which the override above also casts.
     */
    public CacheRequestBuilder<TranscodeType> withListener(b.c.a.t.e_2<TranscodeType> requestListener) {
        return (CacheRequestBuilder) super.b(requestListener);
    }

    @Override
    public CacheRequestBuilder<TranscodeType> clone() {
        return (CacheRequestBuilder) super.clone();
    }
}
