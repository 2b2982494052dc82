/*
 * Runs a face check for a family member and then shows the result page. onActivityResult reads the
 * static result left in HLLivenessDetectionResult. On COMPLETE with a non-empty detection string,
 * it sends that string through RequestApi.qualifyAuthFace together with the static familyName and
 * familyIdCard, both URL-decoded. faceListener then loads the result page with the two values
 * encoded again. Both static fields must be set before the check returns.
 */
package com.security.huzhou.ui.indexwebview;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Intent;
import android.text.TextUtils;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.HLLivenessDetectionResult;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class WebAuthActivity extends WebCountActivity {

    //待认证家庭成员的姓名和身份证号
    public static String familyName;
    public static String familyIdCard;


    private final int DETECT_RESULT = 3021;

    private final int DETECT_RESULT_NOOK = 3022;
    /**
     * 超时退出
     */
    private final int LOGIN_TIMEOUT = 5001;

    @Override
    public void createData() {
        super.createData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is static, so it holds whatever the last check left; null means there is no
        // result and nothing happens.
        if (HLLivenessDetectionResult.resultCode != null) {
            switch (HLLivenessDetectionResult.resultCode) {
                case COMPLETE:
                    String detectionString = HLLivenessDetectionResult.detectionString;
                    if (TextUtils.isEmpty(detectionString)) {
                        AppContext.showToast("未按指示完成动作");
                    } else {
                        startProgressDialog();
                        try {
                            // The stored values are kept URL-encoded, so they are decoded to the
                            // raw name and ID number before the request.
                            String decodedName = URLDecoder.decode(familyName, "UTF-8");
                            String decodedIdCard = URLDecoder.decode(familyIdCard, "UTF-8");
                            RequestApi.qualifyAuthFace(detectionString, decodedIdCard, decodedName, this, faceListener);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case EXIT:
                    AppContext.showToast("认证取消");
                    break;
                case OPEN_CANERA_FAILED:
                    AppContext.showToast("摄像头打开失败");
                    break;
            }
        }
    }

    RequestCallback faceListener = new RequestCallback() {
        @Override
        public void onSuccess(String msg) {
            stopProgressDialog();
            Base bean = Utils.decodeJSON(msg, Base.class);
            // Code 0 means success. Any other code shows the server's message as a toast and stays
            // on the current page.
            if (bean.getCode() == 0) {
                try {
                    // Encoded again because they go into a query string. The result page is loaded
                    // in the same WebView.
                    String name = URLEncoder.encode(familyName, "UTF-8");
                    String idCard = URLEncoder.encode(familyIdCard, "UTF-8");
                    String url = HttpUrlAddress.HTML_QUALIFICATION_RESULT + "?v=" + AppConfig.getVersionName(WebAuthActivity.this) +
                            "&familyName=" + name + "&familyIdCard=" + idCard;
                    webCountWebView.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppContext.showToast(bean.getMsg());
            }

        }

        @Override
        public void onFailure(String msg) {
            // Failures go to the shared commonFailure handler.
            commonFailure();
        }
    };

}
