/*
 * RecyclerView adapter showing each AdConfig as a row with a name, an icon and a clickable area.
 * onCreateViewHolder inflates item_action_ad into an AppViewHolder, and onBindViewHolder puts
 * bannerId in the name, loads the icon through Glide and sets an AppClickListener on the option
 * layout. The item count is the size of the list passed in, which is held by reference.
 */
package app.promo.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import app.ads.model.AdConfig;
import app.config.CacheRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import k.p.c.g_2;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity context;
    public List<AdConfig> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            g_2.a("holder");
            throw null;
        }

        AppViewHolder viewHolder = (AppViewHolder) holder;
        // A null element ends in an exception rather than an empty row.
        AdConfig item = items.get(position);

        if (item == null) {
            g_2.a("item");
            throw null;
        }

        TextView nameView = viewHolder.name;
        g_2.a(nameView, "textName");
        nameView.setText(item.bannerId);
        Activity host = viewHolder.adapter.context;
        Object retrieved = Glide.with(host);

        CacheRequestManager requestmanager = (CacheRequestManager) retrieved;

        host = viewHolder.adapter.context;
        // The icon model comes from AppUtils.imageModel using the item's timeout and interId.
        String value = AppUtils.imageModel(host, item.timeout, item.interId);
        requestmanager.load(value).apply(new RequestOptions()).into(viewHolder.icon);
        // A new listener on each bind means a recycled row acts on the item it now shows.
        viewHolder.option.setOnClickListener(new AppClickListener(viewHolder, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null activity or list ends in an exception.
     */
    public AppListAdapter(Activity context, List<AdConfig> items) {
        super();
        if (context == null) {
            g_2.a("context");
            throw null;
        }

        if (items == null) {
            g_2.a("items");
            throw null;
        }

        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            g_2.a("parent");
            throw null;
        }

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_action_ad, parent, false);
        g_2.a(view, "LayoutInflater.from(cont…action_ad, parent, false)");
        return new AppViewHolder(view);
    }

    /**
     * Inner class so each row can reach its adapter's activity; the three views are looked up once
     * when the row is created.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final LinearLayout option;
        final AppListAdapter adapter;

        public AppViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                g_2.a("itemView");
                throw null;
            } else {
                this.adapter = AppListAdapter.this;
                this.icon = (ImageView) itemView.findViewById(R.id.imageIconAd);
                this.name = (TextView) itemView.findViewById(R.id.textNameAd);
                this.option = (LinearLayout) itemView.findViewById(R.id.itemOptionAd);
            }
        }
    }
}
