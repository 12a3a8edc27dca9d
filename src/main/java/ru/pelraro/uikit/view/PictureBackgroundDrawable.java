/*
 * Builds a background drawable from one picture resource, or a solid colour when the decoded
 * picture would take too much of the heap. createPictureBackground decides which of the two to
 * return. The picture variant draws the centre of the bitmap at its original scale, cropped to the
 * drawable bounds.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import ru.pelraro.uikit.ColorIds;
import ru.pelraro.uikit.PictureDrawables;

public final class PictureBackgroundDrawable extends BitmapDrawable {

    public static Drawable createPictureBackground(Context context) {
        int bitmapId = PictureDrawables.picture_background;
        int solidColor = ColorIds.picture_background;

        long maxMemory = Runtime.getRuntime().maxMemory();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read, so this check allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), bitmapId, options);

        // The estimate uses 2 bytes per pixel. For example, a 1000x1000 picture gives 2,000,000
        // bytes; against a 64 MiB heap that is about 2.98, truncated to 2 percent, so the bitmap
        // is used.
        int bitmapMemory = options.outHeight * options.outWidth * 2;
        int bitmapAbsoluteMemoryUsage = (int) (bitmapMemory * 100f / maxMemory);

        // memory usage more than 10%
        if (bitmapAbsoluteMemoryUsage > 10) {
            return new ColorDrawable(context.getResources().getColor(solidColor));
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapId);
        return new PictureBackgroundDrawable(bitmap, context.getResources());
    }

    private PictureBackgroundDrawable(Bitmap bitmap, Resources resources) {
        super(resources, bitmap);
    }

    @Override
    public final void draw(Canvas canvas) {
        int deviceHeight = getBounds().height();
        int deviceWidth = getBounds().width();

        // Centres the bounds in the picture; a 1200x1200 picture with 800x1000 bounds gives offX 200
        // and offY 100.
        int offY = (getBitmap().getHeight() - deviceHeight) / 2;
        int offX = (getBitmap().getWidth() - deviceWidth) / 2;
        Rect srcRect = new Rect(offX, offY, offX + deviceWidth, offY + deviceHeight);
        // Source and destination rectangles are the same size, so pixels are copied without
        // scaling.
        RectF dstRect = new RectF(0, 0, deviceWidth, deviceHeight);

        canvas.drawBitmap(getBitmap(), srcRect, dstRect, getPaint());
    }
}
