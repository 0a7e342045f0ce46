/*
 * Models a store page response: the store's details, its product categories each holding products,
 * and the products in the cart. Product, Group and Store also carry client-side state, such as
 * selected flags and amounts, which their setters change. Data, ProductCategory and Product are
 * inner classes, so each instance is tied to an enclosing StoreEntity, while Group and Store are
 * static and can be created on their own. Product implements MultiItemEntity so that it can go
 * into a multi-type list adapter.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Groups the three parts of the payload; each getter returns null when its field was never
     * set.
     */
    public class Data {

        private ArrayList<ProductCategory> category;
        /**
         * Cart products use the same Product type as category products, so both lists share the
         * same fields and selection flags.
         */
        private ArrayList<Product> shopCartList;
        private Store store;

        public ArrayList<ProductCategory> getCategory() {
            return category;
        }

        public ArrayList<Product> getShopCartList() {
            return shopCartList;
        }

        public Store getStore() {
            return store;
        }
    }

    /**
     * One category of the store with the products listed under it; the remaining fields come from
     * Base.
     */
    public class ProductCategory extends Base {

        private ArrayList<Product> productList;
        private String name;

        public String getName() {
            return name;
        }

        public ArrayList<Product> getProductList() {
            return productList;
        }
    }

    /**
     * One product, with both server fields and client selection state; it is an inner class, so
     * each instance is tied to a StoreEntity.
     */
    public class Product implements Serializable, MultiItemEntity {

        private ArrayList<String> minorAvatar;
        /**
         * payPrice, prePrice and price are boxed Double and may be null; unboxing a null into
         * double throws NullPointerException.
         */
        private Double payPrice;
        private String avatar;
        private String spec;
        private String name;
        private String id;
        private int status;
        private String contentUrl;
        private int storeId;
        private String descs;
        private boolean isDiscount;
        private Double prePrice;
        private int onlineAmount;
        /**
         * The discount start and end are boxed Long, so either may be null; code that compares
         * them as long must check for null first.
         */
        private Long discountStartTime;
        private String charge;
        /**
         * Lists the choices for this product as Group items, each with its own select flag, while
         * zhObj holds a single Group.
         */
        private ArrayList<Group> zhList;
        private int goodsId;
        private Double price;
        private Long discountEndTime;
        /**
         * Typed as ShopEntity.Store, which is a different class from the Store nested here.
         */
        private ShopEntity.Store storeObj;
        private String zhName;
        private boolean hasContent;
        private int categoryId;
        private int amount;
        private String productId;
        private String productName;
        //已售数量
        private int mockSaleAmount;
        private String thTime;
        private int userId;
        private int orderId;
        //已选数量
        private int selectedAmount;
        //是否被选中
        private boolean isSelected;

        private Group zhObj;

        public int getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCharge() {
            return charge;
        }

        public String getContentUrl() {
            return contentUrl;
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

        public boolean isHasContent() {
            return hasContent;
        }

        public String getId() {
            return id;
        }

        public boolean isDiscount() {
            return isDiscount;
        }

        public ArrayList<String> getMinorAvatar() {
            return minorAvatar;
        }

        public String getName() {
            return name;
        }

        public int getOnlineAmount() {
            return onlineAmount;
        }

        public int getOrderId() {
            return orderId;
        }

        public Double getPayPrice() {
            return payPrice;
        }

        public Double getPrice() {
            return price;
        }

        public Double getPrePrice() {
            return prePrice;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * Reads mockSaleAmount, so the getter's name differs from the field's.
         */
        public int getSaleAmount() {
            return mockSaleAmount;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public int getSelectedAmount() {
            return selectedAmount;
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

        public ArrayList<Group> getZhList() {
            return zhList;
        }

        public String getZhName() {
            return zhName;
        }

        public Group getZhObj() {
            return zhObj;
        }

        /**
         * Every Product reports item type 1, so a multi-type adapter always picks the same view
         * type for it.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * Only amount, id, the selection flag and the selected amount have setters; the other
         * fields can be read but not changed through this class.
         */
        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSelectedAmount(int selectedAmount) {
            this.selectedAmount = selectedAmount;
        }
    }

    /**
     * Static, so it can be built without a StoreEntity; isSelect starts false and changes only
     * through setSelect.
     */
    public static class Group extends BaseProduct {
        //是否被选中
        private boolean isSelect;
        private int amount;
        private String name;

        public int getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * The fields are public as well as having getters, so callers can read or assign them
     * directly. minCharge and defaultFreight are boxed and may be null, and isOpen defaults to
     * false.
     */
    public static class Store implements Serializable {

        public Double minCharge;
        public String avatar;
        public String descs;
        public Double defaultFreight;
        public String contactPhone;
        public String name;
        /**
         * The opening hours are kept as strings; nothing here parses or compares them.
         */
        public String openStartTime;
        public String contactWay;
        public boolean isOpen;
        public String openEndTime;
        public String address;

        public String getAddress() {
            return address;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContactWay() {
            return contactWay;
        }

        public Double getDefaultFreight() {
            return defaultFreight;
        }

        public String getDescs() {
            return descs;
        }

        public Double getMinCharge() {
            return minCharge;
        }

        public String getName() {
            return name;
        }

        public String getOpenEndTime() {
            return openEndTime;
        }

        public String getOpenStartTime() {
            return openStartTime;
        }

        public boolean isOpen() {
            return isOpen;
        }
    }
}
