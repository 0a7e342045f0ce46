/*
 * Shows one shop product's detail page inside a refreshable fragment and drives the purchase flow
 * from it. initViews reads the product id and key from the arguments, sets up a media banner and a
 * vertical buyer ticker, then calls loadData. loadData fetches the product, fills each section and
 * picks one of several price layouts from the product's price mode and the user's payment flags.
 * The fields product, isEnable, isSellOut and payFlag are rewritten on each successful load and
 * then read by the click handlers, the bottom-sheet amount panel and the buyer reloads. Lifecycle
 * callbacks pause and resume the banner video and the ticker together.
 */
package com.privinor.wonderlife.fragment.shop;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BannerStr;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ProductBuyEntity;
import com.privinor.wonderlife.bean.ProductEntity2;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.fragment.PayFeeFragment;
import com.privinor.wonderlife.widget.AmountPanel3;
import com.privinor.wonderlife.widget.ChartView;
import com.privinor.wonderlife.widget.CountDownView;
import com.privinor.wonderlife.widget.NumIndicator;
import com.privinor.wonderlife.widget.PileAvatarView;
import com.privinor.wonderlife.widget.ZVideoPlayer;
import com.privinor.wonderlife.widget.ZWebView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.ScaleInTransformer;

import app.adapter.BuyUserBannerAdapter;
import app.adapter.HomeBannerAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.FragmentContainerActivity;
import app.base2.RefreshFragment;
import app.dialog.DialogHelper;
import app.dialog.ShareDialog2;
import app.model.PlayerViewHolder;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ErrorLayoutCallback;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.ResponseCallback;
import app.image.viewer.ImagePagerLauncher;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment3 extends RefreshFragment {

    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.lButton)
    public LinearLayout lButton;
    @BindView(R.id.lTip)
    public LinearLayout lTip;
    @BindView(R.id.lChart)
    public LinearLayout lChart;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    @BindView(R.id.webView)
    public ZWebView webView;
    @BindView(R.id.btnBuy)
    public Button btnBuy;
    @BindView(R.id.mBanner)
    public Banner mBanner;
    /**
     * Despite its name, mToast is a second Banner, configured in initViews as a vertically
     * scrolling ticker of recent buyers.
     */
    @BindView(R.id.toast)
    public Banner mToast;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.tvTip1)
    public TextView tvTip1;
    @BindView(R.id.mNested)
    public NestedScrollView mNested;

    @BindView(R.id.lBuy)
    public LinearLayout lBuy;
    @BindView(R.id.tvBuy)
    public TextView tvBuy;
    @BindView(R.id.avatarView)
    public PileAvatarView avatarView;

    @BindView(R.id.lTime)
    public LinearLayout lTime;
    @BindView(R.id.tvTimeActivity)
    public TextView tvTimeActivity;
    @BindView(R.id.lTime2)
    public LinearLayout lTime2;
    @BindView(R.id.tvTimeGet)
    public TextView tvTimeGet;

    @BindView(R.id.ivIcon2)
    public ImageView ivIcon2;
    @BindView(R.id.ivIcon3)
    public ImageView ivIcon3;

    @BindView(R.id.lPrice3)
    public LinearLayout lPrice3;
    @BindView(R.id.lPrice2)
    public LinearLayout lPrice2;
    /**
     * Bound to tvPriceLastYear, but depending on the branch taken in loadData it shows the plain
     * price, the current-year price or the last-year price.
     */
    @BindView(R.id.tvPriceLastYear)
    public TextView tvPrice2;
    /**
     * Bound to tvPriceCurrentYear, but loadData fills it with either the plain price or the
     * last-year price.
     */
    @BindView(R.id.tvPriceCurrentYear)
    public TextView tvPrice3;

    @BindView(R.id.bottom_sheet_layout)
    public BottomSheetLayout mBottomSheetLayout;
    @BindView(R.id.mCountDown)
    public CountDownView mCountDown;
    @BindView(R.id.tvSaleAmount)
    public TextView tvSaleAmount;

    @BindView(R.id.lBottom)
    public LinearLayout lBottom;

    @BindView(R.id.webViewBottom)
    public ZWebView webViewBottom;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;

    @BindView(R.id.lPrice)
    public FrameLayout lPrice;
    @BindView(R.id.ivCrown)
    public ImageView ivCrown;
    @BindView(R.id.ivCrownRight)
    public ImageView ivCrownRight;
    /**
     * Row-two tip text; loadData switches it between a plain label, an underlined offer with a
     * larger amount span, and claim text.
     */
    @BindView(R.id.tvTipLast)
    public TextView tvTip2;
    @BindView(R.id.tvTipCurrent)
    public TextView tvTip3;
    @BindView(R.id.ivTipLast)
    public ImageView ivTip2;
    @BindView(R.id.ivTipCurrent)
    public ImageView ivTip3;

    @BindView(R.id.lBackground)
    public RelativeLayout lBackground;

    @BindView(R.id.lPara)
    public LinearLayout lPara;
    /**
     * Null until the first successful loadData; the share action checks for that before use.
     */
    private ShopEntity2.Product product;
    /**
     * Both come from the fragment arguments and are sent with the detail request and with the
     * buyer request.
     */
    private int productId;
    private String noKey;
    /**
     * These start from the arguments (defaults true and false) and are replaced by server values
     * on each successful load; resumeVideo and loadBuyers read them to decide whether the buyer
     * ticker may show.
     */
    private boolean isEnable;
    private boolean isSellOut;
    /**
     * Created once in initViews, bound to the product on the first enabled load, only updated on
     * later loads, and shown in the bottom sheet by the buy button.
     */
    private AmountPanel3 amountPanel;
    /**
     * Payment flag taken from the user info of the latest load and handed to the amount panel.
     */
    private int payFlag;
    /**
     * Set by event code 2599 in handleEvent and cleared in onHiddenChanged once the message dialog
     * has been shown, so the dialog appears only once per event.
     */
    private boolean payPending;

    @Override
    public void initViews(View rootView) {
        super.autoRefresh = true;

        // getInt returns 0 when no id was passed; noKey falls back to an empty string and isEnable
        // to true.
        productId = arguments.getInt("id");
        noKey = arguments.getString("noKey", "");
        isEnable = arguments.getBoolean("isEnable", true);
        isSellOut = arguments.getBoolean("isSellOut", false);

        super.initViews(rootView);

        // Built once per view setup and reused across reloads; see the isGroupsBound check at the
        // end of loadData.
        amountPanel = new AmountPanel3(activity);

        // Main banner holding the optional product video followed by images. Auto-loop is off, so
        // pages change only by swiping, and NumIndicator shows the page position.
        mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new HomeBannerAdapter(activity))
                .isAutoLoop(false)
                .setIndicator(new NumIndicator(activity))
                .setIndicatorGravity(2)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Runs on every scroll frame. handleVideoPage finds the player lazily and
                        // pauses it whenever the reported position is not 0.
                        handleVideoPage(position);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        // Page 0 holds the video when the product has one, because loadData puts
                        // the video entry first. Returning to it resumes playback only if the
                        // video was playing when the user left, so a video the user paused stays
                        // paused.
                        if (position == 0) {
                            if (videoPlayer != null && !videoPaused) {
                                videoPlayer.onVideoResume();
                            }
                        } else {
                            if (videoPlayer != null)
                                videoPaused = videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING;
                            handleVideoPage(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        // Buyer ticker: vertical orientation (1), no swiping, a new page every 3000 ms with a 1000
        // ms scroll. Its data comes from loadBuyers, not from loadData.
        mToast.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new BuyUserBannerAdapter(activity))
                .setOrientation(1)
                .setUserInputEnabled(false)
                .setPageTransformer(new ScaleInTransformer())
                .setLoopTime(3000)
                .setScrollTime(1000)
                .isAutoLoop(true);
        mToast.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When the last real page is selected, the ticker is stopped one second later, so
                // the list runs through once per load. The null check covers the view binding
                // having been cleared by the time the delayed task runs.
                if (position == mToast.getRealCount() - 1) {
                    mToast.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mToast == null)
                                    return;
                                mToast.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // First fetch. Within this class, later fetches come from ORDER_REFRESH and from the
        // delayed reload in handleEvent.
        loadData();

        getNavigator().setBackInterceptListener(new FragmentContainerActivity.OnBackInterceptListener() {
            @Override
            public boolean interceptBack() {
                // An open bottom sheet is dismissed first and the press counts as handled.
                // Otherwise the result of GSYVideoManager.backFromWindowFull is returned; it is
                // true when a full-screen video was closed.
                if (mBottomSheetLayout != null && mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.dismissSheet();
                    return true;
                } else {
                    return GSYVideoManager.backFromWindowFull(activity);
                }
            }
        });
    }

    @Override
    public void loadData() {

        // Callback tied to emptyLayout. An empty response does nothing, and an exception while
        // rendering is printed, leaving the screen filled only up to the failing step.
        ErrorLayoutCallback d = new ErrorLayoutCallback(emptyLayout) {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // A response that is not OK shows the error layout. An OK response is parsed
                    // into ProductEntity2, and its product replaces the field.
                    if (AppUtils.isResponseOk(responseString)) {
                        ProductEntity2 res = AppContext.getGson().fromJson(responseString, ProductEntity2.class);
                        product = res.getData().getProduct();
                        List<BannerStr> list = new ArrayList<>();
                        // Banner entries are built in two ways. With no minor images: an optional
                        // video entry that uses the main avatar as its poster, then the main
                        // avatar. Otherwise: an optional video entry that uses the first minor
                        // image as its poster, then each minor image. Example: a video plus two
                        // minor images give three pages, with the video first.
                        if (DateUtil.isEmptyList(product.getMinorAvatar())) {

                            if (!DateUtil.isBlank(product.getVideoUrl())) {
                                list.add(new BannerStr(product.getVideoUrl(), product.getAvatar()));
                            }

                            list.add(new BannerStr(product.getAvatar()));

                        } else {
                            if (!DateUtil.isBlank(product.getVideoUrl())) {
                                list.add(new BannerStr(product.getVideoUrl(), product.getMinorAvatar().get(0)));
                            }
                            for (String url : product.getMinorAvatar()) {
                                list.add(new BannerStr(url));
                            }
                        }
                        mBanner.setDatas(list);
                        mBanner.start();

                        // Server state overrides the argument defaults: the product is sold out
                        // when isSellOut is 1 and enabled when status is above 0.
                        isSellOut = (product.getIsSellOut() == 1);
                        isEnable = (product.getStatus() > 0);
                        tvName.setText(product.getName());
                        // The limited-stock label is shown only for a non-zero positive count; a
                        // stock of 50 gives 限量50件.
                        if (!DateUtil.isZero(product.getXlStock()) && product.getXlStock() > 0) {
                            tvAmount.setText("限量" + product.getXlStock() + "件");
                            tvAmount.setVisibility(View.VISIBLE);
                        } else {
                            tvAmount.setVisibility(View.GONE);
                        }

                        // The sales total is shown only when the show flag is exactly 1.
                        if (product.getIsShowSaleAmount() == 1){
                            tvSaleAmount.setText("累计销量" + product.getSaleAmount() + "件");
                            tvSaleAmount.setVisibility(View.VISIBLE);
                        } else {
                            tvSaleAmount.setVisibility(View.GONE);
                        }

                        // A null or zero remaining time hides the countdown and cancels any
                        // running one, so a reload does not leave an old timer ticking.
                        if (product.getChaTime() == null || product.getChaTime() == 0) {
                            mCountDown.setVisibility(View.GONE);
                            mCountDown.cancel();
                        } else {
                            mCountDown.setVisibility(View.VISIBLE);
                            mCountDown.setStopTime(product.getChaTime());
                        }

                        // The tip row shows if either remark is present. The second remark is
                        // prefixed with ¥ and struck through only when it is non-blank.
                        if ((DateUtil.isBlank(product.getPriceRemark()) && DateUtil.isBlank(product.getPriceRemark1()))) {
                            lTip.setVisibility(View.GONE);
                        } else {
                            lTip.setVisibility(View.VISIBLE);

                            tvTip.setText(product.getPriceRemark());
                            if (!DateUtil.isBlank(product.getPriceRemark1())) {
                                tvTip1.setText("¥" + product.getPriceRemark1());
                                // Paint.setFlags replaces the whole flag set, which is why
                                // anti-aliasing is switched back on in the next call. The same
                                // pairing recurs throughout the price branches below.
                                tvTip1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线 STRIKE_THRU_TEXT_FLAG
                                tvTip1.getPaint().setAntiAlias(true);//设置抗锯齿
                            }
                        }

                        // The content web view loads its URL only when the product reports
                        // content; otherwise tvContent is hidden.
                        if (product.isHasContent()) {
                            webView.loadUrl(product.getContentUrl());
                            webView.afterLoad();
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }

                        // The bottom web view and its container appear only when a bottom URL is
                        // present.
                        if (!DateUtil.isBlank(product.getBottomUrl())) {
                            lBottom.setVisibility(View.VISIBLE);
                            webViewBottom.loadUrl(product.getBottomUrl());
                        } else {
                            lBottom.setVisibility(View.GONE);
                        }

                        // 设计参数
                        ArrayList<ShopEntity2.Desc> list0 = product.getSjDescArray();
                        // Chart rows are built in list order. A place-3 item takes a row alone.
                        // Any other item is paired with the next item when that one has place 1;
                        // otherwise it gets a row with a null partner and the next item gets its
                        // own row. A final unpaired item gets a null partner. Only the row built
                        // at index 0 receives true as its first-row flag.
                        if (DateUtil.isEmptyList(list0)) {
                            lPara.setVisibility(View.GONE);
                        } else {
                            lPara.setVisibility(View.VISIBLE);
                            // Cleared first because loadData runs again on events and refreshes,
                            // which would otherwise stack duplicate rows.
                            lChart.removeAllViews();
                            // Example with places 3, 2, 1, 2: index 0 stands alone (i becomes 1),
                            // indices 1 and 2 are paired (i becomes 3), and index 3 gets a null
                            // partner (i becomes 4).
                            for (int i = 0; i < list0.size(); ) {
                                ShopEntity2.Desc d1 = list0.get(i);
                                if (d1.getPlace() == 3) {
                                    lChart.addView(new ChartView(ProductDetailFragment3.this, i==0, d1));
                                    i++;
                                } else {
                                    if (i + 1 < list0.size()) {
                                        ShopEntity2.Desc d2 = list0.get(i + 1);
                                        if (d2.getPlace() == 1) {
                                            lChart.addView(new ChartView(ProductDetailFragment3.this,i==0, d1, d2));
                                        } else {
                                            lChart.addView(new ChartView(ProductDetailFragment3.this,i==0, d1, null));
                                            // The following item is added alone with a false
                                            // first-row flag, whatever its own place value is.
                                            lChart.addView(new ChartView(ProductDetailFragment3.this,false, d2));
                                        }
                                        i += 2;
                                    } else {
                                        lChart.addView(new ChartView(ProductDetailFragment3.this,i==0, d1, null));
                                        i++;
                                    }
                                }
                            }
                        }

                        // 活动时间
                        if (product.getDiscountStartTime() != null && product.getDiscountEndTime() != null) {
                            // The activity period shows only when both start and end are present.
                            // Each timestamp is turned into a string, formatted, and the two are
                            // joined with a hyphen.
                            lTime.setVisibility(View.VISIBLE);
                            tvTimeActivity.setText(DateUtil.formatChineseDate("" + product.getDiscountStartTime())
                                    + "-" + DateUtil.formatChineseDate("" + product.getDiscountEndTime()));
                        } else {
                            lTime.setVisibility(View.GONE);
                        }

                        // 领取时间
                        if (!DateUtil.isBlank(product.getThTime())) {
                            // The pickup time is shown as the raw server text, without formatting.
                            lTime2.setVisibility(View.VISIBLE);
                            tvTimeGet.setText(product.getThTime());
                        } else {
                            lTime2.setVisibility(View.GONE);
                        }

                        // Disabled or sold-out products get a fixed layout and return early. The
                        // main price is the current-year price, or the plain price when that is 0;
                        // the secondary rows are hidden, and the buy button is greyed out and
                        // disabled. Buyers, price modes and the amount panel are skipped, so the
                        // refresh finish and showContent have to be called here as well.
                        if (!isEnable || isSellOut) {
                            if (product.getPriceCurrentYear() == 0)
                                tvPrice.setText("¥" + AppHelper.formatNumber(product.getPrice()));
                            else {
                                tvPrice.setText("¥" + AppHelper.formatNumber(product.getPriceCurrentYear()));
                            }
                            if (!isEnable){
                                // The status label appears only for disabled products. A product
                                // that is enabled but sold out instead relabels the button with
                                // 已抢光.
                                tvStatus.setVisibility(View.VISIBLE);
                            }
                            lPrice2.setVisibility(View.GONE);
                            lPrice3.setVisibility(View.GONE);
                            lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail0);
                            btnBuy.setTextColor(AppUtils.getColor(activity, R.color.gray_c4));
                            btnBuy.setEnabled(false);
                            refreshLayout.finishRefresh(600);
                            if (isSellOut){
                                btnBuy.setText("已抢光");
                            }

                            showContent();
                            return;
                        }
                        // Colour and enabled state are restored here because an earlier load may
                        // have taken the disabled path.
                        btnBuy.setTextColor(AppUtils.getColor(activity, R.color.white));
                        btnBuy.setEnabled(true);

                        ArrayList<String> list1 = new ArrayList<>();
                        // Current buyers come from the detail response. They are separate from the
                        // ticker list that loadBuyers fetches.
                        ArrayList<ShopEntity2.BuyUser> buyUsers = res.getData().getCurrentBuyUsers();

                        if (!DateUtil.isEmptyList(buyUsers)) {
                            for (int i = 0; i < buyUsers.size(); i++) {
                                ShopEntity2.BuyUser u = buyUsers.get(i);
                                // Only the first buyer's name is shown, and the buyer row is made
                                // visible at that point.
                                if (i == 0) {
                                    lBuy.setVisibility(View.VISIBLE);
                                    tvBuy.setText(AppHelper.buyerDisplayName(u));
                                }

                                // A blank avatar adds an empty string rather than being skipped,
                                // so the avatar pile keeps exactly one entry per buyer.
                                if (DateUtil.isBlank(u.getAvatar()))
                                    list1.add("");
                                else
                                    list1.add(DateUtil.buildAvatarUrl(u.getAvatar()));
                            }

                            avatarView.setAvatars(list1);
                        } else {
                            lBuy.setVisibility(View.GONE);
                        }

                        // The status label is hidden because this path is only reached for
                        // enabled, in-stock products.
                        tvStatus.setVisibility(View.GONE);

                        // getUserWyfInfo has to be non-null here and in the branches below; a null
                        // would throw, and the outer catch would end rendering.
                        payFlag = product.getUserWyfInfo().getWyfPayFlag();
                        // Price mode chooses a layout from priceCurrentYear, the user's nowYearPay
                        // and lastYearPay flags, and whether priceLastYear is 0; the else branch
                        // is gift mode, driven by the give images. Each branch sets only the views
                        // it names, so any view it leaves alone keeps its state from the layout or
                        // an earlier load.
                        if (product.isPriceMode()) {
                            // With no current-year price: crowns are on, the plain price is shown
                            // and there are no secondary rows.
                            if (product.getPriceCurrentYear() == 0) {
                                ivCrown.setVisibility(View.VISIBLE);
                                ivCrownRight.setVisibility(View.VISIBLE);
                                // This cast requires lPrice's parent to be a LinearLayout. The top
                                // margin is reset to 0 because the paid-this-year branch sets it
                                // to -5dp.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lPrice.getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                lPrice.setLayoutParams(params);

                                tvPrice.setText("¥" + product.getPrice());
                                lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail0);
                                lPrice2.setVisibility(View.GONE);
                                lPrice3.setVisibility(View.GONE);
                            } else {
                                lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail1);
                                lPrice2.setVisibility(View.VISIBLE);
                                lPrice3.setVisibility(View.VISIBLE);
                            }

                            ShopEntity2.UserInfo userInfo = product.getUserWyfInfo();

                            // Reached only with a non-zero current-year price, where rows two and
                            // three were just made visible.
                            if (product.getPriceCurrentYear() != 0) {
                                // Paid this year: the main price is the current-year price, rows
                                // two and three show struck-through reference prices, and tapping
                                // them does nothing.
                                if (userInfo.isNowYearPay()) {
                                    // 用户当前年已缴纳
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lPrice.getLayoutParams();
                                    // The price block is pulled up by 5dp in this case only.
                                    params.setMargins(0, -DensityUtils.dp2px(5), 0, 0);
                                    lPrice.setLayoutParams(params);
                                    ivCrown.setVisibility(View.VISIBLE);
                                    ivCrownRight.setVisibility(View.VISIBLE);
                                    // With no last-year price, row two shows the plain price
                                    // labelled as the original, and row three is hidden.
                                    if (product.getPriceLastYear() == 0.0) {
                                        // 原价购买，进入详情页显示原价
                                        lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail0);
                                        tvPrice2.setText("¥" + AppHelper.formatNumber(product.getPrice()));
                                        tvTip2.setText("原价");
                                        tvTip2.getPaint().setFlags(0);//去掉删除线
                                        ivTip2.setVisibility(View.GONE);
                                        lPrice3.setVisibility(View.GONE);
                                    } else {
                                        tvTip2.setText("缴纳至" + product.getLastYear() + "年物业费");
                                        tvTip2.getPaint().setFlags(0);//去掉删除线
                                        ivTip2.setVisibility(View.GONE);

                                        tvTip3.setText("原价");
                                        tvTip3.getPaint().setFlags(0);//去掉删除线
                                        ivTip3.setVisibility(View.GONE);

                                        tvPrice2.setText("¥" + AppHelper.formatNumber(product.getPriceLastYear()));
                                        tvPrice3.setText("¥" + AppHelper.formatNumber(product.getPrice()));
                                    }

                                    tvPrice.setText("¥" + product.getPriceCurrentYear());

                                    tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
                                    tvPrice2.getPaint().setAntiAlias(true);//设置抗锯齿
                                    tvPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
                                    tvPrice3.getPaint().setAntiAlias(true);//设置抗锯齿
                                    // Listeners are cleared explicitly because a previous load may
                                    // have attached payClickListener to these rows.
                                    lPrice2.setOnClickListener(null);
                                    lPrice3.setOnClickListener(null);
                                } else {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lPrice.getLayoutParams();
                                    params.setMargins(0, 0, 0, 0);
                                    lPrice.setLayoutParams(params);
                                    // Paid last year but not this year: crowns are hidden, and the
                                    // saving tip on row two links to payment.
                                    if (userInfo.isLastYearPay()) {
                                        // 用户上一年已经缴纳购买商品物业费
                                        ivCrown.setVisibility(View.GONE);
                                        ivCrownRight.setVisibility(View.GONE);
                                        Double sub;
                                        // With no last-year price, the saving is the plain price
                                        // minus the current-year price. Otherwise it is the
                                        // last-year price minus the current-year price, and the
                                        // main price shows the last-year price.
                                        if (product.getPriceLastYear() == 0) {
                                            // 原价购买，进入详情页显示原价
                                            lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail0);
                                            tvPrice.setText("¥" + AppHelper.formatNumber(product.getPrice()));
                                            tvPrice2.setText("¥" + AppHelper.formatNumber(product.getPriceCurrentYear()));
                                            lPrice2.setVisibility(View.VISIBLE);
                                            lPrice3.setVisibility(View.GONE);

                                            sub = product.getPrice() - product.getPriceCurrentYear();
                                        } else {
                                            tvPrice.setText("¥" + product.getPriceLastYear());
                                            tvPrice2.setText("¥" + AppHelper.formatNumber(product.getPriceCurrentYear()));
                                            tvPrice3.setText("¥" + AppHelper.formatNumber(product.getPrice()));
                                            lPrice2.setVisibility(View.VISIBLE);
                                            lPrice3.setVisibility(View.VISIBLE);

                                            sub = product.getPriceLastYear() - product.getPriceCurrentYear();
                                        }
                                        // new BigDecimal(double) keeps the binary error, so the
                                        // value is rounded half-up to two places first. For
                                        // example, 10.3 - 10.1 is about 0.2000000000000011 and
                                        // becomes 0.20, which is 0.2 as a double, before
                                        // formatNumber.
                                        BigDecimal b = new BigDecimal(sub);
                                        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        String money = AppHelper.formatNumber(f1);
                                        SpannableString sp = new SpannableString("缴纳至" + product.getCurrentYear() + "年物业费立减" + money + "元");
                                        // The 1.2x size span starts at the fixed character offset
                                        // 11 and covers money.length characters.
                                        sp.setSpan(new RelativeSizeSpan(1.2f), 11, 11 + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvTip2.setText(sp);

                                        tvTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                        tvTip2.getPaint().setAntiAlias(true);//设置抗锯齿
                                        ivTip2.setVisibility(View.VISIBLE);

                                        tvTip3.getPaint().setFlags(0);//去掉删除线
                                        tvTip3.setText("原价");
                                        tvTip3.getPaint().setFlags(0);//去掉删除线
                                        ivTip3.setVisibility(View.GONE);

                                        // Row two now holds the payable current-year price, so its
                                        // strike-through is removed while row three keeps the
                                        // struck-through plain price.
                                        tvPrice2.getPaint().setFlags(0);//去掉删除线
                                        tvPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
                                        tvPrice3.getPaint().setAntiAlias(true);//设置抗锯齿
                                        // In this branch only the saving row links to payment.
                                        lPrice2.setOnClickListener(payClickListener);
                                        lPrice3.setOnClickListener(null);
                                    } else {
                                        // Paid neither year: row two offers the current-year
                                        // saving against the plain price. When a last-year price
                                        // exists, row three offers its own saving against the
                                        // plain price and also links to payment. Example: price
                                        // 300, current-year 240 and last-year 270 give savings of
                                        // 60 and 30.
                                        ivCrown.setVisibility(View.GONE);
                                        ivCrownRight.setVisibility(View.GONE);
                                        Double sub = product.getPrice() - product.getPriceCurrentYear();
                                        BigDecimal b = new BigDecimal(sub);
                                        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        String money = AppHelper.formatNumber(f1);
                                        SpannableString sp = new SpannableString("缴纳至" + product.getCurrentYear() + "年物业费立减" + money + "元");
                                        sp.setSpan(new RelativeSizeSpan(1.2f), 11, 11 + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvTip2.setText(sp);
                                        tvTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                        tvTip2.getPaint().setAntiAlias(true);//设置抗锯齿

                                        ivTip2.setVisibility(View.VISIBLE);
                                        lPrice2.setOnClickListener(payClickListener);

                                        if (product.getPriceLastYear() == 0) {
                                            // 原价购买，进入详情页显示原价
                                            lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail0);
                                            tvPrice.setText("¥" + AppHelper.formatNumber(product.getPrice()));
                                            tvPrice2.setText("¥" + AppHelper.formatNumber(product.getPriceCurrentYear()));
                                            lPrice3.setVisibility(View.GONE);
                                        } else {
                                            tvPrice.setText("¥" + product.getPrice());
                                            tvPrice2.setText("¥" + AppHelper.formatNumber(product.getPriceCurrentYear()));
                                            tvPrice3.setText("¥" + AppHelper.formatNumber(product.getPriceLastYear()));

                                            Double sub1 = product.getPrice() - product.getPriceLastYear();
                                            BigDecimal b1 = new BigDecimal(sub1);
                                            double f11 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            String money1 = AppHelper.formatNumber(f11);
                                            SpannableString sp1 = new SpannableString("缴纳至" + product.getLastYear() + "年物业费立减" + money1 + "元");
                                            sp1.setSpan(new RelativeSizeSpan(1.2f), 11, 11 + money1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            tvTip3.setText(sp1);

                                            tvTip3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                            tvTip3.getPaint().setAntiAlias(true);//设置抗锯齿
                                            ivTip3.setVisibility(View.VISIBLE);
                                            lPrice3.setOnClickListener(payClickListener);
                                        }

                                        // Neither row is struck through here, since both rows hold
                                        // offers.
                                        tvPrice2.getPaint().setFlags(0);//去掉删除线
                                        tvPrice3.getPaint().setFlags(0);//去掉删除线
                                    }
                                }
                            }
                        } else {
                            // Gift mode: the main price is always the plain price, with crowns
                            // shown. Rows two and three appear only when there is a current give
                            // image, and that case uses a separate background.
                            ivCrown.setVisibility(View.VISIBLE);
                            ivCrownRight.setVisibility(View.VISIBLE);
                            tvPrice.setText("¥" + product.getPrice());
                            if (DateUtil.isBlank(product.getCurrentGiveImg())) {
                                lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail0);
                                lPrice2.setVisibility(View.GONE);
                                lPrice3.setVisibility(View.GONE);
                            } else {
                                lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail2);
                                lPrice2.setVisibility(View.VISIBLE);
                                lPrice3.setVisibility(View.VISIBLE);
                            }
                            ShopEntity2.UserInfo userInfo = product.getUserWyfInfo();
                            // The image URL is built from the stored path and loaded into ivIcon2,
                            // and tapping the icon opens it in the image viewer. url1 is a local
                            // so that the listener can capture it.
                            if (!DateUtil.isBlank(product.getCurrentGiveImg())) {
                                ivIcon2.setVisibility(View.VISIBLE);
                                String url1 = DateUtil.buildAvatarUrl(product.getCurrentGiveImg());
                                ImageLoader.loadUrl(activity, ivIcon2, url1);
                                ivIcon2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImagePagerLauncher.launchWithUrl(activity, url1);
                                    }
                                });

                                // Paid this year: the claim text has no underline, row three is
                                // hidden and row two is not clickable.
                                if (userInfo.isNowYearPay()){
                                    lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail3);
                                    ivCrown.setVisibility(View.VISIBLE);
                                    ivCrownRight.setVisibility(View.VISIBLE);
                                    tvTip2.setText("您已缴纳至" + product.getCurrentYear() + "年物业费可领" + product.getCurrentGiveRemark());
                                    tvTip2.getPaint().setFlags(0);//去掉删除线
                                    ivTip2.setVisibility(View.GONE);
                                    lPrice3.setVisibility(View.GONE);
                                    lPrice2.setOnClickListener(null);
                                } else if (userInfo.isLastYearPay()){
                                    if (DateUtil.isBlank(product.getLastGiveImg())) {
                                        lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail1);
                                        tvTip2.setText("缴纳至" + product.getCurrentYear() + "年物业费可送" + product.getCurrentGiveRemark());
                                        tvTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                        tvTip2.getPaint().setAntiAlias(true);//设置抗锯齿
                                        ivTip2.setVisibility(View.VISIBLE);

                                        // This cast requires lPrice2's parent to be a
                                        // RelativeLayout; the dp values are converted to pixels
                                        // with DensityUtils.
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lPrice2.getLayoutParams();
                                        params.setMargins(DensityUtils.dp2px(25), DensityUtils.dp2px(12), 0, 0);
                                        lPrice2.setLayoutParams(params);

                                        lPrice2.setOnClickListener(payClickListener);
                                        lPrice3.setVisibility(View.GONE);
                                    } else {
                                        tvTip2.setText("缴纳至" + product.getCurrentYear() + "年物业费可升级为" + product.getCurrentGiveRemark());
                                        tvTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                        tvTip2.getPaint().setAntiAlias(true);//设置抗锯齿
                                        ivTip2.setVisibility(View.VISIBLE);

                                        lPrice2.setOnClickListener(payClickListener);

                                        ivIcon3.setVisibility(View.VISIBLE);
                                        String url2 = DateUtil.buildAvatarUrl(product.getLastGiveImg());
                                        ImageLoader.loadUrl(activity, ivIcon3, url2);
                                        ivIcon3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ImagePagerLauncher.launchWithUrl(activity, url2);
                                            }
                                        });

                                        tvTip3.setText("您已缴纳至" + product.getLastYear() + "年物业费可领" + product.getLastGiveRemark());
                                        // Row three is informational here: it has no tip icon, and
                                        // this branch sets no click listener on it.
                                        ivTip3.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lPrice3.getLayoutParams();
                                        params.setMargins(DensityUtils.dp2px(25), DensityUtils.dp2px(8), 0, 0);
                                        lPrice3.setLayoutParams(params);
                                    }
                                } else {
                                    // Paid neither year: the same rules as the branch above,
                                    // except that when a last-year give image exists both rows are
                                    // tappable offers.
                                    if (DateUtil.isBlank(product.getLastGiveImg())) {
                                        lBackground.setBackgroundResource(R.mipmap.ic_shop_product_detail1);
                                        tvTip2.setText("缴纳至" + product.getCurrentYear() + "年物业费送" + product.getCurrentGiveRemark());
                                        tvTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                        tvTip2.getPaint().setAntiAlias(true);//设置抗锯齿
                                        ivTip2.setVisibility(View.VISIBLE);

                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lPrice2.getLayoutParams();
                                        params.setMargins(DensityUtils.dp2px(25), DensityUtils.dp2px(12), 0, 0);
                                        lPrice2.setLayoutParams(params);

                                        lPrice2.setOnClickListener(payClickListener);
                                        lPrice3.setVisibility(View.GONE);
                                    } else {
                                        ivIcon3.setVisibility(View.VISIBLE);
                                        String url2 = DateUtil.buildAvatarUrl(product.getLastGiveImg());
                                        ImageLoader.loadUrl(activity, ivIcon3, url2);
                                        ivIcon3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ImagePagerLauncher.launchWithUrl(activity, url2);
                                            }
                                        });

                                        tvTip2.setText("缴纳至" + product.getCurrentYear() + "年物业费送" + product.getCurrentGiveRemark());
                                        tvTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                        tvTip2.getPaint().setAntiAlias(true);//设置抗锯齿
                                        ivTip2.setVisibility(View.VISIBLE);
                                        lPrice2.setOnClickListener(payClickListener);

                                        tvTip3.setText("缴纳至" + product.getLastYear() + "年物业费送" + product.getLastGiveRemark());
                                        tvTip3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
                                        tvTip3.getPaint().setAntiAlias(true);//设置抗锯齿
                                        ivTip3.setVisibility(View.VISIBLE);
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lPrice3.getLayoutParams();
                                        params.setMargins(DensityUtils.dp2px(25), DensityUtils.dp2px(8), 0, 0);
                                        lPrice3.setLayoutParams(params);

                                        lPrice3.setOnClickListener(payClickListener);
                                    }
                                }
                            }
                        }

                        // The panel is bound once and then updated on later loads, so a reload
                        // refreshes it without binding it again.
                        if (amountPanel.isGroupsBound()) {
                            amountPanel.updateProduct(product, payFlag);
                        } else {
                            amountPanel.bindProduct(ProductDetailFragment3.this, product, payFlag);
                        }

                        // The same refresh finish and showContent calls as the early-return path.
                        refreshLayout.finishRefresh(600);

                        showContent();
                    } else {
                        showEmptyLayoutError(ProductDetailFragment3.this.emptyLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        };
        // The request is keyed by the product id and noKey from the arguments; the callback above
        // handles its result.
        ApiRequests2.getProductDetailByNoKey(productId, noKey).enqueue(d);
    }

    @OnClick({R.id.btnBuy, R.id.lShop, R.id.lShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lShare:
                if (product == null) {
                    BaseApplication.showToast("分享失败，请稍后再试");
                    return;
                }
                new ShareDialog2(activity, product).show();
                break;
            case R.id.btnBuy:
                // setMode(true) is applied on every press. A press while the sheet is showing
                // closes it instead.
                amountPanel.setMode(true);
                if (!mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.showWithSheetView(amountPanel);
                } else {
                    mBottomSheetLayout.dismissSheet();
                }
                break;
            case R.id.lShop:
                activity.onBackPressed();
                break;
        }
    }

    // 弱引用持有页面，定时重新加载购买用户
    public static class FragmentRefRunnable implements Runnable {
        /**
         * A weak reference, so a posted reload does not keep a destroyed fragment reachable. The
         * class is static for the same reason, so it holds no implicit outer reference.
         */
        private final WeakReference<ProductDetailFragment3> fragmentRef;

        public FragmentRefRunnable(ProductDetailFragment3 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Used as hideToastRunnable, but it re-runs loadBuyers. That method fetches the buyers
         * again and reposts this runnable, which gives a repeating ticker cycle while the fragment
         * is alive.
         */
        @Override
        public void run() {
            ProductDetailFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;
            fragment.loadBuyers();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.product_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request2;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_product_detail3;
    }

    @Override
    public boolean isEventBusEnabled() {
        // handleEvent below relies on this being true to receive the CLOSE_PANEL, ORDER_REFRESH
        // and 2599 events.
        return true;
    }

    /**
     * Shared by every pay row in loadData. It opens PayFeeFragment with type 1 and this product's
     * id through replaceFragmentWithArgs.
     */
    public View.OnClickListener payClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("productId", productId);
            replaceFragmentWithArgs(ProductDetailFragment3.this.asFragment(), new PayFeeFragment(), bundle);
        }
    };

    @Override
    public void onDestroy() {
        // Drops the pending buyer reload and cancels the countdown, then releases all GSY videos,
        // which acts on the manager as a whole and not only on this page's player.
        mToast.removeCallbacks(hideToastRunnable);
        mCountDown.cancel();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.error("zzz hidden=" + hidden);

        // When the fragment is hidden, playback and the ticker pause. When it is shown again, a
        // pending payment first shows a one-time waiting dialog, then playback and the ticker
        // resume.
        if (hidden) {
            pauseVideo();
        } else {
            if (payPending) {
                DialogHelper.createMessageDialog(activity, "账单消单需要一定时间，请您耐心等待")
                        .show();
                payPending = false;
            }
            resumeVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.error("zzz pause");

        // Covers leaving the screen by pausing; onHiddenChanged covers being hidden behind another
        // fragment. Both use the same helper.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeVideo();
    }

    private void pauseVideo() {
        // Hides and stops the ticker and removes its pending reload. It then records whether the
        // video was already stopped before pausing, so resumeVideo leaves a user-paused video
        // alone.
        if (mToast != null) {
            mToast.setVisibility(View.GONE);
            mToast.stop();
            mToast.removeCallbacks(hideToastRunnable);
        }
        if (videoPlayer != null) {
            videoPaused = videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING;
            videoPlayer.onVideoPause();
        }
    }

    private void resumeVideo() {
        if (mToast != null) {
            // The ticker is reloaded only for an enabled, in-stock product. The video resumes only
            // when the banner's current item is 1 and the video was playing at the last pause.
            if (isEnable && !isSellOut) {
                loadBuyers();
            }
        }
        if (videoPlayer != null) {
            if (mBanner.getCurrentItem() == 1) {
                if (!videoPaused)
                    videoPlayer.onVideoResume();
            }
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // CLOSE_PANEL closes the amount sheet, and ORDER_REFRESH reloads the detail at once.
        if (event.getEventCode() == CODE.CLOSE_PANEL) {
            mBottomSheetLayout.dismissSheet();
        } else if (event.getEventCode() == CODE.ORDER_REFRESH) {
            loadData();
        } else if (event.getEventCode() == 2599) {
            // Event code 2599 marks a payment as pending and reloads the detail 3000 ms later. The
            // dialog itself waits until onHiddenChanged shows the fragment again.
            payPending = true;

            lBackground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.error("支付完成后3秒刷新");
                    loadData();
                }
            }, 3000);

        }

    }

    /**
     * Created on first use in loadBuyers and reused, so that onDestroy and pauseVideo remove the
     * same instance from mToast's queue.
     */
    private FragmentRefRunnable hideToastRunnable;
    /**
     * True when the video was not playing at the last pause or page change.
     */
    private boolean videoPaused;
    /**
     * Found lazily in handleVideoPage from the banner adapter's view holder. It stays null until
     * that holder is a PlayerViewHolder.
     */
    private ZVideoPlayer videoPlayer;

    private void loadBuyers() {
        // Fetches the ticker buyers separately from the detail request and drives the repeating
        // reload cycle through hideToastRunnable.
        ApiRequests2.getHasBuyUsers(productId, noKey).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {

                try {
                    ProductBuyEntity entity = AppContext.getGson().fromJson(responseString, ProductBuyEntity.class);

                    List<ShopEntity2.BuyUser> list = new ArrayList<>();
                    // An empty list hides and stops the ticker and drops any scheduled reload,
                    // which ends the cycle.
                    if (DateUtil.isEmptyList(entity.getData())) {
                        mToast.setVisibility(View.GONE);
                        mToast.stop();
                        mToast.removeCallbacks(hideToastRunnable);
                    } else {
                        // Pads the buyers with a BuyUser(-1) entry at each end; three buyers give
                        // the banner five entries.
                        list.add(new ShopEntity2.BuyUser(-1));

                        list.addAll(entity.getData());

                        list.add(new ShopEntity2.BuyUser(-1));

                        // The flags are checked again because a loadData that finished in the
                        // meantime may have changed them.
                        if (!isEnable || isSellOut) {
                            mToast.setVisibility(View.GONE);
                            mToast.stop();
                            mToast.removeCallbacks(hideToastRunnable);
                        } else {
                            mToast.setDatas(list);
                            mToast.setVisibility(View.VISIBLE);
                            if (hideToastRunnable == null)
                                hideToastRunnable = new FragmentRefRunnable(ProductDetailFragment3.this);
                            // Schedules the next reload after (realCount - 1) × 5000 ms; five
                            // entries give 20000 ms. Since hideToastRunnable calls loadBuyers,
                            // this repeats for as long as buyers keep coming back.
                            mToast.postDelayed(hideToastRunnable, (mToast.getRealCount() - 1) * 5000);
                        }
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

    private void handleVideoPage(int position) {
        if (videoPlayer == null) {
            // Asks the adapter for its view holder; only a PlayerViewHolder yields a player, which
            // is then cached. A player found while off page 0 is paused immediately.
            RecyclerView.ViewHolder viewHolder = mBanner.getAdapter().getViewHolder();
            if (viewHolder instanceof PlayerViewHolder) {
                videoPlayer = ((PlayerViewHolder) viewHolder).player;
                if (position != 0) {
                    videoPlayer.onVideoPause();
                }
            }
        } else {
            // Once the player is cached, any position other than 0 pauses it. Resuming is left to
            // onPageSelected and resumeVideo.
            if (position != 0) {
                videoPlayer.onVideoPause();
            }
        }
    }
}
