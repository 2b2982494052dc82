/*
 * Shows an image read from a URI passed in the starting intent and lets the user confirm it,
 * retake it or go back. initData reads the request code and output URI from the extras and decodes
 * the bitmap. onClick then either hands both values to an open CxjmcbSubmitActivity, restarts
 * CameraCardActivity with the same request code, or simply finishes.
 */
package com.security.huzhou.ui.cxjmcb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppManager;

/**
 * 证件照片确认页
 */
public class DisplayCardActivity extends BaseActivity {
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    private int requestCode;
    private Uri outputUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_display2;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        // Defaults to 0 when the extra is absent; the value is passed on unchanged on confirm or
        // retake.
        requestCode = getIntent().getIntExtra("uRequestCode", 0);
        outputUri = getIntent().getParcelableExtra(".OutputUri");

        // A null or unreadable URI ends in the catch, leaving the image view blank while the page
        // stays open.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), outputUri);
            ivPic.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({ R.id.iv_back, R.id.tv_reset, R.id.tv_sure })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // The submit page is looked up among open activities; if it is gone or finishing,
                // the image is not delivered, yet this page still closes.
                CxjmcbSubmitActivity activity = (CxjmcbSubmitActivity) AppManager.getActivity(CxjmcbSubmitActivity.class);
                if (activity != null && !activity.isFinishing()) {
                    activity.setPickedImage(requestCode, outputUri);
                }
                finish();
                break;
            case R.id.tv_reset:
                // Retake forwards the same request code so the new capture maps to the same slot,
                // and this page finishes rather than staying underneath.
                Intent intent = new Intent(this, CameraCardActivity.class);
                intent.putExtra("uRequestCode", requestCode);
                startActivity(intent);
                finish();
                break;
        }
    }
}
