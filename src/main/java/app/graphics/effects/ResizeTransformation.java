/*
 * Glide bitmap transformation that scales an image so that its longer side matches its own limit,
 * keeping the aspect ratio. updateDiskCacheKey folds both limits into the cache key.
 */
package app.graphics.effects;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ResizeTransformation extends BitmapTransformation {


    public int maxWidth;
    public int maxHeight;

    public ResizeTransformation(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }


    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = null;
        // Only the longer side is fitted to its limit, so the other side follows from the aspect
        // ratio alone, and smaller images are scaled up. For a portrait 1000x2000 with maxHeight
        // 800, the ratio is 800/2000 = 0.4, giving 400x800. For a landscape 200x100 with maxWidth
        // 500, the ratio is 2.5, giving 500x250.
        if (toTransform.getHeight() > 0 && toTransform.getWidth() > 0)
        {
            float ratio = 0.0f;
            if (toTransform.getHeight() > toTransform.getWidth())
            {
                ratio = maxHeight / (float)toTransform.getHeight();
            } 
            else if (toTransform.getHeight() <= toTransform.getWidth()) 
            {
                // Square images take this width branch.
                ratio = maxWidth / (float)toTransform.getWidth();
            }
            Float heigh1 = toTransform.getHeight() * ratio;
            Float width1 = toTransform.getWidth() * ratio;
            // intValue truncates, so 333.9 becomes 333, and filtering is on so the scaled result
            // is smoothed.
            bitmap = Bitmap.createScaledBitmap(toTransform, width1.intValue(), heigh1.intValue(), true);
        }

        return bitmap;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The sizes are part of the key, so results for other sizes are cached apart.
        messageDigest.update(("app.graphics.effects.ResizeTransformation" + maxWidth + "x" + maxHeight)
                .getBytes(StandardCharsets.UTF_8));
    }
}
