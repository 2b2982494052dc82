/*
 * Shows a paged list of public messages with pull-to-refresh, load-more, read tracking, and single
 * or batch deletion. onCreate sets up the SpringView and fetches page 1. loadCallback either
 * rebuilds the adapter (page 1) or appends to the shared messages list, which the adapter, the
 * selection helpers and the click handlers all read and change. Per-item flags on the message
 * beans (checked, on-setting, on-delete-one) drive the adapter's edit modes, and each mode switch
 * sets them across the whole list and then calls notifyDataSetChanged. Batch delete and
 * mark-all-read reset currentPage to 1 and reload instead of patching the list locally.
 */
package com.security.huzhou.ui.message;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.liaoinstan.springview.indicator.DefaultFooter;
import com.liaoinstan.springview.indicator.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.adapter.MessagePublicAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.MessageInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessagePublicActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener,
        SpringView.OnFreshListener {
    /**
     * The mark-all-read endpoint. isServiceHost also uses its scheme and host to decide whether a
     * message link belongs to the same service.
     */
    private static final String READ_ALL_URL = HttpUrlAddress.URL_SET_ALL_MSG_READ;

    @Bind(R.id.ll_NoMessage)
    LinearLayout llNoMessage;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.message_springView)
    SpringView messageSpringView;
    @Bind(R.id.message_listView)
    SwipeMenuListView messageListView;
    @Bind(R.id.refresh_btn)
    Button refreshBtn;
    /**
     * The page most recently requested. loadCallback treats 1 as a full rebuild rather than an
     * append.
     */
    private int currentPage = 1;

    private Context context;
    /**
     * The next flag from the last successful response; onLoadmore only requests another page when
     * it equals 1.
     */
    private int nextPage;
    private MessagePublicAdapter adapter;

    /**
     * The same list instance is passed to every adapter built here, so clearing and appending to
     * it changes what the adapter shows, and adapter positions index into it directly.
     */
    private List<MessageInfo.MessageData.ListMessagData> messages = new ArrayList<>();

    // 新闻通知条目右上角删除，全选，取消，删除视图
    @Bind(R.id.cb_chooseAll)
    CheckBox cbChooseAll;
    @Bind(R.id.iv_plus)
    ImageView ivPlus;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.bt_delete)
    Button btDelete;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.ll_select)
    LinearLayout llSelect;
    /**
     * True when the activity was started with the push extra; the back control then goes to the
     * main page instead of just finishing.
     */
    private boolean fromPush;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_public;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTittle("新闻通知");
        initMessageList();
        // The offline state is shown up front, but the page-1 request from initMessageList is
        // still sent, and its onFailure sets the same error type.
        if (!Utils.isConnectInternet())
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
        fromPush = getIntent().getBooleanExtra("push", false);
    }

    /**
     * Puts the screen into normal (non-editing) mode, with the menu, cancel and bottom bar hidden
     * and the plus icon shown. It then wires the SpringView to this activity and loads page 1.
     */
    public void initMessageList() {
        llSelect.setVisibility(View.GONE);
        ivPlus.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        setBack();
        messageSpringView.setType(SpringView.Type.FOLLOW);
        messageSpringView.setListener(this);
        messageSpringView.setHeader(new DefaultHeader(this));
        messageSpringView.setFooter(new DefaultFooter(this));
        // context must be set before loadPage, which passes it to the request and to the adapter
        // created in loadCallback.
        context = this;
        startProgressDialog();
        currentPage = 1;
        loadPage(1);
    }

    public void loadPage(int page) {
        // Page size is fixed at 12, and both arguments are sent as strings; for example, page 3
        // goes out as "3".
        RequestApi.getPublicMessage(page + "", "12", context, loadCallback);
    }

    /**
     * Handles every page load, whether it comes from initMessageList, refresh, load-more, batch
     * delete or mark-all-read.
     */
    RequestCallback loadCallback = new RequestCallback() {
        @Override
        public void onSuccess(String response) {
            MessageInfo messageInfo = Utils.decodeJSON(response,
                    MessageInfo.class);
            stopProgressDialog();
            // A code of 0 means success. Any other code only shows the server's message and leaves
            // the list unchanged.
            if (messageInfo.getCode() == 0) {
                nextPage = messageInfo.getData().getNext();
                List<MessageInfo.MessageData.ListMessagData> moreList = messageInfo
                        .getData().getList();

                // On page 1 the list is replaced and a new adapter is installed. Later pages
                // append to the existing adapter; for example, with currentPage 2 and 12 rows
                // shown, 12 more give 24 rows without recreating the adapter.
                if (currentPage == 1) {
                    messages.clear();
                    messages.addAll(moreList);
                    adapter = new MessagePublicAdapter(context,
                            messages, adapterCallback);
                    messageListView.setOnScrollListener(new ScrollPositionListener());
                    messageListView.setAdapter(adapter);
                } else {

                    messages.addAll(moreList);
                    adapter.notifyDataSetChanged();
                }
                // An empty result shows the no-message view and hides the plus icon, since there
                // is nothing to select or delete.
                if (messages != null && messages.size() > 0) {
                    llNoMessage.setVisibility(View.GONE);
                    ivPlus.setVisibility(View.VISIBLE);
                } else {
                    llNoMessage.setVisibility(View.VISIBLE);
                    ivPlus.setVisibility(View.GONE);
                }
            } else {
                AppContext.showToast(messageInfo.getMsg());
            }
            stopProgressDialog();
        }

        @Override
        public void onFailure(String error) {
            AppContext.showToast("网络连接失败");
            stopProgressDialog();
            // On failure only the error layout changes; the list keeps whatever it showed before.
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
        }
    };
    /**
     * Callbacks from the adapter's rows. Each position indexes messages, which is also the
     * adapter's data.
     */
    MessagePublicAdapter.AdapterView adapterCallback = new MessagePublicAdapter.AdapterView() {
        @Override
        public void onChecked(int position, boolean isChecked) {
            messages.get(position).setChecked(isChecked);
            adapter.notifyDataSetChanged();
            // Keeps the select-all box in step: it is on only when every row is checked and goes
            // off as soon as one row is unchecked.
            cbChooseAll.setChecked(isAllChecked());
        }

        @Override
        public void onStartSingleDelete(int position) {
            // Marks the row as showing its single-delete control. onBackPressed clears these flags
            // before it lets the activity close.
            messages.get(position).setOnDeleteOne(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onReadDetails(final int position) {
            adapter.notifyDataSetChanged();
            // The read state is flipped locally before the request, and the callbacks ignore the
            // response, so the row shows as read whatever the server answers.
            if (messages.get(position).getIsRead() == 0) {// 标记为已读
                messages.get(position).setIsRead(1);
                RequestApi.singleReadMessPublic(
                        messages.get(position).getID() + "", context,
                        new RequestCallback() {

                            @Override
                            public void onSuccess(String response) {

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
            }
            // Opens the link for both read and unread messages; openMessageUrl does nothing when
            // the url is empty.
            openMessageUrl(messages.get(position));
        }

        @Override
        public void onDeleteOne(final int position) {
            startProgressDialog();
            // The row is removed from the adapter only after the server returns code 0, using the
            // position captured when the delete was requested.
            RequestApi.deleteSingleMessByPrimaryKeyPublic(
                    messages.get(position).getID() + "", context,
                    new RequestCallback() {

                        @Override
                        public void onSuccess(String response) {
                            stopProgressDialog();
                            Base base = Utils.decodeJSON(response, Base.class);
                            if (base.getCode() == 0) {
                                adapter.remove(position);

                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            stopProgressDialog();
                        }
                    });
        }
    };

    @OnClick({R.id.bt_delete, R.id.cb_chooseAll, R.id.iv_plus, R.id.rl_click_back,
            R.id.tv_cancel, R.id.tv_delete, R.id.tv_readAll})
    public void onClick(View view) {
        // Every click bound by the view binder lands here and is told apart by view id.
        switch (view.getId()) {
            case R.id.cb_chooseAll:// 全选/全不选
                for (int i = 0; i < messages.size(); i++) {
                    // Applies the select-all box's new state to every row; the box has already
                    // toggled by the time the click is delivered.
                    messages.get(i).setChecked(cbChooseAll.isChecked());
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case R.id.iv_plus:// 加号
                // Toggles the menu that holds the read-all and delete entries.
                llSelect
                        .setVisibility(llSelect.getVisibility() == View.VISIBLE ? View.GONE
                                : View.VISIBLE);
                break;
            case R.id.rl_click_back:// 返回
                if (fromPush) {
                    PageLogic.main(context, 0);
                } else {
                    transitionfinish();
                }
                break;
            case R.id.tv_cancel:// 取消
                // Leaves batch edit mode: restores the plus icon and clears both the edit flag and
                // any checks on every row.
                rlBottom.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                ivPlus.setVisibility(View.VISIBLE);
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setOnSetting(false);
                    messages.get(i).setChecked(false);
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:// 删除
                // Enters batch edit mode: the on-setting flag tells the adapter to show per-row
                // selection, and the bottom bar appears.
                llSelect.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                ivPlus.setVisibility(View.GONE);
                rlBottom.setVisibility(View.VISIBLE);
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setOnSetting(true);
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case R.id.tv_readAll:// 全部已读
                llSelect.setVisibility(View.GONE);
                markAllRead();
                break;
            case R.id.bt_delete:// 删除多条
                // An empty list also counts as none checked, so the toast appears in that case
                // too.
                if (isNoneChecked()) {
                    Toast.makeText(context, "请选择需要删除的消息",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuffer ids = new StringBuffer("");
                // Builds a semicolon-terminated id list; for example, checked ids 5 and 9 give
                // "5;9;", which is sent through the same request used for single deletes.
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).isChecked()) {
                        ids.append(messages.get(i).getID() + ";");
                    }
                }
                startProgressDialog();
                String id = ids.toString();
                startProgressDialog();
                RequestApi.deleteSingleMessByPrimaryKeyPublic(
                        id, context, new RequestCallback() {

                            @Override
                            public void onSuccess(String response) {
                                stopProgressDialog();
                                Base base = Utils.decodeJSON(response,
                                        Base.class);
                                // On success the screen returns to normal mode and page 1 is
                                // reloaded, rather than rows being removed locally.
                                if (base.getCode() == 0) {
                                    rlBottom.setVisibility(View.GONE);
                                    tvCancel.setVisibility(View.GONE);
                                    ivPlus.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < messages.size(); i++) {
                                        messages.get(i).setOnSetting(false);
                                        messages.get(i).setChecked(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                    currentPage = 1;
                                    loadPage(currentPage);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                stopProgressDialog();
                            }
                        });
                break;
            default:
                break;
        }
    }

    public void markAllRead() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The request carries only the user's s value from the User singleton.
        params.put("s", User.getInstance().getS());
        HttpRequest.post(READ_ALL_URL, params,
                new RequestCallback() {

                    @Override
                    public void onSuccess(String response) {
                        String code = Utils.decodeJSON(response, Base.class)
                                .getCode() + "";
                        // The code is compared as text, so only a code of exactly 0 reloads page 1
                        // and shows the toast; any other code produces no feedback.
                        if ("0".equals(code)) {
                            currentPage = 1;
                            loadPage(currentPage = 1);
                            AppContext.showToast("已将消息全部设置为已读");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        AppContext.showToast("网络连接失败");
                        stopProgressDialog();
                    }
                }, context);
    }

    @Override
    public void onRefresh() {
        // Waits one second before reloading. Both branches reset currentPage to 1, so a refresh
        // always reloads the first page, and onFinishFreshAndLoad runs right after the request is
        // sent, not when it completes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (currentPage == 1) {
                    loadPage(currentPage = 1);
                } else {
                    loadPage(currentPage = 1);
                }
                if (messageSpringView != null) {
                    messageSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // currentPage is incremented before the request, so loadCallback sees a value
                // above 1 and appends; for example, after page 1 with next equal to 1, the request
                // is for page 2.
                if (nextPage == 1) {
                    loadPage(++currentPage);
                } else {
                    AppContext.showToast("当前已是最后一页");
                }
                if (messageSpringView != null) {
                    messageSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onMenuItemClick(int index, SwipeMenu menu, int position) {
        return false;
    }

    /**
     * Returns true for an empty list, since no row is unchecked.
     */
    private boolean isAllChecked() {
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isChecked()) {
                return false;
            }
        }
        return true;
    }

    private boolean isNoneChecked() {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no row shows its single-delete control; onBackPressed uses it to choose between
     * closing and clearing those controls.
     */
    private boolean isNoneOnDelete() {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isOnDeleteOne()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the app version, and for links on the service host also the user's s value, then
     * opens the result in WebCountActivity with the msg extra set.
     */
    public void openMessageUrl(MessageInfo.MessageData.ListMessagData data) {
        String url = data.getUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebCountActivity.class);
            boolean serviceHost = isServiceHost(url);
            // Picks the separator so the version is added as a query parameter. After this step
            // the url always holds a question mark, which lets the s parameter below use an
            // ampersand; for example, a service-host link /n with no query becomes
            // /n?v=<version>&s=<s>.
            if (url.contains("?")) {
                url += "&v=" + AppConfig.getVersionName(context);
            } else {
                url += "?v=" + AppConfig.getVersionName(context);
            }
            if (serviceHost) {
                url += "&s=" + User.getInstance().getS();
            }
            intent.putExtra("url", url);
            intent.putExtra("msg", true);
            startActivity(intent);
        }
    }

    private boolean isServiceHost(String url) {
        Uri target = Uri.parse(url);
        Uri service = Uri.parse(READ_ALL_URL);
        // A url with no host, such as a relative one, is treated as external. Host and scheme
        // comparisons ignore case.
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(service.getHost())
                && service.getScheme().equalsIgnoreCase(target.getScheme());
    }

    private class ScrollPositionListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Records the first visible row and its pixel offset only when scrolling stops, so the
            // values describe a settled position.
            if (scrollState == SCROLL_STATE_IDLE) {
                firstVisiblePosition = messageListView.getFirstVisiblePosition();
                View topView = messageListView.getChildAt(0);

                // An empty list has no child 0, so the offset falls back to 0.
                if (topView != null)
                    firstVisibleTop = topView.getTop();
                else
                    firstVisibleTop = 0;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    private int firstVisiblePosition;

    private int firstVisibleTop;

    @Override
    public void onBackPressed() {

        // Back closes the screen only when no single-delete control is showing. Otherwise the
        // press just hides all of those controls.
        if (isNoneOnDelete()) {
            super.onBackPressed();

            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setOnDeleteOne(false);
        }
        adapter.notifyDataSetChanged();

    }
}
