package com.obnorio.base.util;

import android.content.Context;

import app.Colors;

import b.c.a.d_2;
import b.c.a.r.a;
import b.c.a.t.f_2;

/**
 * Sets one default Glide option from colorAccentLight, which applies to every image request in the
 * app.
 */
public final class AdGlideModule extends a {

    @Override
    public void a(Context c, d_2 globalGlideOptions) {
        globalGlideOptions.a(new f_2().a(Colors.colorAccentLight));
    }

}
