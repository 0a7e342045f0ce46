/*
 * Builds one table row from one or two ShopEntity2.Desc items. It inflates view_chart into itself
 * and binds the views with ButterKnife. It fills tv11/tv12 with the first item's property and
 * name, and tv13/tv14 with the second item's when shown. An item with a non-blank url gets a gray
 * arrow, and its cell opens a WebFragment through the owning fragment's addFragment, with title
 * and url in a Bundle. Rows not marked as first are pulled up 2 pixels so they overlap the row
 * above. The one-item constructor removes the second column.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.fragment.WebFragment;

import app.base2.BaseTitleFragment;
import app.util.DateUtil;

public class ChartView extends LinearLayout {
    @BindView(R.id.tv11)
    public TextView tv11;
    @BindView(R.id.tv12)
    public TextView tv12;
    @BindView(R.id.r12)
    public FrameLayout r12;
    @BindView(R.id.tv13)
    public TextView tv13;
    @BindView(R.id.tv14)
    public TextView tv14;
    @BindView(R.id.r14)
    public FrameLayout r14;
    @BindView(R.id.line1)
    public LinearLayout line1;

    /**
     * Kept as fields because the click listeners read them later, when tapped, instead of
     * capturing the constructor parameters.
     */
    private ShopEntity2.Desc firstDesc;
    private ShopEntity2.Desc secondDesc;

    public ChartView(final BaseTitleFragment fragment, boolean isFirstRow, ShopEntity2.Desc desc1) {
        super(fragment.getContext());
        bindFirst(fragment,isFirstRow,desc1);
    }

    public ChartView(final BaseTitleFragment fragment, boolean isFirstRow, ShopEntity2.Desc desc1, ShopEntity2.Desc desc2) {
        super(fragment.getContext());
        bindBoth(fragment,isFirstRow,desc1,desc2);
    }


    /**
     * The second column is filled only when desc1 and desc2 both have place 1. If desc1 has place
     * 1 and desc2 is null, that column is made INVISIBLE, so it still takes its space in the
     * layout. If desc1's place is not 1, the second column is left as inflated. desc1 must be
     * non-null.
     */
    private void bindBoth(final BaseTitleFragment fragment, boolean isFirstRow, ShopEntity2.Desc desc1, ShopEntity2.Desc desc2) {
        LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_chart, this);
        ButterKnife.bind(this);
        if (!isFirstRow) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each row after the first starts 2 pixels higher and
            // overlaps the previous row's bottom edge.
            layoutParams.setMargins(0, -2, 0, 0);
            setLayoutParams(layoutParams);
        }
        firstDesc = desc1;
        secondDesc = desc2;
        tv11.setText(desc1.getProperty());
        tv12.setText(firstDesc.getName());
        if (firstDesc.getPlace() == 1) {
            if (desc2 == null) {
                tv13.setVisibility(View.INVISIBLE);
                r14.setVisibility(View.INVISIBLE);
            } else if (desc2.getPlace() == 1) {
                tv13.setText(desc2.getProperty());
                tv14.setText(desc2.getName());
                if (!DateUtil.isBlank(desc2.getUrl())) {
                    // The same arrow drawable goes on the right of a cell's name text whenever
                    // that cell is clickable, marking it as a link.
                    Drawable drawable = fragment.getResources().getDrawable(R.mipmap.ic_right_product_gray);
                    tv14.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable,null);
                    r14.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            // Unlike the first column's listener, this Bundle carries no "zoom"
                            // flag, so the second column's page gets only title and url.
                            bundle.putString("title",secondDesc.getName());
                            bundle.putString("url",secondDesc.getUrl());
                            fragment.addFragment(new WebFragment(),bundle);
                        }
                    });
                }
            }

        }

        if (!DateUtil.isBlank(firstDesc.getUrl())) {
            Drawable drawable = fragment.getResources().getDrawable(R.mipmap.ic_right_product_gray);
            tv12.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable,null);
            r12.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("title",firstDesc.getName());
                    bundle.putString("url",firstDesc.getUrl());
                    // Only links opened from the first column pass zoom=true to WebFragment.
                    bundle.putBoolean("zoom",true);
                    fragment.addFragment(new WebFragment(),bundle);
                }
            });
        }
    }

    /**
     * Single-item row. tv11 wraps its content with a -6 pixel right margin. r12 gets a weighted
     * width and a border without a left edge, so it joins tv11. tv13 and r14 are GONE and take no
     * space, unlike the INVISIBLE case in bindBoth.
     */
    private void bindFirst(final BaseTitleFragment fragment,boolean isFirstRow, ShopEntity2.Desc desc1) {
        LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_chart, this);
        ButterKnife.bind(this);
        // Width 0 with weight 3 makes r12's width come from the weight share inside a LinearLayout
        // parent, not from its content.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
        if (!isFirstRow) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, -2, 0, 0);
            setLayoutParams(layoutParams);
        }
        firstDesc = desc1;

        tv11.setText(desc1.getProperty());
        tv12.setText(firstDesc.getName());
        setLeftAndRight3(tv11);

        r12.setLayoutParams(layoutParams3);
        r12.setBackgroundResource(R.drawable.border_chart_no_left);
        tv13.setVisibility(View.GONE);
        r14.setVisibility(View.GONE);

        if (!DateUtil.isBlank(firstDesc.getUrl())) {
            Drawable drawable = fragment.getResources().getDrawable(R.mipmap.ic_right_product_gray);
            tv12.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable,null);
            r12.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("title",firstDesc.getName());
                    bundle.putString("url",firstDesc.getUrl());
                    bundle.putBoolean("zoom",true);
                    fragment.addFragment(new WebFragment(),bundle);
                }
            });
        }
    }

    /**
     * Applies wrap-content width, full height and a -6 pixel right margin. The following sibling
     * therefore starts 6 pixels inside this view's right edge.
     */
    private void setLeftAndRight3(TextView tv) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, -6, 0);
        tv.setLayoutParams(layoutParams);
    }
}
