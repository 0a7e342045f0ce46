/*
 * Shows a drawable resource as the background of a screen-sized ImageView, centered in a
 * LinearLayout built in code, and finishes the activity on a click. newInstance passes the
 * resource id through the arguments and onCreate reads it. onActivityCreated applies it after
 * onCreateView has created the view.
 */
package app.image.viewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util.DensityUtils;

public class ResourceImageFragment extends Fragment {
    private ImageView imageView;
    private int resId;

    public static ResourceImageFragment newInstance(int resId) {
        final ResourceImageFragment f = new ResourceImageFragment();

        final Bundle args = new Bundle();
        args.putInt("resId", resId);
        f.setArguments(args);

        return f;
    }

    public ResourceImageFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A background drawable stretches to the view bounds rather than being scaled like an
        // image source. With the default id 0 from missing arguments, the background is cleared.
        imageView.setBackgroundResource(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resId = getArguments() != null ? getArguments().getInt("resId") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setGravity(Gravity.CENTER);

        imageView = new ImageView(getActivity());
        // LayoutParams take pixels, so the view matches the screen size. For example, it is
        // 1080x2340 on a 1080x2340 display, whatever the container's size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
        imageView.setLayoutParams(lp);
        // There is no zoom handler here, so a plain click listener closes the viewer on any tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        linearLayout.addView(imageView);
        return linearLayout;
    }

}
