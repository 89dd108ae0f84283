/*
 * Defines string keys for user-centre actions: one pair for fetching the "my" fragment or its
 * class, and many NAVIGATE_ keys for screens such as address, bank card, wallet, orders,
 * after-sales, prescriptions and web pages. Each value is spelled exactly like its field name.
 * Field names in a class are unique, so no two keys here share a value. All members are static
 * final String compile-time constants, so Java copies their values into every class that reads
 * them, and changing a value means recompiling those classes too.
 */
package com.nortenix.framelibrary.entity.global;

/**
 * The class holds no instance state and declares no constructor, so the compiler supplies a public
 * no-argument one. Callers only need the static fields; for example MyActionName.NAVIGATE_WEB
 * reads as "NAVIGATE_WEB".
 */
public class MyActionName {
    //获取我的Fragment
    public static final String GET_MY_FRAGMENT = "GET_MY_FRAGMENT";
    /**
     * Differs from GET_MY_FRAGMENT only by the _CLASS suffix, so a comparison with
     * startsWith("GET_MY_FRAGMENT") would match both keys. Only full string equality keeps them
     * apart, and the same holds for NAVIGATE_BANK, NAVIGATE_BANK_CARD and
     * NAVIGATE_BANK_CARD_GET_INFO below.
     */
    public static final String GET_MY_FRAGMENT_CLASS = "GET_MY_FRAGMENT_CLASS";

    //跳转个人信息
    public static final String NAVIGATE_PERSONAL_INFO = "NAVIGATE_PERSONAL_INFO";
    //跳转设置
    public static final String NAVIGATE_SETTING = "NAVIGATE_SETTING";
    //跳转地址管理
    public static final String NAVIGATE_ADDRESS_MANAGE = "NAVIGATE_ADDRESS_MANAGE";
    /**
     * A separate key from NAVIGATE_ADDRESS_MANAGE, carrying the _GET_INFO suffix. It follows the
     * same pattern as NAVIGATE_BANK_CARD_GET_INFO, whose comment describes getting the selected
     * card back, and like every key here it must be matched by exact equality.
     */
    public static final String NAVIGATE_ADDRESS_MANAGE_GET_INFO = "NAVIGATE_ADDRESS_MANAGE_GET_INFO";
    //跳转到银行列表
    public static final String NAVIGATE_BANK = "NAVIGATE_BANK";
    //跳转到银行卡管理
    public static final String NAVIGATE_BANK_CARD = "NAVIGATE_BANK_CARD";
    //跳转到银行卡管理获取选中的银行卡信息
    public static final String NAVIGATE_BANK_CARD_GET_INFO = "NAVIGATE_BANK_CARD_GET_INFO";
    //收支明细
    public static final String NAVIGATE_INCOME_EXPENSES = "NAVIGATE_INCOME_EXPENSES";
    //跳转到提现
    public static final String NAVIGATE_GET_CASH = "NAVIGATE_GET_CASH";
    //跳转到充值
    public static final String NAVIGATE_TOP_UP = "NAVIGATE_TOP_UP";
    //跳转到意见反馈
    public static final String NAVIGATE_FEEDBACK = "NAVIGATE_FEEDBACK";
    //跳转到我的钱包
    public static final String NAVIGATE_MY_WALLET = "NAVIGATE_MY_WALLET";
    //跳转到添加递送地址
    public static final String NAVIGATE_ADD_NEW_ADDRESS = "NAVIGATE_ADD_NEW_ADDRESS";
    //修改地址
    public static final String NAVIGATE_ALTER_ADDRESS = "NAVIGATE_ALTER_ADDRESS";
    //修改昵称
    public static final String NAVIGATE_ALTER_NICKNAME = "NAVIGATE_ALTER_NICKNAME";
    //修改登录密码
    public static final String NAVIGATE_ALTER_LOGIN_PASSWORD = "NAVIGATE_ALTER_LOGIN_PASSWORD";
    //设置支付密码
    public static final String NAVIGATE_SET_PAY_PASSWORD = "NAVIGATE_SET_PAY_PASSWORD";
    //选择支付密码修改方式
    public static final String NAVIGATE_CHOOSE_ALTER_PAY_PASSWORD_WAY = "NAVIGATE_CHOOSE_ALTER_PAY_PASSWORD_WAY";
    //修改支付密码
    public static final String NAVIGATE_ALTER_PAY_PASSWORD = "NAVIGATE_ALTER_PAY_PASSWORD";

    //添加银行卡
    public static final String NAVIGATE_ADD_BANK_CARD = "NAVIGATE_ADD_BANK_CARD";

    //选择图片(跳转到选择图片页面并利用startActivityForResult得到回调)
    public static final String NAVIGATE_SELECT_PICTURE = "NAVIGATE_SELECT_PICTURE";

    //更新
    public static final String NAVIGATE_UPDATE = "NAVIGATE_UPDATE";

    //跳转到我的收藏
    public static final String NAVIGATE_MY_COLLECTIONS = "NAVIGATE_MY_COLLECTIONS";

    //跳转到最近浏览
    public static final String NAVIGATE_MY_FOOTPRINTS = "NAVIGATE_MY_FOOTPRINTS";

    //跳转到我的优惠券
    public static final String NAVIGATE_MY_COUPONS = "NAVIGATE_MY_COUPONS";

    //跳转到我的Rx
    public static final String NAVIGATE_MY_RX = "NAVIGATE_MY_RX";

    //跳转到我的处方详情
    public static final String NAVIGATE_RX_DETAIL = "NAVIGATE_RX_DETAIL";

    //跳转到我的订单
    public static final String NAVIGATE_MY_ORDERS = "NAVIGATE_MY_ORDERS";

    //跳转到微信客服
    public static final String NAVIGATE_WE_CHAT_KE_FU = "NAVIGATE_WE_CHAT_KE_FU";

    //跳转到微信小程序
    public static final String NAVIGATE_WE_CHAT_MINI_PROGRAM = "NAVIGATE_WE_CHAT_MINI_PROGRAM";

    //跳转到售后申请
    public static final String NAVIGATE_APPLY_AFTER_SALES = "NAVIGATE_APPLY_AFTER_SALES";

    //跳转到售后申请原因
    public static final String NAVIGATE_APPLY_AFTER_SALES_REASON = "NAVIGATE_APPLY_AFTER_SALES_REASON";

    //跳转到售后详情
    public static final String NAVIGATE_AFTER_SALES_DETAIL = "NAVIGATE_AFTER_SALES_DETAIL";

    //跳转到物流公司选择
    public static final String NAVIGATE_LOGISTICS_COMPANY = "NAVIGATE_LOGISTICS_COMPANY";

    //跳转到填写退货物流信息页面
    public static final String NAVIGATE_FILL_OUT_RETURN_LOGISTICS = "NAVIGATE_FILL_OUT_RETURN_LOGISTICS";

    //跳转到物流信息页面
    public static final String NAVIGATE_LOGISTICS = "NAVIGATE_LOGISTICS";

    //跳转到售后列表
    public static final String NAVIGATE_AFTER_SALES_LIST = "NAVIGATE_AFTER_SALES_LIST";

    //跳转到搜索订单
    public static final String NAVIGATE_SEARCH_ORDER = "NAVIGATE_SEARCH_ORDER";

    //web页面
    public static final String NAVIGATE_WEB = "NAVIGATE_WEB";

    //订单详情
    public static final String NAVIGATE_ORDER_DETAIL = "NAVIGATE_ORDER_DETAIL";

    //立即支付
    public static final String NAVIGATE_PAY_ORDER = "NAVIGATE_PAY_ORDER";
}
