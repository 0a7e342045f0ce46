// Stand-in for the JShare SDK's WeChat platform (cn.jiguang.share.wechat.Wechat), which no
// Maven registry serves. Only the platform name is used.
package cn.jiguang.share.wechat;

/** The WeChat chat share target. */
public class Wechat {

    public static final String Name = "Wechat";

    private Wechat() {
    }
}
