/*
 * Builds the invite screen's share content once in initViews and reuses it on each tap of the
 * submit button. A tap opens a share dialog limited to the ShareConstant.WeXin and WxCircle
 * targets. Errors in either step are printed and otherwise ignored.
 */
package com.privinor.wonderlife.fragment;

import android.graphics.BitmapFactory;
import android.view.View;

import app.core.AppSettings;
import app.base2.BaseTitleFragment;
import app.dialog.ShareDialog;

import butterknife.OnClick;

import cn.jiguang.share.android.api.ShareParams;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShareConstant;

public class InviteFragment extends BaseTitleFragment {

	private ShareParams shareParams;

	@Override
	public void initViews(View root) {
		super.initViews(root);

		try {
			shareParams = new ShareParams();
			shareParams.setShareType(3);
			// The title is built from the user name stored under the "name" preference.
			shareParams.setTitle(AppSettings.getPrefString("name") + "邀请您使用悦邻App");
			shareParams.setText("点击链接下载");
			shareParams.setUrl("http://download.example/app");
			// The share image is decoded from the app logo resource.
			shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.btnSubmit)
	public void onViewClicked() {
		try {
			// The dialog receives the shareParams built in initViews, so initViews must have run
			// first.
			new ShareDialog(activity, new String[]{ShareConstant.WeXin, ShareConstant.WxCircle}, shareParams).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_invite;
	}

	@Override
	public int getTitleResId() {
		return R.string.invite;
	}

}
