/*
 * Binds Module items into item_module grid cells: empty placeholders are blanked, each icon comes
 * from a URL or from a bundled image chosen by id, and a numeric badge appears only for positive
 * counts.
 */
package com.privinor.wonderlife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Module;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ModuleAdapter extends BaseQuickAdapter<Module, ModuleAdapter.ViewHolder> {

    /**
     * Looks up the four child views once when the cell is created, so that convert can reuse them.
     */
    public class ViewHolder extends BaseViewHolder {

        public RelativeLayout background;
        public ImageView icon;
        public TextView name;
        public TextView badge;
        
        public ViewHolder(View view) {
        	super(view);
            background = (RelativeLayout) view.findViewById(R.id.l_background);
        	icon = (ImageView) view.findViewById(R.id.iv_icon);
        	name = (TextView) view.findViewById(R.id.tv_name);
            badge = (TextView) view.findViewById(R.id.tv_badge);
        }

    }

    public ModuleAdapter() {
        super(R.layout.item_module);
    }

    @Override
    public void convert(ViewHolder helper, Module item) {
        // Empty modules keep their slot but show a plain white cell with the icon and name hidden;
        // the else branch restores both, which matters because cells are recycled.
        if (item.isEmpty()) {
            helper.background.setBackgroundResource(R.color.white);
            helper.icon.setVisibility(View.INVISIBLE);
            helper.name.setVisibility(View.INVISIBLE);
        } else {
            helper.background.setBackgroundResource(R.drawable.ic_bg_item_white_selector);
            helper.icon.setVisibility(View.VISIBLE);
            helper.name.setVisibility(View.VISIBLE);
        }

        // A non-blank icon URL wins over the id mapping, e.g. id 3 with a URL shows the downloaded
        // image, not ic_repair.
        if (!DateUtil.isBlank(item.getIcon())) {
            ImageLoader.loadUrl(getContext(), helper.icon, item.getIcon());
        } else {
            // No remote icon: fall back to a bundled icon by module id
            switch (item.getId()) {
                case 1:
                    helper.icon.setImageResource(R.mipmap.ic_consult);
                    break;
                case 2:
                    helper.icon.setImageResource(R.mipmap.ic_valuation);
                    break;
                case 3:
                    helper.icon.setImageResource(R.mipmap.ic_repair);
                    break;
                case 4:
                    helper.icon.setImageResource(R.mipmap.ic_fees);
                    break;
                case 5:
                    helper.icon.setImageResource(R.mipmap.ic_access);
                    break;
                case 6:
                    helper.icon.setImageResource(R.mipmap.ic_phone);
                    break;
                case 7:
                    helper.icon.setImageResource(R.mipmap.ic_report);
                    break;
                case 8:
                    helper.icon.setImageResource(R.mipmap.ic_door);
                    break;
                case 9:
                    helper.icon.setImageResource(R.mipmap.ic_event);
                    break;
                // Ids outside 1–9 set no image in this branch.
                default:
                    break;
            }
        }
        helper.name.setText(item.getName());
        int badge = item.getBadge();
        // The count shows only when positive, e.g. 3 shows "3"; 0 or a negative value removes the
        // badge with GONE so it takes no space.
        if (badge > 0) {
            helper.badge.setText(String.valueOf(badge));
            helper.badge.setVisibility(View.VISIBLE);
        } else helper.badge.setVisibility(View.GONE);
    }

}
