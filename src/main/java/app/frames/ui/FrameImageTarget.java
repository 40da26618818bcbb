/*
 * Receives a bitmap that Glide loaded at a fixed width and height, and hands it to the fragment's
 * saveAsset together with the item and its list position. On failure it clears the fragment's
 * isLoading flag instead.
 */
package app.frames.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.FramesFragment;

import app.frame.model.LabelInfo;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import k.p.c.g_2;

public final class FrameImageTarget extends CustomTarget<Bitmap> {

    public final FramesFragment fragment;
    public final LabelInfo item;
    public final int position;


    @Override
    public void onResourceReady( Bitmap loaded,  Transition<? super Bitmap> transition) {

          Bitmap resource = (Bitmap) loaded;

        if (resource == null) {

            g_2.a("resource");
            throw null;

        } else {

            // When fragment.getActivity() returns null, the bitmap is dropped without saving.
            if (fragment.getActivity() != null) {

                fragment.saveAsset(item, resource, position);

            }

        }
    }


    public FrameImageTarget( FramesFragment fragment, LabelInfo  item, int position, int width, int height) {
        // Width and height go to CustomTarget, and Glide uses them as the size to load the bitmap
        // at.
        super( width, height);

        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    /**
     * Nothing is held here, since the bitmap is passed on in onResourceReady.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {}

    /**
     * A failed download frees the guard, so a later tap can try again.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        fragment.isLoading = false;
    }
}
