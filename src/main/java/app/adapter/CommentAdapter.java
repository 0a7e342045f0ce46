/*
 * Renders Comment items for a ViewHolderAdapter list into item_comment rows. Tapping the avatar
 * opens the author's community list through the hosting fragment. The constructor resolves the
 * primary blue once from the host's context, and convertItem reuses it to colour the reply
 * target's name in the HTML content. The last row, judged by getCount, shows the tv_end marker and
 * every other row hides it.
 */
package app.adapter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Comment;

import app.base.adapter.ListAdapter.AdapterHost;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseTitleFragment;
import app.feature.UserCommunityListFragment;
import app.util.AppUtils;
import app.util.DateUtil;

public class CommentAdapter extends ViewHolderAdapter<Comment> {
    /**
     * Hosting fragment; the avatar click pushes a UserCommunityListFragment onto it.
     */
    private BaseTitleFragment fragment;

    public CommentAdapter(AdapterHost host, BaseTitleFragment fragment) {
        super(host);
        this.fragment = fragment;
        // Looked up once here because the resource needs the host's context; every row then reuses
        // the int value.
        primaryColor = AppUtils
                .getColor(host.getContext(), R.color.colorPrimaryBlue);
    }

    /**
     * Colour value concatenated into the font tag; it is set in the constructor before any row
     * binds.
     */
    private int primaryColor;

    @Override
    public void convertItem(ViewHolder holder, final Comment comment, int position) {
        if (DateUtil.isBlank(comment.getAvtar())) {
            holder.setImageResource(R.id.iv_head, R.drawable.head);
        } else {
            holder.setImage(callback.getContext(), R.id.iv_head,
                    DateUtil.buildAvatarUrl(comment.getAvtar()));
        }
        // The listener captures this row's comment, so each rebind installs a new listener for the
        // current item.
        holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The community list screen receives the author's id under "uid" and the display
                // name under "name".
                bundle.putInt("uid", comment.getUid());
                bundle.putString("name", comment.getNick());
                fragment.addFragment(new UserCommunityListFragment(), bundle);
            }
        });
        holder.setText(R.id.tv_time, DateUtil.formatSmartTimeText(comment
                .getCreate_at()));
        holder.setText(R.id.tv_name, comment.getNick());
        // A to_uid above zero marks a reply. The reply target's name comes from getName, while the
        // author shown in tv_name comes from getNick.
        if (comment.getTo_uid() > 0) {
            holder.setSpannedText(R.id.tv_content, Html.fromHtml("<font color="
                    + AppUtils.colorText + ">回复</font>" + "<font color="
                    + primaryColor + ">" + comment.getName() +
                    "</font><font color="
                    + AppUtils.colorText + ">：" + comment.getContent() +
                    "</font"));
        } else {
            holder.setText(R.id.tv_content, comment.getContent());
        }
        // Both branches are needed because holders are recycled: a row that was once last must
        // hide the marker again.
        if (position == getCount() - 1) {
            holder.show(R.id.tv_end);
        } else {
            holder.hide(R.id.tv_end);
        }
    }

    @Override
    public int getLayoutId(int position, Comment comment) {
        return R.layout.item_comment;
    }
}
