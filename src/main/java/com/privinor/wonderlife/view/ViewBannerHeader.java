/*
 * Inflates a banner header around a Banner carousel whose adapter draws each CircleEntity.Banner
 * as a center-cropped image. setBanners feeds the data, turning a null or empty list into one
 * placeholder slide, and installs the click handler that opens a slide's htmlUrl as a web page.
 * startAutoLoop and stopAutoLoop forward to the carousel, which is set up with auto looping off.
 * The public clickListener opens CommunityListFragment with a type chosen from the id of the
 * clicked view.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CircleEntity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.feature.CommunityListFragment;
import app.util.ImageLoader;
import app.util.DateUtil;
import app.util.NavHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewBannerHeader extends RelativeLayout {

    private Context context;
    private Banner banner;

    public ViewBannerHeader(Context context) {
        super(context);
        initView(context);
    }

    public ViewBannerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById call below can find vp_banner.
        LayoutInflater.from(context).inflate(R.layout.view_banner_header, this, true);
        banner = findViewById(R.id.vp_banner);
        banner.setAdapter(new BannerImageAdapter2());
        banner.setIndicator(new CircleIndicator(context));
        banner.setIndicatorGravity(2);
        banner.setLoopTime(5000);
        banner.isAutoLoop(false);
    }

    public void startAutoLoop() {
        banner.start();
    }

    public void stopAutoLoop() {
        banner.stop();
    }

    public class BannerImageAdapter2 extends BannerAdapter<CircleEntity.Banner, BannerImageHolder> {

        public BannerImageAdapter2() {
            // The adapter starts with no items; data comes later through refreshData or the
            // Banner's setDatas in setBanners.
            super(null);
        }

        /**
         * Replaces the contents in place and then redraws; datas must be non-null, because addAll
         * throws on null.
         */
        public void refreshData(List<CircleEntity.Banner> datas) {
            mDatas.clear();
            mDatas.addAll(datas);

            notifyDataSetChanged();
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each slide is a bare ImageView, which the holder exposes as holder.imageView for
            // onBindView.
            ImageView imageView = new ImageView(parent.getContext());
            //匹配父布局
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerImageHolder(imageView);
        }

        @Override
        public void onBindView(BannerImageHolder holder, CircleEntity.Banner data, int position, int size) {
            //id为-1时显示默认图
            if (data.getId() == -1) {
                ImageLoader.loadResource(context, holder.imageView, R.mipmap.ic_banner_default);
            } else {
                // Real slides build their URL from bannerImgUrl, with ic_banner_default as the
                // error image; the placeholder branch above uses the mipmap of the same name
                // instead.
                ImageLoader.loadLocalWithError(context, holder.imageView, DateUtil.buildAvatarUrl(data.getBannerImgUrl()), R.drawable.ic_banner_default);
            }
        }

    }

    /**
     * A null or empty list is replaced by a single Banner with id -1, so onBindView shows the
     * default image rather than an empty carousel. For example, an empty list becomes
     * [Banner(id=-1)]. A non-null empty list is modified in place, so the caller's list gains that
     * entry.
     */
    public void setBanners(ArrayList<CircleEntity.Banner> banners) {

        if (banners == null) {
            banners = new ArrayList<>();
        }
        if (banners.size() == 0) {
            CircleEntity.Banner banner = new CircleEntity.Banner();
            banner.setId(-1);
            banners.add(banner);
        }
        this.banner.setDatas(banners);
        // Each call installs a new listener that replaces the previous one.
        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                CircleEntity.Banner banner = (CircleEntity.Banner) data;
                // Slides whose htmlUrl is blank do nothing when tapped.
                if (banner != null && !DateUtil.isBlank(banner.getHtmlUrl())) {
                    NavHelper.openTypedWebPage(getContext(), 0, banner.getId(), banner.getTitle(), banner.getHtmlUrl());
                }
            }

        });
    }

    /**
     * Not attached in this class; it is exposed for views with ids l_valuation, l_leave and
     * l_help, which map to types 1, 21 and 20. Any other id opens CommunityListFragment with an
     * empty bundle and no type.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.l_valuation:
                    bundle.putInt("type", 1);
                    break;
                case R.id.l_leave:
                    bundle.putInt("type", 21);
                    break;
                case R.id.l_help:
                    bundle.putInt("type", 20);
                    break;
                default:
                    break;
            }

            NavHelper.openFragmentWithBundle(context, CommunityListFragment.class, bundle);
        }
    };

}
