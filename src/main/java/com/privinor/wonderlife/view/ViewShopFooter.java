/*
 * Shows a footer list of stores under a section header, or hides both when there are none.
 * initView inflates and binds the views, sets up a vertical list with thin separators, and opens a
 * store page on tap. setStore switches visibility and supplies the data.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity;
import com.privinor.wonderlife.fragment.shop.StoreFriendFragment;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.adapter.ShopFriendAdapter;
import app.util.DensityUtils;
import app.util.NavHelper;
import app.dialog.decoration.SpaceItemDecoration;

import java.util.List;

public class ViewShopFooter extends LinearLayout {

    @BindView(R.id.lStore)
    public LinearLayout lStore;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    private ShopFriendAdapter shopAdapter;

    public ViewShopFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_shop_footer, this, true);
        // Binding must follow inflation so that lStore and mRecyclerView resolve inside the
        // attached layout.
        ButterKnife.bind(this);

        // A one-dp gap, converted to pixels, is drawn in a light grey between rows.
        int spaceNormal = DensityUtils.dpToPx(1.0F);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, spaceNormal, Color.parseColor("#F5F5F5")));
        shopAdapter = new ShopFriendAdapter();
        mRecyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the tapped store's id is passed on. StoreFriendFragment reads it from the
                // bundle under the key "id".
                ShopEntity.Store store = shopAdapter.getItem(position);
                Bundle mBundle = new Bundle();
                mBundle.putInt("id", store.getId());
                NavHelper.openFragmentWithBundle(context, StoreFriendFragment.class, mBundle);
            }
        });
    }

    public void setStore(List<ShopEntity.Store> stores) {
        // Null and empty are treated alike: the header and list are both hidden, and any stores
        // shown earlier stay in the adapter.
        if (stores == null || stores.size() == 0) {
            lStore.setVisibility(GONE);
            mRecyclerView.setVisibility(GONE);
        } else {
            lStore.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(VISIBLE);
            shopAdapter.setNewInstance(stores);
        }
    }

}
