/*
 * A header that shows badge shortcuts for pending items. Each shortcut is made visible, given its
 * number and wired for clicks only when its counter in Count is above zero. A click opens the
 * matching screen through the host BaseTitleFragment's addFragment. The two fee shortcuts also
 * pass a "type" int in a Bundle. The host fragment serves both as the Context source and as the
 * navigation target.
 */
package com.privinor.wonderlife.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Count;
import com.privinor.wonderlife.fragment.ChatNewFragment;
import com.privinor.wonderlife.fragment.PayFeeFragment;
import com.readystatesoftware.viewbadger.BadgeView;

import app.base2.BaseTitleFragment;
import app.feature.ExpressListFragment;
import app.feature.RepairListFragment;

public class ViewMessageHeader extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept for onClick, which pushes new fragments through it.
     */
    private BaseTitleFragment fragment;


    public ViewMessageHeader(BaseTitleFragment fragment, Count count) {
        // The fragment must already have a Context when this header is built, since both super and
        // the inflater use it.
        super(fragment.getContext());
        init(fragment, count);
    }

    private void init(BaseTitleFragment fragment, Count count) {
        this.fragment = fragment;
        LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_message_header, this, true);
        RelativeLayout rWuye = (RelativeLayout) findViewById(R.id.r_wuye);
        BadgeView bvWuye = (BadgeView) findViewById(R.id.bv_wuye);
        RelativeLayout rWater = (RelativeLayout) findViewById(R.id.r_water);
        BadgeView bvWater = (BadgeView) findViewById(R.id.bv_water);
        RelativeLayout rChat = (RelativeLayout) findViewById(R.id.r_chat);
        BadgeView bvChat = (BadgeView) findViewById(R.id.bv_chat);
        RelativeLayout rExpress = (RelativeLayout) findViewById(R.id.r_express);
        BadgeView bvExpress = (BadgeView) findViewById(R.id.bv_express);
        // For example, bills 3 and water 0: only r_wuye is shown, with badge "3", and r_water
        // keeps its layout visibility and gets no listener.
        if (count.getBills() > 0) {
            rWuye.setVisibility(VISIBLE);
            // Concatenating with "" yields a String; passing the int itself to setText would be
            // read as a resource id.
            bvWuye.setText("" + count.getBills());
            rWuye.setOnClickListener(this);
        }
        if (count.getWater() > 0) {
            rWater.setVisibility(VISIBLE);
            bvWater.setText("" + count.getWater());
            rWater.setOnClickListener(this);
        }
        if (count.getChat() > 0) {
            rChat.setVisibility(VISIBLE);
            bvChat.setText("" + count.getChat());
            rChat.setOnClickListener(this);
        }
        if (count.getExpress() > 0) {
            rExpress.setVisibility(VISIBLE);
            bvExpress.setText("" + count.getExpress());
            rExpress.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is built per click; only the two fee branches put anything in it.
        Bundle info = new Bundle();
        switch (v.getId()) {
            case R.id.r_wuye:
                // Both fee rows open PayFeeFragment; they differ only in the "type" value, 1 here
                // and 3 for water.
                info.putInt("type", 1);
                fragment.addFragment(new PayFeeFragment(), info);
                break;
            case R.id.r_water:
                info.putInt("type", 3);
                fragment.addFragment(new PayFeeFragment(), info);
                break;
            case R.id.r_chat:
                // Chat and express open without arguments.
                fragment.addFragment(new ChatNewFragment());
                break;
            case R.id.r_express:
                fragment.addFragment(new ExpressListFragment());
                break;
            // init never registers this listener on r_repair, so this branch runs only if r_repair
            // is wired to this listener some other way.
            case R.id.r_repair:
                fragment.addFragment(new RepairListFragment());
                break;
        }
    }
}
