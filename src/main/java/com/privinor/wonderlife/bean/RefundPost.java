/*
 * Collects the fields of a refund request: order number, type, reason, a fee held as a string, and
 * RefundEntity.Detail lines. This class only writes them through setters and has no getters.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class RefundPost extends BaseJsonPost {

    private String orderNo;
    private int type;
    private String reason;
    private String refundFee;
    private ArrayList<RefundEntity.Detail> detail;

    public void setDetail(ArrayList<RefundEntity.Detail> detail) {
        this.detail = detail;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public void setType(int type) {
        this.type = type;
    }
}
