package com.privinor.wonderlife.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import b.b.g0;

import f.a.a.b_2;
import f.a.a.o.m.f.c_2;
import f.j.a.f.a_2;

/**
 * Shared image loader. The private constructor forces callers through getInstance.
 */
public class GlideEngine implements a_2 {
    private GlideEngine() {
    }

    private static GlideEngine instance;

    /**
     * Creates one instance lazily. The check repeated inside the lock stops two racing threads
     * from each making one.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadGif(@g0 Context context, @g0 Uri gifUri, @g0 ImageView imageView) {
        b_2.E(context)
                .A()
                .f(gifUri)
                .G1(c_2.m())
                .k1(imageView);
    }

    @Override
    public void loadGifAsBitmap(@g0 Context context, @g0 Uri gifUri, @g0 ImageView imageView) {
        b_2.E(context)
                .x()
                .f(gifUri)
                .k1(imageView);
    }

    @Override
    public void loadPhoto(@g0 Context context, @g0 Uri uri, @g0 ImageView imageView) {
        b_2.E(context)
                .f(uri)
                .G1(c_2.m())
                .k1(imageView);
    }

    /**
     * Declared to throw Exception, so callers must catch failures. width and height pass straight
     * through.
     */
    @Override
    public Bitmap getCacheBitmap(@g0 Context context, @g0 Uri uri, int width, int height) throws Exception {
        return b_2.E(context)
                .x()
                .f(uri)
                .B1(width, height)
                .get();
    }

}
