/*
 * Shows one album Photo in a zoomable view, with a spinner while it loads and a tap to close the
 * activity. The Photo travels in the arguments under the key path and is restored in onCreate.
 * onCreateView builds the views and the PhotoView attacher. onActivityCreated works out the image
 * location and loads it through ImageLoader, with a listener that hides the spinner and pushes the
 * drawable through the attacher.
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

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.privinor.wonderlife.R;

import app.base.BaseApplication;
import uk.co.senab.photoview.PhotoViewAttacher;
import app.util.DateUtil;
import app.util.ImageLoader;

public class PhotoDetailFragment extends Fragment {
    private ImageView imageView;
    private ProgressBar progressBar;
    /**
     * onActivityCreated reads this object's fields directly, so the fragment expects to be created
     * through newInstance with a Photo.
     */
    private Photo photo;

    private PhotoViewAttacher photoAttacher;

    public static PhotoDetailFragment newInstance(Photo photo) {
        final PhotoDetailFragment f = new PhotoDetailFragment();

        final Bundle args = new Bundle();
        args.putParcelable("path", photo);
        f.setArguments(args);

        return f;
    }

    public PhotoDetailFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);
        // The raw path is used unless type is exactly "1", in which case DateUtil.buildAvatarUrl
        // rewrites it. For example, type "1" loads the built URL, while a null or "0" type keeps
        // photo.path.
        String path = photo.path;
        if (photo.type != null && photo.type.equals("1")){
            path = DateUtil.buildAvatarUrl(photo.path);
        }
        // On success, the drawable goes through the attacher and update rescales the zoom. On
        // failure, an optional toast is shown and the spinner is hidden. Both return false, which
        // under Glide's listener contract keeps the normal target handling.
        ImageLoader.loadLocalWithListener(getContext(), imageView, path, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PhotoDetailFragment.getProgressBar(PhotoDetailFragment.this).setVisibility(View.GONE);
                PhotoDetailFragment.getPhotoAttacher(PhotoDetailFragment.this).getImageView().setImageDrawable(resource);
                PhotoDetailFragment.getPhotoAttacher(PhotoDetailFragment.this).update();

                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                try {
                    if (e!=null) {
                        BaseApplication.showToast(e.getMessage());
                    }
                    PhotoDetailFragment.getProgressBar(PhotoDetailFragment.this).setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = getArguments() != null ? (Photo) getArguments().getParcelable("path") : null;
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
     * Static accessors the anonymous listener uses to reach this fragment's progress bar and
     * attacher.
     */
    public static ProgressBar getProgressBar(PhotoDetailFragment fragment) {
        return fragment.progressBar;
    }

    public static PhotoViewAttacher getPhotoAttacher(PhotoDetailFragment fragment) {
        return fragment.photoAttacher;
    }
}
