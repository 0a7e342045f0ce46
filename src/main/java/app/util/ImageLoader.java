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
        com.bumptech.glide.Glide.E(context).B(imageView);
    }

    // 构建默认options
    private static com.bumptech.glide.request.RequestOptions buildOptions() {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.q(com.bumptech.glide.load.engine.DiskCacheStrategy.a);
        return options;
    }

    // 载入资源文件
    public static void loadResource(Context context, ImageView imageView, int resId) {
        com.bumptech.glide.Glide.E(context).o(resId).a(DEFAULT_OPTIONS).k1(imageView);
    }

    // 网络加载图片
    public static void loadUrl(Context context, ImageView imageView, String url) {
        com.bumptech.glide.Glide.E(context).t(url).a(DEFAULT_OPTIONS).k1(imageView);
    }

    // 加载错误的Drawable
    public static void loadLocalWithError(Context context, ImageView imageView, String url, int errorDrawableId) {
        com.bumptech.glide.request.RequestOptions options = buildOptions()
                .x(errorDrawableId)
                .w0(errorDrawableId);
        com.bumptech.glide.Glide.E(context).t(url).a(options).k1(imageView);
    }

    // 本地加载监听器
    public static void loadLocalWithListener(Context context, ImageView imageView, String url, com.bumptech.glide.request.RequestListener<Drawable> listener) {
        com.bumptech.glide.Glide.E(context).t(url).a(DEFAULT_OPTIONS).m1(listener).k1(imageView);
    }

    // 加载圆角图片
    public static void loadRounded(Context context, ImageView imageView, String url, RoundedCornersTransformation transformation) {
        BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
        options.J0(transformation);
        com.bumptech.glide.Glide.E(context).t(url).a(options).k1(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredResource(Context context, ImageView imageView, int resId) {
        BaseRequestOptions options = com.bumptech.glide.request.RequestOptions.S0(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3));
        options.q(com.bumptech.glide.load.engine.DiskCacheStrategy.a);
        com.bumptech.glide.Glide.E(context).o(resId).a(options).k1(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.S0(new jp.wasabeef.glide.transformations.BlurTransformation(25, 14));
        com.bumptech.glide.Glide.E(context).j(bitmap).a(options).k1(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredUrl(Context context, ImageView imageView, String url) {
        BaseRequestOptions options = com.bumptech.glide.request.RequestOptions.S0(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3));
        options.q(com.bumptech.glide.load.engine.DiskCacheStrategy.a);
        com.bumptech.glide.Glide.E(context).t(url).a(options).k1(imageView);
    }

    public static void loadUrlNoAnimate(Context context, ImageView imageView, String url) {
        BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
        options.q(com.bumptech.glide.load.engine.DiskCacheStrategy.b);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.E(context).t(url).G0(true)).a(options).k1(imageView);
    }

}
