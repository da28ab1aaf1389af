/*
 * Collects the relative request paths for the backend, one string constant per operation. Each
 * path starts with a service segment such as honghu-member-service, honghu-pay-service or
 * honghu-search-service, followed by a controller and an action. None has a leading slash, so each
 * can follow a base address that ends in a slash, like SERVER_HOST_URL. Some paths end in a
 * question mark, so text appended to them reads as a query string; the rest carry no such marker.
 * The class has no methods: it only names the paths, and building or sending a request happens
 * elsewhere.
 */
package com.valrinex.quyou;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into the classes that use it. Changing a value therefore needs those
 * callers rebuilt, not only this class. Some names share one path: POST_SEND_SMS and SEND_SMS have
 * equal values, as do XUSHI_INFO and ORDER_PAY_INFO. Editing one of a pair leaves the other
 * unchanged. Dropping a trailing question mark changes every URL formed by appending parameters
 * straight after it.
 */
public class WebInterface {

    /** 版本更新接口  */
    public static final String CHECK_VERSION = "honghu-app-service/appVersion/appUpdate?";
    /** 注册获取验证码接口/忘记密码  */
    public static final String POST_SEND_SMS = "honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile";
    /** 注册接口  */
    public static final String POST_REGISTER_APP = "honghu-member-service/member/register";
    /** 登陆接口  */
    public static final String POST_LOGIN_APP = "honghu-member-service/member/login";
    /** 微信登陆接口  */
    public static final String WX_LOGIN = "honghu-member-service/weixin/auth/login";
    /** 修改在线状态  */
    public static final String UPDATE_ONLINE_STATUS = "honghu-member-service/member/editPersonalStatus";
    /** 忘记支付密码  */
    public static final String FORGET_PAYPWD = "honghu-pay-service/memberPay/settingPassword?";
    /** 首页列表  */
    public static final String HOME_INDE = "honghu-member-service/index/list";
    /** 获取im用户头像列表  */
    public static final String IM_HEAD_LIST = "honghu-message-service/tencentIM/userDataGet";
    /** 获取im用户签名  */
    public static final String LOGIN_IM = "honghu-message-service/tencentIM/getUserGenSig";
    /** 获取注册验证码  */
    public static final String SEND_SMS = "honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile";
    /** 获取我的信息  */
    public static final String MY_INFO = "honghu-member-service/member/getUser";
    /** 个人昵称和头像  */
    public static final String USER_PHOTO = "honghu-photo-service/memberPhotoAlbum/showPersonalPhoto";
    /** 获取用户信息  */
    public static final String USER_INFO = "honghu-member-service/member/get";
    /** 判断用户角色  */
    public static final String USER_ROLE = "honghu-member-service/member/judgeRole?";
    /** 我的关注  */
    public static final String MY_FOLLOW_LIST = "honghu-fans-service/memberFans/followList";
    /** 我的粉丝  */
    public static final String MY_FANS_LIST = "honghu-fans-service/memberFans/fansList";
    /** 个人视频  */
    public static final String USER_VIDEO = "honghu-photo-service/memberPhotoAlbum/findOneVideoList";
    /** 关注  */
    public static final String ADD_FOLLOW = "honghu-fans-service/memberFans/addFollow";
    /** 取消关注  */
    public static final String CANCEL_FOLLOW = "honghu-fans-service/memberFans/cancelFollow";
    /** 获取我的钱包信息  */
    public static final String WALLET_INFO = "honghu-pay-service/memberPay/queryBalance?";
    /** 修改会员资料  */
    public static final String CHANGE_USER_DATA = "honghu-member-service/member/addMemberBase";
    /** 评论发布  */
    public static final String COMMIT_COMMENT = "honghu-search-service/search/comment";
    /** 点赞视频 */
    public static final String LIKE_VIDEO = "honghu-search-service/search/praise";
    /** 是否设置支付密码  */
    public static final String WETHER_PAY_PWD = "honghu-pay-service/memberPay/judge?";
    /** 发布视频  */
    public static final String PUBLISH_VIDEO = "api-honghu-live/video/videoSave";
    /** 用户详情评论列表  */
    public static final String COMMIT_LIST = "honghu-search-service/search/listComments";
    /** 发现  */
    public static final String HOME_DISCOVER = "honghu-search-service/search/find";
    /** 上传头像图片  */
    public static final String UPLOAD_IMAGE = "honghu-file-service/upload/v1";
    /** 上传图片视频  */
    public static final String UPLODA_ALBUM = "honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";

    /** 上传视频  */
    public static final String UPLOAD_VIDEO = "honghu-file-service/upload/video";

    /** 提交订单  */
    public static final String SUBMIT_PRE_ORDER = "honghu-member-service/appointment/placeOrder2";

    /** 根据时长计算总价  */
    public static final String UNIT_PRICE = "honghu-member-service/appointment/queryUnitPrice";
    /** 立即约Ta  */
    public static final String HOME_DETAIL = "honghu-member-service/appointment/placeOrder1";
    /** 获取订单详情价格  */
    public static final String XUSHI_INFO = "honghu-pay-service/orderFormPay/payInfo?";
    /** 绑定手机第二步  */
    public static final String BIND_STEP_TWO = "honghu-member-service/member/bindingPhonetwo?";
    /** 认证  */
    public static final String USER_AUTH = "honghu-certification-service/authInfo/addAuthInfo";
    /** 是否要开通审核  */
    public static final String SHOW_AUTH_STATE = "honghu-certification-service/authInfo/showAuth?";
    /** 举报  */
    public static final String JUBAO = "honghu-feedback-service/inform/addInform";
    /** 举报类型  */
    public static final String JUBAO_TYPE_LIST = "honghu-feedback-service/inform/informTypes";
    /** 获取订单需要支付信息  */
    public static final String ORDER_PAY_INFO = "honghu-pay-service/orderFormPay/payInfo?";
    /** 获取账单明细  */
    public static final String ACCOUNT_DETAIL = "honghu-pay-service/fundChange/tradePage";
    /** 显示订单明细  */
    public static final String ACCOUNT_ORDER = "honghu-pay-service/fundChange/tradePageNew";
    /** 优惠券  */
    public static final String ORDER_COUPON_LIST = "honghu-coupon-service/memberCoupon/selectCoupons";
    /** 获取标签库  */
    public static final String LANGUAGES_LAB_LIST = "honghu-member-service/label/getLabelListByType";
    /** 设置标签  */
    public static final String SAVE_LAB = "honghu-member-service/member/editMemberLabel";
    /** 提交续时  */
    public static final String MANAGER_COMMIT_XUSHI = "honghu-member-service/appointment/renewOrder";
    /**  接单列表  */
    public static final String MANAGER_ORDER_LIST = "honghu-member-service/orderList/byOrderList";
    /**  设置支付密码  */
    public static final String SET_PAY_PWD = "honghu-pay-service/memberPay/setting?";
    /**  获取微信可见  */
    public static final String WEATHER_SHOW = "honghu-member-service/SmsContent/getwxdisplay";
    /**  其他分享给好友  */
    public static final String GET_QRCODE_URL = "honghu-setting-service/RegisterUrl/getUrl";
    /**  支付密码是否正确  */
    public static final String CHECK_PAY_PWD = "honghu-pay-service/memberPay/verifyPassword?";
    /**  绑定微信  */
    public static final String BING_WX = "honghu-member-service/weixin/auth/bindingWeChat";
    /**  订单状态订单条数  */
    public static final String MANAGER_ORDER_NUM = "honghu-member-service/orderList/byOrderStatistics";
    /**  是否可以约单  */
    public static final String WEATHER_CAN_ORDER = "honghu-member-service/appointment/inspectionTime";
    /**  是否能留资料  */
    public static final String WEATHER_CAN_CHAT = "honghu-member-service/appointment/checkChat";
    /**  老板订单详情按钮  */
    public static final String MANAGER_START_SERVER = "honghu-member-service/orderList/byBeginService";
    /**
     * Sits under the same orderList controller as MANAGER_START_SERVER above, with the action
     * byfinishOrder in place of byBeginService. Like most order paths here, it has no trailing
     * question mark, so any parameters have to be supplied in another way than by plain appending.
     */
    public static final String MANAGER_END_SERVER = "honghu-member-service/orderList/byfinishOrder";
    /**  删除订单  */
    public static final String DELETE_MANAGER_ORDER = "honghu-member-service/orderList/byDeOrder";
    /**  商品详情中的评价列表  */
    public static final String GOODS_DETAIL_EVALUATE = "honghu-member-service/comments/byList";
    /**  我的评价列表  */
    public static final String MY_EVALUATE_LIST = "honghu-member-service/comments/getMyCommentsList";
    /**  关于我的评价列表  */
    public static final String EVALUATE_ABOUT_ME = "honghu-member-service/comments/getCommentsAboutMeList";
    /**
     * Uses the orderList controller with the yh action prefix, the same prefix as
     * DELETE_USER_ORDER below, which its comment ties to the user side. The action is
     * yhBeginOrder, and there is no trailing question mark.
     */
    public static final String ORDER_HAPPY = "honghu-member-service/orderList/yhBeginOrder";
    /**
     * Pairs with ORDER_HAPPY above: the same controller and yh prefix, but with the action
     * yhReOrder. The two differ only in the final segment, so an edit to the shared part should be
     * made in both.
     */
    public static final String ORDER_UNHAPPY = "honghu-member-service/orderList/yhReOrder";

    /**  客服列表 */
    public static final String KEFU_LIST = "honghu-message-service/customerService/customerServiceList";

    /** 订单预支付 */
    public static final String ORDER_PRE_PAY = "honghu-pay-service/orderFormPay/prePayment";

    /** 订单待确认状态删除订单-----用户端 */
    public static final String DELETE_USER_ORDER = "honghu-member-service/orderList/yhDeOrder";

    /** 订单待确认状态取消订单-----用户端 */
    public static final String CANCEL_MY_ORDER = "honghu-member-service/orderList/cancelOrder";
    /**用户申请退款 */
    public static final String USER_APPLY_RETURN_MONEY = "honghu-member-service/orderList/submitRefund";
    /**用户申请退款订单金额详情 */
    public static final String ORDER_MONEY_DETAIL = "honghu-member-service/appointment/refundMoney";
    /**点赞动态 */
    public static final String LIKE_LIST = "honghu-search-service/search/memberPraise";
    /**
     * Holds the same path as GET_QRCODE_URL, honghu-setting-service/RegisterUrl/getUrl. Both come
     * from equal string literals, so String.equals between them is true, and because Java interns
     * literals, == also compares true. Still, they are separate constants, and changing one does
     * not change the other.
     */
    public static final String CARD_URL = "honghu-setting-service/RegisterUrl/getUrl";
    /** 我的订单列表接口 */
    public static final String MY_ORDER_LIST = "honghu-member-service/orderList/memberOrderList";
    /** 删除评论 */
    public static final String DELETE_COMMENT = "honghu-member-service/comments/deComments";
    /** 提交评价 */
    public static final String EVALUATE_ORDER = "honghu-member-service/comments/addComments";
    /** 回复评价 */
    public static final String REPLY_COMMENT = "honghu-member-service/comments/addReply";
    /**  消息  */
    public static final String MESSAGE_LIST = "honghu-message-service/quYouMessage/messageList";
    /**  消息数量  */
    public static final String MESSAGE_COUNT = "honghu-message-service/quYouMessage/messageCount";
    /**  添加黑名单 */
    public static final String ADD_BLACK = "honghu-blacklist-service/memberBlacklist/insert";
    /**  移除黑名单  */
    public static final String REMOVE_BLACK = "honghu-blacklist-service/memberBlacklist/delete?";
    /**  黑名单列表  */
    public static final String BLACK_LIST = "honghu-blacklist-service/memberBlacklist/list";
    /**  邀请列表  */
    public static final String INVITE_LIST = "honghu-operate-service/memberShareRegister/invitationList";
    /**  优惠卷  */
    public static final String MY_COUPON_LIST = "honghu-coupon-service/memberCoupon/MClist";
    /**  可用优惠卷数量  */
    public static final String COUPON_USEABLE_NUM = "honghu-coupon-service/memberCoupon/getCountByUse";
    /**  提现  */
    public static final String WITHD_MONEY = "honghu-pay-service/memberRecordExchange/withdraw";
    /**  提现信息  */
    public static final String WITHD_CONFIGUARE = "honghu-pay-service/memberRecordExchange/memberThirdBindInfo?";
    /**  收益  */
    public static final String SHOUYI_TONGJI = "honghu-pay-service/fundChange/incomeStat?";
}
