/*
 * Paged list of service messages with pull-to-refresh and load-more. It supports mark-on-open,
 * mark-all-read, batch delete, single swipe delete and clear-all. loadPage sends a request, and
 * loadCallback either replaces or appends depending on currentPage. Callers must therefore set
 * currentPage before calling loadPage. setSelecting switches between browse and delete mode by
 * showing the bottom bar and flagging every item. loadCallback reads that bar's visibility so
 * newly loaded items match the current mode. Every action that changes data on the server ends by
 * reloading page 1.
 */
package com.security.huzhou.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.liaoinstan.springview.indicator.RotationFooter;
import com.liaoinstan.springview.indicator.RotationHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.adapter.MessagePrivateAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.MessagePrivate;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务消息：分页列表，展开即已读，全部已读，单条、多条删除与清空
 */
public class MessagePrivateActivity extends BaseActivity implements View.OnClickListener,
        SpringView.OnFreshListener {

    private Context context;
    private LinearLayout llNoMessage;
    private EmptyLayout errorLayout;
    private SpringView messageSpringView;
    private SwipeMenuListView messageListView;
    private CheckBox cbChooseAll;
    private ImageView ivPlus;
    private TextView tvCancel;
    private RelativeLayout rlBottom;
    private LinearLayout llSelect;

    /**
     * Page most recently requested. loadCallback reads it to decide whether to replace or append.
     */
    private int currentPage = 1;
    /**
     * Value of "next" from the last successful load. onLoadmore treats 1 as "another page exists".
     */
    private int nextPage;
    private boolean fromPush;
    private MessagePrivateAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is only ever cleared and refilled in
     * place, so the adapter sees changes once it is notified.
     */
    private List<MessagePrivate.DataBean.ListBean> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_private;
    }

    @Override
    public void createData() {
        context = this;
        fromPush = getIntent().getBooleanExtra("push", false);
    }

    @Override
    public void createView() {
        setBack();
        setTittle("服务消息");
        llNoMessage = (LinearLayout) findViewById(R.id.ll_NoMessage);
        errorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        messageSpringView = (SpringView) findViewById(R.id.message_springView);
        messageListView = (SwipeMenuListView) findViewById(R.id.message_listView);
        cbChooseAll = (CheckBox) findViewById(R.id.cb_chooseAll);
        ivPlus = (ImageView) findViewById(R.id.iv_plus);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        llSelect = (LinearLayout) findViewById(R.id.ll_select);
        int[] clickIds = {R.id.rl_click_back, R.id.cb_chooseAll, R.id.iv_plus, R.id.tv_cancel,
                R.id.bt_delete, R.id.tv_readAll, R.id.tv_delete, R.id.tv_clearAll};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts in browse mode, with the action menu, cancel text and delete bar all hidden.
        llSelect.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);

        adapter = new MessagePrivateAdapter(context, messages, adapterCallback);
        messageListView.setAdapter(adapter);
        messageSpringView.setType(SpringView.Type.FOLLOW);
        messageSpringView.setListener(this);
        messageSpringView.setHeader(new RotationHeader(this));
        messageSpringView.setFooter(new RotationFooter(this));
        // The request below is still sent when offline. A later success hides the error layout
        // again.
        if (!Utils.isConnectInternet())
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
        startProgressDialog();
        loadPage(currentPage = 1);
    }

    public void loadPage(int page) {
        // Page size is fixed at 12. Both values are sent as strings.
        RequestApi.getPrivateMessage(page + "", "12", context, loadCallback);
    }

    RequestCallback loadCallback = new RequestCallback() {
        @Override
        public void onSuccess(String response) {
            stopProgressDialog();
            MessagePrivate messagePrivate = Utils.decodeJSON(response, MessagePrivate.class);
            // A non-zero code shows the server message and leaves the current list and error
            // layout as they were.
            if (messagePrivate.getCode() != 0) {
                AppContext.showToast(messagePrivate.getMsg());
                return;
            }
            errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
            nextPage = messagePrivate.getData().getNext();
            // 第一页替换列表，之后的页追加
            if (currentPage == 1) {
                messages.clear();
            }
            messages.addAll(messagePrivate.getData().getList());
            // Delete mode is inferred from the bottom bar's visibility. Items appended while it is
            // visible get their checkboxes too, and every item's flag is reset to match.
            boolean selecting = rlBottom.getVisibility() == View.VISIBLE;
            for (MessagePrivate.DataBean.ListBean bean : messages) {
                bean.setOnSetting(selecting);
            }
            adapter.notifyDataSetChanged();
            llNoMessage.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(String error) {
            stopProgressDialog();
            AppContext.showToast("网络连接失败");
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
        }
    };

    MessagePrivateAdapter.AdapterView adapterCallback = new MessagePrivateAdapter.AdapterView() {
        @Override
        public void onChecked(int position, boolean checked) {
            messages.get(position).setChecked(checked);
            // Unchecking any row clears the select-all box, and checking the last unchecked one
            // sets it.
            cbChooseAll.setChecked(isAllChecked());
        }

        @Override
        public void onDeleteOne(int position) {
            // Sends a single id with no separator, while the batch delete joins ids with ";".
            deleteMessages(messages.get(position).getId() + "");
        }

        @Override
        public void onStartSingleDelete(int position) {
            // Marks only this row as showing its delete control. setSelecting and onBackPressed
            // clear the flag.
            messages.get(position).setOnDeleteOne(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onReadDetails(int position) {
            final MessagePrivate.DataBean.ListBean bean = messages.get(position);
            // Already read items send no request. The local flag changes only after the server
            // answers with code 0, and a failure is ignored.
            if (bean.getIsRead() == 1) return;
            RequestApi.singleReadMess(bean.getId() + "", context, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    if (Utils.decodeJSON(result, Base.class).getCode() == 0) {
                        bean.setIsRead(1);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String msg) {
                }
            });
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                if (fromPush) {
                    PageLogic.main(context, 0);
                } else {
                    finish();
                }
                break;
            case R.id.iv_plus:
                llSelect.setVisibility(llSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.cb_chooseAll:
                // The checkbox has already toggled itself when the click arrives, so isChecked()
                // is the new state, applied to every row.
                for (MessagePrivate.DataBean.ListBean bean : messages) {
                    bean.setChecked(cbChooseAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                llSelect.setVisibility(View.GONE);
                setSelecting(true);
                break;
            case R.id.tv_cancel:
                setSelecting(false);
                break;
            case R.id.tv_readAll:
                llSelect.setVisibility(View.GONE);
                startProgressDialog();
                // On success, ReloadCallback reloads page 1 so the read flags come from the
                // server.
                RequestApi.singleReadMessAll(context, new ReloadCallback("已将消息全部设置为已读"));
                break;
            case R.id.tv_clearAll:
                llSelect.setVisibility(View.GONE);
                DialogHelp.getConfirmDialog(context, "确定清空全部服务消息？", "清空", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startProgressDialog();
                                RequestApi.deleteSingleMessageAll(context, new ReloadCallback("已清空服务消息"));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.bt_delete:
                // Collects checked ids with a trailing separator. For example, checked ids 3 and 8
                // give "3;8;".
                StringBuilder ids = new StringBuilder();
                for (MessagePrivate.DataBean.ListBean bean : messages) {
                    if (bean.isChecked()) {
                        ids.append(bean.getId()).append(";");
                    }
                }
                // Nothing checked means no request and only a toast.
                if (ids.length() == 0) {
                    Toast.makeText(context, "请选择需要删除的消息", Toast.LENGTH_SHORT).show();
                    return;
                }
                deleteMessages(ids.toString());
                break;
        }
    }

    /**
     * Resets every checkbox and swipe flag both when entering and when leaving delete mode, so no
     * stale selection carries over.
     */
    private void setSelecting(boolean selecting) {
        tvCancel.setVisibility(selecting ? View.VISIBLE : View.GONE);
        ivPlus.setVisibility(selecting ? View.GONE : View.VISIBLE);
        rlBottom.setVisibility(selecting ? View.VISIBLE : View.GONE);
        cbChooseAll.setChecked(false);
        for (MessagePrivate.DataBean.ListBean bean : messages) {
            bean.setOnSetting(selecting);
            bean.setChecked(false);
            bean.setOnDeleteOne(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void deleteMessages(String ids) {
        startProgressDialog();
        RequestApi.deleteSingleMessByPrimaryKey(ids, context, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                stopProgressDialog();
                Base base = Utils.decodeJSON(result, Base.class);
                if (base.getCode() == 0) {
                    setSelecting(false);
                    // Leaves delete mode and reloads from page 1, because positions and page
                    // boundaries shift after a delete.
                    loadPage(currentPage = 1);
                } else {
                    AppContext.showToast(base.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                stopProgressDialog();
                AppContext.showToast("网络连接失败");
            }
        });
    }

    /**
     * Shared by mark-all-read and clear-all. On code 0 it shows the given text and reloads page 1,
     * otherwise it shows the server message.
     */
    private class ReloadCallback implements RequestCallback {
        private final String doneText;

        ReloadCallback(String doneText) {
            this.doneText = doneText;
        }

        @Override
        public void onSuccess(String result) {
            stopProgressDialog();
            Base base = Utils.decodeJSON(result, Base.class);
            if (base.getCode() == 0) {
                AppContext.showToast(doneText);
                loadPage(currentPage = 1);
            } else {
                AppContext.showToast(base.getMsg());
            }
        }

        @Override
        public void onFailure(String msg) {
            stopProgressDialog();
            AppContext.showToast("网络连接失败");
        }
    }

    @Override
    public void onRefresh() {
        // Waits 1 s before requesting page 1. The spring view is released right after the request
        // is sent, without waiting for the response.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadPage(currentPage = 1);
                messageSpringView.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (nextPage == 1) {
                    // The pre-increment sets currentPage before the request, so loadCallback
                    // appends the new page.
                    loadPage(++currentPage);
                } else {
                    AppContext.showToast("当前已是最后一页");
                }
                messageSpringView.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    /**
     * Returns true for an empty list.
     */
    private boolean isAllChecked() {
        for (MessagePrivate.DataBean.ListBean bean : messages) {
            if (!bean.isChecked()) return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes any open swipe-delete rows. Leaving happens on a later
        // press, when none are open. The toolbar back in onClick skips this step.
        boolean anyDeleteOne = false;
        for (MessagePrivate.DataBean.ListBean bean : messages) {
            if (bean.isOnDeleteOne()) {
                bean.setOnDeleteOne(false);
                anyDeleteOne = true;
            }
        }
        if (anyDeleteOne) {
            adapter.notifyDataSetChanged();
        } else if (fromPush) {
            PageLogic.main(context, 0);
        } else {
            super.onBackPressed();
        }
    }
}
