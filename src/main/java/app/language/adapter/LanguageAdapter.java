/*
 * Lists languages in a RecyclerView, and each row shows the language name. For the selected
 * language the name is drawn in the primary color and the imageSelect view is shown. Rows are
 * bound from the shared items list. On a tap, LanguageClickListener rewrites the selected flags in
 * that list and calls notifyDataSetChanged, so every row is redrawn from the new flags. The
 * activity is kept both for resolving colors and for receiving the chosen language id.
 */
package app.language.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller.LanguageActivity;

import app.language.model.Language;

import java.util.ArrayList;

import k.p.c.g_2;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LanguageActivity activity;
    /**
     * Shared with LanguageClickListener through the holder's adapter reference; its selected flags
     * drive how each row is drawn.
     */
    public ArrayList<Language> items;

    public LanguageAdapter(LanguageActivity context, ArrayList<Language> items) {
        super();
        if (context == null) {
            g_2.a("context");
            throw null;
        }
        if (items == null) {
            g_2.a("items");
            throw null;
        }

        this.activity = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder == null) {
            g_2.a("holder");
            throw null;
        } else {

            // The cast holds because onCreateViewHolder only returns a LanguageViewHolder.
            LanguageViewHolder holder = (LanguageViewHolder) viewHolder;

            Language language =  items.get(position);
            LanguageActivity activity = this.activity;

            if (activity == null) {
                g_2.a("context");
                throw null;
            } else {

                View itemView = holder.itemView;
                // Views are looked up by id on every bind, since the holder keeps no view
                // references.
                View textName = itemView.findViewById(ViewIds.textName);

                TextView textName1 = (TextView) textName;
                g_2.a(textName1, "textName");
                textName1.setText( language.name);
                // Both branches set the text color and the image visibility, so a recycled row
                // never keeps the look of a previously selected language.
                if (language.isSelected()) {
                    ((TextView) itemView.findViewById(ViewIds.textName)).setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary));

                    ImageView selectImage = (ImageView) itemView.findViewById(ViewIds.imageSelect);
                    g_2.a(selectImage, "imageSelect");
                    selectImage.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) itemView.findViewById(ViewIds.textName)).setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.black));
                    ImageView selectImage = (ImageView) itemView.findViewById(ViewIds.imageSelect);
                    g_2.a(selectImage, "imageSelect");
                    selectImage.setVisibility(View.GONE);
                }

                // A new listener is made on each bind and carries this row's current position.
                itemView.setOnClickListener(new LanguageClickListener(holder, language, activity, position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (parent == null) {
            g_2.a("parent");
            throw null;
        } else {

            LayoutInflater inflater = LayoutInflater.from(this.activity);
            // attachToRoot is false, so the inflated row itself is returned and RecyclerView can
            // attach it.
            View root = inflater.inflate(R.layout.item_language, parent, false);

            g_2.a(root, "root");
            return new LanguageViewHolder(root);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * Holds no views of its own; it gives the click listener a path back to the adapter and its
     * items.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {

        // the adapter that created this holder, used by its click listener
        final LanguageAdapter adapter = LanguageAdapter.this;

        public LanguageViewHolder(View itemView) {

            super(itemView);

            if (itemView == null) {

                g_2.a("itemView");
                throw null;
            }
        }
    }
}
