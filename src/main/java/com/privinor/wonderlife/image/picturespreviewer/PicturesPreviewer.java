/*
 * A horizontal row of up to MAX square picture cells with a "+" cell at its end. A tap on "+" runs
 * pick(), which attaches a headless PickFragment to the host activity and starts a content picker
 * from it. The fragment's onActivityResult passes the chosen file's path to addPicture(), which
 * appends the path, inserts an image cell before "+" and hides "+" once the row is full. Tapping a
 * picture removes both its cell and its path. setActivity() must be called first, or "+" does
 * nothing.
 */
package com.privinor.wonderlife.image.picturespreviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.image.viewer.FilePaths;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * The row of pictures a form sends along: a tap on "+" opens the gallery, a tap on a picture
 * removes it. At most MAX pictures.
 */
public class PicturesPreviewer extends LinearLayout {

    public static final int MAX = 9;
    /**
     * Request code matched in PickFragment.onActivityResult, so answers to other requests are
     * ignored.
     */
    private static final int REQUEST_PICK = 0x51;

    /**
     * Paths in the same order as the image cells, which always sit before addView; child index i
     * therefore matches paths.get(i).
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final TextView addView;
    private FragmentActivity activity;

    public PicturesPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The "+" cell is created here and always stays the last child.
        addView = new TextView(context);
        addView.setText("+");
        addView.setTextSize(28);
        addView.setGravity(Gravity.CENTER);
        addView.setTextColor(Color.parseColor("#999999"));
        addView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        addView(addView, cellParams());
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * How many pictures are chosen.
     */
    public int getImages() {
        return paths.size();
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    private LayoutParams cellParams() {
        // Each cell is 64 dp square with a 6 dp gap on its right.
        int size = DensityUtils.dp2px(64);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = DensityUtils.dp2px(6);
        return lp;
    }

    private void pick() {
        // Nothing happens without a host activity or when MAX pictures are already chosen.
        if (activity == null || paths.size() >= MAX) {
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.previewer = this;
        // commitNow() attaches the fragment at once, so it can start an activity for a result on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "pictures_previewer").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    void addPicture(String path) {
        // A null path, for instance one the content Uri could not resolve to, or a full row, is
        // ignored.
        if (path == null || paths.size() >= MAX) {
            return;
        }
        paths.add(path);
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because image cells come before addView in the same order as paths, the cell's
                // child index is also its path's index; for example, tapping the second cell
                // removes paths.get(1).
                paths.remove(indexOfChild(v));
                removeView(v);
                // A removal always leaves room below MAX, so "+" is shown again.
                addView.setVisibility(VISIBLE);
            }
        });
        // Inserting at addView's index puts the new cell just before "+", keeping "+" last.
        addView(imageView, indexOfChild(addView), cellParams());
        ImageLoader.loadLocalWithError(getContext(), imageView, path, 0);
        // With MAX = 9, the ninth picture hides "+" and the eighth leaves it visible.
        addView.setVisibility(paths.size() >= MAX ? GONE : VISIBLE);
    }

    /**
     * Receives the gallery's answer for the previewer, then leaves.
     */
    public static class PickFragment extends Fragment {
        PicturesPreviewer previewer;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // previewer is set only by pick(); a PickFragment built any other way has none, and
            // the result is dropped.
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && previewer != null) {
                previewer.addPicture(FilePaths.getPathFromUri(getActivity(), data.getData()));
            }
            // The fragment removes itself after any result, including a cancel, so each pick()
            // adds one fragment and each answer removes one.
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
