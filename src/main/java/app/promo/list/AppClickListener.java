package app.promo.list;

import android.text.TextUtils;
import android.view.View;

import app.ads.model.AdConfig;
import com.obnorio.base.util.AppUtils;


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
        // url are handed to AppUtils with the adapter's activity.
        if (!TextUtils.isEmpty(item.eventName)) {
            AppUtils.openApp(holder.adapter.context, item.eventName);
            AppUtils.recordAdClick(holder.adapter.context, item.url);
        }

    }
}
