/*
 * Wraps Glide in static methods that load a resource id, URL or Bitmap into an ImageView with a
 * chosen set of RequestOptions: shared defaults, full disk caching with an error drawable, rounded
 * corners, blur, or no caching. Glide.with(context) ties each request to that context's lifecycle,
 * and clear cancels whatever a view is loading.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.viewer.RoundedCornersTransformation;

import com.bumptech.glide.request.BaseRequestOptions;

/*
 * 图片加载类
 *
 */
public class ImageLoader {

    // 默认的配置参数
    public static com.bumptech.glide.request.RequestOptions DEFAULT_OPTIONS;

    public static void clear(Context context, ImageView imageView) {
        // Cancels any pending load for the view and frees the resources Glide held for it.
        com.bumptech.glide.Glide.with(context).clear(imageView);
    }

    // 构建默认options
    private static com.bumptech.glide.request.RequestOptions buildOptions() {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        // ALL caches both the source data and the transformed result on disk.
        options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        return options;
    }

    // 载入资源文件
    public static void loadResource(Context context, ImageView imageView, int resId) {
        // DEFAULT_OPTIONS, shared by loadResource, loadUrl and loadLocalWithListener, is never
        // assigned in this class.
        com.bumptech.glide.Glide.with(context).load(resId).apply(DEFAULT_OPTIONS).into(imageView);
    }

    // 网络加载图片
    public static void loadUrl(Context context, ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(context).load(url).apply(DEFAULT_OPTIONS).into(imageView);
    }

    // 加载错误的Drawable
    public static void loadLocalWithError(Context context, ImageView imageView, String url, int errorDrawableId) {
        // One drawable shows while loading and again if the load fails.
        com.bumptech.glide.request.RequestOptions options = buildOptions()
                .error(errorDrawableId)
                .placeholder(errorDrawableId);
        com.bumptech.glide.Glide.with(context).load(url).apply(options).into(imageView);
    }

    // 本地加载监听器
    public static void loadLocalWithListener(Context context, ImageView imageView, String url, com.bumptech.glide.request.RequestListener<Drawable> listener) {
        // The listener hears of success or failure, and by returning true it can stop Glide from
        // setting the image.
        com.bumptech.glide.Glide.with(context).load(url).apply(DEFAULT_OPTIONS).listener(listener).into(imageView);
    }

    // 加载圆角图片
    public static void loadRounded(Context context, ImageView imageView, String url, RoundedCornersTransformation transformation) {
        BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
        // Only the transformation is set, so Glide's default caching applies.
        options.transform(transformation);
        com.bumptech.glide.Glide.with(context).load(url).apply(options).into(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredResource(Context context, ImageView imageView, int resId) {
        // BlurTransformation takes radius 25 and sampling 3, so the image shrinks by a factor of 3
        // before the blur, and the result is fully disk-cached.
        BaseRequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3));
        options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        com.bumptech.glide.Glide.with(context).load(resId).apply(options).into(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        // Sampling 14 shrinks the bitmap much further before the radius-25 blur, and no disk
        // strategy is set.
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 14));
        com.bumptech.glide.Glide.with(context).load(bitmap).apply(options).into(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredUrl(Context context, ImageView imageView, String url) {
        // Applies the same blur and caching as loadBlurredResource, but to a URL.
        BaseRequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3));
        options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        com.bumptech.glide.Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadUrlNoAnimate(Context context, ImageView imageView, String url) {
        BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
        // Disk and memory caches are both bypassed, so each call fetches the URL again; no
        // transition option is set here.
        options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(url).skipMemoryCache(true)).apply(options).into(imageView);
    }

}
