/*
 * Fills a header card for one progress entry from JSON and shows, when a second object is given, a
 * block describing an adjustment to it. The constructor inflates the layout and caches the fixed
 * text and avatar views. bindValuation then reads the header object to set the avatar, name, time,
 * a colored tag line, an optional date and place line, and up to nine thumbnails. If the header's
 * adjust flag is 2 and a second object is passed, it also fills the adjustment rows and up to
 * eight more thumbnails. Tapping a thumbnail opens the image pager at that image's index through
 * getHostContext.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Department;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.viewer.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.DateUtil;
import app.util.AppUtils;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Visibility is only ever set to VISIBLE in this class, so any row or thumbnail that bindValuation
 * does not reach keeps the visibility the inflated layout gives it.
 */
public class ViewValuationHeader extends RelativeLayout {

    private TextView timeView;
    private TextView nameView;
    private TextView contentView;
    private TextView valuationMsgView;
    private TextView proTitleView;
    private CircleImageView avatarView;
    private Handler handler;
    /**
     * Despite its name, this view receives the process status label set by
     * AppHelper.setProcessStatusLabel, not the location text.
     */
    private TextView locationView;
    /**
     * Kept from initViews so that image loading and the pager launch in click listeners can use
     * the same context the view was built with.
     */
    private Context context;
    /**
     * Set from the type argument on each bindValuation call; nothing in this class reads it back.
     */
    private int valuationType;

    /**
     * Inflation happens here, so the cached views exist before bindValuation is called.
     */
    public ViewValuationHeader(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Static accessor the anonymous click listeners use, with ViewValuationHeader.this, to reach
     * the stored context when they launch the image pager.
     */
    public static Context getHostContext(ViewValuationHeader viewValuationHeader) {
        return viewValuationHeader.context;
    }

    private void initViews(Context context) {
        this.context = context;
        // With attachToRoot set to true, the inflated children become children of this
        // RelativeLayout, which is why the plain findViewById calls below and in bindValuation can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_valuation_header, this, true);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        valuationMsgView = (TextView) findViewById(R.id.tv_valuation_msg);
        proTitleView = (TextView) findViewById(R.id.tv_pro_title);
        locationView = (TextView) findViewById(R.id.tv_location);
    }

    /**
     * header carries the entry's own fields; aobj is only read when header's adjust value is 2,
     * and a null aobj skips that whole block. typestr is used as the label in the title, in the
     * tag line and in the adjustment row titles.
     */
    public void bindValuation(int type, String typestr, JSONObject header, JSONObject aobj) {
        proTitleView.setText(typestr + "进展：");
        valuationType = type;
        // The optX calls return 0 or an empty string for missing keys instead of throwing, so
        // every later field check works on those defaults.
        int realState = header.optInt("real_state");
        String createAt = header.optString("create_at");
        String content = header.optString("content");
        String location = header.optString("location");
        String date = header.optString("date");
        String imgstr = header.optString("imgs");

        // The status label is chosen from both the entry type and the real_state value.
        AppHelper.setProcessStatusLabel(type, locationView, realState);

        // The key is read as "avtar" exactly as the data supplies it; a blank value falls back to
        // the bundled head drawable instead of loading a URL.
        String avatar = header.optString("avtar");
        if (DateUtil.isBlank(avatar)) {
            avatarView.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, avatarView, DateUtil.buildAvatarUrl(avatar));
        }
        nameView.setText(AppHelper.getDisplayNameFromJson(header));
        timeView.setText(DateUtil.formatDateMinute(createAt));

        // The departments field holds a JSON array in string form and is parsed with the app's
        // shared Gson instance; the null and size check below covers a parse that yields no list.
        String objectStr = header.optString("departments");

        ArrayList<Department> departList = AppContext.getGson().fromJson(objectStr,
                new TypeToken<ArrayList<Department>>() {
                }.getType());
        List<String> namelist = new ArrayList<String>();
        if (departList != null && departList.size() > 0) {
            String job;
            String name;

            // Each department becomes one label: the title when the name is blank, otherwise the
            // name with the job in parentheses when a job is present, e.g. name "Li" and job
            // "Lead" give "Li(Lead)", while a blank job gives just "Li".
            for (Department d : departList) {
                name = d.getName();
                if (DateUtil.isBlank(name)) {
                    namelist.add(d.getTitle());
                } else {
                    job = d.getJob();
                    namelist.add(name + (DateUtil.isBlank(job) ? "" : "(" + job + ")"));
                }
            }
        }
        // Labels are joined with commas, so two departments give a string such as
        // "Li(Lead),Sales".
        String names = DateUtil.joinList(namelist, ",");

        //内容
        contentView.setText(Html.fromHtml("<font color='" + AppUtils.getColor(context, R.color.colorPrimary)
                + "'>#" + typestr + "：" + names + "#</font>" +
                "<font color='" + AppUtils.getColor(context, R.color.textColor) + "'>" + content + "</font>"));
        // a date of "0" means none was given
        String scheduleDate = null;
        // A formatted date and a non-blank location combine as "<date> <location>"; with only one
        // of them present, that one is used alone.
        if (!date.equals("0")) {
            scheduleDate = DateUtil.formatSmartTimeText(date);
        }
        if (!DateUtil.isBlank(location)) {
            if (DateUtil.isBlank(scheduleDate)) {
                scheduleDate = location;
            } else {
                scheduleDate += " " + location;
            }

        }
        // The message row is shown only when the date or the location supplied text, and it is
        // prefixed with "发生于".
        if (!DateUtil.isBlank(scheduleDate)) {
            valuationMsgView.setVisibility(VISIBLE);
            valuationMsgView.setText("发生于" + scheduleDate);
        }

        // imgs is also parsed from its string form; the resulting list is final because the click
        // listener below captures it and passes it to the pager.
        final ArrayList<String> imageList = AppContext.getGson().fromJson(imgstr,
                new TypeToken<ArrayList<String>>() {
                }.getType());
        // At most nine thumbnails are shown, because the layout has nine image views; a list of
        // twelve still yields size 9.
        int size = imageList == null ? 0 : Math.min(imageList.size(), 9);
        if (size > 0) {
            View layout1 = findViewById(R.id.l_img1);
            View layout2 = findViewById(R.id.l_img2);
            View layout3 = findViewById(R.id.l_img3);

            // The clicked view's id selects the starting index in imageList, so iv_img1 opens
            // image 0 and iv_img9 opens image 8.
            View.OnClickListener imgListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 0, imageList);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 1, imageList);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 2, imageList);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 3, imageList);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 4, imageList);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 5, imageList);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 6, imageList);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 7, imageList);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 8, imageList);
                            break;
                        default:
                            break;
                    }
                }
            };
            ArrayList<ImageView> imgViewList = new ArrayList<>();
            ImageView imgView;
            // The cases deliberately fall through: entering at size runs every lower case too, so
            // exactly the first size image views become visible and clickable, and they are added
            // to imgViewList from the highest number down.
            switch (size) {
                case 9:
                    imgView = (ImageView) findViewById(R.id.iv_img9);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);

                case 8:
                    imgView = (ImageView) findViewById(R.id.iv_img8);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);

                case 7:
                    // The thumbnails sit in rows of three: the third row is revealed when there
                    // are seven or more images, the second row at four or more, and the first row
                    // for any count.
                    layout3.setVisibility(View.VISIBLE);
                    imgView = (ImageView) findViewById(R.id.iv_img7);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);
                case 6:
                    imgView = (ImageView) findViewById(R.id.iv_img6);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);

                case 5:
                    imgView = (ImageView) findViewById(R.id.iv_img5);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);

                case 4:
                    layout2.setVisibility(View.VISIBLE);
                    imgView = (ImageView) findViewById(R.id.iv_img4);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);
                case 3:
                    imgView = (ImageView) findViewById(R.id.iv_img3);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);

                case 2:
                    imgView = (ImageView) findViewById(R.id.iv_img2);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);

                case 1:
                    layout1.setVisibility(View.VISIBLE);
                    imgView = (ImageView) findViewById(R.id.iv_img1);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(imgListener);
                    imgViewList.add(imgView);
                default:
                    break;
            }
            // Because imgViewList was filled in descending order, index size - i - 1 maps image i
            // to iv_img(i + 1); with size 3 the list is [iv_img3, iv_img2, iv_img1], so i = 0
            // reads position 2, which holds iv_img1.
            for (int i = 0; i < size; i++) {
                imgView = imgViewList.get(size - i - 1);
                ImageLoader.loadUrl(context, imgView, DateUtil.buildAvatarUrl(imageList.get(i)));
            }

        }
        // The adjustment block appears only when header's adjust equals 2 and a second object was
        // passed; the two color values are shared by the rows below to split each line into a
        // plain title and a highlighted value.
        if (header.optInt("adjust") == 2 && aobj != null) {
            findViewById(R.id.l_adjust).setVisibility(VISIBLE);

            int textDefaultColor = AppUtils.getColor(context, R.color.textColor);
            int activeColor = AppUtils.getColor(context, R.color.text_active_yellow);

            // The time row is filled only when create_at is present. It shows the formatted time,
            // then the job and name from the kefuer object when that object exists, then a colon,
            // e.g. "<time> LeadLi：".
            String atimeStr = aobj.optString("create_at");
            if (!DateUtil.isBlank(atimeStr)) {
                atimeStr = DateUtil.formatSmartTimeText(atimeStr);
                TextView atimeView = (TextView) findViewById(R.id.tv_atime);
                JSONObject kefuer = aobj.optJSONObject("kefuer");

                atimeView.setText(atimeStr + " " + (kefuer == null ? "" : kefuer.optString("job") + kefuer.optString("name")) + "：");

            }

            // The manager string is set as-is, and an empty string if the key is missing.
            String managerStr = aobj.optString("manager");
            ((TextView) findViewById(R.id.tv_aname)).setText(managerStr);

            // departs is read as raw text and the row is shown unless that text is exactly "[]";
            // the text itself, brackets included, is shown in the highlight color.
            String adeparts = aobj.optString("departs");
            if (!adeparts.equals("[]")) {
                findViewById(R.id.l_depart).setVisibility(VISIBLE);

                TextView departView = (TextView) findViewById(R.id.tv_depart);
                String adeptStr = "调整" + typestr + "部门：";
                departView.setText(Html.fromHtml("<font color='" + textDefaultColor + "'>" + adeptStr + "</font><font color='" + activeColor + "'>" + adeparts + "</font>"));
            }

            // Each entry of depart is labeled by the first matching rule: the title when the name
            // is blank, name(title) when only the job is blank, otherwise name(job). Labels are
            // joined with "、", so two entries could read "Li(Lead)、Sales".
            JSONArray objectArray = aobj.optJSONArray("depart");
            if (objectArray != null && objectArray.length() > 0) {
                findViewById(R.id.l_object).setVisibility(VISIBLE);

                TextView objectView = (TextView) findViewById(R.id.tv_object);
                String objectTitleStr = "调整" + typestr + "对象：";

                String objectStrtmp = "", title, name, job;

                JSONObject object;

                for (int i = 0; i < objectArray.length(); i++) {
                    object = (JSONObject) objectArray.opt(i);
                    title = object.optString("title");
                    name = object.optString("name");
                    job = object.optString("job");
                    if (i > 0) {
                        objectStrtmp += "、";
                    }
                    if (DateUtil.isBlank(name)) {
                        objectStrtmp += title;
                    } else if (DateUtil.isBlank(job)) {
                        objectStrtmp += name + "(" + title + ")";

                    } else {
                        objectStrtmp += name + "(" + job + ")";
                    }
                }
                objectView.setText(Html.fromHtml("<font color='" + textDefaultColor + "'>" + objectTitleStr + "</font>" +
                        "<font color='" + activeColor + "'>" + objectStrtmp + "</font>"));
            }

            // As in the header, "0" marks a missing adjusted date; any other value is formatted
            // and shown in its own row.
            String adate = aobj.optString("date");
            if (!adate.equals("0")) {
                findViewById(R.id.l_date).setVisibility(VISIBLE);

                adate = DateUtil.formatSmartTimeText(adate);
                ((TextView) findViewById(R.id.tv_date)).setText(adate);
            }

            // Location and supplementary content each get their own row, shown only when the
            // string is not blank.
            String alocation = aobj.optString("location");
            if (!DateUtil.isBlank(alocation)) {
                findViewById(R.id.l_location).setVisibility(VISIBLE);

                ((TextView) findViewById(R.id.tv_alocation)).setText(alocation);
            }

            String acontent = aobj.optString("content");
            if (!DateUtil.isBlank(acontent)) {
                findViewById(R.id.l_content).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.tv_acontent)).setText("补充内容：" + acontent);
            }

            // Here imgs is read as a real JSON array rather than as a string, and its full length
            // is used as the thumbnail count without capping it.
            JSONArray aimg = aobj.optJSONArray("imgs");
            size = aimg == null ? 0 : aimg.length();

            if (size > 0) {
                final ArrayList<String> aimgList;
                View layout = findViewById(R.id.li_img1);
                // Four thumbnails fit on one row: the first row is always shown, and the second
                // row is added when there are more than four images.
                if (size > 4) {
                    aimgList = new ArrayList<>();
                    layout.setVisibility(VISIBLE);
                    layout = findViewById(R.id.li_img2);
                    layout.setVisibility(VISIBLE);
                } else {
                    aimgList = new ArrayList<>();
                    layout.setVisibility(VISIBLE);
                }
                ImageView aLvImg1 = (ImageView) findViewById(R.id.img1);
                ImageView aLvImg2 = (ImageView) findViewById(R.id.img2);
                ImageView aLvImg3 = (ImageView) findViewById(R.id.img3);
                ImageView aLvImg4 = (ImageView) findViewById(R.id.img4);
                ImageView aLvImg5 = (ImageView) findViewById(R.id.img5);
                ImageView aLvImg6 = (ImageView) findViewById(R.id.img6);
                ImageView aLvImg7 = (ImageView) findViewById(R.id.img7);
                ImageView aLvImg8 = (ImageView) findViewById(R.id.img8);

                // The eight image views are kept in display order, so index i in this list matches
                // index i in the URL list the pager receives.
                final ArrayList<ImageView> aimgViewList = new ArrayList<>();
                aimgViewList.add(aLvImg1);
                aimgViewList.add(aLvImg2);
                aimgViewList.add(aLvImg3);
                aimgViewList.add(aLvImg4);
                aimgViewList.add(aLvImg5);
                aimgViewList.add(aLvImg6);
                aimgViewList.add(aLvImg7);
                aimgViewList.add(aLvImg8);

                // The same id-to-index mapping as the header listener, but it opens aimgList,
                // which holds the built URLs.
                View.OnClickListener aimgListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 0, aimgList);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 1, aimgList);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 2, aimgList);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 3, aimgList);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 4, aimgList);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 5, aimgList);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 6, aimgList);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.launchWithUrlList(getHostContext(ViewValuationHeader.this), 7, aimgList);
                                break;
                            default:
                                break;
                        }
                    }
                };

                String path;
                ImageView imgView;
                // Each path is built once and used for the thumbnail load and for the pager list,
                // so the pager shows the same URLs as the thumbnails; each shown view also gets
                // the shared listener.
                for (int i = 0; i < size; i++) {
                    path = DateUtil.buildAvatarUrl(aimg.optString(i));
                    imgView = aimgViewList.get(i);

                    aimgList.add(path);
                    imgView.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrl(context, imgView, path);
                    imgView.setOnClickListener(aimgListener);
                }
            }
        }

    }
}
