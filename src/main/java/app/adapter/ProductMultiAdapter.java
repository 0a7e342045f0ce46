/*
 * Renders a store menu as one flat list of category headers (type 0) and product rows (type 1).
 * Product rows show price, sales and description and, when stock is above zero, a counter wired to
 * the ShoppingCart singleton. setList records where each category ends so that getGroupIndex can
 * map a flat position back to its category. setList therefore has to run before getGroupIndex,
 * because groupEnds is only created there.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.widget.ShoppingCountView;

import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.ShoppingCart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProductMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private View animTargetView;
    /**
     * Holds the cumulative exclusive end position of each category in the flat list, header row
     * included, in header order.
     */
    private int[] groupEnds;
    public ProductMultiAdapter(List<MultiItemEntity> data) {
        super(data);

        // Items must report type 0 or 1 to match these layouts, because convert casts by view
        // type.
        addItemType(0, R.layout.item_product_header);
        addItemType(1, R.layout.item_product);
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The cast that runs is chosen by the holder's view type, so a header must be a
        // ProductCategoryTitle and a product row a StoreEntity.Product.
        switch (helper.getItemViewType()) {
            case 1:

                StoreEntity.Product product = (StoreEntity.Product) item;
                ImageView photoView = helper.getView(R.id.img_product_photo);
                TextView nameView = helper.getView(R.id.txt_product_name);
                TextView priceView = helper.getView(R.id.txt_product_price);
                TextView descView = helper.getView(R.id.txt_product_description);
                TextView salesView = helper.getView(R.id.txt_product_month_sales);
                TextView leftNumView= helper.getView(R.id.txt_product_left_num);
                final ShoppingCountView countView = helper.getView(R.id.shopping_count_view);
                // The image is loaded from the built avatar URL on every bind, with no blank
                // check.
                ImageLoader.loadUrl(getContext(), photoView, DateUtil.buildAvatarUrl(product.getAvatar()));
                nameView.setText(product.getName());
                priceView.setText(DateUtil.getFormattedString(R.string.label_price, product.getPrice()));
                salesView.setText(DateUtil.getFormattedString(R.string.label_month_sales, product.getSaleAmount()));
                // INVISIBLE rather than GONE keeps the row height unchanged when a product has no
                // description.
                if (!TextUtils.isEmpty(product.getDescs())) {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(product.getDescs());
                } else {
                    descView.setVisibility(View.INVISIBLE);
                }

                //库存大于0时
                if (product.getOnlineAmount() > 0) {
                    //获取商品购买数量初始化数量
                    countView.setShoppingCount(ShoppingCart.getInstance().getProductQuantity(product));
                    // Each counter animates toward the shared target view, which stays null until
                    // setAnimTargetView is called.
                    countView.setAnimTargetView(animTargetView);
                    // A fresh listener on every bind ties the counter to the product now in this
                    // recycled row; onDecrease hands the cart's removeOne result back to the
                    // counter.
                    countView.setOnShoppingClickListener(new ShoppingCountView.ShoppingClickListener() {
                        @Override
                        public boolean onDecrease(int num) {
                            return ShoppingCart.getInstance().removeOne(product);
                        }

                        @Override
                        public void onIncrease(int num) {
                            // When the cart refuses the addition, the counter is reset to the
                            // cart's actual quantity, so it never shows more than the cart holds.
                            boolean isAdd = ShoppingCart.getInstance().addOne(product);
                            if (!isAdd) {
                                int quantity = ShoppingCart.getInstance().getProductQuantity(product);
                                countView.setShoppingCount(quantity);
                            }
                        }
                    });
                    countView.setVisibility(View.VISIBLE);
                    leftNumView.setVisibility(View.GONE);
                }else{
                    // Sold-out products hide the counter and show the sold-out label in its place.
                    leftNumView.setText(DateUtil.getString(R.string.label_sold_out));
                    leftNumView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.GONE);
                }
                break;
            case 0:
                helper.setText(R.id.txt_title, ((ProductCategoryTitle) item).getName());
                break;
        }
    }

    //获取item属于的组下标
    public int getGroupIndex(int positionOfAll) {
        // Returns the first category whose end lies past the position. Positions beyond the last
        // end, and an empty menu, give 0. For example, two categories of 3 and 2 products give
        // ends 4 and 7, so position 3 returns 0 and position 4 (the second header) returns 1.
        for (int i = 0; i < groupEnds.length; i++) {
            if (positionOfAll<groupEnds[i]){
                return i;
            }
        }
        return 0;
    }
    public void setAnimTargetView(View animTargetView) {
        this.animTargetView = animTargetView;
    }

    @Override
    public void setList(@androidx.annotation.NonNull Collection<? extends MultiItemEntity> data) {
        // The base list is replaced first, and the ends are then rebuilt from the same collection.
        super.setList(data);
        List<Integer> numbers = new ArrayList<>();
        for (MultiItemEntity listItem : data) {
            // Only headers are counted, so groupEnds matches the flat positions only when the
            // products after each header are exactly that header's sub-items.
            if (listItem.getItemType() == 0) {
                ProductCategoryTitle title = (ProductCategoryTitle) listItem;
                numbers.add(title.getSubItems().size());
            }
        }
        groupEnds = new int[numbers.size()];
        int sum = 0;
        for (int j = 0; j < numbers.size(); j++) {
            // Each end adds the group's product count plus one for its header row.
            sum = sum + numbers.get(j) + 1;
            groupEnds[j] = sum;
        }
    }
}
