/*
 * Shows the ShoppingCart singleton's entities in a vertical RecyclerView inside a FrameLayout that
 * inflates its own layout. Views are bound through ButterKnife. Tapping the clear text opens a
 * non-cancelable confirmation dialog, and confirming empties both the singleton and the adapter.
 * refreshData reloads the adapter from the singleton and is run once at construction.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShoppingEntity;

import app.adapter.ShoppingCartAdapter;
import app.util.ShoppingCart;

import java.util.List;

public class ShoppingCartPanel extends FrameLayout {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.txt_clear)
    public TextView mClearTxt;

    private ShoppingCartAdapter adapter;

    public ShoppingCartPanel(Context context) {
        this(context, null);
    }

    public ShoppingCartPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this panel and the returned root, the panel itself, is
        // bound. This must come first because mRecyclerView stays null until binding.
        ButterKnife.bind(
                LayoutInflater.from(context).inflate(R.layout.layout_shopping_cart_panel, this));
        // The adapter is created here, so this call must come before refreshData.
        setupRecyclerView();
        refreshData();
    }

    private void showClearDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_clear_shopping_cart_title)
                .setMessage(R.string.dialog_clear_shopping_cart_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The singleton and the adapter are both cleared, so the list empties
                        // without calling refreshData.
                        ShoppingCart.getInstance().clear();
                        adapter.clear();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create().show();
    }

    private void setupRecyclerView() {
        adapter = new ShoppingCartAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @OnClick(R.id.txt_clear)
    public void onClick(View view) {
        // Only txt_clear is routed here by the binding, so any other id does nothing.
        switch (view.getId()) {
            case R.id.txt_clear:
                showClearDialog();
                break;

        }
    }

    public void refreshData() {
        List<ShoppingEntity> entities = ShoppingCart.getInstance().getEntities();
        adapter.setItems(entities);
    }

}
