/*
 * Binds Access records into rows of the shared base list layout. The head section is hidden and
 * the divider line shown once, when a row is inflated. convertItem then fills the icon, the status
 * label, the title and the submission time for each item. Status colours are resolved through the
 * inherited callback's context, so the adapter needs a host that can supply one.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.AppUtils;
import app.util.DateUtil;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Access;

public class AccessAdapter extends ViewHolderAdapter<Access> {
    public AccessAdapter(ListAdapter.AdapterHost host) {
        super(host);
    }

    @Override
    public int getLayoutId(int viewType, Access item) {
        return R.layout.item_list_base;
    }

    @Override
    public ViewHolder.ViewInflatedListener getViewConfig() {
        // Works on the inflated view rather than on any item, so nothing here depends on which
        // Access ends up in the row.
        return new ViewHolder.ViewInflatedListener() {
            @Override
            public void onInflated(View mConvertView) {
                mConvertView.findViewById(R.id.l_head).setVisibility(View.GONE);
                mConvertView.findViewById(com.king.zxing.R.id.line).setVisibility(View.VISIBLE);

            }
        };
    }

    @Override
    public void convertItem(ViewHolder holder, Access item, int position) {
        // Type 0 gets the entry icon; every other type value, including unknown ones, gets the
        // other icon.
        if (item.getType() == 0) {
            holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_enter);
        } else {
            holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_thing);
        }
        TextView view = (TextView) holder.findView(R.id.tv_status);
        // States 0 and 1 (awaiting confirmation, awaiting use) use the active yellow colour, and
        // states 2 to 4 (used, expired, refused) use the info text colour. Any other state clears
        // the text but leaves whatever colour the recycled view last had.
        switch (item.getState()) {
            case 0: {
                view.setText("待确认");
                view.setTextColor(AppUtils.getColor(callback.getContext(), R.color.text_active_yellow));
                break;
            }
            case 1: {
                view.setText("待使用");
                view.setTextColor(AppUtils.getColor(callback.getContext(), R.color.text_active_yellow));
                break;
            }
            case 2: {
                view.setText("已使用");
                view.setTextColor(AppUtils.getColor(callback.getContext(), R.color.infoTextColor));
                break;
            }
            case 3: {
                view.setText("已过期");
                view.setTextColor(AppUtils.getColor(callback.getContext(), R.color.infoTextColor));
                break;
            }
            case 4: {
                view.setText("不予放行");
                view.setTextColor(AppUtils.getColor(callback.getContext(), R.color.infoTextColor));
                break;
            }
            default: {
                view.setText("");
                break;
            }
        }

        // A blank content string is replaced by the image label, so the title is never empty.
        if (DateUtil.isBlank(item.getContent())) {
            holder.setText(R.id.tv_title, "[图片]");
        } else {
            holder.setText(R.id.tv_title, item.getContent());
        }
        holder.setText(R.id.tv_time, "提交时间：" + item.getAccess_time());
    }
}
