/*
 * Shows one access record chosen by the id argument: its content, time, a code line that depends
 * on its state, and up to nine thumbnails that open a full-screen pager. loadData requests the
 * record by id, and onCacheLoaded parses a JSON string into a Thing, fills the views and finally
 * hides the error layout. initViews reads the id before calling super.initViews, so the id is
 * already set for anything the superclass does during that call.
 */
package com.privinor.wonderlife.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Thing;
import com.privinor.wonderlife.view.EmptyLayout;

import app.api.ApiRequests2;
import app.base2.CacheFragment;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;

import java.util.ArrayList;

public class AccessThingDetailFragment extends CacheFragment {
	@BindView(R.id.error_layout)
	public EmptyLayout mErrorLayout;
	@BindView(R.id.iv_img1)
	public ImageView ivImg1;
	@BindView(R.id.iv_img2)
	public ImageView ivImg2;
	@BindView(R.id.iv_img3)
	public ImageView ivImg3;
	@BindView(R.id.iv_img4)
	public ImageView ivImg4;
	@BindView(R.id.iv_img5)
	public ImageView ivImg5;
	@BindView(R.id.iv_img6)
	public ImageView ivImg6;
	@BindView(R.id.iv_img7)
	public ImageView ivImg7;
	@BindView(R.id.iv_img8)
	public ImageView ivImg8;
	@BindView(R.id.iv_img9)
	public ImageView ivImg9;
	@BindView(R.id.l_img1)
	public LinearLayout lImg1;
	@BindView(R.id.l_img2)
	public LinearLayout lImg2;
	@BindView(R.id.l_img3)
	public LinearLayout lImg3;
	@BindView(R.id.tv_code)
	public TextView tvCode;
	@BindView(R.id.tv_time)
	public TextView tvTime;
	@BindView(R.id.tv_content)
	public TextView tvContent;
	@BindView(R.id.tv_tip)
	public TextView tvTip;
	/**
	 * Read from the "id" argument; Bundle.getInt returns 0 when the key is absent.
	 */
	private int thingId;

	@Override
	public int getTitleResId() {
		return R.string.access_detail;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_access_thing_detail;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_base_request;
	}

	@Override
	public void initViews(View rootView) {
		Bundle args = getArgumentsOrCreate();
		thingId = args.getInt("id");
		super.initViews(rootView);
	}

	@Override
	public String getCacheKey() {
		// The key joins zone, class name and id. Example: zone 5 and id 12 give
		// "5AccessThingDetailFragment12".
		return AppContext.zoneId + this.getClass().getSimpleName() + thingId;
	}

	@Override
	public void onCacheLoaded(String cache) {
		final Thing thing = AppContext.getGson().fromJson(cache, Thing.class);
		if (DateUtil.isBlank(thing.getContent())) {
			tvContent.setVisibility(View.GONE);
		} else {
			tvContent.setText(thing.getContent());
			tvContent.setVisibility(View.VISIBLE);
		}
		tvTime.setText(thing.getAccess_time());
		// Unknown states fall to default, which shares the waiting text of case 0. States 2 and 3
		// grey out and strike through the code, and state 4 shows a reason only when one is
		// present.
		switch (thing.getState()) {
			default:
			case 0:
				tvCode.setText("等待服务中心确认");
				break;
			case 1:
				tvCode.setText("验证码：" + thing.getCode());
				break;
			case 2:
				tvCode.setText("验证码： " + thing.getCode() + " ");
				tvCode.setTextColor(AppUtils.getColor(getContext(), R.color.gray_7));
				// setFlags replaces every paint flag, so only strike-through and anti-alias remain
				// set.
				tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tvTip.setText("已使用");
				break;
			case 3:
				tvCode.setText("验证码： " + thing.getCode() + " ");
				tvCode.setTextColor(AppUtils.getColor(getContext(), R.color.gray_7));
				tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tvTip.setText("已过期");
				break;
			case 4:
				tvCode.setText("不予放行");
				if (DateUtil.isBlank(thing.getReason()) == false)
					tvTip.setText("原因：" + thing.getReason());
				break;
		}
		final ArrayList<String> imageUrls = thing.getImgs();
		// At most the first nine URLs are shown, one for each image slot.
		final int size = Math.min(imageUrls.size(), 9);
		if (size > 0) {
			final Context context = getContext();
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Maps each slot to its zero-based position in the full URL list, so the pager
					// opens on the tapped image.
					switch (v.getId()) {
						case R.id.iv_img1:
							ImagePagerLauncher.launchWithUrlList(context, 0, imageUrls);
							break;
						case R.id.iv_img2:
							ImagePagerLauncher.launchWithUrlList(context, 1, imageUrls);
							break;
						case R.id.iv_img3:
							ImagePagerLauncher.launchWithUrlList(context, 2, imageUrls);
							break;
						case R.id.iv_img4:
							ImagePagerLauncher.launchWithUrlList(context, 3, imageUrls);
							break;
						case R.id.iv_img5:
							ImagePagerLauncher.launchWithUrlList(context, 4, imageUrls);
							break;
						case R.id.iv_img6:
							ImagePagerLauncher.launchWithUrlList(context, 5, imageUrls);
							break;
						case R.id.iv_img7:
							ImagePagerLauncher.launchWithUrlList(context, 6, imageUrls);
							break;
						case R.id.iv_img8:
							ImagePagerLauncher.launchWithUrlList(context, 7, imageUrls);
							break;
						case R.id.iv_img9:
							ImagePagerLauncher.launchWithUrlList(context, 8, imageUrls);
							break;
					}

				}
			};
			ArrayList<ImageView> imageViews = new ArrayList();
			// Falls through so every slot up to the image count is shown; views are collected last to first
			switch (size) {
				case 9:
					ivImg9.setVisibility(View.VISIBLE);
					ivImg9.setOnClickListener(clickListener);
					imageViews.add(ivImg9);
				case 8:
					ivImg8.setVisibility(View.VISIBLE);
					ivImg8.setOnClickListener(clickListener);
					imageViews.add(ivImg8);
				case 7:
					// Each row container is made visible together with the first slot of its row:
					// lImg3 for slots 7 to 9, lImg2 for 4 to 6, lImg1 for 1 to 3.
					lImg3.setVisibility(View.VISIBLE);
					ivImg7.setVisibility(View.VISIBLE);
					ivImg7.setOnClickListener(clickListener);
					imageViews.add(ivImg7);
				case 6:
					ivImg6.setVisibility(View.VISIBLE);
					ivImg6.setOnClickListener(clickListener);
					imageViews.add(ivImg6);
				case 5:
					ivImg5.setVisibility(View.VISIBLE);
					ivImg5.setOnClickListener(clickListener);
					imageViews.add(ivImg5);
				case 4:
					lImg2.setVisibility(View.VISIBLE);
					ivImg4.setVisibility(View.VISIBLE);
					ivImg4.setOnClickListener(clickListener);
					imageViews.add(ivImg4);
				case 3:
					ivImg3.setVisibility(View.VISIBLE);
					ivImg3.setOnClickListener(clickListener);
					imageViews.add(ivImg3);
				case 2:
					ivImg2.setVisibility(View.VISIBLE);
					ivImg2.setOnClickListener(clickListener);
					imageViews.add(ivImg2);
				case 1:
					lImg1.setVisibility(View.VISIBLE);
					ivImg1.setVisibility(View.VISIBLE);
					ivImg1.setOnClickListener(clickListener);
					imageViews.add(ivImg1);
				default:
					break;
			}
			for (int i = 0; i < size; i++) {
				String url = imageUrls.get(i);
				// imageViews runs from the highest slot down, so index size - i - 1 puts URL i
				// into slot i + 1. Example: size 3 gives [ivImg3, ivImg2, ivImg1], and URL 0 goes
				// to index 2, which is ivImg1.
				ImageView imageView = imageViews.get(size - i - 1);
				ImageLoader.loadUrl(context, imageView, DateUtil.buildAvatarUrl(url));
			}
		}
		// Reached whether or not the record has any images.
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
	}

	@Override
	public void loadData() {
		// The response goes to the inherited callback rather than being handled here.
		ApiRequests2.getAccessDetailById(thingId).enqueue(callback);
	}
}
