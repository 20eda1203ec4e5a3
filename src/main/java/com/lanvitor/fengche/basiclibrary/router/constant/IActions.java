/*
 * Holds the string keys used by routing, grouped into nested interfaces: action names, one type
 * value, car-detail route actions, customer-detail RN screens, and URI schemes, authorities and a
 * parameter name. Interface fields are implicitly public static final, so each entry is a
 * compile-time constant that Java copies into the code that uses it. Code that references a value
 * must be rebuilt after that value changes. The outer class declares no members of its own.
 */
package com.lanvitor.fengche.basiclibrary.router.constant;

/*
 * action,object,subject
 * 添加新动作：action
 * */
public class IActions {



    /**
     * Values follow no single convention: camelCase, PascalCase, snake_case, all lowercase and a
     * "k" prefix all appear. Each value must be written exactly as given, not derived from the
     * constant name.
     */
    public interface ACTION_DETAIL {

        String ADVERTISING_ACCOUNT_DETAIL = "advertisingAccountDetail";
        String OPEN_ADVERTISING = "openAdvertisingAccount";


        /*
       * 开通广告账户
       * */
        String WANT_ADVERTISING = "wantAdvertising";

        /*
        * 老板经纪人  登录页面
        * */
        String LOGIN_OUT = "LoginOut";
        /**
         * "LoginOut" and "rnLogOut" differ in both case and wording, so they are two separate
         * keys.
         */
        String RN_LOG_OUT = "rnLogOut";



        /*
         * 描述：拼团砍价 & 省省钱
         * 点击处：拼团砍价
         */
        String DEPRECATED_DFC_THEME_CART = "deprecated_DFCThemeCart";

        /* 点击处：省省钱 下拉 */
        String DEPRECATED_THEME_CART_USEDCAR_LIST = "deprecated_themeCartUsedCarList";
        /* 点击处：【【省省钱】】 底下RN列表 */
        String DEPRECATED_NATIVE_SHARE_CAR_LIST = "deprecated_nativeShareCarList";
        /**
         * Unlike the three entries above it, this value carries no "deprecated_" prefix. On those
         * three, the prefix is part of the string itself.
         */
        String THEME_CART_TANGECHE_LIST = "themeCartTangeCheList";




        /**
         * The constant name and its value share no words, so search for the value
         * "carDealersPagesFunction" when tracing where this action is handled.
         */
        String YELLOW_PAGE = "carDealersPagesFunction";


        String CHOOSE_SHOP = "chooseShop";



        /**
         * The value is all lowercase ("saveimage"), unlike most of its neighbours.
         */
        String SAVE_IMAGE = "saveimage";



        /*
        * 找车前置任务中心
        * */
        String FIND_CAR_SOURCE = "findCarSource";

        /*
        * 车源详情
        * */
        String CAR_SOURCE_DETAIL = "carDetail";
        /**
         * "carDetail" (CAR_SOURCE_DETAIL) and "dfcCarDetail" are separate keys, so one cannot
         * stand in for the other.
         */
        String DFC_CARDETAIL = "dfcCarDetail";


        /**
         * The value starts with uppercase "DFC", while the constant name speaks of a car source
         * list.
         */
        String CAR_SOURCE_LIST   = "DFCCarList";



        String CAR_DETAIL_TRASITION = "carDetailTransition";

        /**
         * The value "follow" is short and generic. Note that CUSTOMER_DETAIL_RN uses the different
         * string "customerFollowUp".
         */
        String CAR_DETAIL_FOLLOW ="follow";

        String ACTIVITY_ADVERTISING_ACTIVITY_DETAIL = "activityAdvertisingActivityDetail";


        /**
         * "editCacdrInfo" differs by letters from EDIT_CAR_INFO ("editCarInfo") further down, so
         * the two constants are not interchangeable.
         */
        String EDIT_CACDR_INFO = "editCacdrInfo";

        String CAR_DETAIL_PARAMETER_CONFIG = "CarDetailParameterConfig";


        String ACTIVITY_ADVERTISING_APPLY_DETAIL = "activityAdvertisingApplyDetail";

        String ACTIVITY_ADVERTISING_BILL = "activityAdvertisingBill";
        String ACTIVITY_ADVERTISING_BILL_REPORT = "activityAdvertisingBillReport";

        /**
         * 优惠券验车取消活动
         */
        String DFC_COUPONS_VERIFY = "dfc_coupons_verify";

        /**
         * 优惠券验车取消活动
         */
        String DFC_COUPONS_VERIFY_PHONE = "dfc_coupons_verify_phone";






        /* 招呼列表页  进入点赞/评论 明细 */
        String EXPLOSIVE_ARTICLE = "explosive_article";


        /* 动态分享 */
        String SHARE_TANGRAM = "tangram";



        String ASSESS_MANAGE = "assessManage";

        /**
         * The stored value keeps its "kQuickBooks" prefix, which the constant name does not show.
         */
        String CAR_SERISER_CHOOSE = "kQuickBooksCarSeriesChoose";


        String ACTIVITY_ADVERTISING_LIST = "activityAdvertising";


        String STOCK_SUGGEST_HOME = "stockSuggestHome";

        String PREPARE_OUT_DAY_SETTING = "ReorganizeExceedSetting";
        String REORGANIZE_DETAIL = "reorganizeDetail";

        /**
         * This value and REPORT_CHOOSE_SHOP's value differ only by the trailing "Rn":
         * "chooseCityAndShopRn" versus "chooseCityAndShop".
         */
        String REPORT_CHOOSE_SHOP_RN = "chooseCityAndShopRn";

        String REPORT_CHOOSE_SHOP = "chooseCityAndShop";

        String WEBCAST = "SCCLive";
        String CREATE_NEW_ASSESS = "createNewAssess";



        /**
         * "webv" and COMMON_WEBV_CAR's "webv_car" are distinct keys, and only the second has the
         * underscore suffix.
         */
        String COMMON_WEBV = "webv";

        String ALL_HELP_SALES = "allSales";

        String MY_WALLET = "myWallet";
        String ORDER_LIST = "orderList";
        String PURCHASE_AUDIT_DETAIL = "purchaseAuditDetail";
        String PURCHASE_ORDER = "purchaseOrder";
        String SYNC_CAR_SELECTOR_BRIDGE = "sync_car_selector_bridge";

        String SHARE_CAR = "shareCar";
        String ADD_INTENTION_CAR = "add_intention_car";

        String REQUIRE_SETTING_CONFIG = "requireSettingConfig";
        /**
         * The value is the long string "kMouduleName4DFCCRMCreateCustomerVC", spelled exactly as
         * shown.
         */
        String ADD_CUSTOMER = "kMouduleName4DFCCRMCreateCustomerVC";

        /**
         * The valuation constants map to "applyOffer…" strings, so "applyOfferPricing",
         * "ApplyOfferList" and "ApplyOfferCenter" differ in their first letter's case.
         */
        String CAR_DETAIL_VALUATION = "applyOfferPricing";
        String VALUATION_HISTORY = "ApplyOfferList";
        String VALUATION_CENTER = "ApplyOfferCenter";
        String ADD_ADDSUBSCRIPTON = "createSubscription";
        String SUBSCRIBE_CAR_LIST = "subscribeCarList";
        String CAR_DETAIL_VALUATION_EDIT = "valuationEdit";

        /**
         * Both values are all lowercase with no separator.
         */
        String WAIT_ASSIGN = "waitassign";
        String WAIT_AUDIT = "waitaudit";

        String WECHAT_BIND = "wechatBind";
        String SCAN_HORIZONTALVC = "scanHorizontalVC";

        String DFC_NEW_RETAIL = "DFCNewRetail";
        String ZHENG_BEI = "zhengbeiVC";

        /**
         * The value is spelled "vistRemind" and must stay exactly so.
         */
        String VISIT_REMIND = "vistRemind";

        String CUSTOMER_LIST = "customerList";
        String CUSTOMER_DETAIL = "customer";


        String DAILY_REPORT = "dailyReport";

        String SELECT_TIME_CALL_BACK = "selectTimeWithCallback";
        String RN_WHEEL_PICKER = "rnOpenWheelPicker";

        String LICENCE_SCAN = "DrivingLicenseOCR";

        /**
         * The generic RN entry uses the single lowercase word "reactnative".
         */
        String COMMON_RN = "reactnative";

        String CAR_DETAIL_PRICING = "carDetailMakePrice";



        String ORDER_CHENIU_ORDER_DETAIL = "carOrderDetail";
        String HELP_CENTER = "helpCenter";
        /**
         * These two values use underscores and a "fengche_" prefix, unlike the camelCase order
         * keys around them.
         */
        String ORDER_LEASING_ORDER_DETAIL = "fengche_Leasing_order";
        String ORDER_OFFLINE_ORDER_DETAIL = "fengche_offline_order";
        String CAR_DETAIL_ORDER_OPERATION = "editOrderInfo";
        String PM_FILTER = "PMFilter";
        String PM_DETAIL = "PMDetail";
        String PAYMENT = "payment";

        /*
         * yellow page
         * type==dfc_factory
         * */
        String OPEN_YELLOW_PAGE_SELECT_MARKET = "carDealersPagesProvinceMarket";


        /*union_business_district*/
        String UNION_BUSINESS_DISTRICT = "unionBusinessDistrict";
        String GUARANTEE_ORDER_LIST = "guaranteeOrderList";
        String GUARANTEE_CAR_LIST = "guaranteeCarList";
        String PRIVILEGE = "privilege";
        String UNION_MANAGE = "unionManage";
        String UNION_MANAGE_VC = "unionManageVC";

        /**
         * 获取经纪人位置
         * */
        String GET_GPS = "getGPS";
        /**
         * The constant name mentions WeChat, but the value is the generic "scanqrcode".
         * OPEN_WECHAT_BY_ID below uses "SCCOpenWeChat".
         */
        String OPEN_WECHAR_SCAN = "scanqrcode";

        String OPEN_CAR_SOURCE_TYPE = "carSourceType";

        String UNION_INTRODUCTION ="unionIntroduction";

        String NEW_BUSINESS = "newBusiness";
        String CHANCE_ORDER_ROB = "chanceOrderRob";
        String CHOOSE_NEW_CAR = "newCarChoose";
        String CHOOSE_USED_CAR = "usedCarChoose";
        String OPEN_CAR_SEARCH = "carSearch";
        String GLOBAL_SEARCH = "globalSearch";

        String WECHAT_MANAGER = "wechatManager";

        String TRADE_MARKET_MANAGER = "wholesaleManage";

        /**生成优惠券 */
        String DFC_COUPONS_SHARE = "dfc_coupons_share";

        String COLLEGE_HOME = "collegeHome";

        /*SSC 详情页面*/
        String SCC_WEB_VIEW = "WebView";
        String SSC_DETECTING = "SCCDetection";
        String CAR_SHARE_VIEW = "carShareView";
        String CHAT_PERSONAL_INFO = "chatPersonalInfo";


        /**
         * 登录小蜂店的时候使用Scheme
         */
        String PC_SCAN_LOGIN = "dfc_lanvitor_login";

        /**
         * 个人中心编辑报表汇总组
         */
        String REPORT_GROUP = "ReportGroup";

        /**
         * 显示二维码的时候的界面
         */
        String SHOW_MICRO_SHOP_QR_CODE = "DFCSaveQRCode";


        String WEB_SOCKET = "webSocket";

        /*
        * 用户总数量展示
        * */
        String CUSTOMER_DASHBOARD = "customerDashboard";

        String YEAR_REPORT = "YearReport";
        /**
         * Same constant name as CAR_DETAIL_ACTIONS_ROUTER.EDIT_CAR_INFO but a different value
         * ("editCarInfo" versus "routeEditCarInfo"), so references must be qualified by interface.
         */
        String EDIT_CAR_INFO = "editCarInfo";
        String FAST_PLACE_ORDER = "placeOrder";
        String QUICK_AUCTION_IMAGE = "QuickAuctionImage";
        String XFD_HOME = "xfdHome";
        String SHARE_MINI_PROGRAM = "shareMiniProgram";
        String SELECT_CAR_BRAND = "select_car_brand";

        String STOCK_WARNING = "StockWarning";

        /**
         * 海报预览页面
         */
        String POSTER_PREVIEW_VC = "posterPreviewVC";

        String COMPANY_CONTACTS = "companyContacts";

        String CAR_MATCH_VC = "CarMatchVC";
        String CAR_INTEREST_LIST = "HABCustomerInterest";

        String ACTIVITY_AC = "activityVC";

        String REPORT_TRANSITION = "reportTransition";
        String OPEN_WECHAT_BY_ID = "SCCOpenWeChat";

        String COLOR_VC = "SCCChooseColorVC";

        /**
         * The car variant of COMMON_WEBV, made by appending "_car" to "webv".
         */
        String COMMON_WEBV_CAR = "webv_car";
        String REPORT_TO_PURCHASE_PERSONAL = "reportPurchasePersonal";
        String REPORT_TO_SALLER_PERSONAL = "reportSallerPersonal";

        String REPORT_TO_ORDER_LIST = "reportOrderList";

        /**
         * 日报下的报损车辆列表
         */
        String REPORT_TO_CAR_LIST = "reportCarList";

        /**
         * 日报下的用户列表
         */
        String REPORT_TO_USER_LIST = "reportUserList";

        /**
         * 轮转修改车辆状态
         */
        String CAR_MODIFY_STATES = "carDetailModifyStates";
        /**
         * This entry and CAR_MODIFY_STATES share the "carDetail" value prefix.
         */
        String CAR_REDISTRIBUTION = "carDetailRedistribution";

        String CAR_HOME = "carHome";
        String CAR_PICMANAGE = "openCarPicManage";
        String CAR_PICMANAGE_NEW = "openNewCarPicManage";


        /** 好店推荐车选择活动*/
        String DFC_CHOOSE_CAR_LIST = "dfcChooseCarList";

        /**
         * 客户页面-未处理业务
         */
        String BUSINESS_UN_DONE = "businessUndone";

        /**
         * The value drops the "open" that the constant name starts with: "separateOrderList".
         */
        String OPEN_SEPARATE_ORDER_LIST = "separateOrderList";

        /*
        * 跳转订车填写ocr回传信息
        * */
        String TO_ORDER_CAR_FOR_WINDMILL= "toOrderCarForWindmill";

        /**
         * The value "weidianVC" ends in "VC", like several other view entries such as
         * "posterPreviewVC".
         */
        String WEI_DIAN = "weidianVC";
    }

    /**
     * Holds only "dfc_factory", the type value named in the comment above
     * OPEN_YELLOW_PAGE_SELECT_MARKET.
     */
    public interface TYPE_DETAIL {
        String DFC_FACTORY = "dfc_factory";
    }


    /**
     * Each value is an ACTION_DETAIL value with "route" prepended and its first letter raised. For
     * example, "createNewAssess" becomes "routeCreateNewAssess", "editCarInfo" becomes
     * "routeEditCarInfo", and "SCCDetection" becomes "routeSCCDetection". Keep the pairs in step
     * when changing either side.
     */
    public interface CAR_DETAIL_ACTIONS_ROUTER {
        String ASSESS = "routeCreateNewAssess";
        String EDIT_CAR_INFO = "routeEditCarInfo";
        String SSC_DETECTING = "routeSCCDetection";

    }
    /**
     * Two of the screens have a second version. MODIFY_CUSTOMER_V1 uses a new word,
     * "editCustomerInfo", while CUSTOMER_FOLLOW_UP_V1 only appends "1" to "customerFollowUp".
     */
    public interface CUSTOMER_DETAIL_RN {
        String MODIFY_CUSTOMER = "modifyCustomerInfoVC";
        String MODIFY_CUSTOMER_V1 = "editCustomerInfo";
        String CUSTOMER_FOLLOW_UP = "customerFollowUp";
        String CUSTOMER_FOLLOW_UP_V1 = "customerFollowUp1";
        String CUSTOMER_SAVE_CONTACTS = "contactsSave";
        String CUSTOMER_MSG_TEMPLATE = "messageTemplateVC";
        String CUSTOMER_TASK_VC = "customerTaskVC";
        String MODIFY_BUY_CAR_DEMAND = "modifyBuyCarVC";
        String RAW_NATIVE_PROTOCOL = "rawNativeProtocol";

    }

    /**
     * Holds parts of a URI: schemes, one query parameter name ("url") and authority values.
     * OWL_SCHEME's "owl" is the same string the header class sends as appname, subType and
     * AppScheme.
     */
    public interface PROTOCOL {
        /*根地址*/
        String DFC_SCHEME = "dfc";
        String HTTP_SCHEME = "http";
        String HTTPS_SCHEME = "https";
        String OWL_SCHEME = "owl";

        //parameters
        String OUTER_PARAMS_NAME = "url";

        /*authority*/
        //show 跳转系列
        String PROTOCOL_AUTHORITY_OPEN_PRESENT = "open.present";
        /**
         * "open" is a leading substring of both "open.present" and "open_callback", so only an
         * exact comparison tells these three authorities apart.
         */
        String PROTOCOL_AUTHORITY_OPEN = "open";
        String PROTOCOL_AUTHORITY_SHOW = "show";

        //get 获取
        String PROTOCOL_AUTHORITY_GET = "get";
        //type
        String PROTOCOL_AUTHORITY_TYPE = "type";
        //action
        String PROTOCOL_AUTHORITY_HANDLE = "handle";
        //open_callback
        String PROTOCOL_AUTHORITY_OPENCALLBACK = "open_callback";
        // hide
        String PROTOCOL_AUTHORITY_HIDE = "hide";
        // initViewStack
        String PROTOCOL_AUTHORITY_INITVIEWSTACK = "initViewStack";
        // weixin
        String PROTOCOL_WEIXIN = "weixin";
        /**
         * The value "outprotocol" sits among the protocol parts but follows neither the scheme nor
         * the authority naming.
         */
        String ROUTER_PROTOCOL = "outprotocol";
    }
}
