package app.frames.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.FramesFragment;

import app.frame.model.LabelInfo;

import k.p.c.g_2;

/**
 * Takes a loaded bitmap of a fixed width and height and passes it to the fragment with the item
 * and position, so it can be saved.
 */
public final class FrameImageTarget extends b.c.a.t.j.c {

    public final FramesFragment fragment;
    public final LabelInfo item;
    public final int position;


    @Override
    public void a( Object loaded,  b.c.a.t.k.b_2 transition) {

          Bitmap resource = (Bitmap) loaded;

        if (resource == null) {

            g_2.a("resource");
            throw null;

        } else {

            // When fragment.d() returns null, the bitmap is dropped without saving.
            if (fragment.d() != null) {

                fragment.saveAsset(item, resource, position);

            }

        }
    }


    public FrameImageTarget( FramesFragment fragment, LabelInfo  item, int position, int width, int height) {
        super( width, height);

        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void c(Drawable drawable) {}
}
