/*
 * Builds the request parameters for each server endpoint the app calls and passes them, with a
 * callback and an Android Context, to HttpRequest.post. Every method is static, creates a new
 * HashMap on each call, fills it with string keys and posts it to exactly one HttpUrlAddress
 * constant, so no map is ever shared between calls. Many methods read User.getInstance().getS() at
 * the moment of the call instead of taking that value as an argument, and the Context-first
 * getDrugList also reads latitude and longitude from the same singleton. All methods return void,
 * so any response reaches the caller only through the RequestCallback handed on to post.
 */
package com.security.huzhou.api;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.text.TextUtils;

import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.util.Utils;

import java.util.HashMap;

/**
 * Declares no fields, so the only state two calls can share is whatever they read from the User
 * singleton.
 */
public class RequestApi {

    /**
     * 用户登陆
     *
     * @param mobile   登陆手机号码
     * @param password 登陆密码
     */
    public static void signIn(String mobile, String password, Context context, RequestCallback callback) {
        // The map keys, not the Java parameter names, are what HttpRequest.post receives, so
        // renaming a parameter changes nothing in the request while renaming a key string does.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        // The device code is fetched from Utils.getIMEI() on every sign-in rather than passed in,
        // so a caller cannot supply a different value through this method.
        params.put("deviceCode", Utils.getIMEI());
        // deviceType is the fixed string "1" here and in getZhimaAuthUrl, whereas checkWhiteList
        // and findDelayRegistration take their device type from the caller.
        params.put("deviceType", "1");
        // This method takes Context before callback, but post takes callback before context, and
        // other methods here vary the order again; since the two are distinct types, a swapped
        // argument fails to compile instead of being passed along wrongly.
        HttpRequest.post(HttpUrlAddress.URL_SIGNIN, params, callback, context);
    }

    /**
     * 校验卡信息
     */
    public static void verifyCard(String name, String idCardNo, String siCardNo, RequestCallback callback, Context context) {
        // No value from User is attached, so this call does not depend on anything stored in the
        // singleton.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_VERIFY_CARD, params, callback, context);
    }

    /**
     * 发送验证码
     */
    public static void sendCode(String mobile, RequestCallback callback, Context context) {
        // Builds the same one-key map as forgetSendCode; only the target endpoint tells the two
        // apart.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpRequest.post(HttpUrlAddress.URL_SEND_CODE, params, callback, context);
    }

    /**
     * 发送验证码
     */
    public static void sendCardCode(RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike cardState and the other methods that take s as a parameter, this reads getS()
        // from User at call time, so whatever User holds when it runs is what gets posted.
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_CARD_SEND_CODE, params, callback, context);
    }

    /**
     * 注册新账户
     */
    public static void setAccount(String mobile, String code, String password, String name, String idCardNo, String siCardNo, RequestCallback callback, Context context) {
        // Six caller strings go into one map; a null argument is stored as a null value, because
        // HashMap accepts null values, and nothing here checks for empty input.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_SET_ACCOUNT, params, callback, context);
    }

    /**
     * 忘记密码发送验证码
     */
    public static void forgetSendCode(String mobile, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpRequest.post(HttpUrlAddress.URL_FORGET_SEND_CODE, params, callback, context);
    }

    /**
     * 忘记密码，校验验证码
     */
    public static void forgetVerify(String mobile, String code, String siCardNo, RequestCallback callback, Context context) {
        // Sends mobile, code and siCardNo together, while forgetReset below takes a resetId and a
        // password instead, so verifying and resetting are two separate requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_FORGET_VERIFY, params, callback, context);
    }

    /**
     * 忘记密码，重置密码
     */
    public static void forgetReset(String resetId, String password, RequestCallback callback, Context context) {
        // Only resetId and the new password are put in the map; no mobile number or code goes with
        // the reset.
        HashMap<String, String> params = new HashMap<>();
        params.put("resetId", resetId);
        params.put("password", password);
        HttpRequest.post(HttpUrlAddress.URL_FORGET_RESET, params, callback, context);
    }


    /**
     * 查询卡状态是否正常
     */
    public static void cardState(String s, String siCardNo, RequestCallback callback, Context context) {

        // The s value comes from the caller here rather than from User, so the caller decides
        // which value accompanies siCardNo.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_CARD_STATE, params, callback, context);
    }

    /**
     * 查询参保人员列表
     */
    public static void requsetInsured(String s, String type, RequestCallback callback, Context context) {
        // type is forwarded unchanged as a string; no range or set of allowed values is enforced
        // in this method.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("type", type);
        HttpRequest.post(HttpUrlAddress.URL_OTHERS_STATE, params, callback, context);
    }

    /**
     * 查询我的信息
     */
    public static void requestMyInfo(String s, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        HttpRequest.post(HttpUrlAddress.URL_MyInfo, params, callback, context);
    }

    /**
     * 在我的用户信息里面切换人员信息
     */
    public static void requestPsnl(String s, String siCardNo, RequestCallback callback, Context context) {
        // Uses the same two keys as cardState, without the empty-value normalization requestCardNo
        // applies, and differs from cardState only by posting to URL_PSNLInfo.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_PSNLInfo, params, callback, context);
    }

    /**
     * 退出登陆
     */
    public static void logout(String s, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Only s is sent; this method changes nothing in User, so any local sign-out state is left
        // to the caller or callback.
        params.put("s", s);
        HttpRequest.post(HttpUrlAddress.URL_LOGOUT, params, callback, context);
    }

    /**
     * 修改登陆密码
     */
    public static void resetAccount(String s, String oldPassword, String newPassword, RequestCallback callback, Context context) {
        // Old and new password travel in the same request, so a single call both checks the old
        // value and submits the new one.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        HttpRequest.post(HttpUrlAddress.URL_ACCOUNTRESET, params, callback, context);
    }

    /**
     * 添加参保人
     */
    public static void addInsured(String s, String name, String idCardNo, String siCardNo, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_ADD_INSURED, params, callback, context);
    }

    /**
     * 查询认证卡信息
     */
    public static void requestCardNo(String s, String siCardNo, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        // TextUtils.isEmpty treats null and "" alike, so both become "": null gives "", "" gives
        // "", and "A1" stays "A1"; the siCardNo key is therefore always present with a non-null
        // value.
        params.put("siCardNo", TextUtils.isEmpty(siCardNo) ? "" : siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_AUTHEN_CARD, params, callback, context);
    }


    /**
     * 删除参保人
     */
    public static void deleteInsured(String s, String siCardNos, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        // The key is plural but its value is a single caller-built string, passed through exactly
        // as given.
        params.put("siCardNos", siCardNos);
        HttpRequest.post(HttpUrlAddress.URL_DELETE_INSURED, params, callback, context);
    }

    /**
     * 人脸识别
     */
    public static void authFaceCard(String s, String authenId, String pic, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Sends an authenId along with s and pic, whereas authFace below sends siCardNo, idCardNo
        // and name in its place.
        params.put("s", s);
        params.put("authenId", authenId);
        params.put("pic", pic);
        HttpRequest.post(HttpUrlAddress.URL_TAKE_PHOTO, params, callback, context);
    }


    /**
     * 人脸识别
     */
    public static void authFace(String s, String pic, String siCardNo, String idCardNo, String name, RequestCallback callback, Context context) {
        // pic is a plain string value in the map like every other field, so any encoding of the
        // image has to happen before this call.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("pic", pic);
        params.put("siCardNo", siCardNo);
        params.put("idCardNo", idCardNo);
        params.put("name", name);
        HttpRequest.post(HttpUrlAddress.URL_FACE_AUTHEN, params, callback, context);
    }


    /**
     * 查询卡信息
     */
    public static void queryCard(String siCardNo, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Applies the same null-or-empty to "" rule as requestCardNo, but takes s from User
        // instead of a parameter.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", TextUtils.isEmpty(siCardNo) ? "" : siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_QUERY_CARD, params, callback, context);
    }

    /**
     * 人脸识别
     */
    public static void authFaceForPassword(String pic, String siCardNo, RequestCallback callback, Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Reads s from User at call time and posts the picture with the card number to
        // URL_GET_TOKEN.
        params.put("s", User.getInstance().getS());
        params.put("pic", pic);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_GET_TOKEN, params, callback, context);
    }

    /**
     * 重置支付密码
     */
    public static void resetPaymentPassword(String siCardNo, String oldPassword, String newPassword, Context context, RequestCallback callback) {
        // Parameters arrive as Context then callback, but the call below passes them to post as
        // callback then context.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        HttpRequest.post(HttpUrlAddress.URL_RESET_PAYMENT_PASSWORD, params, callback, context);
    }

    /**
     * 人脸识别后设置新支付密码
     *
     * @param token    人脸识别返回的token
     * @param password 新密码
     * @param code     验证码
     */
    public static void setNewPaymentPassword(String siCardNo, String token, String password, String code, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // This six-argument overload includes a token key and targets
        // URL_SET_NEW_PAYMENT_PASSWORD; the five-argument overload further down has no token and
        // targets URL_SET_NEW_PAYMENT_PASSWORD_ZHIMA, and Java chooses between them by argument
        // count.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("token", token);
        params.put("password", password);
        params.put("code", code);
        HttpRequest.post(HttpUrlAddress.URL_SET_NEW_PAYMENT_PASSWORD, params, callback,
                context);
    }

    /**
     * 提交基本信息与家庭信息,并返回状态
     */
    public static void qualifySubmit(String familyIdCard,String familyName, Context context,RequestCallback callback) {
        // No s key is added here, unlike qualifyAuthFace just below, so only the two family fields
        // go into the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("familyIdCard", familyIdCard);
        params.put("familyName", familyName);
        HttpRequest.post(HttpUrlAddress.URL_QUALITY_SUBMIT, params, callback, context);
    }

    /**
     * 审核认证
     * @param pic 头像数据
     * @param idCardNo 身份证号码
     * @param name  姓名
     */
    public static void qualifyAuthFace(String pic,String idCardNo,String name, Context context,RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Reads s from User and pairs it with the picture and the two identity fields.
        params.put("s", User.getInstance().getS());
        params.put("pic", pic);
        params.put("idCardNo", idCardNo);
        params.put("name", name);
        HttpRequest.post(HttpUrlAddress.URL_QUALIFY_AUTH_CODE, params, callback, context);
    }

    /**
     * 获取热搜
     */
    public static void getHotSearch(Context context, RequestCallback callback) {

        // The map stays empty, but post is still given a map object rather than null.
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.post(HttpUrlAddress.URL_HOT_DRUG, params, callback, context);

    }

    /**
     * 搜索药品
     */
    public static void getDrugSearch(Context context, String key, String pageSize, String pageNo, RequestCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        // pageSize and pageNo are already strings here, so the caller formats them; the
        // Context-first getDrugList below takes them as ints instead.
        params.put("key", key);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        HttpRequest.post(HttpUrlAddress.URL_DRUG_SEARCH, params, callback, context);

    }

    /**
     * 查询药房列表
     */
    public static void getDrugList(Context context, String tradeCode, String hasStock, String orderFlag, String specifications, String dosageForm, String tradeName, int pageSize, int pageNo , RequestCallback callback) {
        // Declared as a raw HashMap, so the compiler does not check key or value types on the puts
        // below; the ints are turned into text by concatenation before they are stored.
        HashMap params = new HashMap<>();
        params.put("tradeCode", tradeCode);
        params.put("orderFlag", orderFlag);
        // Concatenating with "" gives the decimal text of an int: pageSize 20 becomes "20" and
        // pageNo 0 becomes "0".
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        // hasStock is already a String, so adding "" leaves it unchanged, except that a null
        // reference becomes the four-character text "null".
        params.put("hasStock", hasStock + "");
        // Latitude and longitude are read from User at call time, so the request carries whatever
        // position was last stored there.
        params.put("latitude", User.getInstance().getLatitude());
        params.put("longitude", User.getInstance().getLongitude());
        params.put("specifications", specifications);
        params.put("dosageForm", dosageForm);
        params.put("tradeName", tradeName);
        HttpRequest.post(HttpUrlAddress.URL_DRUG_DETAILS, params, callback, context);
    }

    /**
     * 查询药的信息
     */
    public static void getDrugView(Context context, String drugCode, String drugName, String tradeCode, String tradeName,
                                   String drugType, String specifications, String dosageForm, RequestCallback callback) {
        // All seven descriptors are forwarded as given, with no empty-to-"" normalization, so null
        // arguments stay null values in the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("drugCode",drugCode);
        params.put("drugName",drugName);
        params.put("tradeCode",tradeCode);
        params.put("tradeName",tradeName);
        params.put("drugType",drugType);
        params.put("specifications",specifications);
        params.put("dosageForm",dosageForm);
        HttpRequest.post(HttpUrlAddress.URL_DRUG_VIEW, params, callback, context);
    }

    /**
     * 获取芝麻认证地址
     */
    public static void getZhimaAuthUrl(Context context, String siCardNo, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // s comes from User while siCardNo is the caller's; this endpoint, queryAuthenStatus,
        // sendZhimaCode and the five-argument setNewPaymentPassword each use their own
        // URL_ZHIMA-style constant.
        params.put("s", User.getInstance().getS());
        params.put("deviceType","1");
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_ZHIMA_AUTH, params, callback, context);
    }

    /**
     * 查询认证状态
     */
    public static void queryAuthenStatus(Context context, String useFlag,String siCardNo,String bizNo, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        // bizNo and useFlag are forwarded untouched; nothing in this class stores a bizNo between
        // calls, so the caller has to supply it.
        params.put("bizNo", bizNo);
        params.put("siCardNo", siCardNo);
        params.put("useFlag", useFlag);
        HttpRequest.post(HttpUrlAddress.URL_ZHIMA_STATUS, params, callback, context);
    }

    /**
     * 重置支付密码发验证码
     */
    public static void sendZhimaCode(Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Only s is sent, read from User at call time.
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_ZHIMA_CODE, params, callback, context);
    }

    /**
     * 设置新支付密码
     *
     * @param password 新密码
     * @param code     验证码
     */
    public static void setNewPaymentPassword(String siCardNo,String password,String code, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The missing token key is what separates this map from the one built by the six-argument
        // overload above.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("password", password);
        params.put("code", code);
        HttpRequest.post(HttpUrlAddress.URL_SET_NEW_PAYMENT_PASSWORD_ZHIMA, params, callback, context);
    }

    /**
     * 检查白名单
     *
     * @param deviceType 设备类型
     * @param versionNo  应用版本
     * @param imei       设备IMEI
     */
    public static void checkWhiteList(String deviceType,String versionNo,String imei, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The keys here are snake_case (device_type, app_version) while the parameters are
        // camelCase; renaming a parameter is harmless, but the key strings are what post receives.
        params.put("device_type", deviceType);
        params.put("app_version", versionNo);
        params.put("imei", imei);
        HttpRequest.post(HttpUrlAddress.URL_CHECKWHITELIST, params, callback, context);
    }
    

    /**
     * 更新
     * @param versionNo 安卓版本（未发送）
     */
    public static void updateAndroidApp(String versionNo,Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.post(HttpUrlAddress.URL_UPDATEANDROIDAPP, params, callback, context);
    }


    /**
     * 滞留期学生
     *
     * @param deviceType 渠道来源
     * @param siCardNo   社保卡号
     */
    public static void findDelayRegistration(String deviceType, String siCardNo, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same snake_case device_type key as checkWhiteList, not the camelCase deviceType
        // key used by signIn.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("device_type", deviceType);
        HttpRequest.post(HttpUrlAddress.URL_FINDDELAYREGISTRATION, params, callback, context);
    }

    /**
     * 滞留期学生提交备案
     *
     * @param isMedicalInsurance 医保状态
     * @param delayTime          滞留期时间
     * @param arrivalTime        预达时间
     * @param didnotArrivalTime  未到滞留期
     */
    public static void delayRegistrationSubmit(String siCardNo, String identityCard, String isMedicalInsurance, String delayTime, String arrivalTime, String didnotArrivalTime,
                                               Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Several values change name on the way: identityCard is sent as idCardNo,
        // isMedicalInsurance as insureStatus, and delayTime, arrivalTime and didnotArrivalTime as
        // toRetireMonths, arrivalMonths and unarrivalMonths.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("idCardNo", identityCard);
        params.put("insureStatus", isMedicalInsurance);
        params.put("toRetireMonths", delayTime);
        params.put("arrivalMonths", arrivalTime);
        params.put("unarrivalMonths", didnotArrivalTime);
        HttpRequest.post(HttpUrlAddress.URL_DELAYREGISTRATIONSUBMIT, params, callback, context);
    }

    /**
     * 查询是否备案
     */
    public static void findMedicalInfo(String siCardNo, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // findMedicalInfo, findCxjmcbInfo and findCxjmcbRecord build the identical s plus siCardNo
        // map and differ only in endpoint.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_FINDMEDICALINFO, params, callback, context);
    }

    /**
     * 保存医疗备案
     *
     * @param siCardNo     参保人员社保编号
     * @param isStudent    参保类别
     * @param studentClass 人员类别
     * @param phone        联系人电话
     * @param chooseHome   选择联系地址类型
     * @param jiedaoCun    联系地址
     */
    public static void saveMedicalRecords(String siCardNo, String isStudent, String studentClass, String phone,
                                          String chooseHome, String jiedaoCun, String homeAddressCode, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Values are renamed here as well: isStudent is sent as insureType, studentClass as
        // categoryPersonnel, chooseHome as addressType, jiedaoCun as contactAddress and
        // homeAddressCode as toAddressCode.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("insureType", isStudent);
        params.put("categoryPersonnel", studentClass);
        params.put("contactMobile", phone);
        params.put("addressType", chooseHome);
        params.put("contactAddress", jiedaoCun);
        params.put("toAddressCode", homeAddressCode);
        HttpRequest.post(HttpUrlAddress.URL_SAVEMEDICALRECORDS, params, callback, context);

    }

    /**
     * 查询新居民备案信息
     */
    public static void findCxjmcbInfo(String siCardNo, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_FINDCXJMCBINFO, params, callback, context);
    }

    /**
     * 查询街道列表
     */
    public static void findTownList(Context context, RequestCallback callback) {
        // Sends an empty map; findVillageList below then takes a jiedao value as its only key.
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.post(HttpUrlAddress.URL_FINDTOWNLIST, params, callback, context);
    }

    /**
     * 查询相应的 村列表
     *
     * @param jiedao   根据街道信息
     */
    public static void findVillageList(String jiedao, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // jiedao is forwarded as given, with no null or empty check.
        params.put("jiedao", jiedao);
        HttpRequest.post(HttpUrlAddress.URL_FINDVILLAGELIST, params, callback, context);
    }

    /**
     * 新居民备案信息提交
     */
    public static void saveCxjmcbInfo(String siCardNo, String insureTime, String contactMobile, String paymentMethod,
                                      String categoryPersonnel, String categoryExemption, String jiedao, String cun,
                                      String sfzz, String sfzf, String cbrhk, String dbzcy, String dbzzdb, String dbbyhzcy,
                                      String dbbyhzzdb, String cjzsy, String sbzm, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Seventeen caller strings plus s go into one map, and the put order matches the signature
        // order; since every parameter is a String, two swapped arguments at a call site still
        // compile, so check both lists when inserting a field.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("insureTime", insureTime); //参保时间
        params.put("contactMobile", contactMobile);//联系电话
        params.put("paymentMethod", paymentMethod);//缴费方式
        params.put("categoryPersonnel", categoryPersonnel);//人员类别
        params.put("categoryExemption", categoryExemption);//免缴类型
        params.put("jiedao", jiedao);//街道
        params.put("cun", cun);//村

        // These flags are passed as plain strings, so their allowed values are set by the caller,
        // not checked here.
        params.put("sfzz", sfzz);// 是否灵活就业之个体户
        params.put("sfzf", sfzf);// 是否灵活就业之自由职业
        params.put("cbrhk", cbrhk);// 参保人是否有社保卡本地行政户籍
        params.put("dbzcy", dbzcy);//多保在本地  的残疾人
        params.put("dbzzdb", dbzzdb);//多保在本地 的退伍军人
        params.put("dbbyhzcy", dbbyhzcy);//多保不在户籍地 残疾人
        params.put("dbbyhzzdb", dbbyhzzdb);//多保不在户籍地 退伍军人

        // Like every field above, cjzsy and sbzm are stored even when null, because HashMap
        // accepts null values.
        params.put("cjzsy", cjzsy);// 城镇失业对应的辅助字段
        params.put("sbzm", sbzm);// 失保证明
        HttpRequest.post(HttpUrlAddress.URL_SAVECXJMCBINFO, params, callback, context);
    }

    /**
     * 查询备案记录
     */
    public static void findCxjmcbRecord(String siCardNo, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_FINDCXJMCBRECORD, params, callback, context);
    }


    /**
     * 获取公告
     */
    public static void getNoticeInfo(Context context, RequestCallback callback) {
        // Sends an empty map with no s key, so this call does not depend on User state.
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.post(HttpUrlAddress.URL_GETNOTICEINFO, params, callback, context);
    }

    /**
     * 建议
     */
    public static void suggest(String suggestContent, String name, String siCardNo, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Puts s from User beside the caller's text, name and card number; none of them is trimmed
        // or length-checked here.
        params.put("s", User.getInstance().getS());
        params.put("suggestContent", suggestContent);
        params.put("name", name);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_TOSUGGEST, params, callback, context);
    }

    /**
     * 公共消息列表
     */
    public static void getPublicMessage(String pageNo, String pageSize, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The public and private message lists build the same s, pageNo and pageSize map and
        // differ only by endpoint; page values arrive as strings.
        params.put("s", User.getInstance().getS());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpRequest.post(HttpUrlAddress.URL_MESSAGE_LIST, params, callback, context);
    }

    /**
     * 公共消息设为已读
     */
    public static void singleReadMessPublic(String msgId, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        // The read call uses the camelCase key msgId, whereas the delete calls use snake_case
        // msg_id_list.
        params.put("msgId", msgId);
        HttpRequest.post(HttpUrlAddress.URL_SER_MSG_READ, params, callback, context);
    }

    /**
     * 删除公共消息
     */
    public static void deleteSingleMessByPrimaryKeyPublic(String msgIdList, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        // The value of msg_id_list is one caller-built string, forwarded as given.
        params.put("msg_id_list", msgIdList);
        HttpRequest.post(HttpUrlAddress.URL_DEL_MESSAGE, params, callback, context);
    }

    /**
     * 个人消息
     */
    public static void getPrivateMessage(String pageNo, String pageSize, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpRequest.post(HttpUrlAddress.URL_SINGLEMESSPAGELIST, params, callback, context);
    }

    /**
     * 单条公告设置为已读
     */
    public static void singleReadMess(String msgId, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same endpoint as singleReadMessAll below; only this method adds a msgId key.
        params.put("s", User.getInstance().getS());
        params.put("msgId", msgId);
        HttpRequest.post(HttpUrlAddress.URL_SINGLEREADMESS, params, callback, context);
    }

    /**
     * 全部公告设置为已读
     */
    public static void singleReadMessAll(Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Posts to the same URL_SINGLEREADMESS as singleReadMess but without a msgId key, so the
        // two requests differ only in whether that key is present.
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_SINGLEREADMESS, params, callback, context);
    }

    /**
     * 根据主键删除公告
     */
    public static void deleteSingleMessByPrimaryKey(String msgIdList, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("msg_id_list", msgIdList);
        HttpRequest.post(HttpUrlAddress.URL_DELETESINGLEMESSBYPRIMARYKEY, params, callback, context);
    }

    /**
     * 清空个人公告
     */
    public static void deleteSingleMessageAll(Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Only s is sent; which messages are cleared is not narrowed by any key here.
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_DELETESINGLEMESSAGEALL, params, callback, context);
    }

    /**
     * 查询个人公告的未读数目
     */
    public static void selectSingleMessNoReadCount(Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // selectSingleMessNoReadCount and selectNoReadCount send the same lone s key to different
        // endpoints.
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_SELECTSINGLEMESSNOREADCOUNT, params, callback, context);
    }

    /**
     * 查看公告未读数量
     */
    public static void selectNoReadCount(Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_SELECTNOREADCOUNT, params, callback, context);
    }

    /**
     * 获取标准价格列表
     *
     * @param drugName 药品名字
     */
    public static void getDrugList(String drugName, String currentPageNo, String pageSize, Context context, RequestCallback callback) {
        // This overload takes strings and uses currentPageNo rather than pageNo; its parameter
        // types differ from the Context-first getDrugList, so Java tells the two apart at compile
        // time.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("drugName", drugName);
        params.put("currentPageNo", currentPageNo);
        params.put("pageSize", pageSize);
        HttpRequest.post(HttpUrlAddress.URL_GETDRUGLIST, params, callback, context);
    }

    /**
     * 获取标准价格的内容
     */
    public static void drugDetail(String drugCode, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("drugCode", drugCode);
        // Both page values are fixed at "1", so the request asks for page one with a page size of
        // one for the given drugCode.
        params.put("currentPageNo", "1");
        params.put("pageSize", "1");
        HttpRequest.post(HttpUrlAddress.URL_DRUGDETAIL, params, callback, context);
    }

    /**
     * 根据名称与社保卡号查询是否符合补偿标准
     */
    public static void isCompensationStandard(String name, String siCardNo, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // name and siCardNo are forwarded as given alongside s from User.
        params.put("s", User.getInstance().getS());
        params.put("name", name);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_ISCOMPENSATIONSTANDARD, params, callback, context);
    }

    /**
     * 发送短信验证码
     */
    public static void sendMsgOverpay(String mobile, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("mobile", mobile);
        HttpRequest.post(HttpUrlAddress.URL_SENDMSGOVERPAY, params, callback, context);
    }

    /**
     *  验证短信验证码
     */
    public static void verCodeOverpay(String mobile, String code, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Repeats the s and mobile keys of sendMsgOverpay and adds code, so the two requests build
        // the same map apart from that key.
        params.put("s", User.getInstance().getS());
        params.put("mobile", mobile);
        params.put("code", code);
        HttpRequest.post(HttpUrlAddress.URL_VERCODEOVERPAY, params, callback, context);
    }

    /**
     * 参保超额缴费
     * @param montPayment 新纳缴年月
     * @param compStan    应缴金额
     * @param mobile      手机号
     * @param amouPaym    已缴费用
     */
    public static void suspendOverpay(String siCardNo, String montPayment, String compStan, String mobile, String amouPaym, Context context, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // montPayment, compStan and amouPaym are passed as strings; no number parsing or amount
        // check happens here, so their format is set by the caller.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("montPayment", montPayment);
        params.put("compStan", compStan);
        params.put("mobile", mobile);
        params.put("amouPaym", amouPaym);
        HttpRequest.post(HttpUrlAddress.URL_SUSPENDOVERPAY, params, callback, context);
    }
}
