/*
 * Profile page for one circle user with two tabs: posts the user published and posts the user
 * replied to. initViews resolves uid first, then lets the base pager build the tabs from
 * initFragments, and finally loads the user's avatar and display name into the header. Each tab is
 * a CircleUserFragment told apart only by its "type" argument of 0 or 1, and each gets the same
 * uid.
 */
package com.privinor.wonderlife.fragment.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2;
import com.privinor.wonderlife.bean.UserEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiRequests2;
import app.circle.CircleUserFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.ResponseCallback;

import java.util.ArrayList;

public class UserIndexFragment extends BaseViewPagerFragment2 {

    @BindView(R.id.ivAvatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tvName)
    public TextView tvName;

    private int uid;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_circle_user_index;
    }

    @Override
    public int getTitleResId() {
        // Returning 0 sets no title resource.
        return 0;
    }

    @Override
    public void initFragments() {
        // Tab titles match fragments by index: type 0 is published posts, type 1 is replied posts.
        titles = new String[]{"发布的帖子", "回复的帖子"};
        fragments = new ArrayList<>();

        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 0);
        bundle0.putInt("uid", uid);
        fragments.add(new FragmentInfo(CircleUserFragment.class, bundle0));

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putInt("uid", uid);
        fragments.add(new FragmentInfo(CircleUserFragment.class, bundle1));
    }

    @Override
    public void initViews(View view) {
        // Defaults to the current user's userId. It must be set before initFragments runs, because
        // both tabs get a copy of it.
        uid = arguments.getInt("uid", AppContext.userId);
        super.initViews(view);
        hideLine();
        ApiRequests2.getCircleUser(uid).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                // Only an OK response updates the header; an empty response does nothing, so the
                // layout's default avatar and name remain.
                if (AppUtils.isResponseOk(responseString)) {
                    UserEntity.User user = AppContext.getGson().fromJson(responseString, UserEntity.class).getData();
                    // With no avatar path the bundled head drawable is used; otherwise
                    // DateUtil.buildAvatarUrl turns the stored path into a URL to load.
                    if (DateUtil.isBlank(user.getAvtar()))
                        ivAvatar.setImageResource(R.drawable.head);
                    else
                        ImageLoader.loadUrl(activity, ivAvatar, DateUtil.buildAvatarUrl(user.getAvtar()));
                    // The nickname is shown when set, otherwise the user's name.
                    if (DateUtil.isBlank(user.getNick()))
                        tvName.setText(user.getName());
                    else
                        tvName.setText(user.getNick());
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }
}
