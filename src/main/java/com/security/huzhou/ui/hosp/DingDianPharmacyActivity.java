/*
 * Shows a paged, searchable list of pharmacies that can be narrowed by area. Startup fetches the
 * area list first, and only its successful reply sets the default area filter and sends the first
 * pharmacy request. Search, the area filter and pull-to-refresh each reset pageNo to 1 and call
 * loadPharmacyList, while load-more advances pageNo until the server's next marker is "0". Each
 * reply is checked against the page it asked for: page 1 replaces pharmacyList and later pages
 * append to it.
 */
package com.security.huzhou.ui.hosp;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.adapter.InstDetailAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.AreaInfo;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.FilterView;
import com.security.huzhou.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定点药店
 */
public class DingDianPharmacyActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, FilterView.OnFilterItemClickListener, XListView.IXListViewListener {

    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.et_hos_search)
    EditText etHosSearch;

    @Nullable
    @Bind(R.id.pharmacy_filter_view)
    FilterView pharmacyFilterView;
    /**
     * This view is bound as required, unlike the three optional views above, so binding fails if
     * the layout lacks it.
     */
    @Bind(R.id.dingdian_phar_listView)
    XListView dingdianPharListView;

    private TextView areaNameView;
    private Context context;

    private InstDetailAdapter pharmacyAdapter;
    //当前页
    private int pageNo = 1;
    //分页条数
    private int pageSize = 12;
    //下一页标记,"0"表示已是最后一页
    private String nextPage;
    //数据列表
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> pharmacyList = new ArrayList<HospDetailsInfo.DataInfo.InstDetailListEntity>();
    //搜索内容
    private String searchKeyword = "";
    //筛选地区
    private String filterAreaCode = "";
    //当前地区
    private String curAreaCode;

    private String curAreaName;

    /**
     * Also assigns context, so the field is set once the layout id has been asked for.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_ding_dian_pharmacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses the bound views straight away.
        ButterKnife.bind(this);
        setTittle("定点药店");
        initViews();
    }

    /**
     * Hides errorLayout when connected. Otherwise it shows the network-error state, and a tap on
     * that state calls refNetStatus and reruns initViews, which starts the area-then-pharmacy load
     * again. Both branches return false.
     */
    @Override
    public boolean netIsConnect() {
        if (super.netIsConnect()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refNetStatus();
                    initViews();

                }
            });
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the listeners and the adapter, then opens the progress dialog and starts loadAreaList.
     * The pharmacy list is requested only from that call's success path. This also runs on a retry
     * from errorLayout, which builds a fresh adapter over the same pharmacyList.
     */
    private void initViews() {
        setBack();
        etHosSearch.setOnEditorActionListener(this);
        dingdianPharListView.setOnItemClickListener(this);
        dingdianPharListView.setXListViewListener(this);
        dingdianPharListView.setPullRefreshEnable(true);
        dingdianPharListView.setPullLoadEnable(true);
        dingdianPharListView.setAutoLoadEnable(true);
        dingdianPharListView.setRefreshTime(Utils.getTimeNow());
        pharmacyAdapter = new InstDetailAdapter(context, pharmacyList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_yaodian_def_item);
        dingdianPharListView.setAdapter(pharmacyAdapter);
        Drawable search = getResources().getDrawable(R.drawable.icon_sousuo);
        // Sizes the search icon to 45 by 45 pixels, because setCompoundDrawables draws a drawable
        // only within bounds that are already set.
        search.setBounds(0, 0, 45, 45);
        etHosSearch.setCompoundDrawables(search, null, null, null);
        context = this;
        areaNameView = (TextView) pharmacyFilterView.findViewById(R.id.tv_tab_order);
        areaNameView.setText("全部");
        pharmacyFilterView.setOnFilterItemClickListener(this);
        startProgressDialog();
        loadAreaList();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        dingdianPharListView.setRefreshTime(Utils.getTimeNow());
        loadPharmacyList();
    }

    @Override
    public void onLoadMore() {
        // nextPage stays null until a page reply arrives, and "0" marks the last page. In either
        // case load-more is stopped and switched off until a page-1 reply turns it back on.
        if (nextPage == null || nextPage.equals("0")) {
            AppContext.showToast("当前已是最后一页");
            dingdianPharListView.stopLoadMore();
            dingdianPharListView.setPullLoadEnable(false);
        } else {
            // pageNo advances before the request so the callback is tied to the new page. For
            // example, page 2 becomes 3 and the request carries pageNo "3"; a failed reply rolls
            // it back.
            pageNo++;
            loadPharmacyList();
        }
    }

    /**
     * 获取地区列表
     */
    public void loadAreaList() {
        // Only the user's s value is sent, and the reply holds the area list and the server's
        // current area.
        HashMap hashMap = new HashMap();
        hashMap.put("s", User.getInstance().getS() + "");
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_AREALIST, hashMap, new RequestCallback() {
            @Override
            public void onFailure(String message) {
                stopProgressDialog();
                AppContext.showToast("系统繁忙,请稍后重试");
            }

            @Override
            public void onSuccess(String response) {
                AreaInfo areaInfo = Utils.decodeJSON(response, AreaInfo.class);
                if (areaInfo.getCode() == 0) {
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())) {
                        areaNameView.setText(areaInfo.getData().getCurAreaName());
                    }
                    // A non-empty current area becomes the default filter, so the first pharmacy
                    // request is limited to that area instead of using the empty filterAreaCode.
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaCode())) {
                        curAreaCode = areaInfo.getData().getCurAreaCode();
                        filterAreaCode = curAreaCode;
                    }

                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())) {
                        curAreaName = areaInfo.getData().getCurAreaName();
                    }

                    // The progress dialog opened in initViews stays open here and is closed by the
                    // pharmacy callback.
                    loadPharmacyList();
                    pharmacyFilterView.setFilterData(areaInfo.getData(), curAreaCode, curAreaName);
                } else {
                    // Falls back to a fixed text when the server gives no message.
                    stopProgressDialog();
                    AppContext.showToast(TextUtils.isEmpty(areaInfo.getMsg()) ? "请求失败" : areaInfo.getMsg());
                }
            }
        }, context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        HospDetailsInfo.DataInfo.InstDetailListEntity pharmacyInfo = (HospDetailsInfo.DataInfo.InstDetailListEntity) parent.getItemAtPosition(pos);
        Intent intent = new Intent(context, HospitalHomePageActivity.class);
        intent.putExtra("instId", pharmacyInfo.getInstId());
        intent.putExtra("title", "药店详情");
        intent.putExtra("targetAddress", pharmacyInfo.getAddress());
        intent.putExtra("imageType", "1");
        intent.putExtra("type", "2");
        startActivity(intent);
        com.umeng.analytics.MobclickAgent.onEvent(context, "Service_DDYDXQ");
    }

    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; any other action falls through and returns
        // false.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // searchKeyword is overwritten before the empty check. An empty entry therefore
                // sends nothing now, but later refreshes, load-mores and area changes then search
                // with no keyword.
                searchKeyword = etHosSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    AppContext.showToast("搜索关键字不能为空");
                    // Returning true consumes the action, so the empty search goes no further.
                    return true;
                }
                startProgressDialog();
                pageNo = 1;
                loadPharmacyList();
                break;
        }
        return false;
    }

    /**
     * 获取药店列表
     */
    public void loadPharmacyList() {
        // Builds one page request from the shared state: keyword, area filter and page. For
        // example, the third page of an area asks for pageNo "3" with the unchanged pageSize "12".
        HashMap requestParams = new HashMap();
        //搜索内容
        requestParams.put("key", searchKeyword);
        //机构类型:药店
        requestParams.put("instType", "2");
        //区域筛选
        requestParams.put("areaCode", filterAreaCode);
        //当前页
        requestParams.put("pageNo", pageNo + "");
        //分页条数
        requestParams.put("pageSize", pageSize + "");
        //用户位置
        requestParams.put("userLongitude", User.getInstance().getLongitude());
        requestParams.put("userLatitude", User.getInstance().getLatitude());
        requestParams.put("s", User.getInstance().getS() + "");
        // Each request's callback knows the page it asked for, so a reply that a later refresh,
        // search or area change has overtaken is dropped.
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_SEARCH, requestParams, pharmacyListCallback(pageNo), context);

    }

    //http 返回结果处理
    RequestCallback pharmacyListCallback(final int requestedPage) {
        // Captures requestedPage so both branches can compare it with pageNo, which refreshes,
        // searches and load-mores can change while a request is in flight.
        return new RequestCallback() {
        @Override
        public void onFailure(String message) {
            AppContext.showToast("网络连接失败");
            stopProgressDialog();
            dingdianPharListView.stopRefresh();
            dingdianPharListView.stopLoadMore();
            // A failed later page is asked for again by the next load-more.
            if (requestedPage > 1 && requestedPage == pageNo) {
                // For example, a failed page 3 sets pageNo back to 2, so the next load-more asks
                // for 3 again. A failed page 1 is not decremented.
                pageNo--;
            }
        }

        @Override
        public void onSuccess(String response) {
            // For example, a load-more asks for page 3 and a refresh then sets pageNo to 1. The
            // page 3 reply arrives with 3 != 1 and is dropped without touching the list or the
            // spinners.
            if (requestedPage != pageNo) {
                return;
            }
            HospDetailsInfo hospDetails = Utils.decodeJSON(response, HospDetailsInfo.class);
            if (hospDetails.getCode() == 0) {
                HospDetailsInfo.DataInfo dataInfo = hospDetails.getDataInfo();
                List<HospDetailsInfo.DataInfo.InstDetailListEntity> dingdianPharmcyList = dataInfo.getInstDetailList();
                nextPage = dataInfo.getNext();
                // Page 1 replaces the list and re-enables load-more, which an earlier last page
                // may have turned off.
                if (pageNo == 1) {
                    pharmacyList.clear();
                    dingdianPharListView.setPullLoadEnable(true);
                }

                if (dingdianPharmcyList != null && dingdianPharmcyList.size() > 0) {
                    errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                    for (HospDetailsInfo.DataInfo.InstDetailListEntity dingdianPharmcy : dingdianPharmcyList) {
                        pharmacyList.add(dingdianPharmcy);
                    }
                    pharmacyAdapter.notifyDataSetChanged();

                    // A last page that has rows still shows them, then stops further loading.
                    if (nextPage.equals("0")) {
                        AppContext.showToast("当前已是最后一页");
                        dingdianPharListView.stopLoadMore();
                        dingdianPharListView.setPullLoadEnable(false);
                    }
                } else {
                    if (pageNo == 1) {
                        // TYPE_NO_DATA is shown only when the first page has no rows.
                        errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                    } else {
                        // An empty later page ends paging, so load-more is switched off.
                        dingdianPharListView.setPullLoadEnable(false);
                        AppContext.showToast("没有更多数据了");
                    }
                }
            } else {
                AppContext.showToast(hospDetails.getMsg());
            }
            stopProgressDialog();
            dingdianPharListView.stopRefresh();
            dingdianPharListView.stopLoadMore();
        }
        };
    }

    @Override
    public void onFilterItemClick(AreaInfo.AreaData.AreaListEntity dataInfo) {
        // An area change keeps the current keyword and restarts from page 1 in the picked area.
        startProgressDialog();
        pageNo = 1;
        filterAreaCode = dataInfo.getAreaCode();
        loadPharmacyList();
    }
}
