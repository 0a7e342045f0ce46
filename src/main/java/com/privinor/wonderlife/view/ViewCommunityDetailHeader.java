/*
 * Builds the header of a community post detail screen from one JSON post object plus a JSON array
 * of users who liked it, all at construction time. The constructor inflates the layout and then
 * branches on the post's "type". Types 1 to 5 show a linked card with one thumbnail and a status
 * or count line; tapping it pushes a detail fragment through the supplied fragment's addFragment.
 * Any other type shows the title, tag, content and up to nine thumbnails that open an image pager.
 * Last, a positive fav_num reveals the like row, which opens PraiseListFragment and shows up to
 * five avatars from the array.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.fragment.RepairDetailFragment;
import com.privinor.wonderlife.fragment.VoteDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.base2.BaseTitleFragment;
import app.feature.ValuationDetailFragment;
import app.feature.PraiseListFragment;
import app.image.viewer.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.DateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewCommunityDetailHeader extends RelativeLayout {
    private Context context;

    private Handler handler;

    /**
     * The post object must be non-null because its fields are read directly. The like array may be
     * null. The fragment is used only to push the next screen when something is tapped.
     */
    public ViewCommunityDetailHeader(Context context, BaseTitleFragment fragment, JSONObject data, JSONArray zan) {
        super(context);
        initView(context, fragment, data, zan);
    }

    /**
     * The parameters are final because the anonymous click listeners capture them. The post object
     * is read again when a click happens, for example for house_code and id.
     */
    private void initView(final Context context, final BaseTitleFragment fragment, final JSONObject data, JSONArray zan) {
        this.context = context;

        // Inflating with attachToRoot set to true makes the layout's views children of this view,
        // so the findViewById calls below can find them. Calling findViewById before this line
        // would return null.
        LayoutInflater.from(context).inflate(R.layout.view_community_header, this, true);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_label = (TextView) findViewById(R.id.tv_label);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_pro_title = (TextView) findViewById(R.id.tv_pro_title);
        LinearLayout l_zan = (LinearLayout) findViewById(R.id.l_zan);
        LinearLayout l_goto = (LinearLayout) findViewById(R.id.l_goto);
        TextView tv_notice = (TextView) findViewById(R.id.tv_notice);
        TextView tv_pro = (TextView) findViewById(R.id.tv_pro);
        ImageView iv_notice = (ImageView) findViewById(R.id.iv_notice);

        // optInt gives 0 for a missing key, so a post without refer_id or uid still opens the
        // detail screens, with id 0.
        final int referId = data.optInt("refer_id");
        final int uid = data.optInt("uid");
        int fav_num = data.optInt("fav_num");
        // The like label is built from the number; for example, fav_num 3 puts 3 into the label.
        // The same number later decides whether the like row is shown.
        tv_pro_title.setText("有" + fav_num + "个人点赞");

        // A missing "type" reads as 0. That matches none of the cases, so such a post is drawn as
        // a plain post by the default branch.
        int type = data.optInt("type");
        String title = data.optString("title");
        String content = data.optString("content");
        // The "imgs" field holds a JSON array encoded as a string, which Gson parses into a list
        // of strings. When the field is absent, optString gives an empty string and Gson returns
        // null for that, so every branch checks for null before reading the list.
        final ArrayList imgs = AppContext.getGson().fromJson(data.optString("imgs"),
                new TypeToken<ArrayList<String>>() {
                }.getType());

        switch (type) {
            case 1:
                l_goto.setVisibility(VISIBLE);
                tv_notice.setText(content);
                // Only states 1 and 4 have their own progress labels here. Any other state,
                // including 0 and 2, falls to the completed label.
                switch (data.optInt("state")) {
                    case 1:
                        tv_pro.setText("表扬进展：待处理");
                        break;
                    case 4:
                        tv_pro.setText("表扬进展：二次处理中");
                        break;
                    default:
                        tv_pro.setText("表扬进展：已完成");
                        break;
                }
                // This branch and the type 2 branch open the same ValuationDetailFragment with the
                // same id and uid. The "type" argument, 1 here, is the only thing that tells them
                // apart.
                l_goto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("id", referId);
                        args.putInt("uid", uid);
                        args.putInt("type", 1);
                        fragment.addFragment(new ValuationDetailFragment(), args);
                    }
                });
                // Only the first image is used as the card thumbnail. An empty or missing list
                // shows this type's bundled placeholder icon.
                if (imgs == null || imgs.size() == 0)
                    iv_notice.setImageResource(R.mipmap.ic_biaoyang_com_small);
                else
                    ImageLoader.loadUrl(context, iv_notice, DateUtil.buildAvatarUrl((String) imgs.get(0)));
                break;
            case 2:
                l_goto.setVisibility(VISIBLE);
                tv_notice.setText(content);
                // Unlike type 1, state 2 has its own in-progress label here. Only other states
                // fall to the completed label.
                switch (data.optInt("state")) {
                    case 1:
                        tv_pro.setText("投诉进展：待处理");
                        break;
                    case 2:
                        tv_pro.setText("投诉进展：处理中");
                        break;
                    case 4:
                        tv_pro.setText("投诉进展：二次处理中");
                        break;
                    default:
                        tv_pro.setText("投诉进展：已完成");
                        break;
                }
                l_goto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("id", referId);
                        args.putInt("uid", uid);
                        args.putInt("type", 2);
                        fragment.addFragment(new ValuationDetailFragment(), args);
                    }
                });
                if (imgs == null || imgs.size() == 0)
                    iv_notice.setImageResource(R.mipmap.ic_tousu_com_small);
                else
                    ImageLoader.loadUrl(context, iv_notice, DateUtil.buildAvatarUrl((String) imgs.get(0)));
                break;
            case 3:
                l_goto.setVisibility(VISIBLE);
                tv_notice.setText(content);
                // The progress text is update_notice appended as-is. A missing value leaves only
                // the prefix.
                tv_pro.setText("报修进展：" + data.optString("update_notice"));
                l_goto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("id", referId);
                        args.putInt("uid", uid);
                        // house_code is read from the post when the card is tapped, not when the
                        // header is built, and is passed under the key "house".
                        args.putInt("house", data.optInt("house_code"));
                        fragment.addFragment(new RepairDetailFragment(), args);
                    }
                });
                if (imgs == null || imgs.size() == 0)
                    iv_notice.setImageResource(R.mipmap.ic_repair_com_small);
                else
                    ImageLoader.loadUrl(context, iv_notice, DateUtil.buildAvatarUrl((String) imgs.get(0)));
                break;
            case 4:
                l_goto.setVisibility(VISIBLE);
                data.optString("url");
                l_goto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // This type puts the title, not the content, into the card text and does not set
                // tv_pro.
                tv_notice.setText(title);
                if (imgs == null || imgs.size() == 0)
                    iv_notice.setImageResource(R.mipmap.ic_notice_com_small);
                else
                    ImageLoader.loadUrl(context, iv_notice, DateUtil.buildAvatarUrl((String) imgs.get(0)));
                break;
            case 5:
                l_goto.setVisibility(VISIBLE);
                tv_notice.setText(content);
                // The card shows vote_num as the participant count. On a tap, only refer_id goes
                // to VoteDetailFragment.
                tv_pro.setText("参与人数：" + data.optInt("vote_num"));
                l_goto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("id", referId);
                        fragment.addFragment(new VoteDetailFragment(), args);
                    }
                });
                if (imgs == null || imgs.size() == 0)
                    iv_notice.setImageResource(R.mipmap.ic_toupiao_com_small);
                else
                    ImageLoader.loadUrl(context, iv_notice, DateUtil.buildAvatarUrl((String) imgs.get(0)));
                break;
            default:
                // Each of title, tag and content is shown only when DateUtil.isBlank says it is
                // not blank. Otherwise the view keeps the visibility set in the layout.
                if (!DateUtil.isBlank(title)) {
                    tv_title.setText(title);
                    tv_title.setVisibility(VISIBLE);
                }
                final String tag = data.optString("tag");
                if (!DateUtil.isBlank(tag)) {
                    // The tag is wrapped in hash signs, so a tag of "news" displays as "#news#".
                    tv_label.setText("#" + tag + "#");
                    tv_label.setVisibility(VISIBLE);
                }
                if (!DateUtil.isBlank(content)) {
                    tv_content.setText(data.optString("content"));
                    tv_content.setVisibility(VISIBLE);
                }
                // Only nine slots exist, so a list of 12 images fills 9 slots. The pager still
                // receives the whole list, so all 12 can be viewed from it.
                int imgCount = imgs == null ? 0 : Math.min(imgs.size(), 9);
                if (imgCount > 0) {
                    OnClickListener onClickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each slot id maps to its 0-based position in the full list, so
                            // tapping the fifth slot opens the pager at index 4.
                            switch (v.getId()) {
                                case R.id.iv_img1:
                                    ImagePagerLauncher.launchWithUrlList(context, 0, imgs);
                                    break;
                                case R.id.iv_img2:
                                    ImagePagerLauncher.launchWithUrlList(context, 1, imgs);
                                    break;
                                case R.id.iv_img3:
                                    ImagePagerLauncher.launchWithUrlList(context, 2, imgs);
                                    break;
                                case R.id.iv_img4:
                                    ImagePagerLauncher.launchWithUrlList(context, 3, imgs);
                                    break;
                                case R.id.iv_img5:
                                    ImagePagerLauncher.launchWithUrlList(context, 4, imgs);
                                    break;
                                case R.id.iv_img6:
                                    ImagePagerLauncher.launchWithUrlList(context, 5, imgs);
                                    break;
                                case R.id.iv_img7:
                                    ImagePagerLauncher.launchWithUrlList(context, 6, imgs);
                                    break;
                                case R.id.iv_img8:
                                    ImagePagerLauncher.launchWithUrlList(context, 7, imgs);
                                    break;
                                case R.id.iv_img9:
                                    ImagePagerLauncher.launchWithUrlList(context, 8, imgs);
                                    break;
                            }
                        }
                    };
                    // Cases fall through: one slot is shown per image, collected from the last slot down
                    ArrayList<ImageView> list = new ArrayList<>();
                    // l_img1, l_img2 and l_img3 are rows of three slots each. They become visible
                    // at counts 1, 4 and 7, so 5 images show two rows.
                    View iv1 = null, iv2 = null, iv3 = null;
                    switch (imgCount) {
                        case 9:
                            ImageView ivImg9 = (ImageView) findViewById(R.id.iv_img9);
                            ivImg9.setVisibility(VISIBLE);
                            ivImg9.setOnClickListener(onClickListener);
                            list.add(ivImg9);
                        case 8:
                            ImageView ivImg8 = (ImageView) findViewById(R.id.iv_img8);
                            ivImg8.setVisibility(VISIBLE);
                            ivImg8.setOnClickListener(onClickListener);
                            list.add(ivImg8);
                        case 7:
                            iv3 = findViewById(R.id.l_img3);
                            iv3.setVisibility(VISIBLE);
                            ImageView ivImg7 = (ImageView) findViewById(R.id.iv_img7);
                            ivImg7.setVisibility(VISIBLE);
                            ivImg7.setOnClickListener(onClickListener);
                            list.add(ivImg7);
                        case 6:
                            ImageView ivImg6 = (ImageView) findViewById(R.id.iv_img6);
                            ivImg6.setVisibility(VISIBLE);
                            ivImg6.setOnClickListener(onClickListener);
                            list.add(ivImg6);
                        case 5:
                            ImageView ivImg5 = (ImageView) findViewById(R.id.iv_img5);
                            ivImg5.setVisibility(VISIBLE);
                            ivImg5.setOnClickListener(onClickListener);
                            list.add(ivImg5);
                        case 4:
                            iv2 = findViewById(R.id.l_img2);
                            iv2.setVisibility(VISIBLE);
                            ImageView ivImg4 = (ImageView) findViewById(R.id.iv_img4);
                            ivImg4.setVisibility(VISIBLE);
                            ivImg4.setOnClickListener(onClickListener);
                            list.add(ivImg4);
                        case 3:
                            ImageView ivImg3 = (ImageView) findViewById(R.id.iv_img3);
                            ivImg3.setVisibility(VISIBLE);
                            ivImg3.setOnClickListener(onClickListener);
                            list.add(ivImg3);
                        case 2:
                            ImageView ivImg2 = (ImageView) findViewById(R.id.iv_img2);
                            ivImg2.setVisibility(VISIBLE);
                            ivImg2.setOnClickListener(onClickListener);
                            list.add(ivImg2);
                        case 1:
                            iv1 = findViewById(R.id.l_img1);
                            iv1.setVisibility(VISIBLE);
                            ImageView ivImg1 = (ImageView) findViewById(R.id.iv_img1);
                            ivImg1.setVisibility(VISIBLE);
                            ivImg1.setOnClickListener(onClickListener);
                            list.add(ivImg1);
                            break;
                    }
                    // The fall-through filled the list from the highest shown slot down, so the
                    // index is reversed. With 4 images the list holds slots 4, 3, 2, 1: i=0 loads
                    // slot 1 from list.get(3), and i=3 loads slot 4 from list.get(0).
                    for (int i = 0; i < imgCount; i++) {
                        String img = (String) imgs.get(i);
                        ImageLoader.loadUrl(context, list.get(imgCount - i - 1), DateUtil.buildAvatarUrl(img));
                    }
                }
                break;
        }

        // The like row stays hidden when fav_num is 0 or missing. Avatars are loaded only when the
        // like array was supplied.
        if (fav_num > 0) {
            l_zan.setVisibility(VISIBLE);
            l_zan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    // The likes screen gets the post's own "id", not the refer_id that the cards
                    // use.
                    args.putInt("id", data.optInt("id"));
                    fragment.addFragment(new PraiseListFragment(), args);
                }
            });
            if (zan != null) {
                CircleImageView zan_1 = (CircleImageView) findViewById(R.id.iv_zan1);
                CircleImageView zan_2 = (CircleImageView) findViewById(R.id.iv_zan2);
                CircleImageView zan_3 = (CircleImageView) findViewById(R.id.iv_zan3);
                CircleImageView zan_4 = (CircleImageView) findViewById(R.id.iv_zan4);
                CircleImageView zan_5 = (CircleImageView) findViewById(R.id.iv_zan5);

                ArrayList<CircleImageView> list = new ArrayList<>();
                list.add(zan_1);
                list.add(zan_2);
                list.add(zan_3);
                list.add(zan_4);
                list.add(zan_5);

                // At most five avatar views exist. A list of 8 likers loads 5, and a list of 3
                // loads 3, which leaves the fourth and fifth views as the layout left them.
                int count = zan.length() > 5 ? 5 : zan.length();
                for (int i = 0; i < count; i++) {
                    JSONObject zanUserObj = zan.optJSONObject(i);
                    // The avatar is read under the key "avtar", spelled exactly as here.
                    String zanAvatar = zanUserObj.optString("avtar");
                    ImageLoader.loadUrl(context, list.get(i), DateUtil.buildAvatarUrl(zanAvatar));
                }
            }
        }
    }

}
