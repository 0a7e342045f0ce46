/*
 * Shows one in-memory bitmap with PhotoView zoom and closes the hosting activity when the photo is
 * tapped. The bitmap travels through the fragment arguments. newInstance stores it, onCreate reads
 * it back, onCreateView inflates the layout and attaches the zoom handler, and onActivityCreated
 * sets the bitmap on the view. That last step relies on the lifecycle running onCreateView first.
 */
package app.image.viewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.privinor.wonderlife.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    private ImageView imageView;
    private Bitmap bitmap;

    public static ImageDetailFragment newInstance(Bitmap bitmap) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The key must match the one read in onCreate. Keeping the bitmap in the arguments lets it
        // come back when the framework recreates the fragment.
        args.putParcelable("bitmap", bitmap);
        f.setArguments(args);

        return f;
    }

    public ImageDetailFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // imageView is already set here because onCreateView has run. If the fragment was built
        // without arguments the bitmap is null and the view is left empty.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = getArguments() != null ? (Bitmap) getArguments().getParcelable("bitmap") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(com.king.zxing.R.id.image);
        // The attacher is held only as a local. A tap on the photo finishes the activity, which is
        // how this viewer is dismissed.
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return v;
    }

}
