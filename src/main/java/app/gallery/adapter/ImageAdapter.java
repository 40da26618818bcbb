/*
 * Shows MediaImage items in a paged grid through Paging's PagedListAdapter, which uses
 * DIFF_CALLBACK to work out row changes whenever a new PagedList is submitted. The constructor
 * chooses one RequestOptions based on AppUtils.checkRam, and every bind reuses it for a main Glide
 * request plus a thumbnail request. A tapped image's path goes through an ImageClickListener to
 * the GalleryCallback given to the constructor.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaImage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;


import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import k.p.c.g_2;

public final class ImageAdapter extends PagedListAdapter<MediaImage, RecyclerView.ViewHolder> {
    public final Context context;
    public final RequestOptions requestOptions;
    public final GalleryCallback galleryInterface;

    /**
     * Items with the same id count as the same item, and MediaImage.equals decides whether their
     * contents match. An image whose id stays the same but whose fields change is therefore
     * rebound in place, not treated as new.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK;
    public final RequestOptions getRequestOptions() {
        return this.requestOptions;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageViewHolder baseHolder = (ImageViewHolder) holder;
        if (baseHolder == null) {
            g_2.a("holder");
            throw null;
        }

        // Fetch the item at position from the differ's lists.
        Object item = getItem(position);

        // getItem returns null for placeholder rows that are not loaded yet, and it also prompts
        // the PagedList to load around this position. Every use of image below allows for null.
        MediaImage image = (MediaImage) item;
        byte thumbnailMissing = 0;

        CharSequence thumbnail;
        if (image != null) {
            thumbnail = image.getThumbnail();
        } else {
            thumbnail = null;
        }

        // A null or empty thumbnail falls back to the image's full path.
        if (thumbnail != null && thumbnail.length() != 0) {
            thumbnailMissing = 0;
        } else {
            thumbnailMissing = 1;
        }

        String source = null;

        if (thumbnailMissing == 1) {
            source = image != null ? image.path : null;
        } else {
            source = image != null ? image.getThumbnail() : null;
        }

        String path = source;
        // The main request loads the chosen source, and the thumbnail request always loads the
        // full path, so both requests load the same path when there is no thumbnail. The context
        // comes from the RecyclerView that the holder was created for.
        Glide.with(baseHolder.parent.getContext()).load(path).apply(baseHolder.adapter.getRequestOptions()).thumbnail(Glide.with(baseHolder.parent.getContext()).load(image != null ? image.path : null).apply(baseHolder.adapter.getRequestOptions())).into(baseHolder.imageView);

        ImageView imageView = baseHolder.imageView;

        // A new listener is made on each bind, so the row reports the image it currently shows, or
        // does nothing while that image is null.
        imageView.setOnClickListener(new ImageClickListener(baseHolder, image));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            g_2.a("parent");
            throw null;
        } else {
            return new ImageViewHolder(parent);
        }
    }

    /**
     * DIFF_CALLBACK already exists here because the static block runs before any instance is
     * constructed.
     */
    public ImageAdapter(Context context, GalleryCallback galleryInterface) {
        super(DIFF_CALLBACK);

        if (context == null) {
            g_2.a("context");
            throw null;
        } else if (galleryInterface == null) {
            g_2.a("galleryInterface");
            throw null;
        } else {
            this.context = context;
            this.galleryInterface = galleryInterface;
            // The base options depend on the AppUtils.checkRam(context) check; either branch then receives the
            // same two final settings.
            RequestOptions options = (AppUtils.checkRam(this.context) ?
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true) :
                    new RequestOptions()).placeholder(R.color.black).centerCrop();

            g_2.a(options, "when (checkRam(context))\u2026terCrop()\n        }\n    }");
            // When checkRam is true, the options write both original and transformed images to
            // disk and skip the memory cache; otherwise Glide's default caching applies.
            this.requestOptions = options;
        }
    }

    private static View inflate(ViewGroup parent) {
        if (parent == null) {
            g_2.a("parent");
            throw null;
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_image, parent, false);
        }
    }

    static {
        // Holds no state, so one static instance serves every ImageAdapter.
        DiffUtil.ItemCallback callback = new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                MediaImage oldImage = (MediaImage)oldItem;
                MediaImage newImage = (MediaImage)newItem;
                if (oldImage == null) {
                    g_2.a("oldItem");
                    throw null;
                } else if (newImage == null) {
                    g_2.a("newItem");
                    throw null;
                } else {
                    return oldImage.equals(newImage);
                }
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                MediaImage oldImage = (MediaImage)oldItem;
                MediaImage newImage = (MediaImage)newItem;
                if (oldImage == null) {
                   g_2.a("oldItem");
                   throw null;
                } else if (newImage == null) {
                   g_2.a("newItem");
                   throw null;
                } else {
                   return oldImage.getId() == newImage.getId();
                }
            }
         };

        DIFF_CALLBACK = callback;
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so binding can use the RecyclerView's context for Glide.
         */
        public final ViewGroup parent;
        public final ImageView imageView;

        // Adapter that created this holder.
        public final ImageAdapter adapter = ImageAdapter.this;

        public ImageViewHolder(ViewGroup parent) {
            super(inflate(parent));
            this.parent = parent;

            // The image view is found once per holder, not on every bind.
            this.imageView = (ImageView) this.itemView.findViewById(R.id.galleryItemImage);
        }
    }


}
