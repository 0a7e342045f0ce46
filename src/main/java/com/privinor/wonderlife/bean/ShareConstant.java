/*
 * Defines share platform keys taken from the JShare WeChat classes, plus three parallel arrays in
 * which the same index gives one platform's alias, display name and icon: index 0 is WeChat and
 * index 1 is WeChat Moments.
 */
package com.privinor.wonderlife.bean;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.privinor.wonderlife.R;

public class ShareConstant {
    public static final String Sms = "Sms";
    public static final String WeXin = Wechat.Name;
    public static final String WxCircle = WechatMoments.Name;

    public static final String[] plantAliasArray = new String[]{WeXin, WxCircle};
    public static final String[] plantNameArray = new String[]{"微信", "微信朋友圈"};
    public static final int[] plantIconArray = new int[]{R.drawable.jshare__socialize_wechat,
            R.drawable.jshare_socialize_wxcircle};
}
