/*
 * Holds every endpoint address the app uses as string constants. Each one is built once by
 * appending a fixed path to one of two build-time bases: URL, from BuildConfig.SERVICE_URL, for
 * service paths such as /msg/list.json, and H5, from BuildConfig.H5_URL, for .html pages. Nothing
 * here is computed per request, so switching servers means changing the build configuration, not
 * this class. The name prefix does not tell which base a constant uses; URL_APPLY_STEP, for one,
 * is built on H5.
 */
package com.security.huzhou.config;

import com.security.huzhou.BuildConfig;

public class HttpUrlAddress {
    /**
     * Base for the service paths. It must stay declared above every constant that uses it, because
     * Java rejects a forward reference by simple name to a static field in an initializer. Every
     * path starts with a slash, so a base ending in a slash would produce a double slash.
     */
    public static final String URL = BuildConfig.SERVICE_URL;   //外网

    /**
     * Base for the page addresses, under the same ordering rule. If H5 were B, HTML_PEND below
     * would become B/pend.html.
     */
    public static final String H5 = BuildConfig.H5_URL;


    /**
     * Like every H5 page here, resolved once when the class is initialised: H5 followed by
     * /injury_birth_query.html.
     */
    public static final String HTML_INJURY_BIRTH_QUERY = H5 + "/injury_birth_query.html";
    //待办事项
    public static final String HTML_PEND = H5 + "/pend.html";
    //个人证明
    public static final String HTML_CERTIFY = H5 + "/certify.html";

    /**
     * Both drug lookups sit under the service base's /psnl path; for example, this one is
     * URL/psnl/drugDetail.json.
     */
    public final static String URL_DRUGDETAIL = URL + "/psnl/drugDetail.json";//药品官方名称
//    药品官方搜索
    public final static String URL_GETDRUGLIST=URL+"/psnl/standardPriceOfMedicineList.json";


    /**
     * Message addresses share the /msg prefix; the read-count, delete and single-message entries
     * further down use the same prefix on URL.
     */
    public final static String URL_MESSAGE_LIST = URL + "/msg/list.json";//消息列表

    public final static String URL_ORGAN_DETAIL = URL + "/organization/detail.json";//机构详情

    public final static String URL_ACCOUNTRESET = URL + "/my/account/reset.json";//登录账户设置
    public final static String URL_FACE_AUTHEN = URL + "/my/authen/face.json";//人脸验证接口

    /**
     * The trailing note gives the reply's shape; this constant supplies only the address.
     */
    public final static String URL_UPDATEANDROIDAPP = URL + "/index/updateAndroidApp.json";//更新接口 ｛code : 更新后版本号, app : 更新url ｝
    public final static String URL_ISCOMPENSATIONSTANDARD = URL + "/psnl/isCompensationStandard.json";//是否是协议机构
    public final static String HTML_PERSONNEL_FILE = H5 + "/personnel_file.html";//人员档案
    public final static String HTML_CASE_OPEN = H5 + "/case_open.html";//立案
    public final static String HTML_TREATMENT_CHECK = H5 + "/treatment_check.html";//就医检查
    public final static String HTML_INSURE_PROVE = H5 + "/insure_prove.html";//参保证明
    public final static String HTML_PERSON_RIGHT = H5 + "/person_interests.html";

    //    转外就医
    public final static String HTML_TRANSFER_URL = H5 + "/transfer_step1.html"; //跨统筹区就医转诊
    /**
     * A separate transfer flow from HTML_TRANSFER_URL, with its own step-one page on H5.
     */
    public final static String HTML_TRANSFER_ALLOPATRY_STEP1_URL = H5 + "/transfer_allopatry_step1.html"; //异地就医转诊

    /********************************************************
     *************************门诊费用结算*********************
     ********************************************************/
//  门诊开放式
    public final static String HTML_TURN_PAYMENT_OPEN = H5 + "/si_payment1.html";
    /**
     * Closed-mode counterpart of HTML_TURN_PAYMENT_OPEN. The two are different pages, si_payment1
     * and si_payment3, and this class defines no si_payment2 address.
     */
    public final static String HTML_TURN_PAYMENT_CLOSED = H5 + "/si_payment3.html"; //门诊封闭式



    public final static String HTML_FAMILY_AUTHORIZATION = H5 + "/family_license.html";

    /**
     * These organisation queries all hang off URL/organization/, so a change to that server prefix
     * touches each of these lines.
     */
    public final static String URL_ORGANIZATION_SEARCH = URL + "/organization/search.json";//协议机构列表
    public final static String URL_ORGANIZATION_REGAREALIST = URL + "/organization/regAreaList.json";//区县二级分类
    public final static String URL_ORGANIZATION_REGHOSPLIST = URL + "/organization/regHospList.json";//分类下机构列表
    public final static String URL_BANNER = URL + "/index/banner.json";//首页banner
    public final static String URL_ORGANIZATION_AREALIST = URL + "/organization/areaList.json";//区县所有分类

    public final static String HTML_PAYMENT_URL = H5 + "/payment_list.html";//最新支付
    public final static String HTML_MEDICAL_URL = H5 + "/records_list.html"; //就诊记录
    public final static String HTML_MEDICARE_URL = H5 + "/host_acct.html";  // 医保账户
    public final static String HTML_PENSION_URL = H5 + "/pension_pay.html";  // 养老待遇
    public final static String HTML_INSURANCE_URL = H5 + "/insure_infor.html";//居民参保情况
    public final static String HTML_QUALIFICATION = H5 + "/certify_quality_step1.html";//身份登记办理
    public final static String HTML_QUALIFICATION_RESULT = H5 + "/certify_quality_result.html";//身份登记办理结果
    /**
     * Resolves to exactly the same string as HTML_QUALIFICATION_RESULT and, despite its URL_
     * prefix, is built on H5.
     */
    public final static String URL_CERTIFY_QUALITY_RESULT = H5 + "/certify_quality_result.html";//认证结果
    public final static String HTML_GUIDE_URL = H5 + "/guide/guide.html";  // 大厅引导
    /**
     * URL_APPLY_STEP, URL_APPLY_QUERY and URL_AUTHEN_AGREEMENT are H5 pages even though their
     * names begin with URL_.
     */
    public final static String URL_APPLY_STEP = H5 + "/apply_step1.html";  // 申请
    public final static String URL_APPLY_QUERY = H5 + "/apply_query.html";  // 查询
    public final static String URL_AUTHEN_AGREEMENT = H5 + "/certify_agreement.html";  // 协议

    public final static String HTML_CARD_LOST_URL = H5 + "/cardlost_step1.html"; // 社保卡状态申请
    public final static String HTML_STATUTE = H5 + "/statute.html";  // 政策法规
    public final static String HTML_ABOUT_URL = H5 + "/about.html"; // 关于我们
    /**
     * Another H5 page with a URL_ name; it opens info_list.html.
     */
    public final static String URL_NEWS_LIST = H5 + "/info_list.html";  // 新闻资讯
    public final static String HTML_AGREE_URL = H5 + "/agreement.html"; // 注册协议

    /**
     * Drug-search endpoints under /medc, separate from the /psnl drug lookups declared above.
     */
    public final static String URL_DRUG_DETAILS = URL + "/medc/drugstoreList.json";  // 药品搜索之药店药品列表
    public final static String URL_DRUG_SEARCH = URL + "/medc/drugSearch.json";     // 药品搜索之页面搜索列表
    public final static String URL_DRUG_VIEW = URL + "/medc/drugView.json";       // 药品搜索之 viewpage列表
    public final static String URL_HOT_DRUG = URL + "/medc/hotSearch.json";

    public final static String URL_MY_LOGINSTATUS = URL + "/my/loginStatus.json";   //是否登录
    public final static String URL_SIGNIN = URL + "/my/login.json";//接口登录
    public final static String URL_SEND_CODE = URL + "/my/register/send/code.json"; // 发送验证码
    public final static String URL_SET_ACCOUNT = URL + "/my/register/account.json"; // 注册账户
    public final static String URL_LOGOUT = URL + "/my/logout.json"; // 注销登录
    /**
     * Card endpoints nest deeper than the other /my entries: payment-password flows go under
     * /my/card/mobilepay, and the card query is /my/card/info.json.
     */
    public final static String URL_CARD_SEND_CODE = URL + "/my/card/mobilepay/send/code.json"; // 卡认证发送验证码
    public final static String URL_CARD_STATE = URL + "/my/cardState.json"; // 查询卡状态
    public final static String URL_RESET_PAYMENT_PASSWORD = URL + "/my/card/mobilepay/resetpw.json"; // 卡认证修改密码
    public final static String URL_VERIFY_CARD = URL + "/my/register/verify/card.json"; // 注册 解绑
    public final static String URL_TAKE_PHOTO = URL + "/my/authen/face/card.json"; // 上传照片至面孔
    public final static String URL_AUTHEN_CARD = URL + "/my/authen/card.json"; // 刷卡结果
    public final static String URL_QUERY_CARD = URL + "/my/card/info.json";     // 查询卡网银信息

    /**
     * The three forgotten-password addresses share /my/forget; their notes give the order: send
     * code, verify it, then reset.
     */
    public final static String URL_FORGET_SEND_CODE = URL + "/my/forget/send/code.json"; // 忘记密码 发送验证码
    public final static String URL_FORGET_VERIFY = URL + "/my/forget/verify.json";       // 忘记密码 验证验证码
    public final static String URL_FORGET_RESET = URL + "/my/forget/reset.json";         // 忘记密码 重置密码
    /**
     * Both addresses sit under /my/card/mobilepay/authen/face; the one below only adds
     * /resetpw.json.
     */
    public final static String URL_GET_TOKEN = URL + "/my/card/mobilepay/authen/face.json"; //获取token
    public final static String URL_SET_NEW_PAYMENT_PASSWORD = URL + "/my/card/mobilepay/authen/face/resetpw.json"; //修改新密码

    public final static String URL_MyInfo = URL + "/my/info.json"; // 我的信息

    public final static String URL_SET_ALL_MSG_READ = URL + "/msg/readAll.json"; // 全部已读
    public final static String URL_SELECTNOREADCOUNT = URL + "/msg/selectNoReadCount.json"; // 所有未读消息数
    /**
     * Written as static final instead of final static; modifier order does not change the meaning
     * in Java.
     */
    public static final String URL_DEL_MESSAGE = URL + "/msg/delete.json";

    /**
     * The zhima endpoints sit directly under /my, unlike the nested /my/insured entries beside
     * them.
     */
    public final static String URL_ZHIMA_AUTH = URL + "/my/zhimaAuth.json"; // 芝麻认证
    public final static String URL_ADD_INSURED = URL + "/my/insured/add.json"; // 添加被保险人信息
    public final static String URL_OTHERS_STATE = URL + "/my/insured/list.json"; // 查询被保人信息和代缴状态
    public final static String URL_DELETE_INSURED = URL + "/my/insured/delete.json"; // 删除被保险人信息
    public final static String URL_ZHIMA_STATUS = URL + "/my/zhimaStatus.json"; // 获取芝麻认证状态
    public final static String URL_ZHIMA_CODE = URL + "/my/zhimaResetPassSend.json"; // 发送验证码短信接口
    public final static String URL_SET_NEW_PAYMENT_PASSWORD_ZHIMA = URL + "/my/zhimaResetPass.json"; //设置新密码
    public final static String URL_GETNOTICEINFO = URL + "/notice/getNoticeInfo.json"; // 获取通知

    /**
     * Page on H5, while the submit and face-check calls for the same topic go to URL/qualify/.
     */
    public final static String HTML_VOCATIONAL_QUALIFICATION = H5 + "/vocational_qualification.html";//企业申请资格
    public final static String URL_QUALITY_SUBMIT = URL + "/qualify/submit.json";//申请信息提交
    public final static String URL_QUALIFY_AUTH_CODE = URL + "/qualify/authen/face.json";//human face

    public final static String HTML_SERVICE_SITE = H5 + "/service_site.html";//企业网点查询

    /**
     * 专业版
     */
    public static final String URL_PSNLInfo = URL + "/psnl/info.json";
    /**
     * Like URL_PSNLInfo above, these service calls live under URL/psnl/.
     */
    public static final String URL_CHECKWHITELIST = URL + "/psnl/checkWhiteList.json";
    public static final String URL_FINDTOWNLIST = URL + "/psnl/findTownList.json";
    public static final String URL_FINDVILLAGELIST = URL + "/psnl/findVillageList.json";
    public static final String URL_TOSUGGEST = URL + "/psnl/toSuggest.json";
    public static final String URL_UPLOAD_FILE = URL + "/psnl/savePhoto.json";
    //残疾补助登记
    public final static String URL_FINDCXJMCBINFO = URL + "/psnl/findCxjmcbInfo.json";//残疾人信息获取
    /**
     * Both disability lookups share the same note, but their paths differ: findCxjmcbRecord.json
     * here and findCxjmcbInfo.json above.
     */
    public final static String URL_FINDCXJMCBRECORD = URL + "/psnl/findCxjmcbRecord.json";//残疾人信息获取
    public final static String URL_SAVECXJMCBINFO = URL + "/psnl/saveCxjmcbInfo.json";//残疾人信息保存
    //延迟登记
    public final static String URL_DELAYREGISTRATIONSUBMIT = URL + "/psnl/delayRegistrationSubmit.json";//延迟登记申报
    public final static String URL_FINDDELAYREGISTRATION = URL + "/psnl/findDelayRegistration.json";//延迟登记申报详情信息

    //超支清零
    public static final String URL_SENDMSGOVERPAY = URL + "/psnl/sendMsgOverpay.json";//信息提示
    public static final String URL_VERCODEOVERPAY = URL + "/psnl/verCodeOverpay.json";//参数设置
    public static final String URL_SUSPENDOVERPAY = URL + "/psnl/suspendOverpay";//查询并暂停超支清零申请
    //医疗费用查询
    public static final String URL_FINDMEDICALINFO = URL + "/psnl/findMedicalInfo.json";//查询医疗收费信息
    /**
     * The fee query and the fee-list save both sit under /psnl, next to the other /psnl services.
     */
    public static final String URL_SAVEMEDICALRECORDS = URL + "/psnl/saveMedicalRecords.json";//保存费用清单

    /**
     * 公告
     */
    public static final String URL_INDIVIDUAL_INSURED = H5 + "/insure_auth.html";//参保认证

    /**
     * 消息
     */
    public static final String URL_SINGLEMESSPAGELIST = URL + "/msg/singleMessPageList.json"; //服务公告列表
    /**
     * Single-message service calls under /msg. URL_SER_MSG_READ resolves to /msg/read.json, which
     * is separate from singleReadMess.json.
     */
    public static final String URL_SINGLEREADMESS = URL + "/msg/singleReadMess.json"; //服务列表详情
    public static final String URL_SELECTSINGLEMESSNOREADCOUNT = URL + "/msg/selectSingleMessNoReadCount.json"; //服务消息未读条数
    public static final String URL_DELETESINGLEMESSBYPRIMARYKEY = URL + "/msg/deleteSingleMessByPrimaryKey.json"; //根据id删除服务列表
    public static final String URL_DELETESINGLEMESSAGEALL = URL + "/msg/deleteSingleMessAll.json"; //服务公告删除
    public static final String URL_SER_MSG_READ = URL + "/msg/read.json";
    /**
     * 生育参保认证
     */
    public final static String URL_INSURED_RECORD = H5 + "/insured_record.html";//参保记录
    public final static String URL_INSURANCE_APPLY_RECORD = H5 + "/insurance_apply_record.html";//参保申请记录
    /**
     * URL_INDIVIDUAL_INSURED, this constant and URL_INSURANCE_INCREASE_APPLY all equal H5 followed
     * by /insure_auth.html, so the address alone does not tell them apart.
     */
    public final static String URL_INDIVIDUAL_INSURANCE_STOP = H5 + "/insure_auth.html";//参保申请或停保申请
    public final static String URL_INSURANCE_INCREASE_APPLY = H5 + "/insure_auth.html";//新增参保申请
    public final static String URL_STOP_RECORD = H5 + "/insured_stop_record.html";//停保记录
}
