/*
 * Loads one image from a URL with Glide into a zoomable view, shows a spinner until the request
 * ends, and closes the activity when the photo is tapped. newInstance puts the URL in the
 * arguments and onCreate reads it. onCreateView inflates the layout, creates the PhotoView
 * attacher and finds the progress bar. onActivityCreated then starts the load, so it depends on
 * the views built in onCreateView. The request listener reaches back into the fragment through the
 * static getters to hide the spinner and refresh the attacher.
 */
package app.image.viewer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privinor.wonderlife.R;

import app.base.BaseApplication;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NetImageDetailFragment extends Fragment {
    private ImageView imageView;
    private ProgressBar progressBar;
    private String url;

    /**
     * Kept as a field so the load listener can pass the finished drawable through it and call
     * update.
     */
    private PhotoViewAttacher photoAttacher;

    public static NetImageDetailFragment newInstance(String url) {
        final NetImageDetailFragment f = new NetImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);

        return f;
    }

    public NetImageDetailFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown before the request starts. Both listener branches hide it again.
        progressBar.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        // ALL keeps both the fetched data and the decoded result in the disk cache, so reopening
        // the same URL can skip the download.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // SIZE_ORIGINAL keeps full resolution for zooming, and RGB_565 uses 2 bytes per pixel
        // instead of 4. For example, a 4000x3000 image needs about 24 MB instead of 48 MB.
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_RGB_565);
        Glide.with(this).load(url).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is set through the attacher's view, then update recomputes
                        // the zoom matrix for the new image size. Returning false still lets Glide
                        // deliver the resource to the target.
                        NetImageDetailFragment.getProgressBar(NetImageDetailFragment.this).setVisibility(View.GONE);
                        NetImageDetailFragment.getPhotoAttacher(NetImageDetailFragment.this).getImageView().setImageDrawable(resource);
                        NetImageDetailFragment.getPhotoAttacher(NetImageDetailFragment.this).update();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The try block means an exception while toasting or touching the progress
                        // bar is only printed. Returning false leaves Glide's normal failure
                        // handling for the target in place.
                        try {
                            // The exception parameter is nullable, so the toast is skipped when
                            // Glide supplies none.
                            if (e!=null)
                                BaseApplication.showToast(e.getMessage());
                            NetImageDetailFragment.getProgressBar(NetImageDetailFragment.this).setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(com.king.zxing.R.id.image);
        photoAttacher = new PhotoViewAttacher(imageView);
        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        progressBar = v.findViewById(R.id.loading);

        return v;
    }

    /**
     * Static accessors used by the anonymous listener. They return the current field values, which
     * are null until onCreateView has run.
     */
    public static ProgressBar getProgressBar(NetImageDetailFragment fragment) {
        return fragment.progressBar;
    }

    public static PhotoViewAttacher getPhotoAttacher(NetImageDetailFragment fragment) {
        return fragment.photoAttacher;
    }
}
