package app.config;

import b.c.a.p.n.k_2;
import b.c.a.p.p.c.l_2;

/**
 * Overrides the chained options so each result is this subclass, letting callers cast results to
 * CacheRequestOptions while chaining.
 */
public final class CacheRequestOptions extends b.c.a.t.f_2 implements Cloneable {

    @Override
    public b.c.a.t.a a() {
        return (CacheRequestOptions) super.a();
    }

    @Override
    public b.c.a.t.a b() {
        return (CacheRequestOptions) super.b();
    }

    @Override
    public b.c.a.t.a c(boolean value) {
        return (CacheRequestOptions) super.c(value);
    }

    @Override
    public b.c.a.t.a clone() {
        return (CacheRequestOptions) super.clone();
    }

    /**
     * Sets y and returns this directly instead of delegating to super.
     */
    @Override
    public b.c.a.t.a d() {
        y = true;
        return this;
    }

    @Override
    public b.c.a.t.a e() {
        return (CacheRequestOptions) super.e();
    }

    @Override
    public b.c.a.t.a f() {
        return (CacheRequestOptions) super.f();
    }

    @Override
    public b.c.a.t.a g() {
        return (CacheRequestOptions) super.g();
    }

    @Override
    public b.c.a.t.a a(Class resourceClass) {
        return (CacheRequestOptions) super.a(resourceClass);
    }

    @Override
    public b.c.a.t.a b(boolean value) {
        return (CacheRequestOptions) super.b(value);
    }

    @Override
    public b.c.a.t.a a(k_2 diskCacheStrategy) {
        return (CacheRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    public b.c.a.t.a a(l_2 option) {
        return (CacheRequestOptions) super.a(option);
    }

    @Override
    public b.c.a.t.a a(boolean value) {
        return (CacheRequestOptions) super.a(value);
    }

    @Override
    public b.c.a.t.a a(int width, int height) {
        return (CacheRequestOptions) super.a(width, height);
    }

    @Override
    public b.c.a.t.a a(int overrideWidth) {
        return (CacheRequestOptions) super.a(overrideWidth);
    }

    @Override
    public b.c.a.t.a a(b.c.a.h_2 priority) {
        return (CacheRequestOptions) super.a(priority);
    }

    @Override
    public b.c.a.t.a a(b.c.a.p.g_2 option, Object value) {
        return (CacheRequestOptions) super.a(option, value);
    }

    @Override
    public b.c.a.t.a a(b.c.a.p.f_2 key) {
        return (CacheRequestOptions) super.a(key);
    }

    @Override
    public b.c.a.t.a a(float value) {
        return (CacheRequestOptions) super.a(value);
    }

    /**
     * Delegates to the two-argument overload with true, not to super.
     */
    @Override
    public b.c.a.t.a a(b.c.a.p.l_2 transformation) {
        return (CacheRequestOptions) a(transformation, true);
    }

    /**
     * Narrows the return type so chaining after merging base options stays typed.
     */
    @Override
    public CacheRequestOptions a(b.c.a.t.a<?> base) {
        return (CacheRequestOptions) super.a(base);
    }
}
