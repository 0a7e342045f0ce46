/*
 * Builds a home-page header made of an image banner above a four-column grid of modules. initView
 * inflates the layout, sets up both widgets and loads a built-in default module list. Callers then
 * push data in: setBanner replaces the slides and starts the banner, setModule replaces the grid
 * items, and setBadgeCount updates grid item counts. startBanner and stopBanner let the host
 * control playback from outside.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.adapter.ModuleAdapter;
import com.privinor.wonderlife.bean.BannerData;
import com.privinor.wonderlife.bean.Count;
import com.privinor.wonderlife.bean.Module;
import com.privinor.wonderlife.widget.CircleIndicator;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.ImageLoader;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.AppHelper;

import java.util.ArrayList;

public class ViewModuleHeader2 extends RelativeLayout {

    private Banner banner;
    private RecyclerView recyclerView;
    private ModuleAdapter moduleAdapter;
    /**
     * Default module list parsed from inline JSON in initView; setModule shows it whenever it is
     * given a null or empty list.
     */
    private ArrayList<Module> modules;
    private ArrayList<BannerData> banners;
    private Context context;

    public ViewModuleHeader2(Context context) {
        super(context);
        initView(context);
    }

    public ViewModuleHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        // The layout is attached to this view, so the findViewById calls below can only find the
        // banner and grid after this line.
        LayoutInflater.from(context).inflate(R.layout.view_module_header2, this, true);
        this.banner = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.mRecyclerView);

        // The adapter starts with no data; slides only appear once setBanner calls setDatas.
        banner.setAdapter(new BannerImageAdapter<BannerData>(null) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
                // An id of -1 marks the placeholder slide that setBanner adds for an empty list.
                // It shows a bundled drawable instead of loading an image path.
                if (data.getId() == -1) {
                    ImageLoader.loadResource(context, holder.imageView, R.drawable.ic_zone_header);
                } else {
                    ImageLoader.loadLocalWithError(context, holder.imageView,
                            DateUtil.buildAvatarUrl(data.getImg()), R.drawable.ic_banner_default);
                }
            }
        });
        banner.setIndicator(new CircleIndicator(context));
        banner.setIndicatorGravity(2);
        // Auto-loop is off, so slides change only when the user swipes or start() is called.
        banner.isAutoLoop(false);

        moduleAdapter = new ModuleAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);// 每行4项
        recyclerView.setLayoutManager(layoutManager);
        moduleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Module module = moduleAdapter.getItem(position);
                // Empty modules are placeholders: tapping them does nothing.
                if (module.isEmpty()) {
                    return;
                }
                NavHelper.openModule(getContext(), module);
            }
        });
        recyclerView.setAdapter(moduleAdapter);
        // Eight entries, which fill exactly two rows of the four-column grid.
        String moduleJson = "[{\"id\":1,\"u\":\"\",\"status\":1,\"name\":\"客服咨询\"},{\"id\":2,\"u\":\"\",\"status\":1,\"name\":\"投诉表扬\"},{\"id\":3,\"u\":\"\",\"status\":1,\"name\":\"维修报修\"},{\"id\":4,\"u\":\"\",\"status\":1,\"name\":\"生活缴费\"},{\"id\":5,\"u\":\"\",\"status\":1,\"name\":\"出入申请\"},{\"id\":6,\"u\":\"\",\"status\":1,\"name\":\"常用电话\"},{\"id\":7,\"u\":\"\",\"status\":1,\"name\":\"物业监督\"},{\"id\":9,\"u\":\"\",\"status\":1,\"name\":\"一键报事\"}]";
        modules = AppContext.getGson().fromJson(moduleJson, new TypeToken<ArrayList<Module>>() {
        }.getType());

        // This must run after moduleAdapter is created, because setModule dereferences it. The
        // field is passed in, and it is non-empty, so setModule takes its else branch.
        setModule(modules);
    }

    public void startBanner() {
        banner.start();
    }

    public void stopBanner() {
        banner.stop();
    }

    /**
     * Counts are applied in place to what moduleAdapter.getData() returns. The whole grid is then
     * redrawn, because any item may have changed.
     */
    public void setBadgeCount(Count count) {
        if (moduleAdapter == null) {
            return;
        }

        AppHelper.applyBadgeCounts(moduleAdapter.getData(), count);
        moduleAdapter.notifyDataSetChanged();
    }

    /**
     * The list passed in becomes this.banners, and a placeholder may be added to it. For example,
     * null or an empty list gives one slide with id -1, which onBindView draws from the bundled
     * drawable.
     */
    public void setBanner(ArrayList<BannerData> banners) {
        this.banners = banners;
        if (this.banners == null) {
            this.banners = new ArrayList<>();
        }
        if (this.banners.size() == 0) {
            BannerData data = new BannerData();
            data.setId(-1);
            this.banners.add(data);
        }
        banner.setDatas(this.banners);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Inside this listener, banner is the clicked slide's data; it hides the Banner
                // field of the same name.
                BannerData banner = (BannerData) data;
                if (banner == null || DateUtil.isBlank(banner.getUrl())) {
                    return;
                }
                // One exact URL value goes to an AppHelper launcher. Any other non-blank URL opens
                // in a web page with type 0 and the slide's id and title.
                if (banner.getUrl().equals("shopxcx")) {
                    AppHelper.openWeChatMiniProgram(context);
                } else {
                    NavHelper.openTypedWebPage(getContext(), 0, banner.getId(), banner.getTitle(), banner.getUrl());
                }
            }
        });
        // Starts playback each time the data is replaced, so hosts need not call startBanner after
        // setBanner.
        banner.start();
    }

    public void setModule(ArrayList<Module> modules) {
        // Null or empty input falls back to the default list, so the grid never ends up blank.
        if (modules == null || modules.size() == 0) {
            moduleAdapter.setNewInstance(this.modules);
        } else {
            moduleAdapter.setNewInstance(modules);
        }
    }

}
