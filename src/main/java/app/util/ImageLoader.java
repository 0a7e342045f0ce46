package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.viewer.RoundedCornersTransformation;

import f.a.a.s.a_2;

/*
 * 图片加载类
 *
 */
public class ImageLoader {

    // 默认的配置参数
    public static f.a.a.s.h_2 DEFAULT_OPTIONS;

    public static void clear(Context context, ImageView imageView) {
        f.a.a.b_2.E(context).B(imageView);
    }

    // 构建默认options
    private static f.a.a.s.h_2 buildOptions() {
        f.a.a.s.h_2 options = new f.a.a.s.h_2();
        options.q(f.a.a.o.k.h_2.a);
        return options;
    }

    // 载入资源文件
    public static void loadResource(Context context, ImageView imageView, int resId) {
        f.a.a.b_2.E(context).o(resId).a(DEFAULT_OPTIONS).k1(imageView);
    }

    // 网络加载图片
    public static void loadUrl(Context context, ImageView imageView, String url) {
        f.a.a.b_2.E(context).t(url).a(DEFAULT_OPTIONS).k1(imageView);
    }

    // 加载错误的Drawable
    public static void loadLocalWithError(Context context, ImageView imageView, String url, int errorDrawableId) {
        f.a.a.s.h_2 options = buildOptions()
                .x(errorDrawableId)
                .w0(errorDrawableId);
        f.a.a.b_2.E(context).t(url).a(options).k1(imageView);
    }

    // 本地加载监听器
    public static void loadLocalWithListener(Context context, ImageView imageView, String url, f.a.a.s.g_2<Drawable> listener) {
        f.a.a.b_2.E(context).t(url).a(DEFAULT_OPTIONS).m1(listener).k1(imageView);
    }

    // 加载圆角图片
    public static void loadRounded(Context context, ImageView imageView, String url, RoundedCornersTransformation transformation) {
        a_2<f.a.a.s.h_2> options = new f.a.a.s.h_2();
        options.J0(transformation);
        f.a.a.b_2.E(context).t(url).a(options).k1(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredResource(Context context, ImageView imageView, int resId) {
        a_2 options = f.a.a.s.h_2.S0(new j.a.a.a.b_2(25, 3));
        options.q(f.a.a.o.k.h_2.a);
        f.a.a.b_2.E(context).o(resId).a(options).k1(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        f.a.a.s.h_2 options = f.a.a.s.h_2.S0(new j.a.a.a.b_2(25, 14));
        f.a.a.b_2.E(context).j(bitmap).a(options).k1(imageView);
    }

    // 自定义加载图片模糊
    public static void loadBlurredUrl(Context context, ImageView imageView, String url) {
        a_2 options = f.a.a.s.h_2.S0(new j.a.a.a.b_2(25, 3));
        options.q(f.a.a.o.k.h_2.a);
        f.a.a.b_2.E(context).t(url).a(options).k1(imageView);
    }

    public static void loadUrlNoAnimate(Context context, ImageView imageView, String url) {
        a_2<f.a.a.s.h_2> options = new f.a.a.s.h_2();
        options.q(f.a.a.o.k.h_2.b);
        ((f.a.a.i_2) f.a.a.b_2.E(context).t(url).G0(true)).a(options).k1(imageView);
    }

}
