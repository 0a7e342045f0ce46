/*
 * Common base for server JSON responses, carrying a result code and message plus two
 * item-versus-title view type constants.
 */
package com.privinor.wonderlife.bean;

/**
 * 可扩展服务器json
 */
public class BaseEntity {
    //区分是item还是title
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public Integer code;
    public String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
