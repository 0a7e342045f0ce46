/*
 * Binds Notice rows for a BaseQuickAdapter list in item_list_news: a title, a combined
 * date-and-views line, and an optional picture.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Notice;

import app.util.DateUtil;
import app.util.ImageLoader;

public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
    public NoticeAdapter() {
        super(R.layout.item_list_news);
    }

    @Override
    public void convert(BaseViewHolder helper, Notice item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The second line joins DateUtil.formatDayAndTime, two spaces, the label meaning "read
        // count", and getPv(). For example, a pv of 120 ends the line with 阅读量120.
        helper.setText(R.id.tv_more, DateUtil.formatDayAndTime(item.getCreatetime()) + "  阅读量" + item.getPv());
        // The image loads only when a path exists; otherwise iv_img is cleared.
        if (!DateUtil.isBlank(item.getImg())) {
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.iv_img), DateUtil.buildAvatarUrl(item.getImg()));
        } else {
            ImageLoader.clear(getContext(), (ImageView) helper.getView(R.id.iv_img));
        }
    }
}
