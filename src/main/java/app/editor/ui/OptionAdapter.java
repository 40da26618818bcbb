/*
 * Lists editor options in a RecyclerView, each row showing an option's text and an icon looked up
 * by drawable name. onCreateViewHolder inflates a row and wraps it in an OptionViewHolder that
 * caches the two child views. onBindViewHolder fills those views from items and attaches an
 * OptionClickListener, which reaches this adapter's listener through the holder's back-reference.
 */
package app.editor.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.editor.model.EditorOption;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final OptionListener listener;
    /**
     * Read on every count and bind but never watched; after replacing or editing it, the caller
     * has to notify the adapter for the shown rows to change.
     */
    public ArrayList<EditorOption> items;

    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        // Adapter that created this holder.
        public final OptionAdapter adapter = OptionAdapter.this;
        public final ImageView icon;
        public final TextView label;

        /**
         * Looks up both child views once per holder, so a view missing from the row layout throws
         * here rather than at bind time; a null view throws as well.
         */
        public OptionViewHolder(View view) {
            super(view);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(ViewIds.textOption);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.textOption");
                this.label = textView;
                ImageView imageView = (ImageView) view.findViewById(ViewIds.imageOption);
                Intrinsics.checkNotNullExpressionValue(imageView, "itemView.imageOption");
                this.icon = imageView;
                return;
            }
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        }
    }

    /**
     * All three arguments are required; each null one throws before any field is set.
     */
    public OptionAdapter(Activity activity, OptionListener optionListener, ArrayList<EditorOption> items) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        } else if (optionListener == null) {
            Intrinsics.checkNotNullParameter(null, "optionInterface");
            throw null;
        } else if (items != null) {
            this.activity = activity;
            this.listener = optionListener;
            this.items = items;
        } else {
            Intrinsics.checkNotNullParameter(null, "items");
            throw null;
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // position must lie within items, so the list has to match what getItemCount last
            // reported.
            EditorOption editorOption = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(editorOption, "items[position]");
            View view = optionViewHolder.itemView;
            // Any exception here is dropped. Steps after the failing one are skipped for this
            // bind; the click listener is set first, so a recycled row never keeps an earlier one.
            try {
                view.setOnClickListener(new OptionClickListener(optionViewHolder, editorOption));
                optionViewHolder.label.setText(editorOption.text);
                OptionAdapter adapter = optionViewHolder.adapter;
                // getIdentifier finds the drawable by name in the app's own package; an unknown
                // name gives 0, getDrawable then throws, and the catch below ends the bind with
                // the ImageView left as it was.
                optionViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(adapter.activity,
                        adapter.activity.getResources().getIdentifier(editorOption.icon, "drawable", optionViewHolder.adapter.activity.getPackageName())));
            } catch (Exception ignored) {
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent still
            // supplies the layout parameters.
            View item = LayoutInflater.from(this.activity).inflate(R.layout.editor_option_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(item, "item");
            return new OptionViewHolder(item);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }
}
