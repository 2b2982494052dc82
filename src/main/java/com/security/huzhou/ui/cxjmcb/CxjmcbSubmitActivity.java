/*
 * Lets the user supply photos of application materials, one per slot, crops each photo and submits
 * them together with form values handed over by the previous screen. createData reads those values
 * from the launching Intent and calls updateLayoutForCategory, which shows or hides each material
 * section according to personnelCategory and exemptionCategory. Tapping an image opens
 * showImageSourceDialog with a slot number from 2 to 10. That number travels as the "uRequestCode"
 * extra through the camera or picker, through UCropActivity and back into setPickedImage, which
 * stores the Bitmap and shows the preview. On submit, onClick checks that each visible section has
 * its Bitmaps, then encodes all nine and sends them with RequestApi.saveCxjmcbInfo.
 */
package com.security.huzhou.ui.cxjmcb;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.Task;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 城乡居民参保上传参保材料照片页面
 */
public class CxjmcbSubmitActivity extends BaseActivity {

    /**
     * Each ivXxx ImageView is both the tap target and the preview for one photo slot. Each llXxx
     * LinearLayout wraps a section whose visibility decides whether its photos are required at
     * submit.
     */
    @Bind(R.id.iv_idcard1)
    ImageView ivIdcard1;
    @Bind(R.id.iv_idcard2)
    ImageView ivIdcard2;
    @Bind(R.id.ll_idcard)
    LinearLayout llIdcard;
    @Bind(R.id.iv_hkb)
    ImageView ivHkb;
    @Bind(R.id.ll_hkb)
    LinearLayout llHkb;
    @Bind(R.id.iv_dbz1)
    ImageView ivDbz1;
    @Bind(R.id.iv_dbz2)
    ImageView ivDbz2;
    @Bind(R.id.ll_dbz)
    LinearLayout llDbz;
    @Bind(R.id.iv_dbbyh1)
    ImageView ivDbbyh1;
    @Bind(R.id.iv_dbbyh2)
    ImageView ivDbbyh2;
    @Bind(R.id.ll_dbbyh)
    LinearLayout llDbbyh;
    @Bind(R.id.iv_cjz)
    ImageView ivCjz;
    @Bind(R.id.ll_cjz)
    LinearLayout llCjz;
    @Bind(R.id.iv_sbz)
    ImageView ivSbz;
    @Bind(R.id.ll_sbz)
    LinearLayout llSbz;
    /**
     * Labels for the two ID photo slots, whose wording is switched by personnelCategory.
     */
    @Bind(R.id.tv_idcard1)
    TextView tvIdcard1;
    @Bind(R.id.tv_idcard2)
    TextView tvIdcard2;

    /**
     * The form values are read from the launching Intent and passed unchanged to saveCxjmcbInfo. A
     * key missing from the Intent leaves its field null.
     */
    private String insureTime;
    private String contactMobile;
    private String street;
    private String village;
    private String paymentMethod;
    /**
     * personnelCategory and exemptionCategory pick the visible sections. The value "1" in
     * personnelCategory also switches the ID labels and toasts to guardian wording.
     */
    private String personnelCategory;
    private String exemptionCategory;
    /**
     * There is one Bitmap per slot code from 2 to 10, and each stays null until setPickedImage
     * stores a decoded image. Submit tests these for null to tell whether a photo was chosen.
     */
    private Bitmap idCard1Bitmap;
    private Bitmap idCard2Bitmap;
    private Bitmap hkbBitmap;
    private Bitmap dbz1Bitmap;
    private Bitmap dbz2Bitmap;
    private Bitmap dbbyh1Bitmap;
    private Bitmap dbbyh2Bitmap;
    private Bitmap cjzBitmap;
    private Bitmap sbzBitmap;

    /**
     * Only the back action and title are set here. Intent data is read later, in createData.
     */
    @Override
    public void createView() {
        setBack();
        setTittle("上传参保材料照片");
    }

    @Override
    public void createData() {
        // The extras must be read before updateLayoutForCategory, which depends on the two
        // category fields. The Intent keys for street, village and both categories differ from the
        // field names, so the sender has to use the keys shown here.
        insureTime = getIntent().getStringExtra("insureTime");
        contactMobile = getIntent().getStringExtra("contactMobile");
        street = getIntent().getStringExtra("jiedao");
        village = getIntent().getStringExtra("cun");
        paymentMethod = getIntent().getStringExtra("paymentMethod");
        personnelCategory = getIntent().getStringExtra("categoryPersonnel");
        exemptionCategory = getIntent().getStringExtra("categoryExemption");
        updateLayoutForCategory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cxjmcb_submit;
    }

    /**
     * Slot codes 2 to 10 map one-to-one onto image views. The same number later selects the crop
     * ratio and temp file name in onActivityResult and the Bitmap field in setPickedImage, so all
     * three mappings must stay in step.
     */
    @OnClick({R.id.rl_click_back, R.id.iv_idcard1, R.id.iv_idcard2, R.id.iv_hkb,
            R.id.iv_dbz1, R.id.iv_dbz2, R.id.iv_dbbyh1,
            R.id.iv_dbbyh2, R.id.iv_cjz, R.id.iv_sbz, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.iv_idcard1:
                showImageSourceDialog(2);
                break;
            case R.id.iv_idcard2:
                showImageSourceDialog(3);
                break;
            case R.id.iv_hkb:
                showImageSourceDialog(4);
                break;
            case R.id.iv_dbz1:
                showImageSourceDialog(5);
                break;
            case R.id.iv_dbz2:
                showImageSourceDialog(6);
                break;
            case R.id.iv_dbbyh1:
                showImageSourceDialog(7);
                break;
            case R.id.iv_dbbyh2:
                showImageSourceDialog(8);
                break;
            case R.id.iv_cjz:
                showImageSourceDialog(9);
                break;
            case R.id.iv_sbz:
                showImageSourceDialog(10);
                break;
            case R.id.btn_submit:
                // 身份证栏显示时必须上传正反面
                if (llIdcard.getVisibility() == View.VISIBLE) {
                    // The toast wording follows the same personnelCategory "1" rule as the labels
                    // set in updateLayoutForCategory, so a message always matches the slot title
                    // on screen.
                    if (idCard1Bitmap == null) {
                        if ("1".equals(personnelCategory)) {
                            AppContext.showToast("请上传监护人身份证正面");
                        } else {
                            AppContext.showToast("请上传参保人身份证正面");
                        }
                        return;
                    }
                    if (idCard2Bitmap == null) {
                        if ("1".equals(personnelCategory)) {
                            AppContext.showToast("请上传监护人身份证反面");
                        } else {
                            AppContext.showToast("请上传参保人身份证反面");
                        }
                        return;
                    }
                }
                // Checks run in screen order and return at the first missing photo, so the user
                // sees only one toast per tap.
                if (llHkb.getVisibility() == View.VISIBLE && hkbBitmap == null) {
                    AppContext.showToast("请上传参保人户口本照片");
                    return;
                }
                if (llDbz.getVisibility() == View.VISIBLE) {
                    if (dbz1Bitmap == null) {
                        AppContext.showToast("请上传低保证次页");
                        return;
                    }
                    if (dbz2Bitmap == null) {
                        AppContext.showToast("请上传低保证最低生活保障金年审情况表");
                        return;
                    }
                }
                if (llDbbyh.getVisibility() == View.VISIBLE) {
                    if (dbbyh1Bitmap == null) {
                        AppContext.showToast("请上传低保边缘户证次页");
                        return;
                    }
                    if (dbbyh2Bitmap == null) {
                        AppContext.showToast("请上传低保边缘户证最低生活保障金年审情况表");
                        return;
                    }
                }
                if (llCjz.getVisibility() == View.VISIBLE && cjzBitmap == null) {
                    AppContext.showToast("请上传残疾证首页");
                    return;
                }
                if (llSbz.getVisibility() == View.VISIBLE && sbzBitmap == null) {
                    AppContext.showToast("请上传社保证明");
                    return;
                }
                // Hidden sections are never checked. All nine Bitmaps are still passed, and a
                // hidden slot holds whatever was picked earlier or null. stopProgressDialog in
                // onSuccess closes this dialog before any result dialog appears.
                startProgressDialog();
                RequestApi.saveCxjmcbInfo(
                        User.getInstance().getCardNo(),
                        insureTime,
                        contactMobile,
                        paymentMethod,
                        personnelCategory,
                        exemptionCategory,
                        street,
                        village,
                        Utils.imgToBase64(idCard1Bitmap),
                        Utils.imgToBase64(idCard2Bitmap),
                        Utils.imgToBase64(hkbBitmap),
                        Utils.imgToBase64(dbz1Bitmap),
                        Utils.imgToBase64(dbz2Bitmap),
                        Utils.imgToBase64(dbbyh1Bitmap),
                        Utils.imgToBase64(dbbyh2Bitmap),
                        Utils.imgToBase64(cjzBitmap),
                        Utils.imgToBase64(sbzBitmap),
                        this,
                        new RequestCallback() {
                    @Override
                    public void onFailure(String msg) {
                        commonFailure();
                    }

                    @Override
                    public void onSuccess(String json) {
                        stopProgressDialog();
                        // A code of 0 counts as accepted. Any other code shows base.getMsg() in a
                        // failure dialog and leaves the page open with its photos, so the user can
                        // submit again.
                        Base base = Utils.decodeJSON(json, Base.class);
                        if (base.getCode() == 0) {
                            DialogHelp.successDialog("提交成功！",
                                    "您的信息正在审核中，您可在申请记录里查看最新审核进度。",
                                    new Task() {
                                @Override
                                public void execute() {
                                    // If the CxjmcbActivity screen is still registered with
                                    // AppManager and not finishing, it reloads its data for the
                                    // current card number. The reload happens here so that screen
                                    // is current when this page closes.
                                    CxjmcbActivity activity = (CxjmcbActivity) AppManager.getActivity(CxjmcbActivity.class);
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.loadInsureInfo(User.getInstance().getCardNo());
                                    }
                                    // finish runs inside the Task, so this page stays open until
                                    // DialogHelp executes it.
                                    finish();
                                }
                            }, CxjmcbSubmitActivity.this);
                        } else {
                            DialogHelp.failDialog("提交失败！", base.getMsg(), null, CxjmcbSubmitActivity.this);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Three kinds of result arrive here: a camera or picker result with a code up to 10, the crop
     * result under UCrop.REQUEST_CROP, and the crop page's pick-again or error result codes. The
     * slot number survives each round trip only through the "uRequestCode" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                // Codes up to 10 go to cropping. The crop result is handled in the else branch,
                // which depends on UCrop.REQUEST_CROP being above 10.
                if (requestCode <= 10) {
                    String outImgName = "";
                    // The default crop aspect is 330:234, and codes 2, 3, 4 and 10 override one or
                    // both parts. Code 2 gives 330:218, code 3 gives 345:218, code 4 gives 330:243
                    // and code 10 gives 330:467. Codes 5 to 9 keep 330:234.
                    float ratioX = 330;
                    float ratioY = 234;
                    if (requestCode == 2) {
                        outImgName = "idcard1_temp.jpg";
                        ratioY = 218;
                    } else if (requestCode == 3) {
                        outImgName = "idcard2_temp.jpg";
                        ratioX = 345;
                        ratioY = 218;
                    } else if (requestCode == 4) {
                        outImgName = "hkb_temp.jpg";
                        ratioY = 243;
                    } else if (requestCode == 5) {
                        outImgName = "dbz1_temp.jpg";
                    } else if (requestCode == 6) {
                        outImgName = "dbz2_temp.jpg";
                    } else if (requestCode == 7) {
                        outImgName = "dbbyh1_temp.jpg";
                    } else if (requestCode == 8) {
                        outImgName = "dbbyh2_temp.jpg";
                    } else if (requestCode == 9) {
                        outImgName = "cjz_temp.jpg";
                    } else if (requestCode == 10) {
                        outImgName = "sbz_temp.jpg";
                        ratioY = 467;
                    }
                    // Each slot reuses one fixed file name in Constant.IMG_DIRECTORY, so a new
                    // pick for a slot writes to the same path as the last one. mkdirs creates the
                    // directory on first use.
                    File outFile = new File(Constant.IMG_DIRECTORY, outImgName);
                    outFile.getParentFile().mkdirs();

                    Intent intent = new Intent();
                    intent.setClass(this, UCropActivity.class);
                    // If data is null, this line throws and execution ends in the catch block, so
                    // nothing is cropped and the slot keeps its old image.
                    intent.putExtra(UCrop.EXTRA_INPUT_URI, data.getData());
                    intent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(outFile));
                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, ratioX);
                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, ratioY);
                    intent.putExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, false);
                    // The slot number goes along in the crop Intent so that the crop result can be
                    // routed back to the right Bitmap field.
                    intent.putExtra("uRequestCode", requestCode);
                    // 69 为裁剪页的请求码
                    startActivityForResult(intent, UCrop.REQUEST_CROP);
                } else {
                    if (requestCode == UCrop.REQUEST_CROP) {
                        // getIntExtra falls back to 0, which matches no branch in setPickedImage.
                        // A result without the extra is decoded and then discarded.
                        setPickedImage(data.getIntExtra("uRequestCode", 0), UCrop.getOutput(data));
                    }
                }
            } else if (resultCode == UCropActivity.RESULT_PICK_AGAIN) {
                // 重新选择图片
                int retRequestCode = data.getIntExtra("uRequestCode", 0);
                // Restarts the picker with the original slot number, so the next result goes
                // through the crop branch again for the same slot.
                Utils.startPhoto(retRequestCode, this);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // 裁剪出错
                Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
                // Only an error whose message contains "Permission denied" gets the
                // storage-permission toast. A null error, an empty message or any other text gets
                // the generic crop-failure toast.
                if(cropError != null && !TextUtils.isEmpty(cropError.getMessage()) && cropError.getMessage().indexOf("Permission denied") != -1){
                    AppContext.showToast("您拒绝了应用对外部存储读写权限的开启，请到系统设置中开启后再使用此功能！");
                } else {
                    AppContext.showToast("裁剪图片失败");
                }
            }
        } catch (Exception e) {
            // Any exception in the result handling is printed and the result dropped, which leaves
            // the previous Bitmap and preview in place.
            e.printStackTrace();
        }
    }

    /**
     * 显示图片来源选择对话框
     */
    private void showImageSourceDialog(final int requestCode) {
        // requestCode is final so the listeners below can capture it. The camera option starts
        // CameraCardActivity with request code 1 and passes the slot as "uRequestCode". The photo
        // option hands the slot to Utils.startPhoto.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_guide_cxjmcb, null);
            TextView tvCamera = (TextView) dialogView
                    .findViewById(R.id.tv_camera);
            TextView tvPhoto = (TextView) dialogView
                    .findViewById(R.id.tv_photo);
            TextView tvCancel = (TextView) dialogView
                    .findViewById(R.id.tv_cancel);
            tvCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each option dismisses the sheet before starting the next screen, so the
                    // dialog is gone when the result returns.
                    dialog.dismiss();
                    Intent intent = new Intent(CxjmcbSubmitActivity.this, CameraCardActivity.class);
                    intent.putExtra("uRequestCode", requestCode);
                    startActivityForResult(intent, 1);
                }
            });
            tvPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Utils.startPhoto(requestCode, CxjmcbSubmitActivity.this);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            // setContentView is called after show, because AlertDialog installs its own content
            // when first shown and that would replace a view set earlier. The window settings that
            // follow likewise act on the window as shown.
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Full width together with the bottom gravity set above makes the dialog a sheet along
            // the bottom edge of the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置获取图片
     */
    public void setPickedImage(int requestCode, Uri uri) {
        // Decodes the full image at uri through the ContentResolver, then stores it in the field
        // for requestCode and shows it in that slot's ImageView. A code outside 2 to 10 decodes
        // the image but keeps nothing. A failed decode is printed and leaves the old Bitmap and
        // preview unchanged.
        try {
            Bitmap bp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

            if (requestCode == 2) {
                idCard1Bitmap = bp;
                ivIdcard1.setImageBitmap(bp);
            } else if (requestCode == 3) {
                idCard2Bitmap = bp;
                ivIdcard2.setImageBitmap(bp);
            } else if (requestCode == 4) {
                hkbBitmap = bp;
                ivHkb.setImageBitmap(bp);
            } else if (requestCode == 5) {
                dbz1Bitmap = bp;
                ivDbz1.setImageBitmap(bp);
            } else if (requestCode == 6) {
                dbz2Bitmap = bp;
                ivDbz2.setImageBitmap(bp);
            } else if (requestCode == 7) {
                dbbyh1Bitmap = bp;
                ivDbbyh1.setImageBitmap(bp);
            } else if (requestCode == 8) {
                dbbyh2Bitmap = bp;
                ivDbbyh2.setImageBitmap(bp);
            } else if (requestCode == 9) {
                cjzBitmap = bp;
                ivCjz.setImageBitmap(bp);
            } else if (requestCode == 10) {
                sbzBitmap = bp;
                ivSbz.setImageBitmap(bp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据人员类别和减免类别显示需要上传的材料
     */
    private void updateLayoutForCategory() {
        // The ID and hkb sections are visible in every branch. When personnelCategory is one of 1,
        // 2, 6, 7 or 8 and exemptionCategory is one of 00, 04, 07 or 09, the rule is: "04" adds
        // dbz, "07" adds dbbyh, "09" adds cjz, and personnel "7" adds sbz. For example, "7" with
        // "09" shows the ID, hkb, cjz and sbz sections. Any other pair, including null values,
        // falls to the else branch and shows only the ID and hkb sections.
        if ("1".equals(personnelCategory) && "00".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("2".equals(personnelCategory) && "00".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("6".equals(personnelCategory) && "00".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("7".equals(personnelCategory) && "00".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.VISIBLE);

        } else if ("8".equals(personnelCategory) && "00".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("1".equals(personnelCategory) && "04".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.VISIBLE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("2".equals(personnelCategory) && "04".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.VISIBLE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("6".equals(personnelCategory) && "04".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.VISIBLE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("7".equals(personnelCategory) && "04".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.VISIBLE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.VISIBLE);

        } else if ("8".equals(personnelCategory) && "04".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.VISIBLE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("1".equals(personnelCategory) && "07".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.VISIBLE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("2".equals(personnelCategory) && "07".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.VISIBLE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("6".equals(personnelCategory) && "07".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.VISIBLE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("7".equals(personnelCategory) && "07".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.VISIBLE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.VISIBLE);

        } else if ("8".equals(personnelCategory) && "07".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.VISIBLE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);

        } else if ("1".equals(personnelCategory) && "09".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.VISIBLE);
            llSbz.setVisibility(View.GONE);

        } else if ("2".equals(personnelCategory) && "09".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.VISIBLE);
            llSbz.setVisibility(View.GONE);

        } else if ("6".equals(personnelCategory) && "09".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.VISIBLE);
            llSbz.setVisibility(View.GONE);

        } else if ("7".equals(personnelCategory) && "09".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.VISIBLE);
            llSbz.setVisibility(View.VISIBLE);

        } else if ("8".equals(personnelCategory) && "09".equals(exemptionCategory)) {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.VISIBLE);
            llSbz.setVisibility(View.GONE);

        } else {
            llIdcard.setVisibility(View.VISIBLE);
            llHkb.setVisibility(View.VISIBLE);
            llDbz.setVisibility(View.GONE);
            llDbbyh.setVisibility(View.GONE);
            llCjz.setVisibility(View.GONE);
            llSbz.setVisibility(View.GONE);
        }

        // This runs whichever branch above matched. Personnel "1" switches both ID labels to
        // guardian wording, the same rule the submit toasts use.
        if ("1".equals(personnelCategory)) {
            tvIdcard1.setText("监护人身份证正面");
            tvIdcard2.setText("监护人身份证反面");
        } else {
            tvIdcard1.setText("参保人身份证正面");
            tvIdcard2.setText("参保人身份证反面");
        }
    }
}
