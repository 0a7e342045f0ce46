/*
 * A header view that stacks an auto-playing image banner above a four-column grid of module
 * shortcuts, both inflated from one layout in initView. Banner items are BannerData objects that
 * reach GlideImageLoader as the path argument, and tapping one opens its URL through Navigator.
 * The grid is backed by a ModuleAdapter that setModule replaces, with a built-in default list used
 * when no modules are given. Clicks, badge updates and rendering all read the current adapter's
 * list, so the latest setModule call decides what every one of them sees.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BannerData;
import com.privinor.wonderlife.bean.Count;
import com.privinor.wonderlife.bean.Module;
import com.privinor.wonderlife.util.ImageLoaderUtil;
import com.privinor.wonderlife.util.StringUtil;
import com.privinor.wonderlife.util.Navigator;
import com.privinor.wonderlife.util.BadgeUtils;
import com.privinor.wonderlife.widget.ZGridView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class ViewModuleHeader extends RelativeLayout {

    private Banner banner;
    private ZGridView moduleGrid;

    /**
     * Default modules parsed in initView; setModule falls back to this list when given null or an
     * empty list.
     */
    private ArrayList<Module> modules;
    /**
     * Replaced on every setModule call, so the grid click listener and setBadgeCount always act on
     * the newest list.
     */
    private ModuleAdapter adapter;

    public ViewModuleHeader(Context context) {
        super(context);
        initView(context);
    }

    public ViewModuleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void stopBannerAutoPlay() {
        banner.stopAutoPlay();
    }

    public void startBannerAutoPlay() {
        banner.startAutoPlay();
    }

    /**
     * Does nothing before any adapter exists; otherwise BadgeUtils updates the adapter's own
     * Module objects and the grid redraws so getView shows the new badge numbers.
     */
    public void setBadgeCount(Count count) {
        if (adapter == null)
            return;

        ArrayList<Module> modules = adapter.getModules();
        BadgeUtils.applyBadges(modules, count);
        adapter.notifyDataSetChanged();
    }

    /**
     * The given list is changed in place when empty, and the click listener keeps a reference to
     * it, so later changes to that list affect which item a click resolves to.
     */
    public void setBanner(final ArrayList<BannerData> banners) {

        // An id of -1 marks the placeholder banner shown when there are none
        if (banners.size() == 0) {
            BannerData bannerData = new BannerData();
            bannerData.setId(-1);
            banners.add(bannerData);
        }
        // Each BannerData becomes the path argument of GlideImageLoader.displayImage, which
        // depends on these objects being BannerData.
        banner.setImages(banners);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerData bannerData = banners.get(position);
                // Entries without a URL, such as the placeholder, which is given no URL, do
                // nothing when clicked.
                if (bannerData == null || StringUtil.isEmpty(bannerData.getUrl()))
                    return;
                Navigator.openLink(getContext(), 0, bannerData.getId(), bannerData.getTitle(), bannerData.getUrl());
            }
        });
        // Called after images and listener are set so the banner starts with both in place.
        banner.start();
    }

    /**
     * A non-empty list is padded in place with new Module(20) entries, so the caller's list grows
     * as well.
     */
    public void setModule(ArrayList<Module> list) {
        if (list == null || list.size() == 0) {
            adapter = new ModuleAdapter(getContext(), modules);
            moduleGrid.setAdapter(adapter);
        } else {
            // Pad with empty modules so the last row of four is filled
            int x = list.size() % 4;
            if (x > 0)
                for (int i = 0; i < 4 - x; i++)
                    list.add(new Module(20));
            adapter = new ModuleAdapter(getContext(), list);
            moduleGrid.setAdapter(adapter);
        }
    }

    /**
     * Views must be found before the banner is configured and before setModule runs, since
     * setModule sets an adapter on moduleGrid.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_module_header, this, true);
        banner = (Banner) findViewById(R.id.banner);
        moduleGrid = (ZGridView) findViewById(R.id.zGridView);

        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(7);

        moduleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the adapter at click time rather than capturing it, so a later
                // setModule is honoured.
                Module module = adapter.getItem(position);
                // Padding cells and other empty modules ignore taps.
                if (module.isEmpty())
                    return;

                Navigator.openModule(getContext(), module);
            }
        });

        // The default list has nine entries with ids 1 to 9, the same ids the icon switch in
        // getView handles.
        modules = (ArrayList<Module>) AppContext.getGson().fromJson("[{\"id\":1,\"u\":\"\",\"status\":1,\"name\":\"客服咨询\"},{\"id\":2,\"u\":\"\",\"status\":1,\"name\":\"投诉表扬\"},{\"id\":3,\"u\":\"\",\"status\":1,\"name\":\"维修报修\"},{\"id\":4,\"u\":\"\",\"status\":1,\"name\":\"生活缴费\"},{\"id\":5,\"u\":\"\",\"status\":1,\"name\":\"出入申请\"},{\"id\":6,\"u\":\"\",\"status\":1,\"name\":\"常用电话\"},{\"id\":7,\"u\":\"\",\"status\":1,\"name\":\"物业监督\"},{\"id\":8,\"u\":\"\",\"status\":1,\"name\":\"智慧门禁\"},{\"id\":9,\"u\":\"\",\"status\":1,\"name\":\"一键报事\"}]",
                new TypeToken<ArrayList<Module>>() {
                }.getType());
        // Nine entries take the padding branch, so the modules field itself ends up holding twelve
        // items, three of them padding.
        setModule(modules);
    }

    /**
     * Holds the list by reference, so getModules lets setBadgeCount change the same objects that
     * getView renders.
     */
    private class ModuleAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Module> modules;

        ModuleAdapter(Context context, ArrayList<Module> modules) {
            this.context = context;
            this.modules = modules;
        }

        ArrayList<Module> getModules() {
            return modules;
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        @Override
        public Module getItem(int position) {
            return modules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            RelativeLayout background;
            ImageView icon;
            TextView name;
            TextView badge;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
                holder.background = (RelativeLayout) view.findViewById(R.id.l_background);
                holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.name = (TextView) view.findViewById(R.id.tv_name);
                holder.badge = (TextView) view.findViewById(R.id.tv_badge);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            Module module = getItem(position);
            // Both branches set background and visibility, because a recycled view may still show
            // the state of an item of the other kind.
            if (module.isEmpty()) {
                holder.background.setBackgroundResource(R.color.white);
                holder.icon.setVisibility(View.INVISIBLE);
                holder.name.setVisibility(View.INVISIBLE);
            } else {
                holder.background.setBackgroundResource(R.drawable.ic_bg_item_white_selector);
                holder.icon.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.VISIBLE);
            }
            // Without an icon URL the icon comes from a local image chosen by id; ids outside 1 to
            // 9 get no image set here.
            if (StringUtil.isEmpty(module.getIcon()))
                switch (module.getId()) {
                    case 1:
                        holder.icon.setImageResource(R.mipmap.ic_consult);
                        break;
                    case 2:
                        holder.icon.setImageResource(R.mipmap.ic_valuation);
                        break;
                    case 3:
                        holder.icon.setImageResource(R.mipmap.ic_repair);
                        break;
                    case 4:
                        holder.icon.setImageResource(R.mipmap.ic_fees);
                        break;
                    case 5:
                        holder.icon.setImageResource(R.mipmap.ic_access);
                        break;
                    case 6:
                        holder.icon.setImageResource(R.mipmap.ic_phone);
                        break;
                    case 7:
                        holder.icon.setImageResource(R.mipmap.ic_report);
                        break;
                    case 8:
                        holder.icon.setImageResource(R.mipmap.ic_door);
                        break;
                    case 9:
                        holder.icon.setImageResource(R.mipmap.ic_event);
                        break;
                }
            else
                ImageLoaderUtil.load(context, holder.icon, module.getIcon());
            holder.name.setText(module.getName());
            int badge = module.getBadge();
            // Zero or negative counts hide the badge with GONE, so it takes no space in the cell.
            if (badge > 0) {
                holder.badge.setText(String.valueOf(badge));
                holder.badge.setVisibility(View.VISIBLE);
            } else
                holder.badge.setVisibility(View.GONE);
            return view;
        }
    }

    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Safe only because setBanner supplies BannerData objects as the banner images.
            BannerData data = (BannerData) path;
            // The -1 placeholder added by setBanner gets a local drawable instead of a network
            // load.
            if (data.getId() == -1)
                imageView.setImageResource(R.drawable.ic_zone_header);
            else
                ImageLoaderUtil.load(context, imageView, StringUtil.toImageUrl(data.getImg()), R.drawable.ic_banner_default);
        }

    }
}
