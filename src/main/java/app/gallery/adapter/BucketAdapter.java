/*
 * Shows albums in a RecyclerView list, one row per Album with a cover image and a "name (count)"
 * label, and reports a tapped row's Album to the OnBucketClickListener given to the constructor.
 * The constructor builds one RequestOptions (black placeholder, center crop), and every bind
 * reuses it for both of its Glide requests. onCreateViewHolder builds a BucketViewHolder, which
 * inflates the row and looks up its views once, and onBindViewHolder fills those views for each
 * position.
 */
package app.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.Album;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.ArrayList;

import k.p.c.g_2;

public final class BucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once in the constructor and read by both the main and the thumbnail request of every
     * row, so all rows share one placeholder and crop.
     */
    public final RequestOptions requestOptions;
    public final OnBucketClickListener listener;
    /**
     * The caller's own list object is held, and getItemCount and binding read it directly, so any
     * change the caller makes to it must be followed by a RecyclerView notify call.
     */
    public final ArrayList<Album> items;

    public final RequestOptions getRequestOptions() {
        return requestOptions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BucketViewHolder baseHolder = (BucketViewHolder) holder;
        if (baseHolder == null) {
            g_2.a("holder");
            throw null;
        }

        Object item = this.items.get(position);
        g_2.a(item, "items[position]");
        Album album = (Album) item;

        View itemView = baseHolder.itemView;

        // The cover URI is used when it is non-empty; a null or empty URI falls back to the cover
        // path.
        int coverMissing = 0;

        CharSequence coverUri = album.getCoverUri();

        if (coverUri != null && coverUri.length() != 0) {
            coverMissing = 0;
        } else {
            coverMissing = 1;
        }

        String source = null;

        if (coverMissing == 1) {
            source = album.getCoverPath();
        } else {
            source = album.getCoverUri();
        }

        String path = source;

        View requestView = baseHolder.itemView;
        g_2.a(requestView, "itemView");
        // The main request loads the chosen source. The thumbnail request added below always loads
        // the cover path, so when the URI is empty both requests load the same path.
        RequestBuilder<Drawable> glideRequest = Glide.with(requestView.getContext()).load(path).apply(baseHolder.adapter.getRequestOptions());
        View thumbnailView = baseHolder.itemView;
        g_2.a(thumbnailView, "itemView");

        String coverPath = album.getCoverPath();

        glideRequest.thumbnail(Glide.with(thumbnailView.getContext()).load(coverPath).apply(baseHolder.adapter.getRequestOptions())).into(baseHolder.imageView);

        TextView nameView = baseHolder.nameView;
        g_2.a(nameView, "textNameView");

        // For example, bucket name "Camera" with imageCount 12 gives "Camera (12)".
        nameView.setText(album.getBucketName() + " " + '(' + album.imageCount + ')');
        // A new listener is made on each bind and captures this album, so a recycled row reports
        // the album it was most recently bound to.
        itemView.setOnClickListener(new BucketItemClickListener(baseHolder, album));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            g_2.a("parent");
            throw null;
        } else {
            return new BucketViewHolder(parent);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public BucketAdapter(OnBucketClickListener base, ArrayList<Album> items) {
        if (base == null) {
            g_2.a("base");
            throw null;
        } else if (items == null) {
            g_2.a("items");
            throw null;
        } else {
            this.listener = base;
            this.items = items;
            RequestOptions options = new RequestOptions();

            BaseRequestOptions<?> centerCropped = options.placeholder(R.color.black).centerCrop();
            g_2.a(centerCropped, "RequestOptions().placeho…color.black).centerCrop()");
            requestOptions = (RequestOptions) centerCropped;
        }
    }

    private static View inflate(ViewGroup parent) {
        if (parent == null) {
            g_2.a("parent");

            throw null;
        } else {
            // With attachToRoot false the parent only supplies layout params, and the RecyclerView
            // attaches the row itself.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_bucket, parent, false);
        }
    }


    /**
     * Holds one row's views. The adapter field lets a BucketItemClickListener reach this adapter's
     * listener from the holder.
     */
    public final class BucketViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;

        // Adapter that created this holder.
        public final BucketAdapter adapter = BucketAdapter.this;

        public BucketViewHolder(ViewGroup parent) {
            super(inflate(parent));
            // Views are found once per holder, not on every bind.
            imageView = (ImageView) itemView.findViewById(R.id.imageItem);
            nameView = (TextView) itemView.findViewById(R.id.textName);
        }
    }
}
