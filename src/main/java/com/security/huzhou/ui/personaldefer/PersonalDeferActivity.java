/*
 * Shows a person's delay registration record and lets them submit a registration. createData and a
 * tap on the error layout both call loadRegistration with the card number held by the User
 * singleton. Its response fills the header and then, depending on ZgCode, either the detail fields
 * or an error message. The defer button shows a confirmation built from noticeText, and confirming
 * calls submitRegistration, which sends the detail fields' displayed text and reloads on success.
 * The switch row lets the user choose another card and reloads the record for it.
 */
package com.security.huzhou.ui.personaldefer;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.FindDelayRegistration;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.callback.ResultHandler;
import com.security.huzhou.callback.Task;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CircleImageView;

public class PersonalDeferActivity extends BaseActivity {

    /**
     * Covers the content when a query fails; the click listener set in createView retries the
     * query for the current card.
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
    @Bind(R.id.tv_cbzt)
    TextView tvCbzt;
    @Bind(R.id.tv_ltxys)
    TextView tvLtxys;
    @Bind(R.id.tv_dzys)
    TextView tvDzys;
    @Bind(R.id.tv_wdzys)
    TextView tvWdzys;
    @Bind(R.id.tv_noticeinfo)
    TextView tvNoticeinfo;

    /**
     * Message for the confirmation dialog. It keeps this default until a record with ZgCode "1"
     * loads, at which point the server's tips replace it.
     */
    private String noticeText = "本人达到国家规定退休年龄时，因累计缴费年限不满15年，特申请继续以灵活就业人员身份后延缴费。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_defer;
    }

    @Override
    public void createView() {
        setBack();
        setTittle("个人延缴登记");
        // A tap on the error layout re-runs the query for whatever card number User holds at that
        // moment.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRegistration(User.getInstance().getCardNo());
            }
        });
    }

    @Override
    public void createData() {
        // 查询退休延缴登记记录
        loadRegistration(User.getInstance().getCardNo());
    }

    /**
     * 查询退休延缴登记记录
     */
    private void loadRegistration(String cardNo) {
        // Started before the request. onSuccess stops it, and the failure path hands over to
        // commonFailure.
        startProgressDialog();
        RequestApi.findDelayRegistration("1", cardNo, this, new RequestCallback() {
            @Override
            public void onFailure(String error) {
                commonFailure();
            }

            @Override
            public void onSuccess(String s) {
                stopProgressDialog();
                FindDelayRegistration findDelayRegistration = Utils.decodeJSON(s, FindDelayRegistration.class);
                // Code 0 is the only success value; any other code shows the server's msg in the
                // error layout and leaves the content as it was.
                if (findDelayRegistration.getCode() == 0) {
                    // 加载成功
                    errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                    llContent.setVisibility(View.VISIBLE);
                    // Writes the card number the server returned back into User, so later submits
                    // and retries use that number rather than the one that was requested.
                    User.getInstance().setCardNo(findDelayRegistration.getData().getSiCardNo());
                    Utils.loadPicBase64(findDelayRegistration.getData().getAvatar(), R.drawable.default_avatarview, ivAvatar);
                    tvName.setText(findDelayRegistration.getData().getName());
                    tvCardno.setText("社保卡号: " + findDelayRegistration.getData().getSiCardNo());
                    // Comparing from the literal side means a null ZgCode falls into the else
                    // branch instead of throwing. Only "1" fills the detail fields; every other
                    // value shows llError with ZgMessage.
                    if ("1".equals(findDelayRegistration.getData().getZgCode())) {
                        //符合条件
                        llError.setVisibility(View.GONE);
                        tvShbzh.setText(findDelayRegistration.getData().getIdCardNo());
                        tvCbzt.setText(findDelayRegistration.getData().getInsureStatus());
                        tvLtxys.setText(findDelayRegistration.getData().getToRetireMonths());
                        tvDzys.setText(findDelayRegistration.getData().getArrivalMonths());
                        tvWdzys.setText(findDelayRegistration.getData().getUnarrivalMonths());
                        // Noticeinfo is parsed as HTML, so markup sent by the server is displayed
                        // formatted rather than as raw tags.
                        tvNoticeinfo.setText(Html.fromHtml(findDelayRegistration.getData().getNoticeinfo()));
                        // noticeText changes only here, so a card that does not qualify keeps
                        // whichever text was set before.
                        noticeText = findDelayRegistration.getData().getTips();
                    } else {
                        //不符合条件
                        llError.setVisibility(View.VISIBLE);
                        tvError.setText(findDelayRegistration.getData().getZgMessage());
                    }
                } else {
                    // 加载失败，显示错误信息
                    errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
                    errorLayout.setTvContent(findDelayRegistration.getMsg());
                }
            }
        });
    }

    /**
     * 个人延缴提交
     */
    private void submitRegistration() {
        startProgressDialog();
        // Sends the values currently displayed in the detail TextViews. It therefore depends on a
        // prior qualifying loadRegistration having filled them, and the card number is read from
        // User at the moment of submission.
        RequestApi.delayRegistrationSubmit(User.getInstance().getCardNo(),
                tvShbzh.getText().toString(), tvCbzt.getText().toString(), tvLtxys.getText().toString()
                , tvDzys.getText().toString(), tvWdzys.getText().toString(), this, new RequestCallback() {
                    @Override
                    public void onFailure(String error) {
                        commonFailure();
                    }

                    @Override
                    public void onSuccess(String s) {
                        stopProgressDialog();
                        Base base = Utils.decodeJSON(s, Base.class);
                        // On success the dialog's task reloads the record so the screen shows the
                        // new registration state. On failure the server message is shown and
                        // nothing is reloaded.
                        if (base.getCode() == 0) {
                            DialogHelp.successDialog("延缴成功！", new Task() {
                                @Override
                                public void execute() {
                                    loadRegistration(User.getInstance().getCardNo());
                                }
                            }, PersonalDeferActivity.this);
                        } else {
                            DialogHelp.failDialog("延缴失败！", base.getMsg(), null, PersonalDeferActivity.this);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_click_back, R.id.ll_switch, R.id.btn_defer})
    public void onClick(View view) {
        // The three ids match those the binder wires to this method; an id added there needs a
        // case here to have any effect.
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.ll_switch:
                // switchInsure is called with true and hands the chosen card number back through
                // handleResult, which reloads the record for that card.
                Utils.switchInsure(true, new ResultHandler() {
                    @Override
                    public void handleResult(String cardNo) {
                        loadRegistration(cardNo);
                    }
                }, this);
                break;
            case R.id.btn_defer:
                // The title is empty. Cancel only dismisses; confirm dismisses and then submits,
                // so no submit request is sent without this confirmation.
                DialogHelp.confirmDialog(this, "", noticeText, "取消", "确认延缴登记", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitRegistration();
                    }
                });
                break;
        }
    }
}
