/*
 * Shows the user's points balance and, when the server allows recharging, a grid of recharge
 * amounts that can be paid for. loadData fetches user info, fills the balance and tip text, and
 * builds the amount options from czJfScale. A tap on an option records it in selectedPay, and
 * btnPay sends that option to applyJfPay. The returned data goes to AlipayHelper, which reports
 * back through mHandler. Message 100 clears the shopping cart and opens PaySuccessFragment3;
 * message 101 allows another attempt.
 */
package com.privinor.wonderlife.fragment.shop;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.FeeEntity;
import com.privinor.wonderlife.bean.ShopScoreEntity;

import app.adapter.ShopPayAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.RefreshFragment;
import app.dialog.decoration.SpaceItemDecoration;
import app.pay.AlipayHelper;
import app.orders.ShopScoreFragment;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ErrorLayoutCallback;
import app.util.HandlerDelegate;
import app.util.ResponseCallback;
import app.util.ShoppingCart;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends RefreshFragment {
    @BindView(R.id.l1)
    public LinearLayout l1;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.rHeader)
    public RelativeLayout rHeader;
    @BindView(R.id.ivEmpty)
    public ImageView ivEmpty;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.fPay)
    public FrameLayout fPay;
    @BindView(R.id.btnPay)
    public Button btnPay;

    /**
     * Guards against sending a second payment request while one is pending. It is set in onClick
     * and cleared only by a failed or empty apply response or by handler message 101.
     */
    private boolean isPaying;

    /**
     * Scale taken from the last successful load. It is sent with every payment request, so it is 0
     * if btnPay is pressed before any load has succeeded.
     */
    private int czJfScale;

    private ShopPayAdapter payAdapter;
    /**
     * The one option whose check flag is set, or null when nothing is selected. It stays set after
     * a payment so the success handler can read its money.
     */
    private ShopScoreEntity.Pay selectedPay;

    /**
     * Receives the payment outcome from AlipayHelper. It is created in initViews, before btnPay
     * can start a payment.
     */
    private HandlerDelegate mHandler;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_shop_score;
    }

    @Override
    public int getTitleResId() {
        return R.string.shop_score;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The request is only enqueued here, and its callback uses payAdapter, which is created a
        // few lines below. The code relies on the response arriving after initViews has returned.
        loadData();

        mHandler = new HandlerDelegate(new HandlerDelegate.MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // payment finished
                    case 100:
                        try {
                            // The cart is reset before navigating away, so the success screen
                            // never sees stale cart contents.
                            ShoppingCart.getInstance().reset();

                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            // The total shown on the success screen comes from the option that was
                            // selected when btnPay was pressed.
                            bundle.putDouble("total", selectedPay.getMoney());
                            replaceFragmentWithArgs(asFragment(), new PaySuccessFragment3(), bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // payment did not finish, allow another attempt
                    case 101:
                        isPaying = false;
                        break;
                }
            }
        });

        // Three columns, so the four recharge options fill one full row and one partial row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        mRecyclerView.setLayoutManager(layoutManager);

        payAdapter = new ShopPayAdapter();
        mRecyclerView.setAdapter(payAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(15.0F), DensityUtils.dpToPx(15.0F)));

        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Keeps a single selection: the previous option is unchecked before the new one is
                // checked, and the full refresh redraws both cells.
                if (selectedPay != null) {
                    selectedPay.setCheck(false);
                }
                selectedPay = payAdapter.getItem(position);
                selectedPay.setCheck(true);
                payAdapter.notifyDataSetChanged();

                btnPay.setBackgroundResource(R.drawable.border_orange);
            }
        });
    }

    @Override
    public void loadData() {
        ApiRequests2.getUserInfo().enqueue(new ErrorLayoutCallback(emptyLayout) {
            @Override
            public void onSuccess(String response) {
                // A response that is not OK leaves every view and field as it was.
                if (AppUtils.isResponseOk(response)) {
                    ShopScoreEntity entity = AppContext.getGson().fromJson(response,
                            ShopScoreEntity.class);

                    ShopScoreEntity.Data data = entity.getData();

                    tvScore.setText("" + data.getJfInfo().getAvailableJf());
                    tvTotal.setText("(累计积分：" + data.getJfInfo().getTotalJf() + ")");

                    czJfScale = data.getCzJfScale();

                    // i numbers the tip entries in order, and can records whether recharging is
                    // offered. With both flags true, the tip reads "1、…  2、…  3、…". With neither
                    // flag, only entry 1 appears.
                    int i = 1, can = 0;
                    String tip = "";

                    tip += (i++) + "、商品购买";
                    if (data.canGetWyJf()) {
                        tip += "  " + (i++) + "、缴物业费";
                    }
                    if (data.canScoreCz()) {
                        tip += "  " + (i++) + "、充值兑换";
                        can = 1;
                        // The option list is about to be rebuilt, so the old selection is dropped
                        // and btnPay returns to its unselected background.
                        selectedPay = null;
                        btnPay.setBackgroundResource(R.drawable.border_orange_enable);
                    }
                    tvTip.setText(tip);

                    // When recharge is not offered, the header, icon, list and pay area are not
                    // touched, so they keep whatever state the layout or an earlier load gave
                    // them.
                    if (can == 1) {
                        rHeader.setBackgroundResource(R.mipmap.ic_bg_shop_pay);
                        rHeader.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(138.0F)));
                        ivEmpty.setVisibility(View.GONE);
                        ivIcon.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        fPay.setVisibility(View.VISIBLE);

                        List<ShopScoreEntity.Pay> pays = new ArrayList<>();
                        // Each amount is paired with the amount times czJfScale. For example, a
                        // scale of 10 gives 100.0 → 1000, 200.0 → 2000, 300.0 → 3000 and 500.0 →
                        // 5000.
                        pays.add(new ShopScoreEntity.Pay(100.0, data.getCzJfScale() * 100));
                        pays.add(new ShopScoreEntity.Pay(200.0, data.getCzJfScale() * 200));
                        pays.add(new ShopScoreEntity.Pay(300.0, data.getCzJfScale() * 300));
                        pays.add(new ShopScoreEntity.Pay(500.0, data.getCzJfScale() * 500));

                        payAdapter.setNewInstance(pays);
                    }

                    showContent();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    /**
     * The data is reloaded each time the fragment becomes visible again, which refreshes the
     * balance after a payment or a visit to the list screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @OnClick({R.id.tvList, R.id.btnPay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvList:
                replaceFragment(asFragment(), new ShopScoreFragment());
                break;
            case R.id.btnPay:
                // A payment cannot start without a selected amount; the toast asks the user to
                // choose one.
                if (selectedPay == null) {
                    BaseApplication.showToast("请选择充值金额");
                    return;
                }

                if (isPaying) return;
                isPaying = true;

                ApiRequests2.applyJfPay(selectedPay.getScore(), czJfScale, selectedPay.getMoney())
                        .enqueue(new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // A failed apply response clears the guard so the user can press
                                // btnPay again.
                                if (!AppUtils.isResponseOk(response)) {
                                    isPaying = false;
                                    return;
                                }

                                FeeEntity entity = AppContext.getGson().fromJson(response,
                                        FeeEntity.class);
                                // From here on, the outcome arrives only as a message to mHandler;
                                // the guard stays set until that message comes.
                                AlipayHelper pay = new AlipayHelper(activity, mHandler);
                                pay.pay(entity.getData());
                            }

                            @Override
                            public void onEmptyResponse() {
                                isPaying = false;
                            }
                        });
                break;
        }
    }
}
