/*
 * Screen for filing a cross-region medical record for the current insured user. On creation it
 * asks the server about the user's eligibility, fills in the profile and resets the form. The user
 * then picks a personnel category from a bottom-sheet list, chooses one of two address types
 * (which enables the address field), enters a phone number, and picks a destination region;
 * CityPicker delivers that choice back through setCtiyName. submitRecord checks these inputs in a
 * fixed order and posts them; a successful post reloads the eligibility data, and that reload
 * clears the form again. Back navigation and the back button both go through confirmExit, which
 * asks for confirmation only when the form holds some input.
 */
package com.security.huzhou.ui.yidijiuyi;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.adapter.CategoryPersonAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.CodeMsgBean;
import com.security.huzhou.bean.FindMedicalInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.callback.ResultHandler;
import com.security.huzhou.callback.Task;
import com.security.huzhou.common.CityPicker;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CircleImageView;
import com.security.huzhou.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 异地就医备案
 *
 */
public class RecordYidijiuyiActivity extends BaseActivity implements CityPicker.CityCallback {

    /**
     * The fields below are filled by the generated ViewBinder. They are null before binding and
     * after unbinding.
     */
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_cardno)
    TextView tvCardno;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.ll_error)
    LinearLayout llError;
    @Bind(R.id.tv_shbzh)
    TextView tvShbzh;
    @Bind(R.id.tv_xz)
    TextView tvXz;
    @Bind(R.id.tv_rylb)
    TextView tvRylb;
    @Bind(R.id.cb_jiating)
    CheckBox cbJiating;
    @Bind(R.id.line_jiating)
    View lineJiating;
    @Bind(R.id.cb_yidi)
    CheckBox cbYidi;
    @Bind(R.id.line_yidi)
    View lineYidi;
    @Bind(R.id.et_address)
    ClearEditText etAddress;
    @Bind(R.id.et_lxdh)
    ClearEditText etLxdh;
    @Bind(R.id.tv_zwd)
    TextView tvZwd;

    /**
     * Created in createView from the bundled province.json, with this activity as the callback
     * that receives the picked region.
     */
    private CityPicker cityPicker;

    //人员类别列表
    private List<CodeMsgBean> categoryList = new ArrayList<>();

    //选中的人员类别
    private CodeMsgBean selectedCategory;

    //选中的转往地市区
    private String cityName;
    /**
     * Holds the code of the deepest region level picked so far, and 0 when no region is chosen. It
     * is sent to the server as a decimal string.
     */
    private int cityCode;

    @Override
    protected int getLayoutId() {
        // This layout must contain every id the ViewBinder looks up, otherwise binding fails.
        return R.layout.activity_record_yidijiuyi;
    }

    @Override
    public void createView() {
        // Tapping the error layout retries the load with whatever card number User currently
        // holds.
        setBack();
        setTittle("异地就医备案");
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMedicalInfo(User.getInstance().getCardNo());
            }
        });

        cityPicker = new CityPicker(this, "province.json", null);
        cityPicker.setCallback(this);
    }

    @Override
    public void createData() {
        loadMedicalInfo(User.getInstance().getCardNo());
    }

    /**
     * 查找备案信息
     *
     * @param cardNo
     */
    private void loadMedicalInfo(String cardNo) {
        // The progress dialog opened here is closed in onSuccess; on failure, commonFailure
        // handles it.
        startProgressDialog();
        RequestApi.findMedicalInfo(cardNo, this, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                commonFailure();
            }

            @Override
            public void onSuccess(String data) {
                stopProgressDialog();
                // A response code of 0 means success. Any other code shows the server's message in
                // the error layout and leaves the content area as it was.
                FindMedicalInfo response = Utils.decodeJSON(data, FindMedicalInfo.class);
                if (response.getCode() == 0) {
                    errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                    llContent.setVisibility(View.VISIBLE);
                    // The card number returned by the server is written back to User, so
                    // submitRecord and later reloads use it. After switching the insured person,
                    // for example, the new card becomes the current one.
                    User.getInstance().setCardNo(response.getData().getSiCardNo());
                    Utils.loadPicBase64(response.getData().getAvatar(), R.drawable.default_avatarview, ivAvatar);
                    tvName.setText(response.getData().getName());
                    tvCardno.setText("社保卡号: " + response.getData().getSiCardNo());
                    // Only a zgCode of "1" counts as eligible; any other value, null included,
                    // takes the else branch and shows zgMessage.
                    if ("1".equals(response.getData().getZgCode())) {
                        //有备案资格
                        llError.setVisibility(View.GONE);
                        tvShbzh.setText(response.getData().getIdCardNo());
                        tvXz.setText(response.getData().getInsureType());
                        // The list is filled only when eligible; otherwise it is emptied, so the
                        // category dialog offers nothing to submit with.
                        categoryList = response.getData().getCategoryPersonnelList();
                    } else {
                        //无备案资格
                        llError.setVisibility(View.VISIBLE);
                        tvError.setText(response.getData().getZgMessage());
                        tvShbzh.setText(response.getData().getIdCardNo());
                        tvXz.setText(response.getData().getInsureType());
                        categoryList = new ArrayList<>();
                    }
                } else {
                    errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
                    errorLayout.setTvContent(response.getMsg());
                }
                // The reset runs on every successful response, whatever its code. A reload after a
                // successful submit therefore empties the form, so confirmExit can then finish the
                // screen without asking.
                selectedCategory = null;
                cityCode = 0;
                cityName = "";
                tvRylb.setText("");
                cbJiating.setChecked(false);
                lineJiating.setVisibility(View.GONE);
                cbYidi.setChecked(false);
                lineYidi.setVisibility(View.GONE);
                etAddress.setText("");
                // The address field stays disabled until one of the two address-type rows is
                // tapped in onClick.
                etAddress.setHint("请先选择地址类别");
                etAddress.setEnabled(false);
                etLxdh.setText("");
                tvZwd.setText("");
            }
        });
    }

    /**
     * 备案提交
     */
    private void submitRecord() {
        // The checks run in a fixed order: category, address type, address text, phone present,
        // phone exactly 11 characters, destination. The first one that fails shows a toast and
        // stops. For example, with a category, an address type and an address set but a
        // 7-character phone, submission stops at the length check.
        if (selectedCategory == null) {
            AppContext.showToast("请选择人员类别");
            return;
        }
        if (cbJiating.isChecked() || cbYidi.isChecked()) {
            //选中了家庭地址或异地联系地址
            if (TextUtils.isEmpty(etAddress.getText())) {
                // onClick always sets the two checkboxes opposite to each other, so in practice
                // only one of these toasts appears.
                if (cbJiating.isChecked()) {
                    AppContext.showToast("请输入参保家庭地址");
                }
                if (cbYidi.isChecked()) {
                    AppContext.showToast("请输入异地联系地址");
                }
                return;
            }
        } else {
            AppContext.showToast("请选择地址类别");
            return;
        }
        if (TextUtils.isEmpty(etLxdh.getText())) {
            AppContext.showToast("请输入联系电话");
            return;
        }
        if (etLxdh.getText().toString().length() != 11) {
            AppContext.showToast(getResources().getString(R.string.hint_phone_11_number));
            return;
        }
        if (TextUtils.isEmpty(tvZwd.getText())) {
            AppContext.showToast("请选择转往的省市区");
            return;
        }
        startProgressDialog();
        // The address-type label comes from cbJiating: if it is checked, the family-address label
        // is sent, otherwise the remote-contact label. The validation above has already made sure
        // one of the two is checked. A cityCode of 5, for example, is sent as "5".
        RequestApi.saveMedicalRecords(User.getInstance().getCardNo(),
                tvXz.getText().toString(),
                selectedCategory.getCodeX(),
                etLxdh.getText().toString(),
                cbJiating.isChecked() ? "参保地家庭住址" : "异地联系地址",
                etAddress.getText().toString(),
                "" + cityCode,
                this, new RequestCallback() {
                    @Override
                    public void onFailure(String msg) {
                        commonFailure();
                    }

                    @Override
                    public void onSuccess(String data) {
                        stopProgressDialog();
                        Base result = Utils.decodeJSON(data, Base.class);
                        if (result.getCode() == 0) {
                            // Confirming the success dialog reloads the record info, which also
                            // clears the form.
                            DialogHelp.successDialog("备案成功！", new Task() {
                                @Override
                                public void execute() {
                                    loadMedicalInfo(User.getInstance().getCardNo());
                                }
                            }, RecordYidijiuyiActivity.this);
                        } else {
                            DialogHelp.failDialog("备案失败！", result.getMsg(), null, RecordYidijiuyiActivity.this);
                        }
                    }
                });
    }

    /**
     * 人员类别
     */
    private void showCategoryDialog() {
        // When categoryList is empty, as it is for ineligible users, the list shows no rows.
        // selectedCategory then stays null and submitRecord stops at its first check.
        try {
            Utils.hideSoftInput(this);
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_list2, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText("请选择人员类别");
            ListView listView = (ListView) view.findViewById(R.id.listview);
            // The adapter receives the current selection together with the list.
            CategoryPersonAdapter adapter = new CategoryPersonAdapter(selectedCategory, this, categoryList, R.layout.item_category_person);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped row becomes the selection, its message fills tvRylb, and the
                    // dialog closes.
                    selectedCategory = (CodeMsgBean) adapterView.getItemAtPosition(i);
                    tvRylb.setText(selectedCategory.getMsgX());
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // AlertDialog builds its own content when it is shown, so the custom view is set after
            // show; setting it before show would be replaced.
            dialog.show();
            dialog.setContentView(view);
            // The window is anchored to the bottom at full width with a transparent background and
            // a slide animation, so it looks like an action sheet.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_click_back, R.id.ll_switch, R.id.rl_rylb, R.id.rl_jiating, R.id.rl_yidi, R.id.rl_zwd, R.id.btn_yidi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                confirmExit();
                break;
            case R.id.ll_switch:
                // The handler receives a card number string and reloads the record info for it;
                // loadMedicalInfo then stores the returned card in User.
                Utils.switchInsure(true, new ResultHandler() {
                    @Override
                    public void handleResult(String result) {
                        loadMedicalInfo(result);
                    }
                }, this);
                break;
            case R.id.rl_rylb:
                //人员类别
                showCategoryDialog();
                break;
            case R.id.rl_jiating:
                // Each address-type row checks its own box, unchecks the other, moves the
                // underline, and enables the address field. Text already typed is kept when the
                // type is switched.
                cbJiating.setChecked(true);
                lineJiating.setVisibility(View.VISIBLE);
                cbYidi.setChecked(false);
                lineYidi.setVisibility(View.GONE);
                etAddress.setHint("请输入参保家庭住址");
                etAddress.setEnabled(true);
                break;
            case R.id.rl_yidi:
                cbJiating.setChecked(false);
                lineJiating.setVisibility(View.GONE);
                cbYidi.setChecked(true);
                lineYidi.setVisibility(View.VISIBLE);
                etAddress.setHint("请输入异地联系地址");
                etAddress.setEnabled(true);
                break;
            case R.id.rl_zwd:
                // The picked region arrives asynchronously in setCtiyName.
                cityPicker.showPicker(2);
                break;
            case R.id.btn_yidi:
                //备案提交
                submitRecord();
                break;
            default:
                break;
        }
    }

    @Override
    public void setCtiyName(String cityStr, int level) {
        try {
            JSONObject jo = new JSONObject(cityStr);
            String province = jo.optString("province");
            String city = jo.optString("city");
            String westlake = jo.optString("westlake");
            int provinceCode = jo.optInt("provinceCode");
            int cityCode = jo.optInt("cityCode");
            int westlakeCode = jo.optInt("westlakeCode");
            if (!TextUtils.isEmpty(province)) {
                this.cityName = province;
                this.cityCode = provinceCode;
                if (!TextUtils.isEmpty(city)) {
                    this.cityName = this.cityName + city;
                    this.cityCode = cityCode;
                    if (!TextUtils.isEmpty(westlake)) {
                        this.cityName = this.cityName + westlake;
                        this.cityCode = westlakeCode;
                    }
                }
            }
            tvZwd.setText(this.cityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the on-screen back row.
        confirmExit();
    }

    private void confirmExit() {
        // The screen closes at once only when no field holds input. Any single entry, such as a
        // typed phone number or a checked address type, brings up the confirmation dialog instead.
        if (selectedCategory == null && !cbJiating.isChecked() && !cbYidi.isChecked() && TextUtils.isEmpty(etAddress.getText())
                && TextUtils.isEmpty(etLxdh.getText()) && TextUtils.isEmpty(tvZwd.getText())) {
            finish();
        } else {
            DialogHelp.confirmExitDialog(this);
        }
    }

}
