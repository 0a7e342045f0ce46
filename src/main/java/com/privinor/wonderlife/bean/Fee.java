/*
 * Fee item extending Base with two shapes: a payment request built from appId, secretKey,
 * signType, title, number, total and payBackUrl, and a lightweight entry built from a type and a
 * count. ischeck starts true and type starts at 3, so the no-argument and payment constructors
 * keep type 3.
 */
package com.privinor.wonderlife.bean;

public class Fee extends Base {

    public boolean ischeck = true;
    public String title;
    public int type = 3;
    //应用分配的 appid
    private String appId;
    //签名密钥
    private String secretKey;
    //签名方法
    private String signType;
    private String number;
    //实际支付的金额
    private double total;
    //成功支付后的回调地址
    private String payBackUrl;

    public Fee() {
    }

    public Fee(String appId, String secretKey, String signType, String title, String number, double total, String payBackUrl) {
        this.appId = appId;
        this.secretKey = secretKey;
        this.signType = signType;
        this.title = title;
        this.number = number;
        this.total = total;
        this.payBackUrl = payBackUrl;
    }

    /**
     * Stores count in the inherited id field instead of a field of its own; for example, Fee(2, 5)
     * gives type 2 and id 5, with ischeck still true.
     */
    public Fee(int type, int count) {
        this.type = type;
        this.id = count;
    }

    public String getAppId() {
        return appId;
    }

    public String getNumber() {
        return number;
    }

    public String getPayBackUrl() {
        return payBackUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSignType() {
        return signType;
    }

    public String getTitle() {
        return title;
    }

    public double getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
