/*
 * Draws the progress history of one feedback entry as a vertical timeline, one row per record. For
 * each row it styles the dot and connector lines by the row's place in the list, then writes the
 * time and an HTML-coloured description built from the commenter, comment, star rate or assignees.
 * It also lays out a grid of up to nine thumbnails that open a full-screen pager. The host
 * activity is taken from the fragment once, at construction, and reused for colours, image loading
 * and the pager launch.
 */
package app.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ValuationMap;
import com.privinor.wonderlife.bean.Worker;

import java.util.ArrayList;
import java.util.List;

import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;

public class ValuationMapAdapter extends ViewHolderAdapter<ValuationMap>{

    /**
     * Set once from the fragment at construction and used for colours, image loads and the pager,
     * so the fragment needs to be attached to its activity when the adapter is built.
     */
    private Activity activity;

    public ValuationMapAdapter(Fragment fragment) {
        super(fragment);
        this.activity=fragment.getActivity();
    }

    @Override
    public int getLayoutId(int position, ValuationMap item) {
        return R.layout.item_repair_map;
    }

    @Override
    public void convertItem(ViewHolder h, ValuationMap item, int position) {
        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // was set before the failure instead of crashing the list.
        try{
            TextView timeView=(TextView)h.findView(R.id.tv_time);
            timeView.setText(DateUtil.formatDateMinute(item.getCreate_at()));
            TextView contentView = (TextView) h.findView(R.id.tv_content);

            String comment=item.getComment();
            String name=item.getCommenter();

            ImageView dotView = (ImageView) h.findView(R.id.iv_dot);
            View top = h.findView(R.id.dot_top);
            View bottom = h.findView(R.id.dot_bottom);

            int textColor;

            // Row placement depends on the total item count, which is read fresh on every bind.
            int count=getCount();

            // the first entry gets the large dot and the main text color
            if(count==1){
                textColor=AppUtils.getColor(activity,R.color.textColor);
                // The top stub is resized and made INVISIBLE rather than GONE, so it still takes
                // up space and the dot keeps its vertical offset.
                top.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp(1f),DensityUtils.dp(15f)));
                top.setVisibility(View.INVISIBLE);
                int width=DensityUtils.dp(16f);
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, width);
                lp.setMargins(0,DensityUtils.dp(8f),0,0);
                dotView.setLayoutParams(lp);
                dotView.setImageResource(R.drawable.ic_red_dot_normal);
                // With no following row there is no lower connector to draw.
                bottom.setVisibility(View.GONE);
            }
            else{
                // index counts down from count at position 0 to 1 at the last position. With count
                // 3, position 0 gives 3 (head), position 1 gives 2 (middle) and position 2 gives 1
                // (tail).
                int index=count-position;

                // Head row with more rows below: it uses the same large dp(16) dot and hidden top
                // stub as the single-row case, but keeps the bottom connector visible to join the
                // next row.
                if(index==count){
                    textColor=AppUtils.getColor(activity,R.color.textColor);
                    top.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp(1f),DensityUtils.dp(15f)));
                    top.setVisibility(View.INVISIBLE);
                    int width=DensityUtils.dp(16f);
                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, width);
                    lp.setMargins(0,DensityUtils.dp(8f),0,0);
                    dotView.setLayoutParams(lp);
                    dotView.setImageResource(R.drawable.ic_red_dot_normal);
                    bottom.setVisibility(View.VISIBLE);
                }
                else if(index==1){
                    textColor=AppUtils.getColor(activity,R.color.infoTextColor);
                    int width=DensityUtils.dp(10f);
                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, width);
                    lp.setMargins(0,DensityUtils.dp(11f),0,0);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dotView.setLayoutParams(lp);
                    dotView.setImageResource(R.drawable.ic_red_dot_normal);
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                }
                else{
                    textColor=AppUtils.getColor(activity,R.color.infoTextColor);
                    int width=DensityUtils.dp(10f);
                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, width);
                    lp.setMargins(0,DensityUtils.dp(11f),0,0);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dotView.setLayoutParams(lp);
                    dotView.setImageResource(R.drawable.ic_red_dot_normal);
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                }
            }

            // Both texts share the colour picked above: the main colour for the head row and the
            // info colour for the others.
            timeView.setTextColor(textColor);
            contentView.setTextColor(textColor);

            ArrayList<Worker> assignee=item.getAssignee();
            String list="";

            // Assignees are joined with 、 and each reads name, or name(job) when a job is set. For
            // [A with job X, B without job] the list is A(X)、B. A null or empty assignee list
            // leaves it empty.
            if(assignee!=null&&assignee.size()>0){
                for(int i=0;i<assignee.size();i++){
                    Worker worker=assignee.get(i);

                    if(i>0){
                        list+="、";
                    }

                    if(DateUtil.isBlank(worker.getJob())){
                        list+=worker.getName();
                    }
                    else{
                        list+=worker.getName()+"("+worker.getJob()+")";
                    }
                }
            }

            // Type 4 rows show only the comment, followed by the rate and star suffix in yellow
            // when the rate is above zero; the commenter and assignees are not shown.
            if(item.getType()==4){
                int rate=item.getRate();

                if(rate>0){
                    contentView.setText(Html.fromHtml("<font color='"+textColor+"'>"+comment+"</font>"+"<font color='"+AppUtils.getColor(activity,R.color.yellow)+"'> "+rate+"颗星 </font>"));
                }
                else{
                    contentView.setText(Html.fromHtml("<font color='"+textColor+"'>"+comment+"</font>"));
                }
            }
            else{
                // Other types put the commenter's name before the comment and append the assignee
                // list in the primary colour when there is one.
                if(DateUtil.isBlank(list)){
                    contentView.setText(Html.fromHtml("<font color='"+textColor+"'>"+name+comment+"</font>"));
                }
                else{
                    contentView.setText(Html.fromHtml("<font color='"+textColor+"'>"+name+comment+"</font>"+"<font color='"+ AppUtils.colorPrimary +"'>"+list+"</font>"));
                }
            }

            ArrayList<String> imgs=item.getImgs();
            View img1View=h.findView(R.id.l_img1);
            View img2View=h.findView(R.id.l_img2);
            View img3View=h.findView(R.id.l_img3);

            if(imgs!=null&&imgs.size()>0){
                final List<ImageView> views=new ArrayList<>();

                ImageView image1=(ImageView)h.findView(R.id.img1);
                ImageView image2=(ImageView)h.findView(R.id.img2);
                ImageView image3=(ImageView)h.findView(R.id.img3);
                ImageView image4=(ImageView)h.findView(R.id.img4);
                ImageView image5=(ImageView)h.findView(R.id.img5);
                ImageView image6=(ImageView)h.findView(R.id.img6);
                ImageView image7=(ImageView)h.findView(R.id.img7);
                ImageView image8=(ImageView)h.findView(R.id.img8);
                ImageView image9=(ImageView)h.findView(R.id.img9);

                views.add(image1);
                views.add(image2);
                views.add(image3);
                views.add(image4);
                views.add(image5);
                views.add(image6);
                views.add(image7);
                views.add(image8);
                views.add(image9);

                img1View.setVisibility(View.VISIBLE);

                // Each bind builds a fresh path list for its own listener to hand to the pager.
                final ArrayList<String> imagePaths = new ArrayList<>();

                for(int i=0;i<imgs.size();i++){
                    imagePaths.add(imgs.get(i));
                }

                int length=imagePaths.size();

                // The number of thumbnail rows follows the count: 1 to 4 paths show only the first
                // row, 5 to 8 add the second, and 9 or more show all three. For 6 paths, rows one
                // and two are visible and row three is gone.
                if(length>4){
                    img2View.setVisibility(View.VISIBLE);
                }
                else{
                    img2View.setVisibility(View.GONE);
                }

                if(length>8){
                    img3View.setVisibility(View.VISIBLE);
                }
                else{
                    img3View.setVisibility(View.GONE);
                }

                // Each thumbnail id maps to its zero-based place in the list, so tapping img4
                // opens the pager at index 3 over the whole path list.
                View.OnClickListener onClickListener=new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.img1:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 0,imagePaths);
                                break;
                            }
                            case R.id.img2:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 1,imagePaths);
                                break;
                            }
                            case R.id.img3:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 2,imagePaths);
                                break;
                            }
                            case R.id.img4:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 3,imagePaths);
                                break;
                            }
                            case R.id.img5:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 4,imagePaths);
                                break;
                            }
                            case R.id.img6:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 5,imagePaths);
                                break;
                            }
                            case R.id.img7:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 6,imagePaths);
                                break;
                            }
                            case R.id.img8:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 7,imagePaths);
                                break;
                            }
                            case R.id.img9:{
                                ImagePagerLauncher.launchWithUrlList(activityOf(ValuationMapAdapter.this), 8,imagePaths);
                                break;
                            }
                        }
                    }
                };

                // Only the nine fixed views are filled; paths past the ninth get no thumbnail but
                // stay in the list the pager receives.
                for(int i=0;i<9;i++){
                    ImageView imageView=views.get(i);

                    if(i<length){
                        String imgPath=imagePaths.get(i);
                        imageView.setVisibility(View.VISIBLE);

                        // A blank path leaves its view visible without loading an image or
                        // attaching the click listener.
                        if(!DateUtil.isBlank(imgPath)){
                            ImageLoader.loadUrl(activity,imageView, DateUtil.buildAvatarUrl(imgPath));
                            imageView.setOnClickListener(onClickListener);
                        }
                    }
                    else{
                        // Unused slots are hidden with INVISIBLE, not GONE, so the filled
                        // thumbnails keep their grid positions.
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else{
                // An entry with no images hides all three thumbnail rows.
                img1View.setVisibility(View.GONE);
                img2View.setVisibility(View.GONE);
                img3View.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Gives the anonymous click listener the activity captured at construction, the same value
     * stored in the activity field.
     */
    public static Activity activityOf(ValuationMapAdapter adapter){
        return adapter.activity;
    }
}
