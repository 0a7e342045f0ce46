/*
 * Picks a page adapter for the ViewPager from "image_type", so that each page is built from its
 * own entry in the intent extras. Types 1 and 6 read lists, type 2 reads an array, and types 4 and
 * 5 always give one page. Any other type, including a missing extra read as 0, closes the activity
 * before an adapter is set. The chosen adapter builds one fragment per position, and the pager
 * then starts at "image_index".
 */
package com.privinor.wonderlife.image;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.privinor.wonderlife.R;

import app.base.BaseActivity;
import app.image.viewer.BaseImagePagerAdapter;
import app.image.viewer.NetImageDetailFragment;
import app.image.viewer.PhotoDetailFragment;
import app.image.viewer.ResourceImageFragment;
import app.util.DateUtil;

import java.util.ArrayList;

/**
 * Full-screen image pager started by ImagePagerLauncher. "image_type" tells which extras hold the
 * images: 1 server image paths under "urls", 2 a String[] of paths under "image_paths", 4 a
 * drawable id under "image_id", 5 one full url under "image_urls", 6 picked Photos under
 * "image_paths". "image_index" is the page shown first. A tap on a page closes the viewer.
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Found in initViews(), since the layout is set from getLayoutId().
     */
    private ViewPager pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing "image_type" reads as 0, which no case matches, so the activity finishes.
        int type = intent.getIntExtra("image_type", 0);
        // A missing index reads as 0, the first page.
        int index = intent.getIntExtra("image_index", 0);
        pager = findViewById(R.id.image_pager);
        BaseImagePagerAdapter adapter;
        switch (type) {
            case 1: {
                // The same server paths the thumbnails show, so they get the same url prefix.
                final ArrayList<String> urls = intent.getStringArrayListExtra("urls");
                adapter = new BaseImagePagerAdapter<String>(getSupportFragmentManager()) {
                    @Override
                    public int getPageCount() {
                        // A missing list gives zero pages rather than a crash; createFragment is
                        // asked only for positions below this count.
                        return urls == null ? 0 : urls.size();
                    }

                    @Override
                    public Fragment createFragment(int position) {
                        // Each server path is expanded into a full url before it reaches the
                        // detail fragment.
                        return NetImageDetailFragment.newInstance(DateUtil.buildAvatarUrl(urls.get(position)));
                    }
                };
                break;
            }
            case 2: {
                // Types 2 and 6 share the key "image_paths"; type 2 reads it as a String array and
                // type 6 as Photo parcelables, so the caller's type must match the value it
                // stored.
                final String[] paths = intent.getStringArrayExtra("image_paths");
                adapter = new BaseImagePagerAdapter<String>(getSupportFragmentManager()) {
                    @Override
                    public int getPageCount() {
                        return paths == null ? 0 : paths.length;
                    }

                    @Override
                    public Fragment createFragment(int position) {
                        // These paths are passed on as given, without the url expansion used by
                        // type 1.
                        return NetImageDetailFragment.newInstance(paths[position]);
                    }
                };
                break;
            }
            case 4: {
                // A missing drawable id reads as 0, yet the page count stays 1.
                final int resId = intent.getIntExtra("image_id", 0);
                adapter = new BaseImagePagerAdapter<Integer>(getSupportFragmentManager()) {
                    @Override
                    public int getPageCount() {
                        return 1;
                    }

                    @Override
                    public Fragment createFragment(int position) {
                        return ResourceImageFragment.newInstance(resId);
                    }
                };
                break;
            }
            case 5: {
                // One page for one url; a missing extra still gives a page, with a null url.
                final String url = intent.getStringExtra("image_urls");
                adapter = new BaseImagePagerAdapter<String>(getSupportFragmentManager()) {
                    @Override
                    public int getPageCount() {
                        return 1;
                    }

                    @Override
                    public Fragment createFragment(int position) {
                        return NetImageDetailFragment.newInstance(url);
                    }
                };
                break;
            }
            case 6: {
                final ArrayList<Photo> photos = intent.getParcelableArrayListExtra("image_paths");
                adapter = new BaseImagePagerAdapter<Photo>(getSupportFragmentManager()) {
                    @Override
                    public int getPageCount() {
                        // As with the url list, a missing extra gives an empty pager.
                        return photos == null ? 0 : photos.size();
                    }

                    @Override
                    public Fragment createFragment(int position) {
                        return PhotoDetailFragment.newInstance(photos.get(position));
                    }
                };
                break;
            }
            default:
                // The return skips setAdapter, so an unmatched type never reaches the pager and
                // adapter is assigned on every path that continues.
                finish();
                return;
        }
        pager.setAdapter(adapter);
        // ViewPager clamps the index, so the -1 some callers pass opens the first page.
        pager.setCurrentItem(index);
    }
}
