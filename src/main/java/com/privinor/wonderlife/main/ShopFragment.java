/*
 * Runs the shop tab as a recycler list of stores under a header that shows the shop sections. Each
 * time onVisible is reported, the fragment requests page 1 of the shop index and the cart count.
 * parseShopData turns the index reply into header content and the store list. A separate callback
 * shows or hides a badge on the cart button. Events can add an item to the cart, after which the
 * badge is reloaded.
 */
package com.privinor.wonderlife.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ShopBadgeEntity;
import com.privinor.wonderlife.bean.ShopEntity;
import com.privinor.wonderlife.fragment.shop.ShoppingCartFragment;
import com.privinor.wonderlife.fragment.shop.StoreFragment;
import com.privinor.wonderlife.g.ShopAdapter;
import com.privinor.wonderlife.i.ApiService;
import com.privinor.wonderlife.util.Navigator;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.util.ResultCallback;
import com.privinor.wonderlife.util.SessionManager;
import com.privinor.wonderlife.view.ViewShopHeader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseRecyclerFragment {

    /**
     * Created on the first parsed reply, not in initViews, so it stays null until data arrives.
     */
    private ViewShopHeader shopHeader;

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.btnShop)
    RelativeLayout btnShop;

    private BadgeView cartBadge;

    /**
     * Shows the cart count only when the reply code is 1 and the count is above 0, so 3 shows "3"
     * and 0 hides the badge. Parse errors are logged and leave the badge as it was.
     */
    ResultCallback shopCallback = new ResultCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                ShopBadgeEntity badgeEntity = AppContext.getGson().fromJson(result, ShopBadgeEntity.class);
                if (badgeEntity.getCode() == 1 && badgeEntity.getData().getShopCartNum() > 0) {
                    cartBadge.setText("" + badgeEntity.getData().getShopCartNum());
                    cartBadge.show();
                } else {
                    cartBadge.hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEmptyResponse() {

        }
    };

    /**
     * Fetches the cart count, which shopCallback turns into the badge.
     */
    private void loadCartBadge() {
        ApiService.getShopCartNum().enqueue(shopCallback);
    }

    @Override
    protected List parseShopData(String result) {
        ShopEntity shopEntity = AppContext.getGson().fromJson(result, ShopEntity.class);
        ArrayList<ShopEntity.Store> items = shopEntity.getData().getStore();
        // The header is added to the list only once, and later replies reuse it.
        if (shopHeader == null) {
            shopHeader = new ViewShopHeader(getActivity());
            listView.b(shopHeader);
        }
        shopHeader.setBanner(shopEntity.getData().getBanner());
        shopHeader.setTypeItem(shopEntity.getData().getItem());
        shopHeader.setDaily(shopEntity.getData().getDailyRecommend());
        shopHeader.setLimit(shopEntity.getData().getFlashSale());
        shopHeader.setPromotion(shopEntity.getData().getPromotionSales());
        shopHeader.setOnline(shopEntity.getData().getOnlineExclusive());
        shopHeader.set1(shopEntity.getData().getDailyPromotion());
        shopHeader.set2(shopEntity.getData().getKdczg());
        shopHeader.set3(shopEntity.getData().getSpecialOfferProduct());
        shopHeader.set4(shopEntity.getData().getDiscountArea());
        shopHeader.setDirect(shopEntity.getData().getDirectSale());
        shopHeader.setRecommend(shopEntity.getData().getRecommend());
        // The store tip is shown only when the reply holds at least one store.
        if (ResponseUtil.isEmpty(items)) {
            shopHeader.setShopTip(false);
        } else {
            shopHeader.setShopTip(true);
        }
        showContent();
        return items;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs between onStart and onStop. The header may not exist yet because it is
        // built on the first reply.
        if (shopHeader != null)
            shopHeader.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shopHeader != null)
            shopHeader.stopAutoPlay();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ShopAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected int getHeaderViewId() {
        return 0;
    }

    @Override
    protected boolean isPullEnabled() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setupList();

        headerTitle.setText("商城");

        cartBadge = Navigator.createBadge(getContext(), btnShop);

        btnShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startPage(context, ShoppingCartFragment.class);
            }
        });
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
        ApiService.getShopIndex(1).enqueue(listCallback);
        loadCartBadge();
    }

    @Override
    protected void openStore(int position, Object extras) {
        ShopEntity.Store store = (ShopEntity.Store) extras;
        Bundle bundle = new Bundle();
        bundle.putInt("id", store.getId());
        bundle.putString("name", store.getName());
        Navigator.startPage(context, StoreFragment.class, bundle);
    }

    @Override
    protected void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // The event data is the item id, unboxed to int. The item is added with the session token,
        // and the badge is reloaded only on a successful reply.
        if (eventCenter.getEventCode() == CODE.CLOUD_SHOPCAR) {
            int id = (int) eventCenter.getData();
            ApiService.addToCart(id, SessionManager.getInstance().getToken(true)).enqueue(new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    loadCartBadge();
                }

                @Override
                public void onEmptyResponse() {

                }
            });
        }else if(eventCenter.getEventCode() == CODE.SHOP_BADGE){
            loadCartBadge();
        }
    }
}
