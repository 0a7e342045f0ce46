/*
 * A LinearLayout that fills itself with the view_shop_header_hot layout as soon as it is built,
 * whether from code or from XML.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.privinor.wonderlife.R;

/**
 * Title row of the shop's hot-sales area (热销商品区), shown above the recommendation grid while
 * there are recommendations. Inflated from view_shop_header_hot into itself.
 */
public class ViewShopHeaderHot extends LinearLayout {

    public ViewShopHeaderHot(Context context) {
        super(context);
        initView(context);
    }

    public ViewShopHeaderHot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the layout's views become children of this LinearLayout. Both
        // constructors call this, so the view has its children however it is created.
        LayoutInflater.from(context).inflate(R.layout.view_shop_header_hot, this, true);
    }
}
