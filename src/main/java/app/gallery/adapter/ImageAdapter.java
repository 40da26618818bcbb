package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaImage;

import b.h.b.b.h.a.ai;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import f.u.h_2;
import f.w.d.k_2;

import k.p.c.g_2;

/**
 * Gallery grid of MediaImage items, diffed with DIFF_CALLBACK.
 */
public final class ImageAdapter extends h_2 {
    public final Context context;
    public final b.c.a.t.f_2 requestOptions;
    public final GalleryCallback galleryInterface;

    public static final k_2.d_2 DIFF_CALLBACK;
    public final b.c.a.t.f_2 getRequestOptions() {
        return this.requestOptions;
    }
    /**
     * Binds one image cell. The item may be null, so every access below is null-guarded.
     */
    @Override
    public void b(RecyclerView.c0 holder, int position) {

        ImageViewHolder baseHolder = (ImageViewHolder) holder;
        if (baseHolder == null) {
            g_2.a("holder");
            throw null;
        }

        // Fetch the item at position from the differ's lists.
        f.u.a<MediaImage> differ = this.c_3;
        f.u.g_2<MediaImage> currentList = differ.f_3;
        f.u.g_2 list;
        Object item;
        // When the first list is absent, the second is read; with neither, binding fails with
        // IndexOutOfBoundsException. A non-null item is stored back on the list it came from.
        if (currentList == null) {
            list = differ.g;
            if (list == null) {
                throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
            }
            item = list.j.get(position);
            if (item != null) {
                list.l = item;
            }
        } else {
            currentList.g(position);
            list = differ.f_3;
            item = list.j.get(position);
            if (item != null) {
                list.l = item;
            }
        }

        MediaImage image = (MediaImage) item;
        byte thumbnailMissing = 0;

        CharSequence thumbnail;
        if (image != null) {
            thumbnail = image.getThumbnail();
        } else {
            thumbnail = null;
        }

        // A non-empty thumbnail is preferred; otherwise the full path is loaded.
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
        // The second request always uses the full path; for a null item both paths are null.
        b.c.a.c.c(baseHolder.parent.getContext()).a(path).a_5(baseHolder.adapter.getRequestOptions()).a(b.c.a.c.c(baseHolder.parent.getContext()).a(image != null ? image.path : null).a_5(baseHolder.adapter.getRequestOptions())).a(baseHolder.imageView);

        ImageView imageView = baseHolder.imageView;

        // A new listener is set on every bind, so a recycled cell reports only its current image.
        imageView.setOnClickListener(new ImageClickListener(baseHolder, image));
    }


    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        if (parent == null) {
            g_2.a("parent");
            throw null;
        } else {
            return new ImageViewHolder(parent);
        }
    }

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
            // The base options depend on the ai.b(context) check; either branch then receives the
            // same two final settings.
            b.c.a.t.f_2 options = (ai.b(this.context) ?
                    (b.c.a.t.f_2) (new b.c.a.t.f_2()).a(b.c.a.p.n.k_2.a_4).b(true) :
                    new b.c.a.t.f_2()).a(R.color.black).b();

            g_2.a(options, "when (checkRam(context))\u2026terCrop()\n        }\n    }");
            this.requestOptions = options;
        }
    }

    private static View inflate(ViewGroup parent) {
        if (parent == null) {
            g_2.a("parent");
            throw null;
        } else {
            Object inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_image, parent, false);
            return (View) inflated;
        }
    }

    static {
        // Both checks reject null items. b matches items by getId(); a compares the two items with
        // equals().
        k_2.d_2 callback = new k_2.d_2() {
            @Override
            public boolean a(Object oldItem, Object newItem) {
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
            public boolean b(Object oldItem, Object newItem) {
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

    /**
     * Keeps the parent so binds can use its context for loading.
     */
    public final class ImageViewHolder extends RecyclerView.c0 {
        public final ViewGroup parent;
        public final ImageView imageView;

        // Adapter that created this holder.
        public final ImageAdapter adapter = ImageAdapter.this;

        public ImageViewHolder(ViewGroup parent) {
            super(inflate(parent));
            this.parent = parent;

            this.imageView = (ImageView) this.a_4.findViewById(R.id.galleryItemImage);
        }
    }


}
