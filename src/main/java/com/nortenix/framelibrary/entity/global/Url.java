/*
 * Collects the server addresses the app calls as string constants. A few are complete web
 * addresses, and DEBUG_URL is a base address ending in "/". Most others are relative paths that
 * join one of the module names with a path, so SMS_SEND reads "plugins/sms/send" and
 * GET_CART_COUNT reads "order/cart/count". A handful, such as GET_LOGISTICS_INFO and
 * GET_ONE_TO_ONE_INFO, are written out in full with a leading "/" instead of using a module
 * constant. GET_ORDER_DETAIL ends in "/" so an order id can be appended directly: "order/order/"
 * plus "42" gives "order/order/42".
 */
package com.nortenix.framelibrary.entity.global;

/**
 * All members are static final Strings whose initialisers use only literals and other such
 * constants. Even joined values like ORDER + "/cart/get" are therefore compile-time constants that
 * Java copies into each class using them, so after editing a path, rebuild every module that reads
 * it. The module names ORDER through PLUGINS are single words with no slashes, and each joined
 * path supplies its own leading "/", so ORDER + "/order/submit" gives "order/order/submit". The
 * class keeps no state and declares no constructor.
 */
public class Url {
    //分享链接
    public static final String SHARE_URL = "http://m.shop.example/goods/detail/";

    //wap站点地址
    public static final String WAP_URL = "http://m.shop.example";

    //获取优惠券中心的静态数据
    public static final String GET_COUPON_CENTER_FIXTURE = "/fixture/fixture/current/app_coupon_centre";

    //根据订单id获取物流信息
    public static final String GET_LOGISTICS_INFO = "/order/shipping/trackingByOrderId";

    //获取在线客服
    public static final String GET_ONE_TO_ONE_INFO = "/system/staffer/all";

    //用户资料
    public static final String USER_INFORMATION = "http://m.shop.example/setting/article/d1825a7417c49db6a6d1006f36969377";

    //接口地址
    public static final String DEBUG_URL = "http://v4.shop.example/";

    //模块地址
    public static final String ORDER = "order";
    /**
     * Module prefix for layout data requests. Every path joined to it here begins with
     * "/fixture/current/", so the word appears twice: REQUEST_HOME_FIXTURE_INFO becomes
     * "fixture/fixture/current/app_index_v3". REQUEST_COUPON_CENTER therefore equals
     * GET_COUPON_CENTER_FIXTURE, except that the latter is spelled out by hand and starts with
     * "/".
     */
    public static final String FIXTURE = "fixture";
    /**
     * Module prefix for account, login, wallet, address, favourites, browsing history, bank card,
     * feedback and patient-record requests. Many of its paths add a further "/member/" segment, so
     * LOGIN_BY_PASSWORD is "member/member/login" and POST_REFRESH_TOKEN is
     * "member/member/refresh". Others go straight to a resource, as WALLET_BALANCE gives
     * "member/wallet/balance".
     */
    public static final String MEMBER = "member";
    /**
     * Module prefix joined to three paths in this class: REQUEST_APP_UPDATE_INFO
     * ("system/application/version"), BANKS ("system/bank/list") and GET_AREA_INFO
     * ("system/area/tree"). GET_ONE_TO_ONE_INFO targets the same module but is written literally
     * as "/system/staffer/all", so changing this constant would not move it.
     */
    public static final String SYSTEM = "system";
    /**
     * Module prefix for catalogue requests: category tree, product list and detail, combination
     * detail, barcode search, recommendations, poster images, and the body-part and department
     * lists. For example, GET_PRODUCT_INFO resolves to "goods/goods/detail". ELASTIC_SEARCH serves
     * product suggestions but does not use this or any other module constant.
     */
    public static final String GOODS = "goods";
    /**
     * Module prefix for coupon, points-gift, flash-sale and promotional message requests;
     * GET_COUPON reads "promotion/coupon/receive" and REQUEST_SEC_KILL_LIST reads
     * "promotion/seckill/list". ALL_COUPONS, the user's own coupon list, is built on MEMBER
     * instead, so the two coupon lists sit in different modules.
     */
    public static final String PROMOTION = "promotion";
    /**
     * Module prefix for shared services: SMS code sending and token, file upload
     * ("plugins/oss/upload"), notification count, lists and read marking, and the payment-method
     * list ("plugins/pay/get/pay/list"). SMS_MOBILE_AUTH_CODE_CHECK checks SMS codes but is built
     * on MEMBER, not on this prefix.
     */
    public static final String PLUGINS = "plugins";


    /**
     * A complete image address with its own scheme and host. Unlike the module paths it joins no
     * constant, and under standard URI resolution an absolute reference like this ignores any base
     * it is resolved against, so DEBUG_URL does not affect it.
     */
    public static final String IMAGE_XIN_REN_QUAN = "http://ifile.shop.example/wap/images/xinrenlibao.png";


    //发送验证码
    public static final String SMS_SEND = PLUGINS + "/sms/send";
    //获取短信token
    public static final String SMS_TOKEN = PLUGINS + "/sms/token";
    //效验手机验证码
    public static final String SMS_MOBILE_AUTH_CODE_CHECK = MEMBER + "/member/check/code";

    //获取app首页静态数据
    public static final String REQUEST_HOME_FIXTURE_INFO = FIXTURE + "/fixture/current/app_index_v3";
    //获取app分类页面静态数据
    public static final String REQUEST_CATEGORY_FIXTURE = FIXTURE + "/fixture/current/app_category";
    //获取优惠券中心静态数据
    public static final String REQUEST_COUPON_CENTER = FIXTURE + "/fixture/current/app_coupon_centre";
    //获取会员中心页面数据
    public static final String REQUEST_MEMBER_CENTER_INFO = FIXTURE + "/fixture/current/app_club_index";
    //会员中心积分展示接口
    public static final String REQUEST_MEMBER_INTEGRATE = FIXTURE + "/fixture/current/app_club_integrate";
    //获取药品页面数据
    public static final String GET_MEDICINAL_FIXTURE = FIXTURE + "/fixture/current/app_medicinal";
    //获取app启动时的广告弹窗数据
    public static final String REQUEST_APP_POPUP = FIXTURE + "/fixture/current/app_popup";

    //快捷问诊-查看是否有未完结的订单
    public static final String GET_ORDER_EPIDEMIC_INFO = " order/order_epidemic/init";
    //快捷问诊保存疫情信息
    public static final String POST_SAVE_ORDER_EPIDEMIC_INFO = ORDER + "/order_epidemic/save";

    //用户登录-- 密码登录
    public static final String LOGIN_BY_PASSWORD = MEMBER + "/member/login";
    //用户登录-- 验证码登录
    public static final String LOGIN_BY_CODE = MEMBER + "/member/login/code";
    //刷新token
    public static final String POST_REFRESH_TOKEN = MEMBER + "/member/refresh";

    //商品分类树
    public static final String REQUEST_CATEGORY_TREE = GOODS + "/goods/category/tree";


    //首页药品搜索-及查询结果
    public static final String ELASTIC_SEARCH = "elasticsearch/goods/suggest";

    //获取我的优惠券
    public static final String ALL_COUPONS = MEMBER + "/coupon/find/all";
    //领取优惠券
    public static final String GET_COUPON = PROMOTION + "/coupon/receive";
    //获取优惠券中心数据
    public static final String REQUEST_COUPONS = PROMOTION + "/coupon/center";
    //我的浏览记录
    public static final String FOOTPRINTS_HISTORY = MEMBER + "/history/page";
    //删除(我的)浏览记录
    public static final String DELETE_FOOTPRINTS_HISTORY = MEMBER + "/history/delete";
    //插入(我的)浏览记录
    public static final String INSERT_FOOTPRINTS_HISTORY = MEMBER + "/history/insert";
    //收藏商品
    public static final String COLLECT_GOODS = MEMBER + "/favorite/insert";
    //收藏商品集合(购物车中点击收藏)
    public static final String COLLECT_PRODUCTS = MEMBER + "/favorite/inserts";
    //取消收藏商品
    public static final String UN_COLLECT_GOODS = MEMBER + "/favorite/unfavorite";
    //获取我的收藏
    public static final String COLLECTIONS = MEMBER + "/favorite/page";
    //删除收藏
    public static final String DELETE_COLLECTION = MEMBER + "/favorite/delete";
    //获取购物车商品数量
    public static final String GET_CART_COUNT = ORDER + "/cart/count";
    //删除购物车内的商品
    public static final String DELETE_CART_PRODUCT = ORDER + "/cart/delete";
    //获取购物车中的商品
    public static final String GET_CART_PRODUCT = ORDER + "/cart/get";
    //查看是否已设置支付密码
    public static final String IS_SET_PAT_PASSWORD = MEMBER + "/member/check/pay/pwd";
    //查看支付密码是否正确
    public static final String CHECK_PAY_PASSWORD = MEMBER + "/member/check/pay/pwd/right";
    //支付订单余额支付
    public static final String PAY_ORDER_BY_BALANCE = ORDER + "/order/balance";
    //支付订单第三方支付
    public static final String PAY_ORDER_BY_THIRD_PART = ORDER + "/payment/order/params";
    //充值参数
    public static final String TOP_UP = ORDER + "/payment/charge/params";
    //充值,提现记录
    public static final String WALLET_RECORD = MEMBER + "/wallet/find";
    //收入详情
    public static final String INCOME_EXPENSES_DETAIL = MEMBER + "/wallet/find/InOut";
    //账户余额
    public static final String WALLET_BALANCE = MEMBER + "/wallet/balance";
    //提现提交
    public static final String WALLET_WITHDRAW = MEMBER + "/withdrawal/save";
    //我的处方
    public static final String GET_MY_RX_LIST = ORDER + "/shop_recipel/list";
    //绑定修改手机号
    public static final String ALTER_PHONE_NUMBER = MEMBER + "/member/update/bind";
    //根据关键字获取医生列表
    public static final String GET_QUICK_INQUIRY_DOCTOR_LIST = ORDER + "/yixian_medical/doctor/list";
    //获取聊天历史记录
    public static final String GET_QUICK_INQUIRY_CHAT_HISTORY = ORDER + "/yixian_medical/chat/history";
    //发送聊天消息
    public static final String POST_QUICK_INQUIRY_CHAT_MESSAGE = ORDER + "/yixian_medical/chat/send";
    //获取微信登录绑定信息
    public static final String REQUEST_BIND_THIRD_PARTY_INFO = MEMBER + "/member/bind/thirdPart/info";
    //第三方登录
    public static final String REQUEST_LOGIN_BY_THIRD_PARTY = MEMBER + "/member/third/login";
    //查询订单数量
    public static final String GET_ORDER_NUM = ORDER + "/order/statusStatistics";
    //查询待支付订单数量
    public static final String GET_PAY_ORDER_NUM = ORDER + "/order/countByCreate";
    //订单详情(后接订单id)
    public static final String GET_ORDER_DETAIL = ORDER + "/order/";
    //生成推广海报图片
    public static final String CREATE_POSTER_IMAGE = GOODS + "/goods/createPosterImage";
    //查询订单
    public static final String GET_ORDER_LIST = ORDER + "/order/listForMember";
    //查询分享商品主页信息
    public static final String REQUEST_SHARE_PROMOTION_INFO = MEMBER + "/club/initData";

    //获取售后原因列表
    public static final String GET_APPLY_AFTER_SALES_REASONS = ORDER + "/after_sales/reason";

    //获取卖家地址
    public static final String SELLER_ADDRESS = ORDER + "/after_sales/sellerAddress";
    //获取快递公司列表
    public static final String GET_LOGISTICS_COMPANY_LIST = ORDER + "/delivery_corp/findAll";
    //获取物流信息
    public static final String REQUEST_LOGISTICS_INFO = ORDER + "/order/shipping/tracking";
    //物流信息_通过售后单ID
    public static final String REQUEST_LOGISTICS_INFO_BY_AFTER_SALES_ID = ORDER + "/after_sales/shipping/tracking";

    //订单商品售后申请提交
    public static final String APPLY_AFTER_SALE = ORDER + "/after_sales/member/apply";
    //修改售后申请
    public static final String ALTER_APPLY_AFTER_SALES = ORDER + "/after_sales/member/updateApply";
    //填写退货物流信息提交
    public static final String AFTER_SALES_SEND_BACK = ORDER + "/after_sales/member/sendBack";
    //确认售后商品
    public static final String ACCEPT_AFTER_SALE_PRODUCT = ORDER + "/after_sales/member/accept";
    //售后详情
    public static final String GET_AFTER_SALES_DETAIL = ORDER + "/after_sales/detail";
    //买家售后列表
    public static final String GET_AFTER_SALES_LIST = ORDER + "/after_sales/listForMember";
    //上传图片
    public static final String UPLOAD_FILE = PLUGINS + "/oss/upload";
    //查询处方列表
    public static final String GET_QUERY_RX_ORDER = ORDER + "/shop_recipel/query";
    //查询处方订单详情
    public static final String GET_QUERY_RX_ORDER_DETAIL = ORDER + "/shop_recipel/detail";
    //创建处方
    public static final String POST_CREATE_RX_ORDER = ORDER + "/shop_recipel/create";
    //快捷问诊同步创建处方
    public static final String POST_CREATE_QUICK_INQUIRY = ORDER + "/yixian_medical/consult/create";
    //获取快捷问诊记录列表
    public static final String GET_QUICK_INQUIRY_RECORD_LIST = ORDER + "/yixian_medical/prescription/page";
    //获取快捷问诊未购买数量
    public static final String GET_QUICK_INQUIRY_UN_ORDER_COUNT = ORDER + "/yixian_medical/prescription/unOrderCount";
    //查询快捷问诊处方详情
    public static final String GET_QUICK_INQUIRY_PRESCRIPTION_DETAIL = ORDER + "/yixian_medical/prescription/detail";
    //查询积分商品列表
    public static final String REQUEST_INTEGRAL_PRODUCTS = PROMOTION + "/gift/front/page";
    //查询秒杀列表
    public static final String REQUEST_SEC_KILL_LIST = PROMOTION + "/seckill/list";
    //查询积分商品详情
    public static final String REQUEST_INTEGRAL_PRODUCT_DETAIL = PROMOTION + "/gift/find";
    //查询兑换记录
    public static final String REQUEST_EXCHANGE_HISTORY = MEMBER + "/exchange/my";
    //兑换商品
    public static final String REQUEST_EXCHANGE_INTEGRAL_PRODUCT = MEMBER + "/exchange/insert";
    //获取推广消息最新消息
    public static final String REQUEST_NEW_MESSAGE_INFO = PROMOTION + "/subject/recent/news";
    //获取推广消息列表
    public static final String REQUEST_PROMOTION_MESSAGE_LIST = PROMOTION + "/subject/list";
    //获取未读消息总数
    public static final String REQUEST_NOT_READ_MESSAGE_NUMBER = PLUGINS + "/notify/count";
    //获取系统消息列表
    public static final String REQUEST_SYSTEM_MESSAGE_LIST = PLUGINS + "/notify/page";
    //获取交易消息列表
    public static final String REQUEST_TRANSACTION_MESSAGE_LIST = PLUGINS + "/notify/find/member";
    //消息已读
    public static final String REQUEST_MESSAGE_HAD_READ = PLUGINS + "/notify/read";
    //会员签到
    public static final String REQUEST_MEMBER_SIGN = MEMBER + "/member/signed";

    //获取身体部位
    public static final String REQUEST_BODY_PARTS = GOODS + "/medicinal_query/parts";
    //获取科室
    public static final String REQUEST_DEPARTMENTS = GOODS + "/medicinal_query/departments";
    //新会员中心添加就诊人
    public static final String POST_SAVE_OR_UPDATE_DRUG_USER_INFO = MEMBER + "/memberHealthy/saveOrUpdate";
    //新会员中心获取就诊人信息
    public static final String GET_DRUG_USER_INFO_LIST = MEMBER + "/memberHealthy/searchByMemberId";
    //新会员中心删除就诊人
    public static final String POST_REMOVE_DRUG_USER_INFO = MEMBER + "/memberHealthy/remove";
    //预处理订单
    public static final String ORDER_PRETREATMENT = ORDER + "/order/pretreatment";
    //提交订单
    public static final String SUBMIT_ORDER = ORDER + "/order/submit";
    //再次购买
    public static final String ORDER_BUY_AGAIN = ORDER + "/order/repurchase";
    //加入购物车_组合商品
    public static final String ADD_COMBINATION_TO_CART = ORDER + "/cart/add/combination";
    //加入购物车_普通商品
    public static final String ADD_GOODS_TO_CART = ORDER + "/cart/add/goods";
    //更新购物车商品数量
    public static final String UPDATE_CART_NUM = ORDER + "/cart/update";
    //取消订单
    public static final String CANCEL_ORDER = ORDER + "/order/cancel";
    //删除订单
    public static final String DELETE_ORDER = ORDER + "/order/delete";
    //确认收货
    public static final String CONFIRM_ORDER = ORDER + "/order/confirm";
    //查询版本更新信息
    public static final String REQUEST_APP_UPDATE_INFO = SYSTEM + "/application/version";
    //添加银行卡
    public static final String ADD_BANK_CARD = MEMBER + "/subscriber_card/add";
    //查询用户银行卡
    public static final String BANK_CARDS = MEMBER + "/subscriber_card/all";
    //删除银行卡
    public static final String DELETE_BANK_CARD = MEMBER + "/subscriber_card/deletes";
    //查询商品列表
    public static final String GET_PRODUCT_LIST = GOODS + "/goods/list";
    //查询商品详情
    public static final String GET_PRODUCT_INFO = GOODS + "/goods/detail";
    //查询组合商品详情
    public static final String POST_COMBINATION_DETAIL = GOODS + "/goods/combination/detail";
    //根据条形码搜索商品
    public static final String REQUEST_SEARCH_BAR_CODE = GOODS + "/goods/barcode";
    //提交反馈意见
    public static final String COMMIT_FEEDBACK = MEMBER + "/feedback/commit";
    //查询获取配送站点
    public static final String GET_DELIVERY_BRANCH = ORDER + "/delivery_branch/findEnabledBranchs";
    //根据分类ID/商品ID查询推荐商品
    public static final String GET_GOODS_RECOMMEND = GOODS + "/goodsRecommend/index";
    //修改头像
    public static final String ALTER_AVATAR = MEMBER + "/member/update/avatar";
    //查询银行列表
    public static final String BANKS = SYSTEM + "/bank/list";
    //获取支付列表
    public static final String PAY_LIST = PLUGINS + "/pay/get/pay/list";
    //开启/重置支付密码
    public static final String ALTER_PAY_PASSWORD = MEMBER + "/member/update/paymentPassword";
    //货到付款
    public static final String PAY_ON_DELIVERY = ORDER + "/order/cod";
    //按格式获取个人信息数据
    public static final String REQUEST_MEMBER_INFO = MEMBER + "/member/info";
    //查询收货地址列表
    public static final String ALL_ADDRESS = MEMBER + "/subscriber_address/all";
    //查询地址区域信息
    public static final String GET_AREA_INFO = SYSTEM + "/area/tree";
    //新增收货地址
    public static final String ADD_NEW_ADDRESS = MEMBER + "/subscriber_address/add";
    //修改地址
    public static final String ALTER_ADDRESS = MEMBER + "/subscriber_address/update";
    //删除地址
    public static final String DELETE_ADDRESS = MEMBER + "/subscriber_address/delete";
    //通过验证码修改登录密码
    public static final String ALTER_LOGIN_PASSWORD = MEMBER + "/member/update/password";
    //修改个人信息-》昵称
    public static final String ALTER_NICK_NAME = MEMBER + "/member/updateName";
}
