/*
 * Shows the unpaid bills of one fee category for the selected zone and house, lets the user tick
 * bills, keeps a running total, and opens the payment-mode screen for the ticked ones. initViews
 * reads the category from the arguments and builds the request parameters, requestPage sends them
 * to the bills/items endpoint, isEmptyResponse parses the reply and clears the selection, and
 * finishRequest ticks every bill the adapter holds. Row taps, the select-all button and
 * finishRequest all go through selectItem and deselectItem, which keep selectedIds,
 * selectedTitles, selectedCount and the static total in step. The pay button hands productId and
 * the joined titles on to PayModeFragment.
 */
package com.privinor.wonderlife.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BillItemEntity;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.Water;
import com.privinor.wonderlife.bean.Wuye;

import app.core.AppSettings;
import app.adapter.BillAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.HandlerDelegate;
import app.util.ParamUtil;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFeeFragment extends BaseListFragment2<BillItemEntity.BillItem> {

    /**
     * Fee category codes, received in the "type" argument and sent as the type request parameter;
     * PayLifeFragment matches them against each category's bill type to set its badge.
     */
    public static final int TYPE_PROPERTY = 1;//物业费 1
    public static final int TYPE_ENERGY = 2;//能耗费 2
    public static final int TYPE_WATER = 3;//水费 3
    public static final int TYPE_PARKING = 4;//停车费 4
    public static final int TYPE_TEMP = 5;//临时费 5
    public static final int TYPE_DEPOSIT = 6;//押金费 6
    public static final int TYPE_ELECTRIC = 7;//电费 7
    public static final int TYPE_HEAT = 8;//供暖费 8
    public static final int TYPE_SHOP_RENT = 9;//商铺租金 9
    public static final int TYPE_ELEVATOR = 10;//电梯费 10
    public static final int TYPE_GARBAGE = 11;//垃圾清运费 11


    @BindView(R.id.btn_pay)
    public Button btnPay;

    @BindView(R.id.lError)
    public LinearLayout lError;

    @BindView(R.id.l_pay)
    public LinearLayout lPay;

    /**
     * Static, so the category, the selected ids and the total are held at class level rather than
     * per instance; total is zeroed in initViews, reset and every requestPage.
     */
    public static int type;
    public static List selectedIds;
    /**
     * Titles of ticked bills in tick order, later joined with a full-width comma to form the title
     * passed to the pay screen.
     */
    private List selectedTitles;
    public static Double total = 0D;
    private Map<String, String> params;
    private TextView tvTotal;
    private ImageView ivAll;
    private HandlerDelegate handler;
    /**
     * selectedCount tracks ticked rows and totalCount the rows loaded; the select-all button
     * compares the two to decide whether to tick or untick everything.
     */
    private int selectedCount = 0, totalCount = 0;
    /**
     * Defaults to 0 when the argument is absent and is passed unchanged to PayModeFragment.
     */
    private int productId;


    @Override
    public ViewHolderAdapter<BillItemEntity.BillItem> createAdapter() {
        return new BillAdapter(this);
    }

    @Override
    public void initViews(View root) {
        // Set before super.initViews so the base class sees no caching and a single unpaged load
        // when it sets up the list.
        cacheEnabled = false;
        paged = false;
        total = 0D;
        super.initViews(root);

        // getInt returns 0 when "type" is absent, which matches no case below, so the title is
        // then left unchanged.
        type = arguments.getInt("type");
        productId = arguments.getInt("productId", 0);
        // When the caller passes canPay false, the lError strip is made visible; nothing else in
        // this class reads the flag.
        boolean canPay = arguments.getBoolean("canPay", true);
        if (!canPay) {
            lError.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case TYPE_PROPERTY:
                setTitleText("物业费");
                break;
            case TYPE_ENERGY:
                setTitleText("能耗费");
                break;
            case TYPE_WATER:
                setTitleText("水费");
                break;
            case TYPE_PARKING:
                setTitleText("停车费");
                break;
            case TYPE_TEMP:
                setTitleText("临时费");
                break;
            case TYPE_DEPOSIT:
                setTitleText("押金费");
                break;
            case TYPE_ELECTRIC:
                setTitleText("电费");
                break;
            case TYPE_HEAT:
                setTitleText("供暖费");
                break;
            case TYPE_SHOP_RENT:
                setTitleText("商铺租金");
                break;
            case TYPE_ELEVATOR:
                setTitleText("电梯费");
                break;
            case TYPE_GARBAGE:
                setTitleText("垃圾清运费");
                break;
            default:
                break;
        }

        // Message 101 arrives 800 ms after a pay tap and makes the button clickable again; the
        // null check covers views unbound in the meantime, since unbind sets btnPay to null.
        handler = new HandlerDelegate(new HandlerDelegate.MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 101:
                        if (btnPay != null) {
                            btnPay.setClickable(true);
                        }
                        break;
                }
            }
        });

        tvTotal = (TextView) root.findViewById(R.id.tv_total);
        ivAll = (ImageView) root.findViewById(R.id.iv_all);
        listView.setDivider(new ColorDrawable(
                AppUtils.getColor(getContext(), R.color.gray_divider)));
        // ListView takes the divider height in pixels.
        listView.setDividerHeight(30);

        // Built once and reused by every requestPage, so zone, house and category are the ones
        // current when the view was created.
        params = new HashMap<>();
        ParamUtil.put(params, "zoneId", AppContext.zoneIdSelected);
        ParamUtil.put(params, "houseCode", AppSettings.getHouseCode());
        ParamUtil.put(params, "type", type);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A tap flips the row's ischeck flag, updates the selection lists and total to
                    // match, then redraws so the row shows its new state; any exception is printed
                    // and swallowed.
                    BillItemEntity.BillItem billItem = (BillItemEntity.BillItem) adapter.getItem(position);
                    if (billItem.ischeck) {
                        billItem.ischeck = false;
                        deselectItem(billItem.getTitle(), billItem.getBid(), billItem.getMoney());
                    } else {
                        billItem.ischeck = true;
                        selectItem(billItem.getTitle(), billItem.getBid(), billItem.getMoney());
                    }

                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the Gson list type by category: a list of Wuye for property fees and a list of Water
     * for every other category.
     */
    @Override
    public Type getResponseType() {
        return type == TYPE_PROPERTY ? new TypeToken<ArrayList<Wuye>>() {
        }.getType() : new TypeToken<ArrayList<Water>>() {
        }.getType();
    }

    /**
     * Parses the raw reply as a BillItemEntity and stores its data as the list items, then clears
     * the selection with reset, fresh id and title lists and a zero count; it returns true for any
     * content.
     */
    @Override
    public boolean isEmptyResponse(String content) {
        items = AppContext.getGson().fromJson(content, BillItemEntity.class).getData();
        reset();
        selectedIds = new ArrayList();
        selectedTitles = new ArrayList();
        selectedCount = 0;
        return true;
    }

    /**
     * Acts as a toggle: if fewer rows are ticked than were loaded it ticks the rest, otherwise it
     * unticks all. Example: with 5 bills and 2 ticked, the 3 unticked ones go through selectItem,
     * selectedCount ends at 5 and the checked icon shows.
     */
    @OnClick({R.id.btn_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all:

                if (selectedCount < totalCount) {
                    int count = adapter.getCount();
                    boolean isChanged = false;
                    for (int i = 0; i < count; i++) {
                        BillItemEntity.BillItem item = (BillItemEntity.BillItem) adapter.getItem(i);
                        if (!item.ischeck) {
                            if (type == TYPE_PROPERTY) {
                                selectItem(item.getTitle(), item.getBid(), item.getMoney());
                            } else {
                                selectItem(item.getTitle(), item.getBid(), item.getMoney());
                            }
                            item.ischeck = true;
                            isChanged = true;
                        }
                    }
                    if (isChanged) {
                        adapter.notifyDataSetChanged();
                    }
                    // Forced to totalCount after the loop to match the all-ticked icon shown next.
                    selectedCount = totalCount;
                    showCheckedIcon();
                } else {
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        BillItemEntity.BillItem item = (BillItemEntity.BillItem) adapter.getItem(i);
                        if (item.ischeck) {
                            if (type == TYPE_PROPERTY) {
                                deselectItem(item.getTitle(), item.getBid(), item.getMoney());
                            } else {
                                deselectItem(item.getTitle(), item.getBid(), item.getMoney());
                            }
                            item.ischeck = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Forced to zero after deselectItem's decrements, matching the unticked icon.
                    selectedCount = 0;
                    showUncheckedIcon();
                }
                break;
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
    }

    /**
     * After the base class finishes, an empty list hides the pay bar and the list and shows the
     * empty layout; otherwise every bill starts ticked, so the total shown is the sum of all
     * loaded bills.
     */
    @Override
    public void finishRequest() {
        super.finishRequest();
        try {
            int count = adapter.getCount();
            if (count == 0) {
                lPay.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                // Set before the loop so selectItem's count check matches on the last row and
                // shows the checked icon.
                totalCount = count;
                for (int i = 0; i < count; i++) {
                    BillItemEntity.BillItem item = (BillItemEntity.BillItem) adapter.getItem(i);
                    selectItem(item.getTitle(), item.getBid(), item.getMoney());
                    item.ischeck = true;
                }
                adapter.notifyDataSetChanged();
                lPay.setVisibility(View.VISIBLE);
                showCheckedIcon();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // Zeroed before each request because finishRequest adds every loaded bill's amount again.
        total = 0D;
        ApiRequests2.getUrlWithParams("bills/items", params).enqueue(cacheHandler.getHandler());
    }

    /**
     * Does nothing while the total is exactly zero, meaning no bill is ticked or the ticked ones
     * sum to 0.00. Otherwise the button is made unclickable, PayModeFragment is added, and message
     * 101 re-enables the button 800 ms later, so repeated taps in that window add no second pay
     * screen.
     */
    @OnClick(R.id.btn_pay)
    public void onClick() {
        if (total == 0D) return;
        btnPay.setClickable(false);
        Bundle mBundle = new Bundle();
        mBundle.putInt("productId", productId);
        mBundle.putString("title", DateUtil.joinList(selectedTitles, "，"));
        addFragment(new PayModeFragment(), mBundle);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(101);
            }
        }, 800);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pay_fee;
    }

    @Override
    public int getTitleResId() {
        // 0 means no title resource; the title comes from the category in initViews.
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Records the id as a string and the title, adds the amount to the total, and shows the
     * checked icon once every loaded row is ticked.
     */
    private void selectItem(String title, int id, double money) {
        // Stored as a String so deselectItem's remove matches it by equality; passing the int
        // itself to remove would be read as a list index.
        selectedIds.add(id + "");
        selectedTitles.add(title);
        updateTotal(true, money);
        ++selectedCount;
        if (selectedCount == totalCount) {
            showCheckedIcon();
        }
    }

    /**
     * The lists are null before the first load, hence the checks; after reset the total shows as
     * ¥0.0.
     */
    private void reset() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
        if (selectedTitles != null) {
            selectedTitles.clear();
        }

        total = 0D;
        tvTotal.setText("¥" + total);
        showUncheckedIcon();
    }

    /**
     * List.remove(Object) drops only the first equal entry, so two bills with the same title each
     * remove one entry. Any untick means not all rows are ticked, so the unchecked icon is always
     * shown.
     */
    private void deselectItem(String title, int id, double money) {
        selectedIds.remove(id + "");
        selectedTitles.remove(title);
        updateTotal(false, money);
        --selectedCount;
        showUncheckedIcon();
    }

    private void showUncheckedIcon() {
        ivAll.setImageResource(R.mipmap.ic_gb_un);
    }

    private void showCheckedIcon() {
        ivAll.setImageResource(R.mipmap.ic_gb);
    }

    /**
     * Adds or subtracts the amount, then rounds to two decimals half up to clear binary rounding
     * noise. Example: 0.1 plus 0.2 gives 0.30000000000000004, which rounds to 0.3 and shows as
     * ¥0.3.
     */
    private void updateTotal(boolean selected, double money) {
        if (selected) {
            total += money;
        } else {
            total -= money;
        }
        total = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvTotal.setText("¥" + total);
    }
}
