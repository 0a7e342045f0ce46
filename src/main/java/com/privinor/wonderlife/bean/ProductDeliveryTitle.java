/*
 * Represents a delivery row of item type 2 in a multi-type list, holding freight, a minimum charge
 * and a running amount nowMoney. Both the setter and the three-argument constructor round nowMoney
 * to two decimals, half up.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.util.Logger;

import java.math.BigDecimal;

public class ProductDeliveryTitle implements MultiItemEntity {
    private int id;
    private double defaultFright;
    private double total;
    private double nowMoney = 0;
    private String name;
    private double minCharge;
    private String storeName;

    public ProductDeliveryTitle(int id, double defaultFright, double minCharge, String storeName) {
        this.id = id;
        this.defaultFright = defaultFright;
        this.minCharge = minCharge;
        // Builds the label by string concatenation, so doubles print as Java renders them: freight
        // 5 and minimum 20 appear as 5.0 and 20.0.
        name = "配送费" + defaultFright + "元，满" + minCharge + "元起送";
        this.storeName = storeName;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public double getNowMoney() {
        return nowMoney;
    }

    public void setNowMoney(double nowMoney) {
        // Rounds through BigDecimal to two places, half up, so 3.456 becomes 3.46, then logs the
        // result with the store name.
        this.nowMoney = new BigDecimal(nowMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Logger.error(storeName + ":nowMoney=" + this.nowMoney);
    }

    public ProductDeliveryTitle(int id, double defaultFright, double total) {
        this.id = id;
        this.defaultFright = defaultFright;
        this.total = total;
        // Derives nowMoney as total minus freight, so total 25.5 and freight 5 give 20.5; name and
        // storeName stay null and minCharge stays 0.
        nowMoney = total - defaultFright;
        nowMoney = new BigDecimal(nowMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getTotal() {
        return total;
    }

    public double getMinCharge() {
        return minCharge;
    }

    public double getDefaultFright() {
        return defaultFright;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStoreName() {
        return storeName;
    }
}
