/*
 * Binds Community items into one of two row layouts chosen by getLayoutType: a post row with a
 * title, tagged content and up to nine images, or a notice row with a joined count, a single image
 * and a link to VoteDetailFragment. convertItem looks up each row's views by id into a fresh
 * holder object, fills them from the item, and attaches click listeners. Those listeners open a
 * user's list, the detail screen or the image pager, or send a like through
 * ApiRequests2.praiseCircle. Likes the server confirms are recorded in likedIds, which outlives
 * any single bind and is read on every bind to set the button's checked state. The hasHead flag,
 * fixed at construction, decides whether rows show avatar and nick or hide them and toggle a top
 * divider instead.
 */
package app.adapter;

import android.os.Bundle;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Community;
import com.privinor.wonderlife.bean.Layout;
import com.privinor.wonderlife.fragment.CommunityDetailFragment;
import com.privinor.wonderlife.fragment.VoteDetailFragment;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.adapter.LayoutAdapter;
import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base2.BaseTitleFragment;
import app.feature.UserCommunityListFragment;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.NavHelper;
import app.util.ResponseCallback;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommunityAdapter extends LayoutAdapter<Community> {

    /**
     * Layout type keys; getLayout maps TYPE_COMMUNITY to item_community and TYPE_NOTICE to
     * item_community_notice, and getLayoutTypeCount reports 2 to match these two values.
     */
    private static final int TYPE_COMMUNITY = 0;
    private static final int TYPE_NOTICE = 1;
    /**
     * Set once in the constructor. When true, rows show avatar and nick with links to the user's
     * list. When false, those views are hidden by dividerCustomizer and the divide view is toggled
     * by position instead.
     */
    private boolean hasHead;
    /**
     * Stays null when hasHead is true, so getViewConfig then hands the base adapter null.
     */
    private ViewHolder.ViewInflatedListener dividerCustomizer = null;
    /**
     * Resolved once from the host's context and concatenated into the font tag around the item's
     * tag text.
     */
    private int primaryColor;
    /**
     * May be null; the notice row's goto click then opens VoteDetailFragment through NavHelper
     * instead of fragment.addFragment.
     */
    private BaseTitleFragment fragment;
    /**
     * Ids of items liked through this adapter, so a rebound row keeps its checked state.
     */
    private final Set<Integer> likedIds = new HashSet<>();

    /**
     * hasHead has to be known here because the inflation listener is only created when it is
     * false; the host also supplies the context used for the color lookup.
     */
    public CommunityAdapter(ListAdapter.AdapterHost host, BaseTitleFragment fragment, boolean hasHead) {
        super(host);
        this.fragment = fragment;
        this.hasHead = hasHead;
        primaryColor = AppUtils.getColor(host.getContext(), R.color.colorPrimaryBlue);
        if (!hasHead) {
            // Handed to the base adapter through getViewConfig; it hides iv_head and tv_name on
            // the inflated view, so the bind code never has to touch them for headless rows.
            dividerCustomizer = new ViewHolder.ViewInflatedListener() {
                @Override
                public void onInflated(View mConvertView) {
                    mConvertView.findViewById(R.id.iv_head).setVisibility(View.GONE);
                    mConvertView.findViewById(R.id.tv_name).setVisibility(View.GONE);
                }
            };
        }
    }

    /**
     * Fills one row. The branch comes from getLayoutType, which must agree with the layout that
     * was inflated, because each case casts views by id from that layout. Any exception thrown
     * while binding is caught and printed, which leaves the row as far as it got instead of
     * failing the whole list.
     */
    @Override
    public void convertItem(ViewHolder holder, final Community item, int position) {
        try {
            switch (getLayoutType(position, item)) {

                case TYPE_COMMUNITY:
                    // A new holder is built on every bind; it only groups the looked-up views so
                    // the listeners below can capture them.
                    final CommunityViewHolder communityHolder = new CommunityViewHolder();
                    communityHolder.avatar = (CircleImageView) holder.findView(R.id.iv_head);
                    communityHolder.zanLayout = (LinearLayout) holder.findView(R.id.li_zan);
                    communityHolder.commentLayout = (LinearLayout) holder.findView(R.id.li_comment);
                    communityHolder.likeButton = (ShineButton) holder.findView(R.id.sb_zan);
                    communityHolder.nameText = (TextView) holder.findView(R.id.tv_name);
                    communityHolder.timeText = (TextView) holder.findView(R.id.tv_time);
                    communityHolder.titleText = (TextView) holder.findView(R.id.tvTitle);
                    communityHolder.contentText = (TextView) holder.findView(R.id.tv_content);
                    communityHolder.zanText = (TextView) holder.findView(R.id.tv_zan);
                    communityHolder.commentText = (TextView) holder.findView(R.id.tv_comment);
                    communityHolder.readText = (TextView) holder.findView(R.id.tv_read);
                    communityHolder.imgLayout1 = (LinearLayout) holder.findView(R.id.li_img1);
                    communityHolder.imgLayout2 = (LinearLayout) holder.findView(R.id.li_img2);
                    communityHolder.imgLayout3 = (LinearLayout) holder.findView(R.id.li_img3);
                    communityHolder.image1 = (ImageView) holder.findView(R.id.img1);
                    communityHolder.image2 = (ImageView) holder.findView(R.id.img2);
                    communityHolder.image3 = (ImageView) holder.findView(R.id.img3);
                    communityHolder.image4 = (ImageView) holder.findView(R.id.img4);
                    communityHolder.image5 = (ImageView) holder.findView(R.id.img5);
                    communityHolder.image6 = (ImageView) holder.findView(R.id.img6);
                    communityHolder.image7 = (ImageView) holder.findView(R.id.img7);
                    communityHolder.image8 = (ImageView) holder.findView(R.id.img8);
                    communityHolder.image9 = (ImageView) holder.findView(R.id.img9);

                    if (hasHead) {
                        // A blank avtar falls back to the bundled head drawable; otherwise the
                        // avatar loads from the URL that buildAvatarUrl derives from avtar.
                        if (DateUtil.isBlank(item.getAvtar())) {
                            ImageLoader.loadResource(context, communityHolder.avatar,
                                    R.drawable.head);
                        } else {
                            ImageLoader.loadUrl(context, communityHolder.avatar,
                                    DateUtil.buildAvatarUrl(item.getAvtar()));
                        }
                        // One listener is shared by the avatar and the name, so a tap on either
                        // passes uid and nick to UserCommunityListFragment.
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", item.getUid());
                                bundle.putString("name", item.getNick());
                                NavHelper.openFragmentWithBundle(context, UserCommunityListFragment.class, bundle);
                            }
                        };
                        communityHolder.avatar.setOnClickListener(clickListener);
                        communityHolder.nameText.setOnClickListener(clickListener);
                        communityHolder.nameText.setText(item.getNick());
                    } else {
                        // Without a head, the first row gets no divider above it and every later
                        // row shows one. Both states are set explicitly because a row view can be
                        // rebound to a different position.
                        if (position == 0) {
                            holder.hide(R.id.divide);
                        } else {
                            holder.show(R.id.divide);
                        }
                    }

                    communityHolder.timeText.setText(DateUtil.formatSmartTimeText(item.getCreate_at()));
                    // Visibility is reset in both branches so a view hidden for one item becomes
                    // visible again when bound to an item that has a title.
                    if (DateUtil.isBlank(item.getTitle())) {
                        communityHolder.titleText.setVisibility(View.GONE);
                    } else {
                        communityHolder.titleText.setText(item.getTitle());
                        communityHolder.titleText.setVisibility(View.VISIBLE);
                    }

                    String tag = item.getTag();
                    String content = item.getContent();
                    // With no tag, the content is shown as plain text, or the view is hidden when
                    // the content is blank as well.
                    if (DateUtil.isBlank(tag)) {
                        if (DateUtil.isBlank(content)) {
                            communityHolder.contentText.setVisibility(View.GONE);
                        } else {
                            communityHolder.contentText.setText(item.getContent());
                            communityHolder.contentText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The tag is wrapped in '#' on both sides and drawn in primaryColor,
                        // followed by the content in the AppUtils.colorText color. Both parts
                        // are passed through Html.fromHtml as one string.
                        communityHolder.contentText.setText(Html.fromHtml("<font color=" +
                                primaryColor + ">#" + tag + "#</font>" +
                                "<font color=" + AppUtils.colorText + ">" +
                                item.getContent() + "</font"));
                        communityHolder.contentText.setVisibility(View.VISIBLE);
                    }


                    // The value 1, or a like sent from this list, counts as already liked. Otherwise
                    // the button shows unchecked.
                    if (item.getFavorited() == 1 || likedIds.contains(item.getId())) {
                        communityHolder.likeButton.setChecked(true);
                    } else {
                        communityHolder.likeButton.setChecked(false);
                    }

                    // A count of 0 or less shows a fixed label instead of the number; the comment
                    // count below follows the same rule.
                    if (item.getFavorite() > 0) {
                        communityHolder.zanText.setText(item.getFavorite() + "");
                    } else {
                        communityHolder.zanText.setText("点赞");
                    }

                    if (item.getNum() > 0) {
                        communityHolder.commentText.setText(item.getNum() + "");
                    } else {
                        communityHolder.commentText.setText("评论");
                    }

                    // getPv is shown as a number in every case, including 0, with no fallback
                    // label.
                    communityHolder.readText.setText(item.getPv() + "");

                    // Only an unchecked button sends a like; a checked one just shows a toast. The
                    // button stays unchecked until onSuccess runs, so the state seen by a tap
                    // depends on whether an earlier reply has arrived.
                    communityHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!communityHolder.likeButton.isChecked()) {
                                ResponseCallback callback = new ResponseCallback() {

                                    @Override
                                    public void onEmptyResponse() {
                                        BaseApplication.showToast("点赞失败，请稍后再试");
                                    }

                                    @Override
                                    public void onSuccess(String responseString) {
                                        communityHolder.likeButton.setChecked(true, true);
                                        likedIds.add(item.getId());
                                        BaseApplication.showToast("点赞成功");
                                    }
                                };
                                // The request is built for this item's id, and its outcome is
                                // delivered to the callback above.
                                ApiRequests2.praiseCircle(item.getId()).enqueue(callback);
                            } else {
                                BaseApplication.showToast("已赞");
                            }
                        }
                    });
                    // The ShineButton itself gets a listener with the same rule and callback as
                    // the zan area, so both tap targets behave alike.
                    communityHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!communityHolder.likeButton.isChecked()) {
                                if (!communityHolder.likeButton.isChecked()) {
                                    ResponseCallback callback = new ResponseCallback() {
                                        @Override
                                        public void onEmptyResponse() {
                                            BaseApplication.showToast("点赞失败，请稍后再试");
                                        }

                                        @Override
                                        public void onSuccess(String responseString) {
                                            communityHolder.likeButton.setChecked(true, true);
                                            likedIds.add(item.getId());
                                            BaseApplication.showToast("点赞成功");
                                        }
                                    };
                                    ApiRequests2.praiseCircle(item.getId()).enqueue(callback);
                                }
                            } else {
                                BaseApplication.showToast("已赞");
                            }
                        }
                    });

                    // The detail screen receives the item's own id (not refer_id) along with nick,
                    // avtar and toast set to true.
                    communityHolder.commentLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", item.getId());
                                    bundle.putString("name", item.getNick());
                                    bundle.putString("avatar", item.getAvtar());
                                    bundle.putBoolean("toast", true);
                                    NavHelper.openFragmentWithBundle(context, CommunityDetailFragment.class, bundle);
                                }
                            });

                    // Images fill a three-by-three grid. Row 1 shows for at least one image, row 2
                    // for more than 3, and row 3 for more than 6. For 5 images, rows 1 and 2 show,
                    // img1 to img5 are filled, and img6 is made invisible.
                    final ArrayList<String> imgs = item.getImgs();
                    if (imgs != null && imgs.size() > 0) {
                        communityHolder.imgLayout1.setVisibility(View.VISIBLE);
                        // The pager gets its own list holding the same URLs in the same order.
                        final ArrayList<String> imageList = new ArrayList<>();
                        for (int i = 0; i < imgs.size(); i++) {
                            imageList.add(imgs.get(i));
                        }
                        int imgLength = imageList.size();
                        // The nine cells are listed in order, so index i in this list matches
                        // index i in imageList.
                        List<ImageView> imageViews = new ArrayList<>();
                        imageViews.add(communityHolder.image1);
                        imageViews.add(communityHolder.image2);
                        imageViews.add(communityHolder.image3);
                        imageViews.add(communityHolder.image4);
                        imageViews.add(communityHolder.image5);
                        imageViews.add(communityHolder.image6);
                        imageViews.add(communityHolder.image7);
                        imageViews.add(communityHolder.image8);
                        imageViews.add(communityHolder.image9);
                        if (imgLength > 3) {
                            communityHolder.imgLayout2.setVisibility(View.VISIBLE);
                        } else {
                            communityHolder.imgLayout2.setVisibility(View.GONE);
                        }
                        if (imgLength > 6) {
                            communityHolder.imgLayout3.setVisibility(View.VISIBLE);
                        } else {
                            communityHolder.imgLayout3.setVisibility(View.GONE);
                        }

                        // Maps the tapped view's id to a zero-based index, img1 to 0 through img9
                        // to 8, and opens the pager on the full list at that index.
                        View.OnClickListener imageClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.img1:
                                        ImagePagerLauncher.launchWithUrlList(context, 0, imageList);
                                        break;
                                    case R.id.img2:
                                        ImagePagerLauncher.launchWithUrlList(context, 1, imageList);
                                        break;
                                    case R.id.img3:
                                        ImagePagerLauncher.launchWithUrlList(context, 2, imageList);
                                        break;
                                    case R.id.img4:
                                        ImagePagerLauncher.launchWithUrlList(context, 3, imageList);
                                        break;
                                    case R.id.img5:
                                        ImagePagerLauncher.launchWithUrlList(context, 4, imageList);
                                        break;
                                    case R.id.img6:
                                        ImagePagerLauncher.launchWithUrlList(context, 5, imageList);
                                        break;
                                    case R.id.img7:
                                        ImagePagerLauncher.launchWithUrlList(context, 6, imageList);
                                        break;
                                    case R.id.img8:
                                        ImagePagerLauncher.launchWithUrlList(context, 7, imageList);
                                        break;
                                    case R.id.img9:
                                        ImagePagerLauncher.launchWithUrlList(context, 8, imageList);
                                        break;
                                }
                            }
                        };

                        // Only the first imgLength of the nine cells are filled. When there are
                        // more than nine URLs, the extra ones have no cell, but the pager can
                        // still page to them because it receives the full list.
                        for (int i = 0; i < imageViews.size(); i++) {
                            ImageView imageView = imageViews.get(i);
                            if (i < imgLength) {
                                final String imgUrl = imageList.get(i);
                                imageView.setVisibility(View.VISIBLE);
                                // For a blank URL the cell is made visible, but this bind attaches
                                // no listener and starts no image load.
                                if (!DateUtil.isBlank(imgUrl)) {
                                    imageView.setOnClickListener(imageClickListener);
                                    ImageLoader.loadUrl(context, imageView, DateUtil.buildAvatarUrl(imgUrl));
                                }
                            } else {
                                // Unused cells become INVISIBLE rather than GONE, so they keep
                                // their space and the filled cells keep their column positions.
                                imageView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // With no images, all three grid rows are hidden, and the nine cells are
                        // left as they were.
                        communityHolder.imgLayout1.setVisibility(View.GONE);
                        communityHolder.imgLayout2.setVisibility(View.GONE);
                        communityHolder.imgLayout3.setVisibility(View.GONE);
                    }
                    break;

                case TYPE_NOTICE:
                    // The notice row repeats the post row's head, divider, like, count and comment
                    // handling, but it has no title and shows a single image instead of a grid.
                    final NoticeViewHolder noticeHolder = new NoticeViewHolder();
                    noticeHolder.avatar = (CircleImageView) holder.findView(R.id.iv_head);
                    noticeHolder.gotoLayout = (LinearLayout) holder.findView(R.id.l_goto);
                    noticeHolder.zanLayout = (LinearLayout) holder.findView(R.id.li_zan);
                    noticeHolder.commentLayout = (LinearLayout) holder.findView(R.id.li_comment);
                    noticeHolder.likeButton = (ShineButton) holder.findView(R.id.sb_zan);
                    noticeHolder.nameText = (TextView) holder.findView(R.id.tv_name);
                    noticeHolder.noticeText = (TextView) holder.findView(R.id.tv_notice);
                    noticeHolder.proText = (TextView) holder.findView(R.id.tv_pro);
                    noticeHolder.timeText = (TextView) holder.findView(R.id.tv_time);
                    noticeHolder.zanText = (TextView) holder.findView(R.id.tv_zan);
                    noticeHolder.commentText = (TextView) holder.findView(R.id.tv_comment);
                    noticeHolder.readText = (TextView) holder.findView(R.id.tv_read);
                    noticeHolder.noticeImage = (ImageView) holder.findView(R.id.iv_notice);

                    // Same avatar fallback and profile link as the post row, applied to the notice
                    // row's own views.
                    if (hasHead) {
                        if (DateUtil.isBlank(item.getAvtar())) {
                            ImageLoader.loadResource(context, noticeHolder.avatar,
                                    R.drawable.head);
                        } else {
                            ImageLoader.loadUrl(context, noticeHolder.avatar,
                                    DateUtil.buildAvatarUrl(item.getAvtar()));
                        }
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", item.getUid());
                                bundle.putString("name", item.getNick());
                                NavHelper.openFragmentWithBundle(context, UserCommunityListFragment.class, bundle);
                            }
                        };
                        noticeHolder.avatar.setOnClickListener(clickListener);
                        noticeHolder.nameText.setOnClickListener(clickListener);
                        noticeHolder.nameText.setText(item.getNick());
                    } else {
                        // Same divider rule as the post row: hidden on position 0 and shown
                        // everywhere else.
                        if (position == 0) {
                            holder.hide(R.id.divide);
                        } else {
                            holder.show(R.id.divide);
                        }
                    }

                    noticeHolder.timeText.setText(DateUtil.formatSmartTimeText(item.getCreate_at()));
                    // The goto area opens VoteDetailFragment with the item's refer_id. It goes
                    // through the hosting fragment when one was given, otherwise through
                    // NavHelper.
                    noticeHolder.gotoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", item.getRefer_id());
                            if (fragment == null)
                                NavHelper.openFragmentWithBundle(context, VoteDetailFragment.class, bundle);
                            else {
                                fragment.addFragment(new VoteDetailFragment(), bundle);
                            }
                        }
                    });
                    noticeHolder.noticeText.setText(item.getContent());
                    // The joined count is appended to a fixed label, so 12 joiners show the label
                    // followed by 12.
                    noticeHolder.proText.setText("参与人数：" + item.getJoined());

                    // As in the post row, either the server flag or a like confirmed through this
                    // adapter marks the button checked.
                    if (item.getFavorited() == 1 || likedIds.contains(item.getId())) {
                        noticeHolder.likeButton.setChecked(true);
                    } else {
                        noticeHolder.likeButton.setChecked(false);
                    }

                    if (item.getFavorite() > 0) {
                        noticeHolder.zanText.setText(item.getFavorite() + "");
                    } else {
                        noticeHolder.zanText.setText("点赞");
                    }

                    if (item.getNum() > 0) {
                        noticeHolder.commentText.setText(item.getNum() + "");
                    } else {
                        noticeHolder.commentText.setText("评论");
                    }

                    noticeHolder.readText.setText(item.getPv() + "");

                    // Same like rule as the post row: only an unchecked button sends praiseCircle,
                    // and only onSuccess checks it and records the id in likedIds.
                    noticeHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!noticeHolder.likeButton.isChecked()) {
                                ResponseCallback callback = new ResponseCallback() {

                                    @Override
                                    public void onEmptyResponse() {
                                        BaseApplication.showToast("点赞失败，请稍后再试");
                                    }

                                    @Override
                                    public void onSuccess(String responseString) {
                                        noticeHolder.likeButton.setChecked(true, true);
                                        likedIds.add(item.getId());
                                        BaseApplication.showToast("点赞成功");
                                    }
                                };
                                ApiRequests2.praiseCircle(item.getId()).enqueue(callback);
                            } else {
                                BaseApplication.showToast("已赞");
                            }
                        }
                    });
                    noticeHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!noticeHolder.likeButton.isChecked()) {
                                if (!noticeHolder.likeButton.isChecked()) {
                                    ResponseCallback callback = new ResponseCallback() {
                                        @Override
                                        public void onEmptyResponse() {
                                            BaseApplication.showToast("点赞失败，请稍后再试");
                                        }

                                        @Override
                                        public void onSuccess(String responseString) {
                                            noticeHolder.likeButton.setChecked(true, true);
                                            likedIds.add(item.getId());
                                            BaseApplication.showToast("点赞成功");
                                        }
                                    };
                                    ApiRequests2.praiseCircle(item.getId()).enqueue(callback);
                                }
                            } else {
                                BaseApplication.showToast("已赞");
                            }
                        }
                    });

                    noticeHolder.commentLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", item.getId());
                                    bundle.putString("name", item.getNick());
                                    bundle.putString("avatar", item.getAvtar());
                                    bundle.putBoolean("toast", true);
                                    NavHelper.openFragmentWithBundle(context, CommunityDetailFragment.class, bundle);
                                }
                            });

                    // Only the first image is shown. When there are no images, a bundled mipmap is
                    // set directly instead of loading a URL.
                    ArrayList<String> noticeImgs = item.getImgs();
                    if (noticeImgs != null && noticeImgs.size() > 0) {
                        ImageLoader.loadUrl(context, noticeHolder.noticeImage, DateUtil.buildAvatarUrl(noticeImgs.get(0)));
                    } else {
                        noticeHolder.noticeImage.setImageResource(R.mipmap.ic_toupiao_com_small);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns TYPE_NOTICE only when getType() is 5; every other value, including unknown ones, is
     * bound as a post row. The position is not consulted.
     */
    @Override
    public int getLayoutType(int position, Community item) {
        if (item.getType() == 5) {
            return TYPE_NOTICE;
        } else {
            return TYPE_COMMUNITY;
        }
    }

    /**
     * Builds a fresh map holding both type-to-layout pairs on each call. The same pairs are
     * returned for every item; which pair applies is decided by the type key from getLayoutType.
     */
    @Override
    public Layout getLayout(int position, Community item) {
        SparseIntArray map = new SparseIntArray();
        map.put(TYPE_COMMUNITY, R.layout.item_community);
        map.put(TYPE_NOTICE, R.layout.item_community_notice);
        return new Layout(map);
    }

    /**
     * Returns dividerCustomizer, which is null when hasHead is true.
     */
    @Override
    public ViewHolder.ViewInflatedListener getViewConfig() {
        return dividerCustomizer;
    }

    /**
     * Must equal the number of distinct values getLayoutType can return, which are TYPE_COMMUNITY
     * and TYPE_NOTICE.
     */
    @Override
    public int getLayoutTypeCount() {
        return 2;
    }

    /**
     * Groups a post row's views. image1 to image9 are read in order into the imageViews list, with
     * imgLayout2 and imgLayout3 holding the cells after the third and sixth.
     */
    public class CommunityViewHolder {
        public CircleImageView avatar;
        public LinearLayout zanLayout;
        public LinearLayout commentLayout;
        public ShineButton likeButton;
        public TextView nameText;
        public TextView timeText;
        public TextView titleText;
        public TextView contentText;
        public TextView zanText;
        public TextView commentText;
        public TextView readText;
        public LinearLayout imgLayout1;
        public LinearLayout imgLayout2;
        public LinearLayout imgLayout3;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
        public ImageView image5;
        public ImageView image6;
        public ImageView image7;
        public ImageView image8;
        public ImageView image9;
    }

    /**
     * Groups a notice row's views; gotoLayout opens the vote detail, and noticeImage shows the
     * first image or the fallback mipmap.
     */
    public class NoticeViewHolder {
        public CircleImageView avatar;
        public LinearLayout gotoLayout;
        public LinearLayout zanLayout;
        public LinearLayout commentLayout;
        public ShineButton likeButton;
        public TextView nameText;
        public TextView noticeText;
        public TextView proText;
        public TextView timeText;
        public TextView zanText;
        public TextView commentText;
        public TextView readText;
        public ImageView noticeImage;
    }
}
