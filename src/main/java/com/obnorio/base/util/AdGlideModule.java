/*
 * Sets Glide's app-wide default request options so that image loads show the colorAccentLight
 * colour as a placeholder unless a request sets its own.
 */
package com.obnorio.base.util;

import android.content.Context;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public final class AdGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context c, GlideBuilder globalGlideOptions) {
        globalGlideOptions.setDefaultRequestOptions(new RequestOptions().placeholder(R.color.colorAccentLight));
    }

}
