/*
 * Shared constants: mostly string keys whose text equals their names, plus paging defaults, a
 * name-length limit, payment-plugin identifiers and several result codes. The int and string
 * values sit together in one class and are read as plain compile-time constants.
 */
package com.nortenix.framelibrary.entity.global;

public class Constant {
    /**获取短息验证码*/
    public static final String RESULT_CODE_SEND_SMS = "RESULT_CODE_SEND_SMS";
    /**验证短信验证码*/
    public static final String RESULT_CODE_CHECK_MOBILE_AUTH_CODE = "RESULT_CODE_CHECK_MOBILE_AUTH_CODE";
    public static final String KEY_ALTER_PHONE_NUMBER_TOKEN = "KEY_ALTER_PHONE_NUMBER_TOKEN";
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    /**
     * KEY_DATA is a generic key; each key's text is distinct within this class, so two different
     * constants never collide when used as keys in one map.
     */
    public static final String KEY_DATA = "KEY_DATA";

    public static final String KEY_BALANCE = "KEY_BALANCE";
    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_INDEX = "KEY_INDEX";
    public static final String KEY_NAME = "KEY_NAME";//姓名
    public static final String KEY_GOODS_CATEGORY_IDS = "KEY_GOODS_CATEGORY_IDS";
    public static final String KEY_DISEASE_IDS = "KEY_DISEASE_IDS";
    public static final String KEY_PARTWORD_IDS = "KEY_PARTWORD_IDS";

    /**
     * A starting page number of 1 with 20 items per page; for example, pages 1 to 3 at this size
     * cover 60 items.
     */
    public static final int PAGE_NUM = 1;
    public static final int PAGE_SIZE = 20;


    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * The stored text is KEY_ORDER_SN, not the constant's name, so any lookup must go through this
     * constant rather than a literal of its name.
     */
    public static final String KEY_ORDER_RP_ID = "KEY_ORDER_SN";

    //订单Id
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_KEYWORD = "KEY_KEYWORD";
    public static final String KEY_NUMBER = "KEY_NUMBER";
    public static final String KEY_TIME = "KEY_TIME";
    public static final String KEY_PRICE = "KEY_PRICE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_ADDRESS = "KEY_ADDRESS";
    public static final String KEY_MARKET_PRICE = "KEY_MARKET_PRICE";//市场价格
    public static final String KEY_ELASTIC_SEARCH = "KEY_ELASTIC_SEARCH";
    public static final String KEY_IS_HISTORY = "KEY_IS_HISTORY";
    public static final String KEY_SHARE = "KEY_SHARE";
    public static final String KEY_IS_DECOCTION = "KEY_IS_DECOCTION";//是否代购中药饮片
    public static final String KEY_SEARCH_FIND_TAGS = "KEY_SEARCH_FIND_TAGS";
    public static final String MEMBER_HEALTHY_ID = "MEMBER_HEALTHY_ID";

    //发起快速问诊的参数
    public static final String KEY_START_INFO = "KEY_START_INFO";
    public static final String KEY_DOCTOR_INFO = "KEY_DOCTOR_INFO";

    //名称的长度限制为 20
    public static final int MAX_NAME_LENGTH = 20;


    /**微信 AppId*/
    public static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**微信签名加密密钥*/
    public static final String WE_CHAT_PAY_SIGN_KEY = "YOUR_WECHAT_PAY_SIGN_KEY";
    /**
     * These two hold payment plugin identifiers in camel case rather than upper-case key names.
     */
    public static final String ALI_PLUGIN = "alipayMobilePaymentPlugin";
    public static final String WE_CHAT_PLUGIN = "weixinMobilePaymentPlugin";

    public static final String FROM = "FROM";

    public static final String KEY_ORDER_ITEM = "KEY_ORDER_ITEM";
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    public static final String KEY_AFTER_SALES_ID = "KEY_AFTER_SALES_ID";

    /**处方Id*/
    public static final String RECIPEL_ID = "RECIPEL_ID";

    /**
     * RANDOM holds the lowercase text random, unlike the upper-case keys around it.
     */
    public static final String RANDOM = "random";
    public static final String RESULT_CODE_PAY_INFO = "RESULT_CODE_PAY_INFO";
    public static final String RESULT_CODE_PAY_LIST = "RESULT_CODE_PAY_LIST";

    public static final String KEY_ID = "KEY_ID";
}
