/*
 * Lists hospitals page by page, filtered by area, hospital type and keyword. On create it sets up
 * the list, filter tabs and search box; loadAreaList then fetches the filter choices plus the
 * user's current area and type, seeds areaCode and locateType from them, and only after a code-0
 * reply calls loadHospitals. Later triggers (pull refresh, load more, a filter pick, a search)
 * each set pageNo and the filter fields, then call loadHospitals. That method sends them all and
 * replaces or extends instList, the list the adapter shows. Tapping a row opens
 * HospitalHomePageActivity for that hospital.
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
import com.security.huzhou.widget.HosFilterView;
import com.security.huzhou.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定点医院
 */
public class DingDianHospitalActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, HosFilterView.OnFilterItemClickListener, HosFilterView.OnFilterItemClickListenerRight,XListView.IXListViewListener {
    /**
     * Assigned in getLayoutId, not in onCreate; it is used for the adapter, the requests and the
     * intents.
     */
    private Context context;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.hos_filter_view)
    HosFilterView hosFilterView;
    @Nullable
    @Bind(R.id.et_hos_search)
    EditText etHosSearch;
    private TextView areaView;
    private TextView locateTypeView;
    @Bind(R.id.xlv_dingdianhosp)
    XListView xlvDingdianhosp;
    /**
     * pageNo is the page the next loadHospitals call asks for, starting at 1; each request asks
     * for pageSize rows, 12.
     */
    private int pageNo = 1,pageSize=12;
    private InstDetailAdapter adapter;
    /**
     * The adapter is given this same list object, so rows are cleared and added in place, never
     * replaced with a new list.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instList = new ArrayList<>();
    private AreaInfo.AreaData areaData = null;
    /**
     * keyword, areaCode and locateType are the filters sent with each search and start empty; the
     * cur fields keep the server's current area and type from loadAreaList.
     */
    private String keyword="",areaCode="",locateType="",curAreaCode,curLocateTypeCode,curAreaName,curLocateTypeName;
    /**
     * The next-page marker from the last successful page. It stays null until a page arrives, and
     * "0" means there is no further page.
     */
    private String nextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("定点医院");
        // Registers this activity for the keyboard's search action before initViews starts the
        // first loads.
        etHosSearch.setOnEditorActionListener(this);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_dian_hos_layout;
    }

    @Override
    public boolean netIsConnect() {
        if (super.netIsConnect()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            // Tapping the network-error layout refreshes network status and reruns initViews,
            // which starts the area and hospital loads again.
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

    /**
     * Can run more than once, through the error layout's tap. Each run builds a new adapter over
     * the same instList and sets it on the list.
     */
    private void initViews() {
        setBack();
        xlvDingdianhosp.setOnItemClickListener(this);
        xlvDingdianhosp.setXListViewListener(this);
        xlvDingdianhosp.setPullRefreshEnable(true);
        xlvDingdianhosp.setPullLoadEnable(true);
        xlvDingdianhosp.setAutoLoadEnable(true);
        xlvDingdianhosp.setRefreshTime(Utils.getTimeNow());
        adapter = new InstDetailAdapter(context, instList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_hosp_def_item);
        xlvDingdianhosp.setAdapter(adapter);
        hosFilterView.setOnFilterItemClickListener(this);
        hosFilterView.setOnFilterItemClickListenerRight(this);
        areaView =(TextView) hosFilterView.findViewById(R.id.tv_tab_order);
        areaView.setText("全部");
        locateTypeView = (TextView) hosFilterView.findViewById(R.id.tv_tab_type);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_sousuo);
        // setCompoundDrawables draws only with bounds set, so the search icon is sized here to 45
        // by 45 pixels.
        drawable.setBounds(0, 0, 45, 45);
        etHosSearch.setCompoundDrawables(drawable, null, null, null);
        // This dialog is closed either by the area call's error-code branch or, later, by the
        // hospital reply.
        startProgressDialog();
        loadAreaList();
    }

    public void loadAreaList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("s", User.getInstance().getS() + "");
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_AREALIST, paramsMap,new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                AreaInfo info = Utils.decodeJSON(result, AreaInfo.class);
                if (info.getCode() == 0) {
                    // Each current value is applied only when non-empty, so a blank value from the
                    // server keeps the defaults: the area tab's initial text and empty filter
                    // codes.
                    if(!TextUtils.isEmpty(info.getData().getCurAreaName())){
                        areaView.setText(info.getData().getCurAreaName());
                    }
                    if(!TextUtils.isEmpty(info.getData().getCurLocateTypeName())){
                        locateTypeView.setText(info.getData().getCurLocateTypeName());
                    }
                    if(!TextUtils.isEmpty(info.getData().getCurAreaCode())){
                        curAreaCode=info.getData().getCurAreaCode();
                        areaCode=curAreaCode;
                    }
                    if(!TextUtils.isEmpty(info.getData().getCurLocateTypeCode())){
                        curLocateTypeCode=info.getData().getCurLocateTypeCode();
                        locateType=curLocateTypeCode;
                    }
                    if(!TextUtils.isEmpty(info.getData().getCurAreaName())){
                        curAreaName=info.getData().getCurAreaName();
                    }
                    if(!TextUtils.isEmpty(info.getData().getCurLocateTypeName())){
                        curLocateTypeName=info.getData().getCurLocateTypeName();
                    }
                    // Hospitals load only after the codes are seeded, so the first page is already
                    // filtered by the current area and type. The filter view then receives the
                    // choices and the current selection for each tab.
                    loadHospitals();
                    hosFilterView.setFilterData(info.getData(),curAreaCode,curAreaName);
                    hosFilterView.setFilterStringData(info.getData(),curLocateTypeCode,curLocateTypeName);

                } else {
                    stopProgressDialog();
                    AppContext.showToast(info.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                commonFailure();
            }

        }, context);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply clear instList and turn load-more back on.
        pageNo=1;
        xlvDingdianhosp.setRefreshTime(Utils.getTimeNow());
        loadHospitals();
    }

    @Override
    public void onLoadMore() {
        // A null marker means no page has loaded yet and is handled like the last page.
        if (nextPage == null || nextPage.equals("0")) {
            AppContext.showToast("当前已是最后一页");
            xlvDingdianhosp.stopLoadMore();
            xlvDingdianhosp.setPullLoadEnable(false);
        } else {
            // The page is advanced before sending. Example: after page 2 arrives with a next
            // marker other than "0", this asks for page 3.
            pageNo++;
            loadHospitals();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HospDetailsInfo.DataInfo.InstDetailListEntity bean= (HospDetailsInfo.DataInfo.InstDetailListEntity)parent.getItemAtPosition(position);
        Intent intent=new Intent(context,HospitalHomePageActivity.class);
        // The extras carry the hospital's id and address; imageType "0" and type "1" are passed as
        // fixed values.
        intent.putExtra("instId",bean.getInstId());
        intent.putExtra("title","医院详情");
        intent.putExtra("targetAddress",bean.getAddress());
        intent.putExtra("imageType","0");
        intent.putExtra("type","1");
        startActivity(intent);
        com.umeng.analytics.MobclickAgent.onEvent(context, "Service_DDYYXQ");
    }

    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    @Override
    public void onFilterItemClick(AreaInfo.AreaData.AreaListEntity itemData) {
        startProgressDialog();
        pageNo=1;
        areaCode=itemData.getAreaCode();
       loadHospitals();
    }

    @Override
    public void onFilterItemClickRight(AreaInfo.AreaData.LocateTypeListEntity itemData) {//医院类型
        startProgressDialog();
        pageNo=1;
        locateType=itemData.getLocateTypeCode();
        loadHospitals();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. A blank query still sets keyword to "", so later
        // filter and paging requests no longer carry an earlier keyword; it toasts and returns
        // true to consume the event. A real query restarts at page 1 and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = etHosSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                AppContext.showToast("搜索关键字不能为空");
                return true;
            }
            startProgressDialog();
            keyword = etHosSearch.getText().toString().trim();
            pageNo=1;
            loadHospitals();
        }
        return false;
    }

    /**
     * Sends the current filters and page, with instType always "1" and the location and s values
     * taken from User. Example: a refresh with no keyword sends key "", pageNo "1" and pageSize
     * "12".
     */
    public void loadHospitals() {
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("key", keyword);
        paramsMap.put("areaCode", areaCode);
        paramsMap.put("locateType", locateType);
        paramsMap.put("instType", "1");
        paramsMap.put("pageNo",""+pageNo);
        paramsMap.put("pageSize",""+pageSize);
        paramsMap.put("userLongitude", User.getInstance().getLongitude() + "");
        paramsMap.put("userLatitude", User.getInstance().getLatitude() + "");
        paramsMap.put("s", User.getInstance().getS() + "");
        // The page asked for: a reply that a later refresh, filter change or search has overtaken
        // is dropped.
        final int requestedPage=pageNo;
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_SEARCH, paramsMap,new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Example: page 3 is requested, then a refresh sets pageNo to 1. The page-3 reply
                // sees 3 != 1 and returns early, leaving the dialog and pull states for the page-1
                // reply to release.
                if (requestedPage != pageNo) {
                    return;
                }
                HospDetailsInfo info = Utils.decodeJSON(result, HospDetailsInfo.class);
                if (info.getCode() == 0) {
                    HospDetailsInfo.DataInfo dataInfo = info.getDataInfo();
                    List<HospDetailsInfo.DataInfo.InstDetailListEntity> list = dataInfo.getInstDetailList();
                    // The marker is stored before the rows are checked, so even an empty reply
                    // updates what onLoadMore sees.
                    nextPage=dataInfo.getNext();
                    // Page 1 replaces the list and turns load-more back on in case an earlier last
                    // page had turned it off.
                    if (pageNo == 1) {
                        instList.clear();
                        xlvDingdianhosp.setPullLoadEnable(true);
                    }
                    if (list != null && list.size() > 0) {
                        // TYPE_HIDDEN when rows arrive and TYPE_NO_DATA when page 1 is empty. An
                        // empty later page only turns load-more off.
                        errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                        for (HospDetailsInfo.DataInfo.InstDetailListEntity bean : list) {
                            instList.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                        // A "0" marker that comes with rows ends paging at once, so no extra empty
                        // request follows.
                        if (nextPage.equals("0")) {
                            AppContext.showToast("当前已是最后一页");
                            xlvDingdianhosp.stopLoadMore();
                            xlvDingdianhosp.setPullLoadEnable(false);
                        }
                    } else {
                        if (pageNo == 1) {
                            // Notifying after the clear empties the visible list before the
                            // no-data state shows.
                            adapter.notifyDataSetChanged();
                            errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                        } else {
                            xlvDingdianhosp.setPullLoadEnable(false);
                            AppContext.showToast("没有更多数据了");
                        }
                    }
                } else {
                    AppContext.showToast(info.getMsg());
                }
                // Runs for both success and error codes, so the progress dialog and both pull
                // states are released either way, as onFailure does too.
                stopProgressDialog();
                xlvDingdianhosp.stopRefresh();
                xlvDingdianhosp.stopLoadMore();
            }

            @Override
            public void onFailure(String error) {
                AppContext.showToast("网络连接失败");
                stopProgressDialog();
                xlvDingdianhosp.stopRefresh();
                xlvDingdianhosp.stopLoadMore();
                // A failed later page is asked for again by the next load-more.
                if (requestedPage > 1 && requestedPage == pageNo) {
                    pageNo--;
                }
            }

        }, context);

    }
}
