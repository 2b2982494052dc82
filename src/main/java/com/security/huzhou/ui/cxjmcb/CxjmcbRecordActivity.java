/*
 * Lists enrollment records fetched for the current user's card number. initData shows a progress
 * dialog and calls loadRecords. A pull to refresh waits one second and calls it again, and a tap
 * on the error layout also retries. On success, code 0 with a non-empty list replaces the rows and
 * refreshes the adapter, while code 4 or an empty list shows the no-record panel. Any other code
 * shows the error layout with the server's message. The records list is shared with the adapter
 * and is changed in place, so the adapter must be notified after each change.
 */
package com.security.huzhou.ui.cxjmcb;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.adapter.CxjmcbRecordAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.FindCxjmcbRecord;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CxjmcbRecordActivity extends BaseActivity {
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.listview)
    XListView listview;
    CxjmcbRecordAdapter adapter;
    @Bind(R.id.ll_norecord)
    LinearLayout llNorecord;

    /**
     * The adapter keeps this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    List<FindCxjmcbRecord.DataBean.CxjmcbRecordVOListBean> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cxjmcb_record;
    }

    @Override
    public void initView() {
        setBack();
        setTittle("城乡居民医保参保记录");
        adapter = new CxjmcbRecordAdapter(this, records, R.layout.item_cxjmyb_record);
        listview.setAdapter(adapter);


        listview.setPullRefreshEnable(true);
        // Load-more is off, so onLoadMore below is never expected to do work; only pull-to-refresh
        // reloads.
        listview.setPullLoadEnable(false);
        listview.setAutoLoadEnable(false);
        listview.setRefreshTime(Utils.getTimeNow());

        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1000 ms after the pull, on the list's own message queue.
                listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecords();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void initData() {
        startProgressDialog();
        loadRecords();
    }

    private void loadRecords() {
        // The card number is read from the User singleton on every call, so a refresh uses
        // whatever card is current at that moment.
        RequestApi.findCxjmcbRecord(User.getInstance().getCardNo(), this, new RequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                commonFailure();
                // The refresh indicator is stopped on both failure and success; otherwise it would
                // keep spinning.
                listview.stopRefresh();
            }

            @Override
            public void onSuccess(String result) {
                stopProgressDialog();
                listview.stopRefresh();
                FindCxjmcbRecord response = Utils.decodeJSON(result, FindCxjmcbRecord.class);
                if (response.getCode() == 0 || response.getCode() == 4) {
                    // 隐藏错误布局
                    errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                    llContent.setVisibility(View.VISIBLE);
                    // Code 4 shows the no-record panel but leaves any rows from an earlier load in
                    // the list.
                    if (response.getCode() == 4) {
                        llNorecord.setVisibility(View.VISIBLE);
                    } else if (response.getData().getCxjmcbRecordVOList() != null && response.getData().getCxjmcbRecordVOList().size() > 0) {
                        llNorecord.setVisibility(View.GONE);
                        records.clear();
                        records.addAll(response.getData().getCxjmcbRecordVOList());
                        adapter.notifyDataSetChanged();
                    } else {
                        llNorecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On an error code, the content panel's visibility is not changed here; only
                    // the error layout is switched and given the server message.
                    errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
                    errorLayout.setTvContent(response.getMsg());
                }

            }
        });
    }


    /**
     * Only the back area is routed here; any other id does nothing.
     */
    @OnClick(R.id.rl_click_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
        }

    }
}
