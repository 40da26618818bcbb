/*
 * Forwards a tap on a grid image to the owning adapter's GalleryCallback, passing the path of the
 * image that was captured at bind time.
 */
package app.gallery.adapter;

import android.view.View;

import app.media.model.MediaImage;

public final class ImageClickListener implements View.OnClickListener {
    public final MediaImage image;
    public final ImageAdapter.ImageViewHolder holder;


    @Override
    public final void onClick(View it) {
        MediaImage image = this.image;
        // A placeholder row is bound with a null image, so a tap on it is ignored.
        if (image != null) {
            this.holder.adapter.galleryInterface.onImageSelected(image.path);
        }

    }

    public ImageClickListener(ImageAdapter.ImageViewHolder holder, MediaImage image) {
        this.holder = holder;
        this.image = image;
    }


}
