/*
 * Shows one store's page: a blurred header image, the name, an optional description and a
 * two-column product grid loaded by the store id passed in the arguments. Scrolling fades a white
 * bar in over the header. Past a fixed distance, the status bar turns white with dark icons and
 * the title appears. Scrolling back restores the transparent style. The back button closes the
 * whole activity.
 */
package com.privinor.wonderlife.fragment.shop;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.bean.StoreFriendEntity;
import com.privinor.wonderlife.view.EmptyLayout;

import app.adapter.ProductFriendAdapter;
import app.api.ApiRequests2;
import app.base2.RefreshFragment;
import app.dialog.decoration.SpaceItemDecoration;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ErrorLayoutCallback;
import app.util.ImageLoader;

public class StoreFriendFragment extends RefreshFragment {
    @BindView(R.id.mNested)
    public NestedScrollView mNested;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvStoreName)
    public TextView tvStoreName;
    @BindView(R.id.tvDescribe)
    public TextView tvDescribe;
    @BindView(R.id.ivImg)
    public RoundedImageView ivImg;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ivBg)
    public ImageView ivBg;
    @BindView(R.id.lBack)
    public ImageButton ibBack;
    @BindView(R.id.lShopCart)
    public ImageButton lShopCart;
    @BindView(R.id.mBar)
    public FrameLayout mBar;

    /**
     * Records which status-bar style is active, so the window is restyled only when the scroll
     * crosses the threshold, not on every scroll event.
     */
    private boolean isStatusBarLight = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_shop_friend;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @OnClick(R.id.lBack)
    public void onViewClicked() {
        // The host activity is finished, not just this fragment popped.
        activity.finish();
    }

    @Override
    public void initViews(View view) {
        // Done before super.initViews, so the page starts with a transparent status bar and its
        // content laid out beneath it. setStatusBarColor needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.initViews(view);
        hideTitleBar();

        // Height of the header region in pixels. The bar reaches full opacity at this scroll
        // offset, and the style switch happens just beyond it.
        final int scrollDistance = DensityUtils.dpToPx(136.0F);

        mNested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= scrollDistance) {
                    if (isStatusBarLight) {
                        isStatusBarLight = false;

                        Window window = activity.getWindow();
                        window.setStatusBarColor(Color.TRANSPARENT);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                        tvTitle.setVisibility(View.GONE);
                    }

                    // fade the bar in while scrolling through the header
                    float alpha = (float) scrollY / (float) scrollDistance * 255;
                    mBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // The back icon is tinted white only near the very top. Between 30 px and the
                    // threshold it keeps its last tint.
                    if (scrollY < 30) {
                        ibBack.setColorFilter(Color.WHITE);
                    }
                } else {
                    // The status bar goes white with dark icons and the back icon takes the text
                    // colour, so both stay visible against the now-opaque bar.
                    if (!isStatusBarLight) {
                        ibBack.setAlpha(1f);
                        ibBack.setColorFilter(AppUtils.colorText);

                        isStatusBarLight = true;

                        Window window = activity.getWindow();
                        window.setStatusBarColor(Color.WHITE);
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                        tvTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        loadData();
    }

    @Override
    public void loadData() {
        // The store id must be in the arguments under "id"; Bundle.getInt returns 0 when the key
        // is absent.
        int id = arguments.getInt("id");

        ApiRequests2.getStoreAll(id).enqueue(new ErrorLayoutCallback(emptyLayout) {
            @Override
            public void onSuccess(String response) {
                try {
                    StoreFriendEntity storeFriendEntity = AppContext.getGson().fromJson(response,
                            StoreFriendEntity.class);
                    // Only code 1 fills the page. Any other code switches the empty layout to its
                    // network-error state.
                    if (storeFriendEntity.getCode() == 1) {
                        StoreEntity.Store store = storeFriendEntity.getData().getStore();

                        tvTitle.setText(store.getName());
                        tvStoreName.setText(store.getName());
                        if (!DateUtil.isBlank(store.getDescs()))
                        {
                            tvDescribe.setText(store.getDescs());
                            tvDescribe.setVisibility(View.VISIBLE);
                        }else
                        {
                            tvDescribe.setVisibility(View.GONE);
                        }
                        // One avatar URL feeds both the blurred background and the round image.
                        // Without an avatar, only the background falls back to the bundled store
                        // image, and ivImg keeps its layout content.
                        if (!DateUtil.isBlank(store.getAvatar())) {
                            String url = DateUtil.buildAvatarUrl(store.getAvatar());
                            ImageLoader.loadBlurredUrl(activity, ivBg, url);
                            ImageLoader.loadUrl(activity, ivImg, url);
                        } else {
                            ImageLoader.loadBlurredResource(activity, ivBg, R.mipmap.ic_store);
                        }

                        // The layout manager and adapter are set on each successful load; the
                        // 10dp spacing is added only once.
                        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                        mRecyclerView.setLayoutManager(layoutManager);
                        BaseQuickAdapter<StoreEntity.Product, BaseViewHolder> adapter = new ProductFriendAdapter();
                        mRecyclerView.setAdapter(adapter);
                        int dp10 = DensityUtils.dpToPx(10.0F);
                        if (mRecyclerView.getItemDecorationCount() == 0) {
                            mRecyclerView.addItemDecoration(new SpaceItemDecoration(dp10, dp10));
                        }

                        // The adapter receives the category list from the response as its items.
                        adapter.setNewInstance(storeFriendEntity.getData().getCategory());

                        showContent();
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }
}
