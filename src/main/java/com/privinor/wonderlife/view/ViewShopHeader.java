/*
 * Builds the header block of a shop screen: an image banner, a grid of category icons, a "nearby
 * shops" caption and ten product sections, each a divider, a clickable title row and a product
 * list. init inflates the layout, binds the views, gives every list a layout manager, spacing and
 * adapter, and attaches click listeners. The host then feeds data through setBanner, setTypeItem,
 * setShopTip and the set methods for each section; a section with no data is hidden. Taps on
 * products, categories, banner pages and section titles all leave this view through Navigator,
 * opening a product detail, a product list or a web page.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity;
import com.privinor.wonderlife.fragment.shop.ProductDetailFragment;
import com.privinor.wonderlife.fragment.shop.ShopListFragment;
import com.privinor.wonderlife.adapter.ProductAdapter;
import com.privinor.wonderlife.adapter.ShopItemAdapter;
import com.privinor.wonderlife.helper.ToastUtil;
import com.privinor.wonderlife.util.DensityUtil;
import com.privinor.wonderlife.util.ImageLoaderUtil;
import com.privinor.wonderlife.util.Navigator;
import com.privinor.wonderlife.util.StringUtil;
import app.dialog.decoration.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * Both constructors run the same init, so the view works whether it is built in code or inflated
 * from XML.
 */
public class ViewShopHeader extends LinearLayout {

    /**
     * Views below are filled by ButterKnife.bind in init; none may be touched before init has
     * inflated the layout and bound them.
     */
    @BindView(R.id.divide1)
    View divide1;
    @BindView(R.id.divide2)
    View divide2;
    @BindView(R.id.divide3)
    View divide3;
    @BindView(R.id.divide4)
    View divide4;
    @BindView(R.id.l1)
    LinearLayout l1;
    @BindView(R.id.l2)
    LinearLayout l2;
    @BindView(R.id.l3)
    LinearLayout l3;
    @BindView(R.id.l4)
    LinearLayout l4;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.recycler3)
    RecyclerView recycler3;
    @BindView(R.id.recycler4)
    RecyclerView recycler4;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tvShopTip)
    TextView tvShopTip;
    @BindView(R.id.divideDaily)
    View divideDaily;
    @BindView(R.id.divideLimit)
    View divideLimit;
    @BindView(R.id.divideOnLine)
    View divideOnLine;
    @BindView(R.id.divideRecommend)
    View divideRecommend;
    @BindView(R.id.recyclerDaily)
    RecyclerView recyclerDaily;
    @BindView(R.id.recyclerLimit)
    RecyclerView recyclerLimit;
    @BindView(R.id.recyclerOnLine)
    RecyclerView recyclerOnLine;
    @BindView(R.id.recyclerRecommend)
    RecyclerView recyclerRecommend;
    @BindView(R.id.recyclerItem)
    RecyclerView recyclerItem;
    @BindView(R.id.lDaily)
    LinearLayout lDaily;
    @BindView(R.id.lDirect)
    LinearLayout lDirect;
    @BindView(R.id.lLimit)
    LinearLayout lLimit;
    @BindView(R.id.lOnLine)
    LinearLayout lOnLine;
    @BindView(R.id.lRecommend)
    LinearLayout lRecommend;
    @BindView(R.id.dividePromotion)
    View dividePromotion;
    @BindView(R.id.divideDirect)
    View divideDirect;
    @BindView(R.id.lPromotion)
    LinearLayout lPromotion;
    @BindView(R.id.recyclerDirect)
    RecyclerView recyclerDirect;
    @BindView(R.id.recyclerPromotion)
    RecyclerView recyclerPromotion;
    /**
     * Kept from init and used by itemClickListener to navigate; it is the same object the
     * constructors pass to super, so it matches getContext().
     */
    private Context context;
    /**
     * One adapter per product list; each is created in init, so the set methods must not run
     * before construction finishes.
     */
    private ProductAdapter section1Adapter;
    private ProductAdapter section2Adapter;
    private ProductAdapter section3Adapter;
    private ProductAdapter section4Adapter;
    private ProductAdapter dailyAdapter;
    private ProductAdapter limitAdapter;
    private ProductAdapter directAdapter;
    private ProductAdapter recommendAdapter;
    private ProductAdapter promotionAdapter;
    private ProductAdapter onlineAdapter;
    /**
     * Feeds the category grid; its items are ShopEntity.Item, unlike the product adapters, which
     * hold ShopEntity.Recommend.
     */
    private ShopItemAdapter shopItemAdapter;

    /**
     * Shared by all ten product adapters, so every one of them must hold ShopEntity.Recommend
     * items, or the cast below fails with ClassCastException.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the tapped adapter's own data list, so the lookup works for
            // whichever section raised the click.
            ShopEntity.Recommend temp = (ShopEntity.Recommend) adapter.getData().get(position);
            Bundle args = new Bundle();
            // The product detail screen gets the product id, its store id and a show flag that is
            // always true from this view.
            args.putInt("id", temp.getId());
            args.putInt("storeId", temp.getStoreId());
            args.putBoolean("show", true);
            Navigator.startFragment(context, ProductDetailFragment.class, args);
        }
    };

    public ViewShopHeader(Context context) {
        super(context);
        init(context);
    }

    public ViewShopHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only the banner's automatic page turning is affected; the lists below it are untouched.
     */
    public void stopAutoPlay() {
        mBanner.stopAutoPlay();
    }

    public void startAutoPlay() {
        mBanner.startAutoPlay();
    }

    /**
     * One handler serves all ten section title rows; each case sends a fixed type number and title
     * to ShopListFragment.
     */
    @OnClick({R.id.l1, R.id.l2, R.id.l3, R.id.l4, R.id.lDaily, R.id.lLimit, R.id.lDirect, R.id.lRecommend, R.id.lPromotion, R.id.lOnLine})
    public void onViewClicked(View view) {
        // A fresh Bundle per click keeps arguments from one tap from leaking into the next.
        Bundle args = new Bundle();
        // There is no default branch, so a click from any other id does nothing and the Bundle is
        // dropped.
        switch (view.getId()) {
            case R.id.l1:
                args.putInt("type", 7);
                args.putString("title", "每日特价");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.l2:
                args.putInt("type", 8);
                args.putString("title", "快点超值购");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.l3:
                args.putInt("type", 9);
                args.putString("title", "特价商品");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.l4:
                args.putInt("type", 10);
                args.putString("title", "折扣区");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.lDaily:
                args.putInt("type", 4);
                args.putString("title", "每日推荐");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.lLimit:
                args.putInt("type", 1);
                args.putString("title", "限时抢购");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.lDirect:
                args.putInt("type", 2);
                args.putString("title", "官方直销");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.lRecommend:
                args.putInt("type", 3);
                args.putString("title", "热门推荐");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.lPromotion:
                args.putInt("type", 5);
                args.putString("title", "促销");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
            case R.id.lOnLine:
                args.putInt("type", 6);
                args.putString("title", "线上独享");
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
                break;
        }

    }

    /**
     * The ten set methods share one pattern. Null or an empty list hides the divider, title row
     * and list together; otherwise all three are made visible and the list goes to the section's
     * adapter.
     */
    public void set1(ArrayList<ShopEntity.Recommend> datas) {

        // Visibility is set in both branches, so a section hidden by an empty load shows again
        // when a later call brings data.
        if (datas == null || datas.size() == 0) {
            divide1.setVisibility(GONE);
            l1.setVisibility(GONE);
            recycler1.setVisibility(GONE);
        } else {
            divide1.setVisibility(VISIBLE);
            l1.setVisibility(VISIBLE);
            recycler1.setVisibility(VISIBLE);
            // The list is handed to the adapter's b method, and nothing else here keeps a
            // reference to it.
            section1Adapter.b(datas);
        }
    }

    public void set2(ArrayList<ShopEntity.Recommend> datas) {

        if (datas == null || datas.size() == 0) {
            divide2.setVisibility(GONE);
            l2.setVisibility(GONE);
            recycler2.setVisibility(GONE);
        } else {
            divide2.setVisibility(VISIBLE);
            l2.setVisibility(VISIBLE);
            recycler2.setVisibility(VISIBLE);
            section2Adapter.b(datas);
        }
    }

    public void set3(ArrayList<ShopEntity.Recommend> datas) {

        if (datas == null || datas.size() == 0) {
            divide3.setVisibility(GONE);
            l3.setVisibility(GONE);
            recycler3.setVisibility(GONE);
        } else {
            divide3.setVisibility(VISIBLE);
            l3.setVisibility(VISIBLE);
            recycler3.setVisibility(VISIBLE);
            section3Adapter.b(datas);
        }
    }

    public void set4(ArrayList<ShopEntity.Recommend> datas) {

        if (datas == null || datas.size() == 0) {
            divide4.setVisibility(GONE);
            l4.setVisibility(GONE);
            recycler4.setVisibility(GONE);
        } else {
            divide4.setVisibility(VISIBLE);
            l4.setVisibility(VISIBLE);
            recycler4.setVisibility(VISIBLE);
            section4Adapter.b(datas);
        }
    }

    /**
     * banners must not be null, since size() is called on it first. An empty list gets an entry
     * added to it, which changes the caller's own list.
     */
    public void setBanner(final ArrayList<ShopEntity.Banner> banners) {

        if (banners.size() == 0) {
            // placeholder entry so the banner still shows the default image
            ShopEntity.Banner banner = new ShopEntity.Banner();
            // The placeholder has only an id of -1 and no url, so a click on it stops at the url
            // check below.
            banner.setId(-1);
            banners.add(banner);
        }
        // The banner's image loader is GlideImageLoader, which casts every entry to
        // ShopEntity.Banner, so the list must hold only that type.
        mBanner.setImages(banners);
        // Each call sets a new listener, and that listener captures this call's list, so clicks
        // always resolve against the latest banners.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ShopEntity.Banner banner = (ShopEntity.Banner) banners.get(position);
                // Entries without a url are ignored, which makes both the placeholder and
                // image-only pages unclickable.
                if (banner == null || StringUtil.isEmpty(banner.getUrl())) {
                    return;
                }
                // The banner's name is passed as the web page title and its url as the address.
                Navigator.openWeb(getContext(), banner.getName(), banner.getUrl());
            }
        });
        // start() is called after the images and listener are set, so the first page shown already
        // uses this data.
        mBanner.start();
    }

    /**
     * Same show-or-hide rule as set1, for the horizontally scrolling daily list.
     */
    public void setDaily(ArrayList<ShopEntity.Recommend> datas) {
        if (datas == null || datas.size() == 0) {
            divideDaily.setVisibility(GONE);
            lDaily.setVisibility(GONE);
            recyclerDaily.setVisibility(GONE);
        } else {
            divideDaily.setVisibility(VISIBLE);
            lDaily.setVisibility(VISIBLE);
            recyclerDaily.setVisibility(VISIBLE);
            dailyAdapter.b(datas);
        }
    }

    /**
     * Same show-or-hide rule as set1, applied to the direct section's divider, title row and list.
     */
    public void setDirect(ArrayList<ShopEntity.Recommend> datas) {
        if (datas == null || datas.size() == 0) {
            divideDirect.setVisibility(GONE);
            lDirect.setVisibility(GONE);
            recyclerDirect.setVisibility(GONE);
        } else {
            divideDirect.setVisibility(VISIBLE);
            lDirect.setVisibility(VISIBLE);
            recyclerDirect.setVisibility(VISIBLE);
            directAdapter.b(datas);
        }
    }

    /**
     * Same show-or-hide rule as set1, applied to the limit section.
     */
    public void setLimit(ArrayList<ShopEntity.Recommend> datas) {
        if (datas == null || datas.size() == 0) {
            divideLimit.setVisibility(GONE);
            lLimit.setVisibility(GONE);
            recyclerLimit.setVisibility(GONE);
        } else {
            divideLimit.setVisibility(VISIBLE);
            lLimit.setVisibility(VISIBLE);
            recyclerLimit.setVisibility(VISIBLE);
            limitAdapter.b(datas);
        }
    }

    /**
     * Same show-or-hide rule as set1, applied to the online section.
     */
    public void setOnline(ArrayList<ShopEntity.Recommend> datas) {
        if (datas == null || datas.size() == 0) {
            divideOnLine.setVisibility(GONE);
            lOnLine.setVisibility(GONE);
            recyclerOnLine.setVisibility(GONE);
        } else {
            divideOnLine.setVisibility(VISIBLE);
            lOnLine.setVisibility(VISIBLE);
            recyclerOnLine.setVisibility(VISIBLE);
            onlineAdapter.b(datas);
        }
    }

    /**
     * Same show-or-hide rule as set1, applied to the promotion section.
     */
    public void setPromotion(ArrayList<ShopEntity.Recommend> datas) {
        if (datas == null || datas.size() == 0) {
            dividePromotion.setVisibility(GONE);
            lPromotion.setVisibility(GONE);
            recyclerPromotion.setVisibility(GONE);
        } else {
            dividePromotion.setVisibility(VISIBLE);
            lPromotion.setVisibility(VISIBLE);
            recyclerPromotion.setVisibility(VISIBLE);
            promotionAdapter.b(datas);
        }
    }

    /**
     * Same show-or-hide rule as set1, applied to the recommend section.
     */
    public void setRecommend(ArrayList<ShopEntity.Recommend> datas) {
        if (datas == null || datas.size() == 0) {
            divideRecommend.setVisibility(GONE);
            lRecommend.setVisibility(GONE);
            recyclerRecommend.setVisibility(GONE);
        } else {
            divideRecommend.setVisibility(VISIBLE);
            lRecommend.setVisibility(VISIBLE);
            recyclerRecommend.setVisibility(VISIBLE);
            recommendAdapter.b(datas);
        }
    }

    /**
     * Only the caption text changes; the caption itself stays visible in both cases.
     */
    public void setShopTip(boolean isHave) {
        if (isHave) {
            tvShopTip.setText("——· 附近店铺 ·——");
        } else {
            tvShopTip.setText("——· 暂无附近商家 ·——");
        }
    }

    /**
     * Unlike the product sections, the category grid has no divider or title row, so only the list
     * is shown or hidden.
     */
    public void setTypeItem(ArrayList<ShopEntity.Item> datas) {
        if (datas == null || datas.size() == 0) {
            recyclerItem.setVisibility(GONE);
        } else {
            recyclerItem.setVisibility(VISIBLE);
            shopItemAdapter.b(datas);
        }
    }

    /**
     * Order matters here. Inflate attaches the layout to this view, bind then finds the views in
     * it, and only after that can the banner and lists be configured.
     */
    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout and no
        // further addView is needed.
        LayoutInflater.from(context).inflate(R.layout.view_shop_header, this, true);

        // Without this call every @BindView field stays null, and the first access below throws.
        ButterKnife.bind(this);
        // Vertical orientation stacks the inflated content top to bottom inside this view.
        setOrientation(VERTICAL);

        mBanner.requestFocus();
        // These lookups reassign fields that bind has already set; with the same ids they resolve
        // to the same views.
        tvShopTip = (TextView) findViewById(R.id.tvShopTip);
        lDaily = (LinearLayout) findViewById(R.id.lDaily);
        lLimit = (LinearLayout) findViewById(R.id.lLimit);
        lDirect = (LinearLayout) findViewById(R.id.lDirect);
        lRecommend = (LinearLayout) findViewById(R.id.lRecommend);
        divideDaily = findViewById(R.id.divideDaily);
        divideLimit = findViewById(R.id.divideLimit);
        divideDirect = findViewById(R.id.divideDirect);
        divideRecommend = findViewById(R.id.divideRecommend);
        recyclerItem = (RecyclerView) findViewById(R.id.recyclerItem);
        recyclerDaily = (RecyclerView) findViewById(R.id.recyclerDaily);
        recyclerLimit = (RecyclerView) findViewById(R.id.recyclerLimit);
        recyclerDirect = (RecyclerView) findViewById(R.id.recyclerDirect);
        recyclerRecommend = (RecyclerView) findViewById(R.id.recyclerRecommend);


        // Style, loader, animation, autoplay, delay and indicator position are set once here;
        // setBanner later supplies only the data and calls start.
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        // Autoplay starts on; the host can pause and resume it through stopAutoPlay and
        // startAutoPlay.
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(7);

        // A single 10dp gap converted to pixels is reused by every list's spacing decoration.
        int spaceU = DensityUtil.dp2px(10.0F);

        // Categories lay out five per row. For example, seven categories fill one row of five and
        // a second row of two.
        GridLayoutManager gridManager = new GridLayoutManager(context, 5);
        recyclerItem.setLayoutManager(gridManager);
        recyclerItem.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        // Each RecyclerView gets its own LayoutManager instance, because one manager cannot be
        // attached to two lists at once.
        LinearLayoutManager linearManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerDaily.setLayoutManager(linearManager);
        recyclerDaily.addItemDecoration(new SpaceItemDecoration(spaceU, spaceU));

        // The remaining product sections all use three-column grids, and each passes 0 and the gap
        // to its decoration, while the daily list passes the gap for both.
        GridLayoutManager gridManager1 = new GridLayoutManager(context, 3);
        recyclerLimit.setLayoutManager(gridManager1);
        recyclerLimit.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager4 = new GridLayoutManager(context, 3);
        recyclerPromotion.setLayoutManager(gridManager4);
        recyclerPromotion.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager5 = new GridLayoutManager(context, 3);
        recyclerOnLine.setLayoutManager(gridManager5);
        recyclerOnLine.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager6 = new GridLayoutManager(context, 3);
        recycler1.setLayoutManager(gridManager6);
        recycler1.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager7 = new GridLayoutManager(context, 3);
        recycler2.setLayoutManager(gridManager7);
        recycler2.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager8 = new GridLayoutManager(context, 3);
        recycler3.setLayoutManager(gridManager8);
        recycler3.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager9 = new GridLayoutManager(context, 3);
        recycler4.setLayoutManager(gridManager9);
        recycler4.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager3 = new GridLayoutManager(context, 3);
        recyclerDirect.setLayoutManager(gridManager3);
        recyclerDirect.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        GridLayoutManager gridManager2 = new GridLayoutManager(context, 3);
        recyclerRecommend.setLayoutManager(gridManager2);
        recyclerRecommend.addItemDecoration(new SpaceItemDecoration(0, spaceU));

        // Category taps open the product list screen for that category rather than a product
        // detail.
        shopItemAdapter = new ShopItemAdapter();
        recyclerItem.setAdapter(shopItemAdapter);
        shopItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter is only ever given ShopEntity.Item lists,
                // through setTypeItem.
                ShopEntity.Item temp = (ShopEntity.Item) adapter.getData().get(position);
                Bundle args = new Bundle();
                // Type 0 together with the category id tells the list screen what to load; the
                // category name becomes its title.
                args.putInt("type", 0);
                args.putInt("id", temp.getCategoryId());
                args.putString("title", temp.getName());
                Navigator.startFragment(getContext(), ShopListFragment.class, args);
            }
        });

        // The item width is half of the value stored under android_width, minus 20dp. For example,
        // if it holds 1080 and 20dp converts to 60 pixels, items are 540 - 60 = 480 pixels wide.
        int dailyWidth = ToastUtil.getInt("android_width") / 2 - DensityUtil.dp2px(20.0F);
        // The daily adapter is the only one built from a width; the others take a section number
        // and 0.
        dailyAdapter = new ProductAdapter(dailyWidth);
        recyclerDaily.setAdapter(dailyAdapter);
        dailyAdapter.a(itemClickListener);

        // Each adapter is attached to its list and then given the shared itemClickListener through
        // its a method.
        limitAdapter = new ProductAdapter(1, 0);
        recyclerLimit.setAdapter(limitAdapter);
        limitAdapter.a(itemClickListener);

        promotionAdapter = new ProductAdapter(4, 0);
        recyclerPromotion.setAdapter(promotionAdapter);
        promotionAdapter.a(itemClickListener);

        onlineAdapter = new ProductAdapter(5, 0);
        recyclerOnLine.setAdapter(onlineAdapter);
        onlineAdapter.a(itemClickListener);

        section1Adapter = new ProductAdapter(8, 0);
        recycler1.setAdapter(section1Adapter);
        section1Adapter.a(itemClickListener);

        section2Adapter = new ProductAdapter(9, 0);
        recycler2.setAdapter(section2Adapter);
        section2Adapter.a(itemClickListener);

        section3Adapter = new ProductAdapter(10, 0);
        recycler3.setAdapter(section3Adapter);
        section3Adapter.a(itemClickListener);

        section4Adapter = new ProductAdapter(11, 0);
        recycler4.setAdapter(section4Adapter);
        section4Adapter.a(itemClickListener);

        directAdapter = new ProductAdapter(2, 0);
        recyclerDirect.setAdapter(directAdapter);
        directAdapter.a(itemClickListener);

        recommendAdapter = new ProductAdapter(3, 0);
        recyclerRecommend.setAdapter(recommendAdapter);
        recommendAdapter.a(itemClickListener);
    }

    View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.l1:
                    break;
                case R.id.l2:
                    break;
                case R.id.l3:
                    break;
            }
        }
    };

    /**
     * Used only by the banner, which calls displayImage once for each entry set through setImages.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // The path is the banner entry itself. Its avatar is turned into a full url by
            // StringUtil.getImageUrl and loaded with ic_banner_default as the fallback drawable,
            // which is what the -1 placeholder depends on.
            ImageLoaderUtil.load(context, imageView, StringUtil.getImageUrl((((ShopEntity.Banner) path).getAvatar())), R.drawable.ic_banner_default);
        }
    }
}
