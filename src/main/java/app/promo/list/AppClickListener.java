package app.promo.list;

import android.text.TextUtils;
import android.view.View;

import app.ads.model.AdConfig;

import b.h.b.b.h.a.ai;

public final class AppClickListener implements View.OnClickListener {
    public final AppListAdapter.AppViewHolder holder;
    public final AdConfig item;

    public AppClickListener(AppListAdapter.AppViewHolder holder, AdConfig item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // Taps on items with a null or empty eventName do nothing. Otherwise eventName and then
        // url are handed to ai with the adapter's activity.
        if (!TextUtils.isEmpty(item.eventName)) {
            ai.f(holder.adapter.context, item.eventName);
            ai.c(holder.adapter.context, item.url);
        }

    }
}
