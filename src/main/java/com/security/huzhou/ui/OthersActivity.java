/*
 * Lists the user's other insured persons and lets the user add or delete them. initData opens a
 * progress dialog and requests the list. listCallback stores the list and the allowed count, fills
 * the counters, and hands each entry to a fixed thread pool. There, loadPsnlInfo fetches that
 * person's details into psnlList, which the adapter shows together with insuList. onClick toggles
 * an edit mode that makes entries selectable, deletes the chosen card numbers after a
 * confirmation, and opens the add flow unless the limit is reached. onDestroy shuts the pool down,
 * so initData must have run first.
 */
package com.security.huzhou.ui;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.adapter.OthersAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.OthersList;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.PsnlInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OthersActivity extends BaseActivity {
    @Bind(R.id.lv_others)
    ListView lvOthers;
    @Bind(R.id.sv_list)
    ScrollView svList;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.el_empty)
    EmptyLayout elEmpty;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.tv_footer)
    TextView tvFooter;
    private List<InsuListStatus> insuList;// 投保人列表
    private OthersAdapter adapter;

    private List<Psnl> psnlList = new ArrayList<>();// 其它参保人信息列表

    /**
     * Set from each list reply and compared with insuList.size() before adding.
     */
    private int canInsured = 0;//参保人限制个数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others;
    }

    @Override
    public void initView() {

        setBack();
        setTittle("其他参保人");
        setEdit("编辑");

        // Tapping the empty or error layout calls onResume() directly, which is the same call made
        // after a successful delete.
        elEmpty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResume();
            }
        });

    }

    @Override
    public void initData() {
        //创建有界线程池
        threadPool = Executors.newFixedThreadPool(5);
        // The dialog stays up until every detail reply is in, or until the list comes back empty
        // or refused.
        startProgressDialog();
        RequestApi.requsetInsured(User.getInstance().getS(), "1", listCallback, this);
    }

    private ExecutorService threadPool;

    /**
     * 获取参保人列表信息请求
     */
    RequestCallback listCallback = new RequestCallback() {
        @Override
        public void onFailure(String msg) {
            commonFailure();
            elEmpty.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            svList.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String result) {
            OthersList base = Utils.decodeJSON(result, OthersList.class);
            // A nonzero code is a refusal: the dialog closes and the server's message is shown,
            // while the views keep what they showed before.
            if (base.getCode() != 0) {
                stopProgressDialog();
                AppContext.showToast(base.getMsg());
            } else {
                canInsured = base.getData().getCanInsured();
                insuList = base.getData().getInsuList();
                // The remaining room is the limit minus the current count; with canInsured 5 and
                // three entries, the label reads (还可以添加2人).
                tvAdd.setText("(还可以添加" + (base.getData().getCanInsured() - insuList.size()) + "人)");
                if (insuList.isEmpty()) {
                    psnlList.clear();
                    elEmpty.setNoDataContent("对不起，您暂未添加参保人");
                    elEmpty.setType(EmptyLayout.TYPE_NO_DATA);
                    svList.setVisibility(View.GONE);
                    stopProgressDialog();
                } else {
                    svList.setVisibility(View.VISIBLE);
                    elEmpty.setType(EmptyLayout.TYPE_HIDDEN);
                    // A new adapter is built on each reply over insuList and the shared psnlList.
                    // psnlList is emptied just below, so the detail replies refill it from zero.
                    adapter = new OthersAdapter(OthersActivity.this, insuList, psnlList, R.layout.item_others);
                    lvOthers.setAdapter(adapter);
                    // Html.fromHtml renders the remaining count inside the blue font tag; with
                    // canInsured 5 and two entries it reads 已添加2人,还可添加3人 with 3 in blue.
                    tvFooter.setText(Html.fromHtml("已添加" + insuList.size() + "人,还可添加<font color='#249dee'>" + (base.getData().getCanInsured() - insuList.size()) + "</font>人"));
                    psnlList.clear();
                    //多线程请求
                    for (final InsuListStatus status : insuList) {
                        threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                loadPsnlInfo(status);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * 获取参保人信息
     */
    public void loadPsnlInfo(final InsuListStatus status) {
        // Posts User's s value and this entry's siCardNo to the person-info address, then
        // registers the listener that handles the reply.
        HttpRequest hr = new HttpRequest(OthersActivity.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", status.getSiCardNo());
        hr.post(HttpUrlAddress.URL_PSNLInfo, params);
        hr.setOnListener(new HttpRequest.onListener() {
            @Override
            public void onFailure(String msg) {
                commonFailure();
                if (elEmpty != null)
                    elEmpty.setType(EmptyLayout.TYPE_NETWORK_ERROR);
                svList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                PsnlInfo base = Utils.decodeJSON(result, PsnlInfo.class);
                // On a nonzero code the person is still listed, using a Psnl built from the list
                // entry's avatar, name, status and card number and marked with setDis(true). This
                // keeps the two lists' counts in step.
                if (base.getCode() != 0) {
                    Psnl p = new Psnl();
                    p.setAvatar(status.getAvatar());
                    p.setNameShow(status.getName());
                    p.setSiCardAuth(status.getStatus());
                    p.setSiCardNoShow(status.getSiCardNo());
                    p.setSiCardNo(status.getSiCardNo());
                    p.setDis(true);
                    psnlList.add(p);
                } else {
                    psnlList.add(base.getData());
                }
                adapter.notifyDataSetChanged();
                // With three entries, the sizes match on the third successful reply, whichever
                // person it belongs to.
                if (psnlList.size() == insuList.size()) {
                    stopProgressDialog();
                }
            }
        });

    }

    /**
     * 删除参保人
     */
    RequestCallback deleteCallback = new RequestCallback() {
        @Override
        public void onFailure(String msg) {
            commonFailure();
        }

        @Override
        public void onSuccess(String result) {
            // The dialog is closed before the code is checked, so it goes away on both outcomes.
            stopProgressDialog();
            Base base = Utils.decodeJSON(result, Base.class);
            if (base.getCode() != 0) {
                AppContext.showToast(base.getMsg());
            } else {
                AppContext.showToast("删除成功");
                // After a delete, the delete button is hidden and the add row is shown, which
                // matches the layout outside edit mode.
                tvDelete.setVisibility(View.GONE);
                llAdd.setVisibility(View.VISIBLE);
                onResume();
            }
        }
    };


    @OnClick({R.id.tv_delete, R.id.tv_submit, R.id.ll_add, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:// 编辑
                // The button's own text holds the mode. 编辑 means not editing, so this branch
                // enters edit mode and makes every loaded person selectable.
                if (TextUtils.equals(tvSubmit.getText(), "编辑")) {
                    tvSubmit.setText("取消");
                    for (Psnl s : psnlList) {
                        s.setCanChoiced(true);
                    }
                    tvDelete.setVisibility(View.VISIBLE);
                    llAdd.setVisibility(View.GONE);
                    // adapter stays null until a non-empty list reply arrives.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Leaving edit mode clears both selectable and chosen, so no selection carries
                    // into the next edit.
                    tvSubmit.setText("编辑");
                    for (Psnl s : psnlList) {
                        s.setCanChoiced(false);
                        s.setChoiced(false);
                    }
                    tvDelete.setVisibility(View.GONE);
                    llAdd.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_delete: //删除
                // Collects the card numbers of the chosen persons, each followed by a comma; with
                // 111 and 222 chosen the string is 111,222, and it is empty when nothing is
                // chosen. It is final so the dialog listener can read it.
                final StringBuffer siCardNos = new StringBuffer();
                for (Psnl s : psnlList) {
                    if (s.isChoiced())
                        siCardNos.append(s.getSiCardNo() + ",");
                }
                if (siCardNos.toString().length() > 0) {
                    //参保人删除提示框
                    DialogHelp.getMessageDialog(this, "删除后，您将不能查看该参保人的信息，若重新添加，需要重新进行实人认证流程", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The progress dialog opens only after the user confirms, and
                            // deleteCallback closes it.
                            startProgressDialog();
                            RequestApi.deleteInsured(User.getInstance().getS(), siCardNos.toString(), deleteCallback, OthersActivity.this);
                        }
                    }).show();
                } else {
                    AppContext.showToast("请选择删除的参保人!");
                }
                break;
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.ll_add:
                // Adding is blocked only when the list has arrived and its size equals canInsured.
                // Before the first reply, insuList is null and the add flow opens.
                if (insuList != null && canInsured == insuList.size()) {
                    AppContext.showToast("参保人数已满，不能添加");
                } else {
                    PageLogic.addInsurance(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        // shutdownNow drops the queued detail tasks and interrupts the running ones. threadPool is
        // set only in initData.
        threadPool.shutdownNow();
    }

}
