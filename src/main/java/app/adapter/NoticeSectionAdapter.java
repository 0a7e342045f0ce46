/*
 * Renders the same notice row as NoticeAdapter inside the shared ViewHolderAdapter list, using
 * item_list_news for every position. Pictures load through the holder's setImageDefault instead of
 * ImageLoader.loadUrl.
 */
package app.adapter;

import android.widget.ImageView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Notice;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.DateUtil;
import app.util.ImageLoader;

public class NoticeSectionAdapter extends ViewHolderAdapter<Notice> {
    private String systemTime;

    public NoticeSectionAdapter(ListAdapter.AdapterHost callback) {
        super(callback);
    }

    @Override
    public void convertItem(ViewHolder holder, Notice item, final int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        // As in NoticeAdapter, the info line is the formatted day and time, two spaces, the
        // read-count label and getPv().
        holder.setText(R.id.tv_more, DateUtil.formatDayAndTime(item.getCreatetime()) + "  阅读量" + item.getPv());
        // The image is set only for a non-blank path; otherwise iv_img is cleared.
        if (!DateUtil.isBlank(item.getImg())) {
            holder.setImageDefault(inflater.getContext(), R.id.iv_img, DateUtil.buildAvatarUrl(item.getImg()));
        } else {
            // Clearing through ImageLoader drops any picture a reused row still shows.
            ImageLoader.clear(inflater.getContext(), (ImageView) holder.findView(R.id.iv_img));
        }
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    @Override
    public int getLayoutId(int position, Notice item) {
        return R.layout.item_list_news;
    }
}
