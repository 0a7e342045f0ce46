/*
 * A Glide bitmap transformation that center-crops the input to the requested size and then paints
 * it into an ARGB_8888 bitmap as a rounded rectangle. The corner radius is computed from dp in the
 * constructor using the system display density. It is stored in a static field that transform and
 * getId read.
 */
package app.image.viewer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private static float radius ;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        // dp is converted to pixels with the system density, so 4 dp at density 2.75 gives 11 px.
        // The field is static, so the most recently constructed instance sets the radius that all
        // instances use.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, source);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // A pooled bitmap of the same size is reused when one is available. A fresh bitmap is
        // allocated if the pool returns null.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The rectangle equals the source size, so the shader maps the source one-to-one. Pixels
        // outside the rounded corners are not drawn.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * Combines the class name with the radius rounded to whole pixels. For example, an 11.0 px
     * radius gives the class name followed by 11.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }

}
