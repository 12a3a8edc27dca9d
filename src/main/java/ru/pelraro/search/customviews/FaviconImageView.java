/*
 * Replaces normal ImageView drawing. Each frame opens a view-sized offscreen layer and clears it.
 * It then rescales the BitmapDrawable's bitmap to a box derived from the view size and draws it at
 * the top-left corner. Scaling and the paint use no filtering, so enlarged icons keep hard pixel
 * edges. invalidate drops the weakly held cache, and exceptions during drawing are swallowed.
 */
package ru.pelraro.search.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class FaviconImageView extends ImageView{

    private Paint paint = new Paint();
    /**
     * Weak, so the garbage collector may drop the bitmap; a cleared or recycled reference sends
     * onDraw back through the rescaling branch.
     */
    private WeakReference<Bitmap> cachedBitmap;

    /**
     * @see android.widget.ImageView#ImageView(android.content.Context)
     */
    public FaviconImageView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * @see android.widget.ImageView#ImageView(android.content.Context, android.util.AttributeSet)
     */
    public FaviconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * @see android.widget.ImageView#ImageView(android.content.Context, android.util.AttributeSet, int)
     */
    public FaviconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint(){
        paint.setAntiAlias(false);
        paint.setDither(true);
        paint.setFilterBitmap(false);
    }

    @Override
    public void invalidate() {
        cachedBitmap = null;
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.saveLayer( 0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        try{

            Bitmap bitmap = cachedBitmap != null ? cachedBitmap.get() : null;

            if(bitmap == null || bitmap.isRecycled()){

                if(getDrawable() != null){

                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    Bitmap cachedSourceBitmap = ((BitmapDrawable)getDrawable()).getBitmap();

                    int width, height;

                    width  = getWidth();
                    height = getHeight();

                    int viewWidth = getWidth();
                    int viewHeight = getHeight();

                    // if width > height
                    if(viewWidth > viewHeight) {
                        // Here width still equals viewWidth, so height stays the view height: a
                        // 64x32 view gives (32*64)/64 = 32, a 64x32 box.
                        height = (height * width) / viewWidth;
                    } else {
                        height = width;
                        // For a 32x48 view, height becomes 32 and width becomes (32*32)/48 = 21
                        // after integer division, so the box is 21x32.
                        width = (viewWidth * width) / viewHeight;
                    }

                    canvas.drawBitmap(Bitmap.createScaledBitmap(cachedSourceBitmap, width, height, false), 0, 0, paint);

                    cachedBitmap = new WeakReference<Bitmap>(bitmap);
                }

            }

            if(bitmap == null){
                return;
            }

            canvas.drawBitmap(bitmap, 0, 0, paint);
        }catch(Exception e){
            System.gc();
        }finally{
            // Kept in finally so the saveLayer layer is popped on every path. That includes the
            // early return and caught exceptions, such as a failed BitmapDrawable cast or a
            // zero-size scale before layout.
            canvas.restoreToCount(count);
        }
    }
}
