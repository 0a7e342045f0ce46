/*
 * Models shop detail data. Shop bundles a message count, recommended items, the shop's address and
 * company, and a list of Product entries. Product is the central type: it joins prices, a discount
 * window, stock, store links, group options, Desc sections and a yearly payment summary
 * (UserInfo), plus selection and amount state that its setters change. It implements
 * MultiItemEntity so a multi-type list adapter can place it. BuyUser is static, and it is the only
 * type here with an explicit constructor.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopEntity2 extends BaseEntity {

    private Shop data;

    public Shop getData() {
        return data;
    }

    public class Shop {

        private MessageNum messageNum;
        private ArrayList<Recommend> recommend;
        private Store shopSj;
        private ArrayList<Product> indexProduct;

        public MessageNum getMessageNum() {
            return messageNum;
        }

        public ArrayList<Recommend> getRecommend() {
            return recommend;
        }

        public Store getShopSj() {
            return shopSj;
        }

        public ArrayList<Product> getIndexProduct() {
            return indexProduct;
        }
    }

    /**
     * One descriptive entry of a product, with name, url, property and an integer place that reads
     * 0 when absent.
     */
    public class Desc {

        private String property;
        private String url;
        private String name;
        private int place;

        public String getName() {
            return name;
        }

        public int getPlace() {
            return place;
        }

        public String getProperty() {
            return property;
        }

        public String getUrl() {
            return url;
        }
    }

    public class MessageNum {

        /**
         * total is a boxed Integer, so getTotal returns null rather than 0 when no count was set,
         * and unboxing it directly then throws.
         */
        private Integer total;

        public Integer getTotal() {
            return total;
        }
    }

    public class Store {

        /**
         address	商店地址
         company	公司名称
         */

        private String address;
        private String company;

        public String getAddress() {
            return address;
        }

        public String getCompany() {
            return company;
        }
    }

    public static class BuyUser extends Base {

        private String avatar;
        private int build;
        private int house;
        private String name;
        /**
         * payTime is a boxed Long and realHouse a boxed Integer, so both can be null, while build,
         * house and sex default to 0.
         */
        private Long payTime;
        private Integer realHouse;
        private int sex;

        private String viewName;

        /**
         * Sets only the id inherited from Base; every other field stays null or 0, so an instance
         * built this way holds just an identifier.
         */
        public BuyUser(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBuild() {
            return build;
        }

        public int getHouse() {
            return house;
        }

        public String getName() {
            return name;
        }

        public Long getPayTime() {
            return payTime;
        }

        public Integer getRealHouse() {
            return realHouse;
        }

        public int getSex() {
            return sex;
        }

        public String getViewName() {
            return viewName;
        }
    }

    public class UserInfo {

        private int lastYearPayNum;
        private int userHasBuyNum;
        private int nowYearPayNum;
        private int wyfPayFlag;

        /**
         * Each year check is true only for a positive count: 2 gives true, while 0 or any negative
         * count gives false.
         */
        public boolean isLastYearPay() {
            return lastYearPayNum > 0;
        }

        public boolean isNowYearPay() {
            return nowYearPayNum > 0;
        }

        public int getUserHasBuyNum() {
            return userHasBuyNum;
        }

        public int getWyfPayFlag() {
            return wyfPayFlag;
        }
    }

    public class Product extends BaseProduct implements Serializable, MultiItemEntity {

        private int productId;
        private int goodsId;
        private String bottomUrl;
        private String contentUrl;
        private int currentYear;
        private int lastYear;
        private boolean hasContent;
        private int userId;
        /**
         * chaTime, payPrice, discountStartTime and discountEndTime are boxed, so each may be null
         * and must be checked before any arithmetic.
         */
        private Long chaTime;
        private String thTime;
        private String descs;
        private ArrayList<Desc> sjDescArray;
        private String name;
        private String shortName;
        private String productName;
        private String shareUrl;

        private String currentGiveRemark;
        private String currentGiveImg;
        private String lastGiveImg;
        private String lastGiveRemark;

        private int storeId;
        private int orderId;
        private String videoUrl;
        /**
         * isSelected and selectedAmount, along with amount and id, are the only fields with
         * setters, so they hold state that changes after the object is filled.
         */
        private boolean isSelected;
        private int selectedAmount;
        private int status;
        private int isShowSaleAmount;
        /**
         * zhList holds StoreEntity.Group entries and zhObj a single group; nothing in this class
         * ties zhObj to an entry of zhList.
         */
        private ArrayList<StoreEntity.Group> zhList;
        private ArrayList<String> minorAvatar;
        private String zhName;
        private StoreEntity.Group zhObj;

        private String avatar;
        private boolean isDiscount;
        private int mockSaleAmount;
        private Double payPrice;
        private String priceRemark;
        private String priceRemark1;
        private String spec;
        /**
         * limitBuyNum is a boxed Integer, so null means no value was set, which is distinct from
         * 0.
         */
        private Integer limitBuyNum;
        private int xlStock;
        private int categoryId;
        private Long discountStartTime;
        private Long discountEndTime;
        /**
         * isSellOut and isShowSaleAmount are ints that their getters return as-is, unlike
         * isPriceMode, which becomes a boolean.
         */
        private int isSellOut;
        private String charge;
        private Store shopSj;
        /**
         * shopSj is this file's Store with address and company, while storeObj is a
         * ShopEntity.Store with name, distance and open flag; one product can hold both.
         */
        private ShopEntity.Store storeObj;

        private int remainAmount;
        private int amount;

        private int isPriceMode;

        private UserInfo userWyfInfo;

        public int getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBottomUrl() {
            return bottomUrl;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public Long getChaTime() {
            return chaTime;
        }

        public String getCharge() {
            return charge;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getCurrentGiveImg() {
            return currentGiveImg;
        }

        public String getCurrentGiveRemark() {
            return currentGiveRemark;
        }

        public int getCurrentYear() {
            return currentYear;
        }

        public String getDescs() {
            return descs;
        }

        public Long getDiscountEndTime() {
            return discountEndTime;
        }

        public Long getDiscountStartTime() {
            return discountStartTime;
        }

        public int getGoodsId() {
            return goodsId;
        }

        /**
         * Overrides getId from Base and returns the inherited id field, so the result matches
         * whatever setId last stored.
         */
        @Override
        public int getId() {
            return id;
        }

        public int getIsSellOut() {
            return isSellOut;
        }

        public int getIsShowSaleAmount() {
            return isShowSaleAmount;
        }

        public String getLastGiveImg() {
            return lastGiveImg;
        }

        public String getLastGiveRemark() {
            return lastGiveRemark;
        }

        public int getLastYear() {
            return lastYear;
        }

        public Integer getLimitBuyNum() {
            return limitBuyNum;
        }

        public ArrayList<String> getMinorAvatar() {
            return minorAvatar;
        }

        public int getMockSaleAmount() {
            return mockSaleAmount;
        }

        public String getName() {
            return name;
        }

        public int getOrderId() {
            return orderId;
        }

        public Double getPayPrice() {
            return payPrice;
        }

        public String getPriceRemark() {
            return priceRemark;
        }

        public String getPriceRemark1() {
            return priceRemark1;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getRemainAmount() {
            return remainAmount;
        }

        /**
         * getSaleAmount and getMockSaleAmount both return mockSaleAmount, giving two names for one
         * value.
         */
        public int getSaleAmount() {
            return mockSaleAmount;
        }

        public int getSelectedAmount() {
            return selectedAmount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public Store getShopSj() {
            return shopSj;
        }

        public String getShortName() {
            return shortName;
        }

        public ArrayList<Desc> getSjDescArray() {
            return sjDescArray;
        }

        public String getSpec() {
            return spec;
        }

        public int getStatus() {
            return status;
        }

        public int getStoreId() {
            return storeId;
        }

        public ShopEntity.Store getStoreObj() {
            return storeObj;
        }

        public String getThTime() {
            return thTime;
        }

        public int getUserId() {
            return userId;
        }

        public UserInfo getUserWyfInfo() {
            return userWyfInfo;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getXlStock() {
            return xlStock;
        }

        public ArrayList<StoreEntity.Group> getZhList() {
            return zhList;
        }

        public String getZhName() {
            return zhName;
        }

        public StoreEntity.Group getZhObj() {
            return zhObj;
        }

        public boolean isDiscount() {
            return isDiscount;
        }

        public boolean isHasContent() {
            return hasContent;
        }

        /**
         * Turns the int flag into a boolean: only the value 1 gives true, so 0, 2 or -1 all give
         * false.
         */
        public boolean isPriceMode() {
            return isPriceMode == 1;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * amount is a field separate from selectedAmount and remainAmount; setting it leaves the
         * other two unchanged.
         */
        public void setAmount(int amount) {
            this.amount = amount;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSelectedAmount(int selectedAmount) {
            this.selectedAmount = selectedAmount;
        }

        /**
         * Every Product reports item type 1, so an adapter mixing item kinds must register its
         * Product layout under type 1.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Differs from ShopEntity.Recommend: its name comes from shortName, and it links to this
     * file's Store through shopSj instead of a ShopEntity.Store.
     */
    public class Recommend extends Base {

        private int storeId;
        private String shortName;
        private Double prePrice;
        private Double price;
        private String avatar;
        private int mockSaleAmount;
        private boolean isDiscount;
        private Store shopSj;

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns shortName, so code written against ShopEntity.Recommend.getName gets the short
         * name here.
         */
        public String getName() {
            return shortName;
        }

        public Double getPrePrice() {
            return prePrice;
        }

        public Double getPrice() {
            return price;
        }

        public int getSaleAmount() {
            return mockSaleAmount;
        }

        public int getStoreId() {
            return storeId;
        }

        public boolean isDiscount() {
            return isDiscount;
        }

        public Store getShopSj() {
            return shopSj;
        }
    }
}
