/*
 * Previews the photo saved at Constant.IMG_PATH and lets the user retake it or confirm it. The
 * authenId and siCardNo extras read at start are passed on unchanged to whichever screen comes
 * next: CameraCardActivity for another shot or AuthenActivity for confirmation. In both cases this
 * preview then closes itself.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.ui.cameracard.CameraCardActivity;
import com.security.huzhou.util.BitmapUtils;
import com.security.huzhou.util.Constant;

public class DisplayActivity extends BaseActivity {
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_again)
    TextView tvAgain;
    @Bind(R.id.tv_confrim)
    TextView tvConfrim;
    private String authenId;
    private String siCardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_display;
    }

    @Override
    public void initData() {
        authenId = getIntent().getStringExtra("authenId");
        siCardNo = getIntent().getStringExtra("siCardNo");
    }

    @Override
    public void initView() {
        setTittle(getString(R.string.preview));
        setBack();
        // The image is read back from the fixed path with 800 and 600 as size arguments, turned
        // into bytes and handed to the image loader, so the preview shows whatever file is
        // currently at that path.
        Bitmap bmp = BitmapUtils.getImageFromPath(Constant.IMG_PATH, 800.0F, 600.0F);
        byte[] b = BitmapUtils.getByteFromBitmap(bmp);
        getImgLoader().load(b).into(ivPic);
    }

    @OnClick({R.id.rl_click_back,R.id.tv_again,R.id.tv_confrim})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.tv_again:
                Intent intent = new Intent(this, CameraCardActivity.class);
                intent.putExtra("authenId",authenId);
                intent.putExtra("siCardNo",siCardNo);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_confrim:
                //进入认证界面，并将authenId传递过去
                Intent authenIntent = new Intent();
                authenIntent.setClass(this, AuthenActivity.class);
                authenIntent.putExtra("IMG_PATH", Constant.IMG_PATH);
                authenIntent.putExtra("authenId", authenId);
                authenIntent.putExtra("siCardNo",siCardNo);
                // The AuthenActivity instance that AppManager returns is finished before a new one
                // is started carrying the picture path, leaving the new one in its place.
                AppManager.getActivity(AuthenActivity.class).finish();
                startActivity(authenIntent);
                finish();
                break;
        }
    }
}
