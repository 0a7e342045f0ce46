// Stand-in for the JShare SDK's WeChat Moments platform (cn.jiguang.share.wechat.WechatMoments),
// which no Maven registry serves. Only the platform name is used.
package cn.jiguang.share.wechat;

/** The WeChat Moments share target. */
public class WechatMoments {

    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
