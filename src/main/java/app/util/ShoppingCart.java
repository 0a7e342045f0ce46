/*
 * Holds the shopping cart in memory as a singleton, keyed by product id and limited to the
 * products of one store. load() replaces the contents with a given list, and the add, remove and
 * set methods change single entries, each refusing products of another store once the cart is
 * non-empty. Almost every change posts CODE.SHOPPING_CAR through EventPoster so that listeners can
 * refresh; reset() and toJson(true) are the exceptions. The totals and per-category counts are
 * computed on each call from the entries, and toJson turns the entries into id and quantity pairs
 * for sending.
 */
package app.util;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.ShoppingEntity;
import com.privinor.wonderlife.bean.ShoppingItem;
import com.privinor.wonderlife.bean.StoreEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCart {

    private static ShoppingCart instance;
    /**
     * Maps product id to its cart entry, which carries the quantity and the total price.
     */
    private Map<String, ShoppingEntity> items = new HashMap<>();
    // The cart only holds products of a single store
    private int storeId;

    private ShoppingCart() {
    }

    public static ShoppingCart getInstance(){
        if (instance == null)
            instance = new ShoppingCart();
        return instance;
    }

    private void notifyChanged(){
        EventPoster.post(CODE.SHOPPING_CAR);
    }

    /**
     * Drops entries whose product is null, and storeId ends up as the store of the last product
     * kept; an empty list leaves storeId unchanged.
     */
    public void load(List<ShoppingEntity> shoppingEntities) {
        items.clear();
        for (ShoppingEntity entity : shoppingEntities) {
            StoreEntity.Product product = entity.getProduct();
            if (product != null) {
                storeId = product.getStoreId();
                items.put(product.getId(), entity);
            }
        }
        notifyChanged();
    }

    public void clear(){
        items.clear();
        notifyChanged();
    }

    /**
     * Unlike clear(), this also zeroes storeId and posts no event.
     */
    public void reset(){
        storeId = 0;
        items.clear();
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * Adds up the quantities of all entries whose product has the category's id, e.g. 2 apples and
     * 3 pears in category 4 give 5.
     */
    public int getQuantityByCategory(StoreEntity.ProductCategory category) {
        int quantity = 0;
        for (ShoppingEntity entity : items.values()) {
            StoreEntity.Product product = entity.getProduct();
            if (product != null && product.getCategoryId() == category.getId()) {
                quantity += entity.getQuantity();
            }
        }
        return quantity;
    }

    public int getProductQuantity(StoreEntity.Product product) {
        String id = product.getId();
        if (items.containsKey(id)) {
            return items.get(id).getQuantity();
        }
        return 0;
    }

    /**
     * A fresh list, so adding or removing in it leaves the map alone, though the entities
     * themselves are shared.
     */
    public List<ShoppingEntity> getEntities() {
        List<ShoppingEntity> list = new ArrayList<>();
        for (ShoppingEntity entity : items.values()) {
            list.add(entity);
        }
        return list;
    }

    /**
     * The list is built before reset() runs, so clearing still returns the full contents; clearing
     * posts no event.
     */
    public String toJson(boolean clear) {
        List<ShoppingItem> list = new ArrayList<>();
        for (ShoppingEntity entity : items.values()) {
            list.add(new ShoppingItem(entity.getId(), entity.getQuantity()));
        }
        if (clear)
            reset();
        return AppContext.getGson().toJson(list);
    }

    public double getTotalPrice() {
        double price = 0;
        for (ShoppingEntity entity : items.values()) {
            price += entity.getTotalPrice();
        }
        return price;
    }

    public int getTotalQuantity() {
        int quantity = 0;
        for (ShoppingEntity entity : items.values()) {
            quantity += entity.getQuantity();
        }
        return quantity;
    }

    /**
     * Quantity 3 becomes 2, quantity 1 removes the entry, and an absent product or a quantity of 0
     * or less returns false with nothing changed.
     */
    public boolean removeOne(StoreEntity.Product product) {
        String orderId = product.getId();
        if (items.containsKey(orderId)) {
            ShoppingEntity entity = items.get(orderId);
            int quantity = entity.getQuantity();
            if (quantity > 1) {
                quantity--;
                entity.setQuantity(quantity);
                items.put(orderId, entity);
                notifyChanged();
                return true;
            } else if (quantity == 1) {
                items.remove(orderId);
                notifyChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * An empty cart adopts the product's store; otherwise a product from another store, e.g. store
     * 7 while storeId is 5, returns false and changes nothing.
     */
    public boolean addOne(StoreEntity.Product product) {
        String orderId = product.getId();
        if (items.isEmpty()) {
            storeId = product.getStoreId();
            ShoppingEntity entity = ShoppingEntity.initWithProduct(product);
            items.put(orderId, entity);
            notifyChanged();
            return true;
        } else if (storeId == product.getStoreId()) {
            ShoppingEntity entity = items.containsKey(orderId) ? items.get(orderId) : null;
            if (entity == null) {
                entity = ShoppingEntity.initWithProduct(product);
            } else {
                entity.setQuantity(entity.getQuantity() + 1);
            }
            items.put(orderId, entity);
            notifyChanged();
            return true;
        }
        return false;
    }

    /**
     * Like addOne but adds product.getAmount() at once, e.g. an entry at 2 with amount 3 becomes
     * 5.
     */
    public boolean addAmount(StoreEntity.Product product) {
        String orderId = product.getId();
        if (items.isEmpty()) {
            storeId = product.getStoreId();
            ShoppingEntity entity = ShoppingEntity.initWithProduct(product);
            entity.setQuantity(product.getAmount());
            items.put(orderId, entity);
            notifyChanged();
            return true;
        } else if (storeId == product.getStoreId()) {
            ShoppingEntity entity = items.containsKey(orderId) ? items.get(orderId) : null;
            if (entity == null) {
                entity = ShoppingEntity.initWithProduct(product);
                entity.setQuantity(product.getAmount());
            } else {
                entity.setQuantity(entity.getQuantity() + product.getAmount());
            }
            items.put(orderId, entity);
            notifyChanged();
            return true;
        }
        return false;
    }

    /**
     * On an empty cart storeId is taken from the product even when quantity is 0 or less, which
     * then leaves the cart empty but bound to that store.
     */
    public boolean setQuantity(StoreEntity.Product product, int quantity) {
        String orderId = product.getId();
        if (items.isEmpty()) {
            storeId = product.getStoreId();
        }
        if (storeId == product.getStoreId()) {
            ShoppingEntity entity = items.containsKey(orderId) ? items.get(orderId) : null;
            if (entity == null) {
                entity = ShoppingEntity.initWithProduct(product);
            }
            // A quantity of 0 or less removes the entry instead of storing it.
            if (quantity > 0) {
                entity.setQuantity(quantity);
                items.put(orderId, entity);
            } else {
                items.remove(orderId);
            }
            notifyChanged();
            return true;
        }
        return false;
    }
}
