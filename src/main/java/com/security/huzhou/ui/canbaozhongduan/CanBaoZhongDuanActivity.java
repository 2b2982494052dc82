/*
 * Drives a screen for applying to pay pension contributions for interrupted insurance periods.
 * loadCompensationData fetches the holder's record, fills the profile and detail views, and stores
 * compensationData together with a default grade. Picking a grade from lvChoose updates
 * selectedCompstan, monthlyBase and the shown total. Submitting runs an SMS-code dialog, then a
 * confirmation dialog, then the suspendOverpay request; its reply goes to overpayCallback, which
 * triggers a fresh load on success. Because compensationData is cleared at the start of each load,
 * submit is refused until a load ends with code 0.
 */
package com.security.huzhou.ui.canbaozhongduan;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.CanBaoZhongDuan;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.callback.ResultHandler;
import com.security.huzhou.callback.Task;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CircleImageView;
import com.security.huzhou.widget.SendMsgDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参保中断年限补缴申请
 */

public class CanBaoZhongDuanActivity extends BaseActivity {


    /**
     * Parsed reply of the last successful load. It is null while a load is in flight or after a
     * load failed, and the submit check relies on that.
     */
    private CanBaoZhongDuan compensationData;
    private Context context;
    /**
     * Number of months to pay, parsed from montPayment and multiplied by monthlyBase to give the
     * total that is shown and sent.
     */
    private int monthCount;
    /**
     * compstan of the chosen grade. It is sent with the request and compared in GradeAdapter to
     * highlight the chosen row.
     */
    private String selectedCompstan;
    private CanBaoZhongDuan.DataBean.PensionGradeListBean selectedGrade;
    private List<CanBaoZhongDuan.DataBean.PensionGradeListBean> gradeList;
    /**
     * Integer value of the chosen grade's base after its last character is dropped.
     */
    private int monthlyBase;

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_cardno)
    TextView tvCardno;
    @Bind(R.id.tv_errorMsg)
    TextView tvErrorMsg;
    @Bind(R.id.ll_error)
    LinearLayout llError;
    @Bind(R.id.tv_shbzh)
    TextView tvShbzh;
    @Bind(R.id.tv_zhongduanYears)
    TextView tvZhongduanYears;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_amoumtPMonth)
    TextView tvAmoumtPMonth;
    @Bind(R.id.tv_amountTotal)
    TextView tvAmountTotal;
    @Bind(R.id.lv_choose)
    ListView lvChoose;
    @Bind(R.id.rl_choose)
    RelativeLayout rlChoose;

    @Override
    protected int getLayoutId() {
        // context is assigned here rather than in onCreate, and every later use of context relies
        // on this method having run first.
        this.context = this;
        return R.layout.activity_canbaozhongduan;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("参保中断补缴");
        setBack();
        // The first load uses the card number held by the User singleton.
        loadCompensationData( User.getInstance().getCardNo());
    }



    @OnClick({R.id.rl_click_back, R.id.ll_switch, R.id.tv_todo,R.id.rl_amoumtPMonth,R.id.iv_chooseClose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.ll_switch:
                // The value switchInsure hands back is used as the card number for a reload, which
                // replaces everything the screen shows.
                Utils.switchInsure(true, new ResultHandler() {
                    @Override
                    public void handleResult(String value) {
                        loadCompensationData(value);
                    }
                }, context);
                break;
            case R.id.tv_todo:{
                // This text is set only after a grade is chosen, so empty text means no grade is
                // available yet. A failed or refused reload leaves the texts of an earlier load but
                // no compensationData, so there is nothing to apply with either.
                if (compensationData == null || TextUtils.isEmpty(tvAmoumtPMonth.getText().toString())){
                    AppContext.showToast("请选择补缴标准");
                    return;
                }
                // Order is SMS code dialog, then confirmation dialog, then the request; the verified
                // mobile reaches the request through saveSuccess.
                SendMsgDialog.Builder builder = new SendMsgDialog.Builder(context);
                builder.setActivity(this);
                builder.setAnInterface(new SendMsgDialog.SendMsgDialogInterface() {
                    @Override
                    public void saveSuccess(final String mobile) {
                        DialogHelp.confirmDialog(context, "", "是否确认提交养老中断年限补缴申请？", "取消", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //提交补缴申请
                                startProgressDialog();
                                // The total is recomputed from monthCount and monthlyBase rather
                                // than read from tvAmountTotal, so 12 months at a base of 300
                                // sends "3600". montPayment is sent as its raw string.
                                RequestApi.suspendOverpay(compensationData.getData().getSiCardNo(), compensationData.getData().getMontPayment(), selectedCompstan, mobile, monthCount*monthlyBase+"", context, overpayCallback);
                                //关闭窗口
                                dialog.dismiss();
                            }
                        });

                    }
                });
                builder.create().show();
            }break;
            case R.id.rl_amoumtPMonth:{
                // The adapter is rebuilt on every open so its rows are redrawn against the current
                // selectedCompstan. With gradeList null the list is empty.
                showGradeList(gradeList);
                rlChoose.setVisibility(View.VISIBLE);
            }break;
            case R.id.iv_chooseClose:{
                rlChoose.setVisibility(View.GONE);
            }break;
            default:
                break;
        }
    }



    /**
     * Handles the submit reply. The progress dialog opened before the request is closed on both
     * paths, and a failure shows no message of its own.
     */
    private RequestCallback overpayCallback = new RequestCallback() {
        @Override
        public void onFailure(String error) {
            stopProgressDialog();
        }

        @Override
        public void onSuccess(String response) {
            stopProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing or non-integer code, like a body that isn't JSON, lands in the catch,
                // which only logs and leaves the screen unchanged.
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    DialogHelp.successDialog("提交成功", "您的养老中断年限补缴申请已提交，审核通过后系统将发送短信至提交的手机号码，敬请关注！", new Task() {
                        @Override
                        public void execute() {
                            //更新数据
                            loadCompensationData(User.getInstance().getCardNo());
                        }
                    },context);
                } else {

                    // On a nonzero code the message comes from data.msg and is shown in the same
                    // error area that a load uses.
                    String msg = jsonObject.getJSONObject("data").getString("msg");
                    llError.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };



    private void loadCompensationData(String cardNo) {
        startProgressDialog();
        // Cleared before the request so that submit can't use data from a previous card while this
        // one loads.
        compensationData = null;
        RequestApi.isCompensationStandard(User.getInstance().getName(), cardNo, context, new RequestCallback() {
            @Override
            public void onFailure(String error) {
                stopProgressDialog();
            }

            @Override
            public void onSuccess(String response) {
                stopProgressDialog();
                // The reply is decoded twice: first as Base to read code and msg, then in full
                // only when code is 0.
                Base base = Utils.decodeJSON(response, Base.class);
                if (base.getCode() != 0){
                    AppContext.showToast(base.getMsg());
                    return;
                }
                compensationData = Utils.decodeJSON(response, CanBaoZhongDuan.class);
                // Writing the card number and name back to User makes them the inputs of later
                // loads, such as the one after a successful submit.
                User.getInstance().setCardNo(compensationData.getData().getSiCardNo());
                User.getInstance().setName(compensationData.getData().getName());
                Utils.loadPicBase64(compensationData.getData().getAvatar(), R.drawable.default_avatarview, ivAvatar);
                tvName.setText(compensationData.getData().getName());
                tvCardno.setText("社保卡号: "+compensationData.getData().getSiCardNo());

                // Only code "1" fills the detail fields; otherwise the error area shows
                // data.message and the fields of an earlier load are cleared.
                if ("1".equals(compensationData.getData().getCode())) {
                    llError.setVisibility(View.GONE);
                    tvShbzh.setText(compensationData.getData().getIdCardNo());
                    List<CanBaoZhongDuan.DataBean.BjsjListBean> bjsjList = compensationData.getData().getBjsjList();
                    StringBuffer periods = new StringBuffer("");
                    for (int i = 0; i < bjsjList.size(); i++) {
                        if (i > 0) {
                            periods.append("\n");
                        }
                        // Each period is shown as its start, an em dash and its end, one period
                        // per line, so two periods give two lines.
                        periods.append(bjsjList.get(i).getStarttime()+"\u2014"+bjsjList.get(i).getEndtime());
                    }
                    tvZhongduanYears.setText(periods.toString());
                    tvMonth.setText(compensationData.getData().getMontPayment() + "个月");
                    // montPayment must be a plain integer string, or parseInt throws here.
                    monthCount = Integer.parseInt(compensationData.getData().getMontPayment());
                    //默认选择第一个
                    selectedGrade = compensationData.getData().getPensionGradeList().get(0);
                    selectedCompstan = selectedGrade.getCompstan();
                    tvAmoumtPMonth.setText(selectedGrade.getBase()+"/月");
                    // Drops the last character of base before parsing. For example, "300" followed
                    // by one more character gives 300, and with 12 months the total reads 3600.
                    monthlyBase = Integer.parseInt(selectedGrade.getBase().substring(0,selectedGrade.getBase().length()-1));
                    tvAmountTotal.setText(monthCount*monthlyBase+"");

                    gradeList = compensationData.getData().getPensionGradeList();
                    // Rebuilds the picker now so it highlights the default grade even before the
                    // user opens it.
                    showGradeList(gradeList);

                } else {
                    llError.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(compensationData.getData().getMessage());
                    tvShbzh.setText(compensationData.getData().getIdCardNo());
                    tvZhongduanYears.setText("");
                    tvMonth.setText("");
                    tvAmoumtPMonth.setText("");
                    tvAmountTotal.setText("");
                    // Nulling gradeList makes the picker show no rows, and the empty
                    // tvAmoumtPMonth makes submit refuse.
                    gradeList = null;
                }
            }
        });
    }

    /**
     * Each call installs a new adapter and item listener over list. The listener repeats the
     * load's base parsing and total calculation, then closes the picker.
     */
    private void showGradeList(List<CanBaoZhongDuan.DataBean.PensionGradeListBean> list) {
        GradeAdapter adapter = new GradeAdapter(list);
        lvChoose.setAdapter(adapter);
        lvChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGrade = (CanBaoZhongDuan.DataBean.PensionGradeListBean) parent.getItemAtPosition(position);
                selectedCompstan = selectedGrade.getCompstan();
                rlChoose.setVisibility(View.GONE);
                tvAmoumtPMonth.setText(selectedGrade.getBase()+"/月");
                monthlyBase = Integer.parseInt(selectedGrade.getBase().substring(0,selectedGrade.getBase().length()-1));
                tvAmountTotal.setText(monthCount*monthlyBase+"");
            }
        });
    }

    private class GradeAdapter extends BaseAdapter{
        private List<CanBaoZhongDuan.DataBean.PensionGradeListBean> grades;
        public GradeAdapter(List<CanBaoZhongDuan.DataBean.PensionGradeListBean> grades){
            this.grades = grades;
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView never asks for items from it.
            return grades == null ? 0 : grades.size();
        }

        @Override
        public Object getItem(int position) {
            return grades.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View gradeItem = LayoutInflater.from(context).inflate(R.layout.activity_canbaozhongduan_item, parent, false);
            TextView textView = (TextView)gradeItem.findViewById(R.id.textView);
            // The row whose compstan matches selectedCompstan gets the color #249DEE and the
            // others #333333, so getCompstan must be non-null for every grade.
            if (grades.get(position).getCompstan().equals(selectedCompstan)) {
                textView.setTextColor(Color.parseColor("#249DEE"));
            }else{
                textView.setTextColor(Color.parseColor("#333333"));
            }
            textView.setText(grades.get(position).getBase()+"/月");
            return gradeItem;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open grade picker, and it leaves the screen only when the picker is
        // already hidden.
        if (rlChoose.getVisibility() == View.VISIBLE) {
            rlChoose.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
