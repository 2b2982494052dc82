/*
 * Second step of authentication. The user takes a photo through CameraCardActivity and submits it
 * with the authentication id from AuthFragment. The fragment arguments carry authenId, siCardNo
 * and a have_photo flag. When the flag is set, bindViews shows the image stored at
 * Constant.IMG_PATH and initData allows submission. Submitting reads the same file as base64 and
 * sends it through RequestApi.authFaceCard. authCallback then either shows the server message or,
 * on code 0, starts the authentication status check and closes AuthenWayActivity and the host
 * activity.
 */
package com.security.huzhou.ui.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseViewFragment;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.cameracard.CameraCardActivity;
import com.security.huzhou.util.BitmapUtils;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.umeng.analytics.MobclickAgent;

public class TakePhotoFragment extends BaseViewFragment  {

    /**
     * Set only from the arguments in initData; while it is false, the start button just asks for a
     * photo.
     */
    private boolean havePhoto = false;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_start)
    TextView tvStart;

    private String authenId;

    private String siCardNo;

    public static TakePhotoFragment newInstance(String authenId, String siCardNo) {
        // Defaults have_photo to false; this is the form AuthFragment uses right after
        // authentication succeeds.
        return newInstance(authenId, siCardNo, false);
    }

    public static TakePhotoFragment newInstance(String authenId, String siCardNo, boolean havePhoto) {
        Bundle args = new Bundle();
        args.putString("authenId", authenId);
        args.putString("siCardNo", siCardNo);
        args.putBoolean("have_photo", havePhoto);
        TakePhotoFragment fragment = new TakePhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindViews(View view) {
        if (getArguments().getBoolean("have_photo")) {
            // The stored photo is loaded from the file path with the bounds 800 and 600 passed to
            // BitmapUtils. It is then turned into bytes and loaded by Glide, center-cropped, into
            // ivPhoto.
            Bitmap bitmap = BitmapUtils.getImageFromPath(Constant.IMG_PATH, 800.0F, 600.0F);
            byte[] bytes = BitmapUtils.getByteFromBitmap(bitmap);
            Glide.with(getActivity()).load(bytes).centerCrop().into(ivPhoto);
        }
    }

    @Override
    public void initData() {
        authenId = getArguments().getString("authenId");
        siCardNo = getArguments().getString("siCardNo");
        havePhoto = getArguments().getBoolean("have_photo");
    }

    @OnClick({R.id.iv_photo, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                //点击弹出选项
                DialogHelp.getSelectDialog(getActivity(), getResources()
                        .getStringArray(R.array.avatar_option), "取消", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                // The chosen index goes to handleAvatarOption, and the analytics
                                // event is logged for every choice.
                                handleAvatarOption(i);
                                MobclickAgent.onEvent(getActivity(), "My_PZ");
                            }
                        }).show();
                break;
            case R.id.tv_start:
                if (!havePhoto) {
                    AppContext.showToast("请先选取一张照片");
                } else {
                    showProgressDialog();
                    // The image is read from the same IMG_PATH that bindViews displays, so
                    // submission sends the photo the user sees.
                    String base64 = Utils.getImage(Constant.IMG_PATH);
                    RequestApi.authFaceCard(User.getInstance().getS(),authenId, base64,
                            authCallback, getActivity());
                }
                break;
        }
    }

    private void handleAvatarOption(int option) {
        // Only index 0 (the camera) does anything; any other entry of the option array is ignored.
        if (option == 0) {
            openCamera();
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The camera screen receives the authentication id and card number so that they stay
        // available after this fragment.
        Intent intent = new Intent(getActivity(), CameraCardActivity.class);
        intent.putExtra("authenId",authenId);
        intent.putExtra("siCardNo",siCardNo);
        startActivity(intent);
    }


    RequestCallback authCallback = new RequestCallback() {
        @Override
        public void onFailure(String msg) {
            // On failure only a message is shown; this callback does not call
            // dismissProgressDialog here.
            showToast2(msg);
        }

        @Override
        public void onSuccess(String result) {
            // The dialog is dismissed before decoding, so it closes whatever the response code is.
            dismissProgressDialog();
            Base base = Utils.decodeJSON(result, Base.class);
            if (base.getCode() != 0) {
                AppContext.showToast(base.getMsg());
            } else {
                AppContext.showToast("上传成功，待审核");
                // On success the status check starts first, then AppManager finishes
                // AuthenWayActivity, and then the host activity finishes.
                PageLogic.authenStatus(siCardNo, getActivity());
                AppManager.getAppManager().finishActivity(AuthenWayActivity.class);
                getActivity().finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_takephoto;
    }
}
