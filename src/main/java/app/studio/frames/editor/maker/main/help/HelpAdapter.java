/*
 * Binds a caller-owned list of HelpItem to item_help rows. Each row shows the item's name and an
 * icon resolved from its drawable name at bind time. A click hands that item's id to the listener.
 */
package app.studio.frames.editor.maker.main.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.ArrayList;

/**
 * Lists HelpItem rows, each with its name and a drawable looked up by name. A tap hands the row's
 * id to the HelpItemListener.
 */
public final class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
    public final HelpItemListener listener;
    /**
     * This is the caller's list itself, not a copy, so the caller must notify the adapter after
     * changing it.
     */
    public final ArrayList<HelpItem> items;

    public HelpAdapter(HelpItemListener listener, ArrayList<HelpItem> items) {
        this.listener = listener;
        this.items = items;
    }

    public static final class HelpViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView icon;

        public HelpViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.textName);
            icon = view.findViewById(R.id.imageIcon);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new HelpViewHolder(item);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        final HelpItem item = items.get(position);
        Context context = holder.itemView.getContext();
        holder.label.setText(item.name);
        // The icon string is a drawable name in this app's package.
        holder.icon.setImageResource(context.getResources().getIdentifier(item.icon, "drawable", context.getPackageName()));
        // A new listener on each bind captures this position's item, so a recycled row never
        // reports the id of the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openHelpItem(item.id);
            }
        });
    }
}
