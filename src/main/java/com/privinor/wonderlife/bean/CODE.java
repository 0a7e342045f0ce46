package com.privinor.wonderlife.bean;

/**
 * All values here are distinct but not contiguous: after 2569 the next is 2576, and after 2585 the
 * next is 2592. A new code should take a value that is not already used.
 */
public interface CODE {
    int BADGE = 2563;                   //红点
    int PAY = 2562;//微信支付
    int REFRESH = 2561;//登陆或切换小区
    int LOGIN = 2560;//登陆成功
    int SHOPPING_CAR = 2564;//购物车显示
    int SHOP_BADGE = 2566;//商城首页红点
    int CLOUD_SHOPCAR = 2565;//云店首页红点
    int CART_CHANGE = 2567;//商品模块添加购物车
    int ORDER_REFRESH = 2568;//订单刷新
    int CLOSE_PANEL = 2569;//关闭删除购物车panel
    int ADDRESS_UPDATE = 2576;//地址刷新
    int CHANGE_HOUSE = 2577;//切换房屋
    int SHOPPING_CAR_ADD = 2578;//购物车增加商品
    int CHOOSE_CLICK = 2579;//分类栏点击任意item
    int POINT_REFRESH = 2580;//积分页面刷新
    int ZX_PAY_FINISH = 2581;//追星支付成功刷新轮循
    int ZX_PAY_CANCLE = 2582;//追星支付取消
    int CIRCLE = 2583;//生活圈点赞或发布
    int CIRCLE_Comment = 2584;//生活圈评论目的
    int PAY_Wallet = 2585;//微信余额充值支付
    int CIRCLE_BADGE = 2592;//生活圈红点
    int CIRCLE_ALTER_COMMET = 2593;//评论通知修改
    int CIRCLE_ALTER_ZAN1 = 2594;
    int CIRCLE_ALTER_ZAN2 = 2595;
    int DOOR = 2596;
    int ENTER = 2597;
    int MISSION = 2598;
    int REFUND = 2599;
    int SERVICE = 2600;
    int MSG = 2601;
    int SET_ALIAS = 2608;
}
