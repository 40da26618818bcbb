/*
 * Sits in Glide's own package so it can override the package-private getExcludedModuleClasses and
 * getRequestManagerFactory. The three public hooks pass straight through to one AdGlideModule.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.config.CacheRequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.obnorio.base.util.AdGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide looks up by this name: it applies AdGlideModule's options and makes every
 * request manager a CacheRequestManager. Written by hand; no annotation processor runs.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AdGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // The wrapped module is created once per instance and reused for every hook call.
        appGlideModule = new AdGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No library or manifest module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // AppUtils.glide casts the result of Glide.with to CacheRequestManager; without this
        // factory that cast would throw ClassCastException.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new CacheRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
