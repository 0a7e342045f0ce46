/*
 * Inflates a water-meter reading card and fills it from the constructor arguments, with the
 * address taken from saved preferences.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.wonderlife.R;

import app.base.BaseApplication;

public class WaterView extends LinearLayout {

    public WaterView(Context context, String title, String last_date, String this_date, int last_use, int this_use, String price) {
        super(context);

        bindData(context, title, last_date, this_date, last_use, this_use, price);
    }

    private void bindData(Context context, String title, String last_date, String this_date, int last_use, int this_use, String price) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_water, this);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_address)).setText(BaseApplication.getPrefStringOrEmpty("address"));
        ((TextView) findViewById(R.id.tv_last_date)).setText("（" + last_date + "）");
        ((TextView) findViewById(R.id.tv_this_date)).setText("（" + this_date + "）");
        ((TextView) findViewById(R.id.tv_last_use)).setText(last_use + "");
        ((TextView) findViewById(R.id.tv_this_use)).setText(this_use + "");
        ((TextView) findViewById(R.id.tv_use)).setText((this_use - last_use) + "");
        ((TextView) findViewById(R.id.tv_price)).setText(price);
    }
}
