/*
 * Header for a circle post's detail screen. setData fills in the author, time, text, type label, a
 * three-column image grid and a five-column praise-avatar grid from a CircleDetailEntity.Detail,
 * and wires every click handler. The view keeps its own praiseCount and commentCount, separate
 * from the detail's praiseNum. A praise toggle updates the screen at once, sends the request
 * through callbacks that ignore the response, and calls setZanAdd, which moves praiseCount, shows
 * or hides the avatar row at the 0/1 boundary and posts change events. Screens open through the
 * host BaseTitleFragment's addFragment, and setData must run before incrementCommentCount or
 * setZanAdd so that circleId and the counts are set.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.CircleDetailEntity;
import com.privinor.wonderlife.bean.UserObj;
import com.privinor.wonderlife.fragment.circle.UserIndexFragment;
import com.sackcentury.shinebuttonlib.ShineButton;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.core.AppSettings;
import app.adapter.AvatarAdapter;
import app.adapter.ImageAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.circle.CirclePraiseFragment;
import app.image.viewer.ImagePagerLauncher;
import app.util.DensityUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.DateUtil;
import app.util.AppHelper;
import app.util.ResponseCallback;
import app.dialog.DialogHelper;
import app.dialog.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class ViewCircleHeader extends RelativeLayout {

    private Context context;
    /**
     * Local counters seeded by setData. praiseCount decides the avatar row's visibility in
     * setZanAdd, and commentCount feeds the comment label.
     */
    private int praiseCount, commentCount;
    /**
     * Host fragment used to push CirclePraiseFragment and UserIndexFragment.
     */
    private BaseTitleFragment fragment;
    private int circleId;

    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvZanNum)
    public TextView tvZanNum;
    @BindView(R.id.ivAvatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerViewZan)
    public RecyclerView recyclerViewZan;
    @BindView(R.id.li_zan)
    public LinearLayout liZan;
    @BindView(R.id.li_comment)
    public LinearLayout liComment;
    @BindView(R.id.sbZan)
    public ShineButton sbZan;
    @BindView(R.id.lZan)
    public LinearLayout lZan;
    @BindView(R.id.tvZan)
    public TextView tvZan;
    @BindView(R.id.tvComment)
    public TextView tvComment;

    /**
     * The context comes from fragment.getContext(), so the fragment must be attached when the
     * header is built or context will be null.
     */
    public ViewCircleHeader(BaseTitleFragment fragment) {
        super(fragment.getContext());
        this.context = fragment.getContext();
        initView(fragment);
    }

    private void initView(BaseTitleFragment fragment) {
        this.fragment = fragment;
        LayoutInflater.from(context).inflate(R.layout.view_circle_header, this, true);
        // Binding has to follow inflation so that the @BindView fields resolve against the
        // inflated children; until then they are null.
        ButterKnife.bind(this);
    }

    /**
     * Pre-increments before display, so 4 shows "5", and a label that read "评论" at 0 becomes "1".
     * The change event carries circleId.
     */
    public void incrementCommentCount() {
        tvComment.setText("" + (++commentCount));
        EventPoster.postWithData(CODE.CIRCLE_ALTER_COMMET, circleId);
    }

    public void setData(final CircleDetailEntity.Detail detail) {
        circleId = detail.getId();

        // With no publisher the header shows the default head image and an empty name, and the
        // avatar and name click handler below also returns early.
        if (detail.getPublishUser() == null) {
            ivAvatar.setImageResource(R.drawable.head);
            tvName.setText("");
        } else {
            String avatarUrl = detail.getPublishUser().getAvatar();
            if (DateUtil.isBlank(avatarUrl)) {
                ivAvatar.setImageResource(R.drawable.head);
            } else {
                String avatar = DateUtil.buildAvatarUrl(avatarUrl);
                ImageLoader.loadUrl(context, ivAvatar, avatar);
            }
            tvName.setText(detail.getPublishUser().getName());
        }

        String createTime = detail.getCreateTime();
        if (DateUtil.isBlank(createTime)) {
            tvTime.setText("");
        } else {
            tvTime.setText(DateUtil.formatSmartTimeText(createTime));
        }

        if (DateUtil.isBlank(detail.getContent())) {
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setText(detail.getContent());
            tvContent.setVisibility(VISIBLE);
        }
        AppHelper.setTypeLabel(tvType, detail.getType());

        // The spacing decoration is added only when none exists, so calling setData again does not
        // stack gaps.
        if (detail.getImgs() != null && detail.getImgs().size() > 0) {
            recyclerView.setVisibility(VISIBLE);
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            final ImageAdapter adapter = new ImageAdapter(detail.getImgs());
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(10), DensityUtils.dpToPx(10)));
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // The detail is captured, so the viewer opens at the tapped position over the
                    // image list as it is when tapped.
                    ImagePagerLauncher.launchWithUrlList(context, position, detail.getImgs());
                }
            });

        } else {
            recyclerView.setVisibility(GONE);
        }

        if (detail.getPraiseUser() != null && detail.getPraiseUser().size() > 0) {
            // The count text comes from the praise-user list size, not praiseNum; three users give
            // "有3个人点赞".
            tvZanNum.setText("有" + detail.getPraiseUser().size() + "个人点赞");
            lZan.setVisibility(VISIBLE);
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            final AvatarAdapter adapter = new AvatarAdapter(detail.getPraiseUser());
            if (recyclerViewZan.getItemDecorationCount() == 0) {
                recyclerViewZan.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(5), 0));
            }
            recyclerViewZan.setAdapter(adapter);
            recyclerViewZan.setLayoutManager(layoutManager);
            // Returns false so the RecyclerView still handles the touch itself; each ACTION_UP,
            // including the end of a scroll, opens the praise list for circleId.
            recyclerViewZan.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", circleId);
                        fragment.addFragment(new CirclePraiseFragment(), bundle);
                    }
                    return false;
                }
            });

        } else {
            // setData shows this row again when praise users arrive. setZanAdd shows it once
            // praiseCount goes from 0 to 1.
            lZan.setVisibility(GONE);
        }

        // Mirrors the server's hasPraise with the single-argument setChecked, which is used here
        // without the animation flag that the click handler passes.
        if (detail.isHasPraise()) {
            sbZan.setChecked(true);
        } else {
            sbZan.setChecked(false);
        }

        // A count of 0 shows the label "点赞" instead of a number; the same rule with "评论" applies
        // to comments below.
        praiseCount = detail.getPraiseNum();
        if (praiseCount > 0)
            tvZan.setText("" + praiseCount);
        else
            tvZan.setText("点赞");
        commentCount = detail.getCommentNum();
        if (commentCount > 0)
            tvComment.setText("" + commentCount);
        else
            tvComment.setText("评论");

        // Shared by liZan and sbZan, and it branches on the button's current checked state. Both
        // branches change the screen before sending the request, and their callbacks do nothing
        // with the response.
        OnClickListener zanClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sbZan.isChecked()) {
                    // tvZan shows detail.praiseNum, while setZanAdd moves the separate
                    // praiseCount. Starting from 0, this shows "1" and praiseCount also becomes 1.
                    detail.setPraiseNum(detail.getPraiseNum() + 1);
                    sbZan.setChecked(true, true);
                    tvZan.setText("" + detail.getPraiseNum());
                    BaseApplication.showToast("点赞成功");
                    setZanAdd(true);
                    ResponseCallback callback = new ResponseCallback() {
                        @Override
                        public void onEmptyResponse() {
                        }

                        @Override
                        public void onSuccess(String responseString) {
                        }
                    };
                    ApiRequests2.praiseCircle(circleId).enqueue(callback);


                } else {
                    // Un-praising needs confirmation; nothing changes unless the positive button
                    // is pressed, and no listener is given for cancel.
                    DialogHelper.createConfirmCancelDialog(getHeaderContext(ViewCircleHeader.this), "确认取消点赞?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            detail.setPraiseNum(detail.getPraiseNum() - 1);
                            tvZan.setText("" + detail.getPraiseNum());
                            sbZan.setChecked(false, true);
                            BaseApplication.showToast("取消点赞");
                            setZanAdd(false);
                            ResponseCallback callback = new ResponseCallback() {
                                @Override
                                public void onEmptyResponse() {
                                }

                                @Override
                                public void onSuccess(String responseString) {
                                }
                            };
                            ApiRequests2.cancelCirclePraise(circleId).enqueue(callback);
                        }
                    }, null).show();
                }
            }
        };
        liZan.setOnClickListener(zanClickListener);
        sbZan.setOnClickListener(zanClickListener);
        liComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries no circleId; whoever listens for CIRCLE_Comment decides what
                // to open.
                EventPoster.post(CODE.CIRCLE_Comment);
            }
        });
        // Tapping the praise row opens the same praise list as touching the avatar grid.
        lZan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", circleId);
                fragment.addFragment(new CirclePraiseFragment(), bundle);
            }
        });

        // The avatar and name share this handler, which opens the publisher's page with their id
        // under "uid".
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail.getPublishUser() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("uid", detail.getPublishUser().getId());
                fragment.addFragment(new UserIndexFragment(), bundle);
            }
        };
        ivAvatar.setOnClickListener(onClickListener);
        tvName.setOnClickListener(onClickListener);
    }

    /**
     * Reads praiseCount before changing it. Adding at 0 builds a one-avatar grid from the current
     * user's avatar path and shows the row; removing at 1 hides it. Either way it posts an event
     * and then moves the count. For example, 0 then add gives a row showing the user's own avatar
     * and a count of 1, and a later remove hides the row and returns the count to 0.
     */
    public void setZanAdd(boolean isAdd) {
        if (isAdd && praiseCount == 0) {
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            ArrayList<UserObj> userObjs = new ArrayList<UserObj>();
            userObjs.add(new UserObj(AppSettings.getUserAvatarPath()));
            final AvatarAdapter adapter = new AvatarAdapter(userObjs);
            if (recyclerViewZan.getItemDecorationCount() == 0) {
                recyclerViewZan.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(5), 0));
            }
            recyclerViewZan.setAdapter(adapter);
            recyclerViewZan.setLayoutManager(layoutManager);
            recyclerViewZan.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", circleId);
                        fragment.addFragment(new CirclePraiseFragment(), bundle);
                    }
                    return false;
                }
            });
            lZan.setVisibility(VISIBLE);
        }
        if (!isAdd && praiseCount == 1) {
            lZan.setVisibility(GONE);
        }

        // ZAN1 marks an added praise and ZAN2 a removed one, each carrying circleId.
        if (isAdd) {
            EventPoster.postWithData(CODE.CIRCLE_ALTER_ZAN1, circleId);
            praiseCount++;
        } else {
            EventPoster.postWithData(CODE.CIRCLE_ALTER_ZAN2, circleId);
            praiseCount--;
        }
    }

    /**
     * Static accessors that read the given header's context, circleId and host fragment; the
     * un-praise dialog takes its context from getHeaderContext.
     */
    public static Context getHeaderContext(ViewCircleHeader viewCircleHeader) {
        return viewCircleHeader.context;
    }

    public static int getCircleId(ViewCircleHeader viewCircleHeader) {
        return viewCircleHeader.circleId;
    }

    public static BaseTitleFragment getFragment(ViewCircleHeader viewCircleHeader) {
        return viewCircleHeader.fragment;
    }

}
