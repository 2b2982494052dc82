/*
 * Static helpers that each open one screen of the app: they build an explicit Intent for a fixed
 * target Activity, attach extras, and start it from the caller's Context. Several helpers cast
 * that Context to a particular Activity on API 21 and later to run a shared-element transition
 * from a Button, so they work only when called from that screen. The sign-up helpers pass a target
 * class name from one step to the next until destination resolves it by reflection. The web-page
 * helpers send a "url" and "title" to a web Activity; the URL is a constant from HttpUrlAddress
 * plus query parameters such as the session value from User and the app version name.
 */
package com.security.huzhou.util;

import com.security.huzhou.config.HttpUrlAddress;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;

import com.security.huzhou.R;
import com.security.huzhou.bean.BannerInfo;
import com.security.huzhou.bean.HLKey;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.ui.AuthenActivity;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.DisplayActivity;
import com.security.huzhou.ui.GuideActivity;
import com.security.huzhou.ui.HLLivenessDetectionActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.ModifyPasActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.ResetPasActivity;
import com.security.huzhou.ui.RetrievePasActivity;
import com.security.huzhou.ui.SetUpActivity;
import com.security.huzhou.ui.SuggestionActivity;
import com.security.huzhou.ui.UpdateInsuPayPwdActivity;
import com.security.huzhou.ui.cxjmcb.CxjmcbRecordActivity;
import com.security.huzhou.ui.cxjmcb.CxjmcbSubmitActivity;
import com.security.huzhou.ui.cxjmcb.DisplayCardActivity;
import com.security.huzhou.ui.hosp.AddInsuranceActivity;
import com.security.huzhou.ui.indexwebview.AgreementWebActivity;
import com.security.huzhou.ui.indexwebview.BannerWebActivity;
import com.security.huzhou.ui.indexwebview.InsuranceInfoWebActivity;
import com.security.huzhou.ui.indexwebview.MedicareAccountsWebActivity;
import com.security.huzhou.ui.indexwebview.PaymentRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.SocialSecurityCardWebActivity;
import com.security.huzhou.ui.indexwebview.WebAuthActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.indexwebview.ZhiMaWebActivity;
import com.security.huzhou.ui.message.MessageMenuActivity;
import com.security.huzhou.ui.message.MessagePrivateActivity;
import com.security.huzhou.ui.message.MessagePublicActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.ui.signin.SignInOnActivity;
import com.security.huzhou.ui.signin.SignUpOne;
import com.security.huzhou.ui.signin.SignUpThree;
import com.security.huzhou.ui.signin.SignUpTwo;
import com.umeng.analytics.MobclickAgent;

public class PageLogic {

    // 处理跳转逻辑
    public static void banner(Context context, BannerInfo info) {
        // The banner's site URL and title go to BannerWebActivity as "url" and "title"; the
        // "Home_banner" analytics event is recorded only after the screen has been requested.
        Intent webActivity = new Intent(context, BannerWebActivity.class);
        webActivity.putExtra("url", info.getSiteUrl());
        webActivity.putExtra("title", info.getBannerTitle());
        context.startActivity(webActivity);

        MobclickAgent.onEvent(context, "Home_banner");
    }

    /**
     * On API 21 and later the Context is cast to GuideActivity and the transition is keyed
     * "btn_login" on btnLogin, so a caller that is any other Activity throws ClassCastException
     * there; below API 21 the screen opens with no animation.
     */
    public static void login(boolean finish, Context context, Button btnLogin) {
        Intent loginAty = new Intent(context, SignInActivity.class);
        loginAty.putExtra("finish", finish); //判断是否关闭当前页面
        // This is the same 3 that signIn sends, so SignInActivity receives identical extras from
        // both entry points.
        loginAty.putExtra("value", 3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((GuideActivity) context, btnLogin, "btn_login");
            context.startActivity(loginAty, options.toBundle());
        } else {
            context.startActivity(loginAty);
        }
    }

    /**
     * The extras match login but there is no transition and no cast, so any screen can call this.
     */
    public static void signIn(Context context, boolean finish) {
        Intent loginAty = new Intent(context, SignInActivity.class);
        loginAty.putExtra("value", 3);
        loginAty.putExtra("finish", finish);
        context.startActivity(loginAty);
    }

    /**
     * On API 21 and later the caller must be a SignInActivity; id is the transition name shared
     * with the target view, and className is carried into the sign-up flow as the "className"
     * extra.
     */
    public static void register(Context context, Button btnRegister, String id, String className) {
        Intent signUpAty = new Intent(context, SignUpOne.class);
        signUpAty.putExtra("className", className);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(
                    signUpAty,
                    ActivityOptions.makeSceneTransitionAnimation((SignInActivity) context, btnRegister, id).toBundle());
        } else {
            context.startActivity(signUpAty);
        }
    }

    /**
     * This is the same as register, but the cast is to GuideActivity, so it is the variant for use
     * from the guide screen.
     */
    public static void registerFromGuide(Context context, Button btnRegister, String id, String className) {
        Intent signUpAty = new Intent(context, SignUpOne.class);
        signUpAty.putExtra("className", className);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(
                    signUpAty,
                    ActivityOptions.makeSceneTransitionAnimation((GuideActivity) context, btnRegister, id).toBundle());
        } else {
            context.startActivity(signUpAty);
        }
    }

    /**
     * 跳转到主页
     *
     * @param context
     * @param value
     */
    public static void main(Context context, int value) {
        // setFlags replaces any earlier flags, so the Intent carries only CLEAR_TOP and
        // CLEAR_TASK; MainActivity reads value as the int extra "value".
        Intent mainAty = new Intent(context, MainActivity.class);
        mainAty.putExtra("value", value);
        mainAty.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainAty);
    }

    /**
     * On API 21 and later the caller must be a SignInActivity because of the cast used for the
     * transition.
     */
    public static void retrieve(Context context, Button btnForgetPas, String id) {
        Intent retrievePaAty = new Intent(context, RetrievePasActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(
                    retrievePaAty,
                    ActivityOptions.makeSceneTransitionAnimation((SignInActivity) context, btnForgetPas, id).toBundle());
        } else {
            context.startActivity(retrievePaAty);
        }
    }

    /**
     * This is the same as retrieve, but the cast is to SignInOnActivity, so it is the version for
     * that sign-in screen.
     */
    public static void retrieveOn(Context context, Button btnForgetPas, String id) {
        Intent retrievePaAty = new Intent(context, RetrievePasActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(
                    retrievePaAty,
                    ActivityOptions.makeSceneTransitionAnimation((SignInOnActivity) context, btnForgetPas, id).toBundle());
        } else {
            context.startActivity(retrievePaAty);
        }
    }

    /**
     * On API 21 and later the caller must be a RetrievePasActivity; resetId reaches
     * ResetPasActivity as the "resetId" extra.
     */
    public static void reset(Context context, Button btnReset, String id, String resetId) {
        Intent resetPaAty = new Intent(context, ResetPasActivity.class);
        resetPaAty.putExtra("resetId", resetId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(
                    resetPaAty,
                    ActivityOptions.makeSceneTransitionAnimation((RetrievePasActivity) context, btnReset, id).toBundle());
        } else {
            context.startActivity(resetPaAty);
        }
    }

    /**
     * Second sign-up step: the ID-card number, social-security card number and the forwarded
     * className go to SignUpTwo.
     */
    public static void nextStep(Context context, String idCardNo, String siCardNo, String className) {
        Intent signUpAty2 = new Intent(context, SignUpTwo.class);
        signUpAty2.putExtra("idCardNo", idCardNo);
        signUpAty2.putExtra("siCardNo", siCardNo);
        signUpAty2.putExtra("className", className);
        context.startActivity(signUpAty2);
    }

    /**
     * Third sign-up step: the mobile number, the value s and className go to SignUpThree, which
     * later hands s and className to destination.
     */
    public static void nextStepTwo(Context context, String mobile, String s, String className) {
        Intent signUpAty3 = new Intent(context, SignUpThree.class);
        signUpAty3.putExtra("mobile", mobile);
        signUpAty3.putExtra("s", s);
        signUpAty3.putExtra("className", className);
        context.startActivity(signUpAty3);
    }

    /**
     * If className cannot be loaded, only the stack trace is printed, no screen opens, and the
     * caller gets no signal.
     */
    public static void destination(Context context, String s, String className) {
        try {
            // className must be a fully qualified class name, since it is resolved by reflection.
            // It is the same value register, registerFromGuide, nextStep and nextStepTwo forward as the
            // "className" extra, so sign-up ends on whichever screen the first caller named.
            Class clazz = Class.forName(className);
            Intent intent = new Intent(context, clazz);
            intent.putExtra("s", s);
            // These flags clear the back stack left by the sign-up steps, so pressing Back does
            // not return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void signInOn(Context context) {
        Intent signInOnAty = new Intent(context, SignInOnActivity.class);
        context.startActivity(signInOnAty);
    }

    public static void others(Context context) {
        Intent othersAty = new Intent(context, OthersActivity.class);
        context.startActivity(othersAty);
    }

    public static void modify(Context context) {
        Intent modifyPasAty = new Intent(context, ModifyPasActivity.class);
        context.startActivity(modifyPasAty);
    }

    public static void set(Context context) {
        Intent setUpAty = new Intent(context, SetUpActivity.class);
        context.startActivity(setUpAty);
    }

    public static void suggestion(Context context) {
        Intent suggestionAty = new Intent(context, SuggestionActivity.class);
        context.startActivity(suggestionAty);
    }

    /**
     * This overload always sends i = 2 together with the card number, while the int overload lets
     * the caller choose i and sends no "siCardNo" extra.
     */
    public static void insuranceInfo(Context context, String siCardNo) {
        Intent insuranceInfoAty = new Intent(context, InsuranceInfoWebActivity.class);
        insuranceInfoAty.putExtra("siCardNo", siCardNo);
        insuranceInfoAty.putExtra("i", 2);
        context.startActivity(insuranceInfoAty);
    }

    /**
     * 跳转到保险基本信息界面
     *
     * @param context
     * @param i
     */
    public static void insuranceInfo(Context context, int i) {
        Intent insuranceInfoAty = new Intent(context, InsuranceInfoWebActivity.class);
        insuranceInfoAty.putExtra("i", i);
        context.startActivity(insuranceInfoAty);
    }

    /**
     * Like insuranceInfo, this overload always sends i = 2 with siCardNo; the int overload omits
     * the card number.
     */
    public static void medicareAcc(Context context, String siCardNo) {
        Intent medicareAccountsAty = new Intent(context, MedicareAccountsWebActivity.class);
        medicareAccountsAty.putExtra("siCardNo", siCardNo);
        medicareAccountsAty.putExtra("i", 2);
        context.startActivity(medicareAccountsAty);
    }

    /**
     * 跳转到医保专用账户界面
     *
     * @param context
     * @param i
     */
    public static void medicareAcc(Context context, int i) {
        Intent medicareAccountsAty = new Intent(context, MedicareAccountsWebActivity.class);
        medicareAccountsAty.putExtra("i", i);
        context.startActivity(medicareAccountsAty);
    }

    /**
     * Unlike insuranceInfo and medicareAcc, this card-number overload takes i from the caller
     * instead of fixing it to 2.
     */
    public static void paymentRecord(Context context, String siCardNo, int i) {
        Intent paymentRecordsAty = new Intent(context, PaymentRecordsWebActivity.class);
        paymentRecordsAty.putExtra("siCardNo", siCardNo);
        paymentRecordsAty.putExtra("i", i);
        context.startActivity(paymentRecordsAty);
    }

    /**
     * 跳转到医保缴费记录界面
     *
     * @param context
     * @param i
     */
    public static void paymentRecord(Context context, int i) {
        Intent paymentRecordsAty = new Intent(context, PaymentRecordsWebActivity.class);
        paymentRecordsAty.putExtra("i", i);
        context.startActivity(paymentRecordsAty);
    }

    public static void aboutUs(Context context) {
        Intent webCountAty = new Intent(context, WebCountActivity.class);
        // The current version name is appended as the "v" query parameter after HTML_ABOUT_URL.
        webCountAty.putExtra("url", HttpUrlAddress.HTML_ABOUT_URL + "?v=" + AppConfig.getVersionName(context));
        webCountAty.putExtra("title", context.getString(R.string.about_us));
        context.startActivity(webCountAty);
    }

    /**
     * 跳转到用户指导界面
     *
     * @param context
     */
    public static void guide(Context context) {
        Intent guideAty = new Intent(context, GuideActivity.class);
        context.startActivity(guideAty);
    }

    public static void addInsurance(Context context) {
        Intent addInsuranceAty = new Intent(context, AddInsuranceActivity.class);
        context.startActivity(addInsuranceAty);
    }

    /**
     * The parameter order is (context, i, siCardNo), which differs from the other card-number
     * overloads; both values are forwarded unchanged.
     */
    public static void sociaCard(Context context, int i, String siCardNo) {
        Intent socialSecurityCardAty = new Intent(context, SocialSecurityCardWebActivity.class);
        socialSecurityCardAty.putExtra("siCardNo", siCardNo);
        socialSecurityCardAty.putExtra("i", i);
        context.startActivity(socialSecurityCardAty);
    }

    public static void sociaCard(Context context, int i) {
        Intent socialSecurityCardAty = new Intent(context, SocialSecurityCardWebActivity.class);
        socialSecurityCardAty.putExtra("i", i);
        context.startActivity(socialSecurityCardAty);
    }

    /**
     * The page is a fixed URL with no query parameters, shown in the same generic WebCountActivity
     * used by the other page helpers.
     */
    public static void authenSense(Context context) {
        Intent intent = new Intent(context, WebCountActivity.class);
        intent.putExtra("title", context.getString(R.string.authen_sense));
        intent.putExtra("url", HttpUrlAddress.HTML_SERVICE_SITE);
        context.startActivity(intent);
    }

    /**
     * The parameter order (siCardNo, name, idCardNo) differs from the order of the extras; each
     * value is stored under its own key, so the order does not matter to AuthenActivity.
     */
    public static void authen(String siCardNo, String name, String idCardNo, Context context) {
        Intent intent = new Intent(context, AuthenActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("idCardNo", idCardNo);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * 跳转认证方式选择
     *
     * @param siCardNo
     * @param context
     */
    public static void authenWay(String siCardNo, Context context) {
        // No "value" extra is sent here; the overload below adds fromAuthen under "value" as a
        // boolean.
        Intent intent = new Intent(context, AuthenWayActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        context.startActivity(intent);
    }

    public static void authenWay(String siCardNo, boolean fromAuthen, Context context) {
        Intent intent = new Intent(context, AuthenWayActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("value", fromAuthen);
        context.startActivity(intent);
    }

    public static void agreement(Context context) {
        Intent intent = new Intent(context, AgreementWebActivity.class);
        context.startActivity(intent);
    }

    public static void authenStatus(String siCardNo, Context context) {
        Intent intent = new Intent(context, WebCountActivity.class);
        // The URL is built as HTML_CERTIFY?s=<session>&siCardNo=<card>&v=<version>; the session
        // comes from the User singleton at call time, so it reflects whatever User holds when this
        // runs.
        intent.putExtra("url", HttpUrlAddress.HTML_CERTIFY + "?s=" + User.getInstance().getS()
                + "&siCardNo=" + siCardNo + "&v=" + AppConfig.getVersionName(context));
        intent.putExtra("title", context.getString(R.string.authen));
        context.startActivity(intent);
    }

    public static void displayPreview(String authenId, String siCardNo, Context context) {
        Intent displayAty = new Intent(context, DisplayActivity.class);
        displayAty.putExtra("authenId", authenId);
        displayAty.putExtra("siCardNo", siCardNo);
        context.startActivity(displayAty);
    }

    public static void updateInsurePayPassword(Context context, String siCardNo) {
        Intent updateInsuPayPwdAty = new Intent(context, UpdateInsuPayPwdActivity.class);
        updateInsuPayPwdAty.putExtra("siCardNo", siCardNo);
        context.startActivity(updateInsuPayPwdAty);
    }

    public static void paymentYB(String siCardNo, String status, Context context) {
        Intent intent = new Intent(context, WebCountActivity.class);
        String title = null;
        String url = null;

        // TextUtils.equals treats null as unequal to "0", so only the exact string "0" opens the
        // activation page; "1", an empty string or null all open the management page.
        if (TextUtils.equals(status, "0")) {
            //开通页面
            title = context.getString(R.string.title_yb_closed);
            // Both branches send status as a query parameter as well, so the page also receives
            // the value that chose it.
            url = HttpUrlAddress.HTML_TURN_PAYMENT_OPEN + "?s=" + User.getInstance().getS()
                    + "&siCardNo=" + siCardNo + "&v=" + AppConfig.getVersionName(context) + "&status=" + status;
        } else {
            //管理页面
            title = context.getString(R.string.title_yb_open);
            url = HttpUrlAddress.HTML_TURN_PAYMENT_CLOSED + "?s=" + User.getInstance().getS()
                    + "&siCardNo=" + siCardNo + "&v=" + AppConfig.getVersionName(context) + "&status=" + status;
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void familyAuth(Context context) {
        Intent intent = new Intent(context, WebCountActivity.class);
        // The card number comes from the User singleton rather than from a parameter, so this
        // shows the signed-in user's own card.
        String url = HttpUrlAddress.HTML_FAMILY_AUTHORIZATION + "?s=" + User.getInstance().getS()
                + "&siCardNo=" + User.getInstance().getCardNo() + "&v=" + AppConfig.getVersionName(context);
        intent.putExtra("title", context.getString(R.string.auth_family));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void messageMenu(Context context) {
        Intent intent = new Intent(context, MessageMenuActivity.class);
        context.startActivity(intent);
    }

    public static void messagePublic(Context context) {
        Intent intent = new Intent(context, MessagePublicActivity.class);
        context.startActivity(intent);
    }

    public static void messagePrivate(Context context) {
        Intent intent = new Intent(context, MessagePrivateActivity.class);
        context.startActivity(intent);
    }

    public static void certifyResult(String familyName, String familyIdCard, Context context) {
        Intent intent = new Intent(context, WebCountActivity.class);
        // Unlike the other page helpers, this URL has no session "s" parameter; only the version
        // and the family member's name and ID number are added.
        String url = HttpUrlAddress.HTML_QUALIFICATION_RESULT + "?v=" + AppConfig.getVersionName(context)
                + "&familyName=" + familyName + "&familyIdCard=" + familyIdCard;
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(R.string.qualify_auth));
        context.startActivity(intent);
    }

       /*
       * 网页版认证跳转
       * */

    public static void webAuth(String url, Context context) {
        Intent intent = new Intent(context, WebAuthActivity.class);
        // The caller's URL is passed through as given, and the title is the same qualify_auth
        // string that certifyResult uses.
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(R.string.qualify_auth));
        context.startActivity(intent);
    }

        /*
        * 网页启动相机
        * */

    public static void webToCamera(Context context) {
        Intent intent = new Intent(context, HLLivenessDetectionActivity.class);
        // The Context must be an Activity, because startActivityForResult exists only there; the
        // liveness result returns to that Activity's onActivityResult with
        // HLLivenessActivityRequestCode.
        Activity activity = (Activity) context;
        intent.putExtra(HLKey.KeyOfModelType, 0);
        activity.startActivityForResult(intent, HLKey.HLLivenessActivityRequestCode);

    }

    /*
* 芝麻信用跳转
* */
    public static void ZhimaAuth(String siCardNo, boolean findPassWord, Context context) {
        // The page is always URL_AUTHEN_AGREEMENT; siCardNo and the findPassWord flag ride along
        // for ZhiMaWebActivity to read.
        Intent intent = new Intent(context, ZhiMaWebActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("findPassWord", findPassWord);
        intent.putExtra("url", HttpUrlAddress.URL_AUTHEN_AGREEMENT);
        context.startActivity(intent);
    }

    /**
     * 跳转到参保记录页面
     *
     * @param context
     */
    public static void cxjmybRecord(Context context) {
        Intent intent = new Intent();
        // setClass on an empty Intent targets the Activity in the same way as the two-argument
        // constructor used elsewhere.
        intent.setClass(context, CxjmcbRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到参保信息提交页面
     */
    public static void cxjmybSubmit(String insureTime, String contactMobile, String jiedao, String cun,
                                    String paymentMethod, String categoryPersonnel, String categoryExemption,
                                    Context context) {
        // Each of the seven strings is forwarded under the same name as its parameter, so
        // CxjmcbSubmitActivity must read those exact keys.
        Intent intent = new Intent();
        intent.setClass(context, CxjmcbSubmitActivity.class);

        intent.putExtra("insureTime", insureTime);
        intent.putExtra("contactMobile", contactMobile);
        intent.putExtra("jiedao", jiedao);
        intent.putExtra("cun", cun);
        intent.putExtra("paymentMethod", paymentMethod);
        intent.putExtra("categoryPersonnel", categoryPersonnel);
        intent.putExtra("categoryExemption", categoryExemption);
        context.startActivity(intent);
    }

    //查看图片
    public static void displayCardPreview(int uRequestCode,Uri imgUri,Context context) {  //uri为图片地址
        // The Uri is stored as a Parcelable extra under ".OutputUri"; uRequestCode is only a plain
        // extra, because startActivity returns no result here.
        Intent displayAty = new Intent(context, DisplayCardActivity.class);
        displayAty.putExtra("uRequestCode",uRequestCode);
        displayAty.putExtra(".OutputUri",imgUri);
        context.startActivity(displayAty);
    }
}
