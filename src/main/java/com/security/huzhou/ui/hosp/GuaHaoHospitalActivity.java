/*
 * Shows a paged list of designated hospitals with an area filter and a keyword search box.
 * onCreate binds the views, and initViews wires the pull-to-refresh, the list, the filter and an
 * adapter over the shared hospitals list, then calls loadAreas. When loadAreas succeeds, it picks
 * the current area and starts either the unfiltered request (loadHospitals) or the filtered one
 * (searchHospitals). Both requests post to the same URL and share pageNo; each clears the list on
 * page 1, appends rows and saves its own next-page token. Refresh, load-more, filter taps and the
 * search key each choose a path from whether areaCode and the search text are empty.
 */
package com.security.huzhou.ui.hosp;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.indicator.DefaultFooter;
import com.liaoinstan.springview.indicator.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuaHaoHospitalActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, SpringView.OnFreshListener, FilterView.OnFilterItemClickListener {

    /**
     * Filled by the generated binder in onCreate and set back to null in its unbind.
     */
    @Nullable
    @Bind(R.id.dingdian_hosp_listView)
    ListView dingdianHospListView;
    @Nullable
    @Bind(R.id.hos_springView)
    SpringView hosSpringView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.hos_filter_view)
    FilterView hosFilterView;
    @Nullable
    @Bind(R.id.et_hos_search)
    EditText etHosSearch;

    private Context context;
    private InstDetailAdapter adapter;
    /**
     * One-based page number shared by both request paths: reset to 1 for a new query, raised by
     * load-more and lowered again when that request fails. Each request asks for pageSize rows, 12
     * here.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    /**
     * Next-page tokens for the two request paths, saved by their callbacks; both are null until
     * that path's first successful response.
     */
    private String nextPage;
    private String searchNextPage;
    /**
     * The single list behind the adapter. Callbacks change it in place, and the adapter shows the
     * change after notifyDataSetChanged.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> hospitals = new ArrayList<>();
    private AreaInfo.AreaData areaData = null;
    /**
     * An empty areaCode selects the unfiltered path. It is set from the server's current area or
     * from a filter tap.
     */
    private String areaCode = "";
    private String searchKey;
    private TextView areaText;
    /**
     * Current area as the server reported it in loadAreas; handed to the filter view to mark its
     * selection.
     */
    private String curAreaCode;
    private String curAreaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the next two lines, which use the bound search box and other
        // views.
        ButterKnife.bind(this);
        setTittle("定点医院");
        etHosSearch.setOnEditorActionListener(this);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        // context is assigned only here, and initViews and every request read it, so this method
        // must have run before them.
        context = this;
        return R.layout.activity_ding_dian_hospital;
    }


    @Override
    public boolean netIsConnect() {
        // With no connection, the error layout shows type 1, and tapping it rechecks the network
        // and rebuilds the screen through initViews.
        if (super.netIsConnect()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refNetStatus();
                    initViews();
                }
            });
        }
        // Returns false whichever branch runs.
        return false;
    }

    /**
     * Runs from onCreate and again from the network-error retry. Each run re-sets the listeners,
     * header and footer, builds a fresh adapter over the same list and reloads the areas.
     */
    private void initViews() {
        setBack();
        hosSpringView.setType(SpringView.Type.FOLLOW);
        hosSpringView.setListener(this);
        hosSpringView.setHeader(new DefaultHeader(this));
        hosSpringView.setFooter(new DefaultFooter(this));
        dingdianHospListView.setOnItemClickListener(this);
        hosFilterView.setOnFilterItemClickListener(this);
        areaText = (TextView) hosFilterView.findViewById(R.id.tv_tab_order);
        areaText.setText("全部");

        Drawable drawable = getResources().getDrawable(R.drawable.icon_sousuo);
        // setCompoundDrawables draws only within the drawable's bounds, so the search icon needs
        // its 45 by 45 pixel box set first.
        drawable.setBounds(0, 0, 45, 45);
        etHosSearch.setCompoundDrawables(drawable, null, null, null);

        // hospitals is assigned only at its declaration, so this check always passes.
        if (hospitals != null) {
            adapter = new InstDetailAdapter(context, hospitals, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_hosp_def_item);
            dingdianHospListView.setAdapter(adapter);
        }
        // The dialog stays up until a request callback stops it: loadAreas stops it only on a
        // nonzero code, and otherwise the hospital-list callbacks stop it.
        startProgressDialog();
        loadAreas();
    }

    /**
     * Asks the server for the area list and the user's current area, sending only the s value.
     */
    public void loadAreas() {
        HashMap map = new HashMap<>();
        map.put("s", "" + User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_REGAREALIST, map, new RequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                commonFailure();
            }

            @Override
            public void onSuccess(String result) {
                AreaInfo areaInfo = Utils.decodeJSON(result, AreaInfo.class);
                if (areaInfo.getCode() == 0) {
                    // Example: a current area name arrives, so it replaces the "全部" label; an
                    // empty name leaves the label as it was.
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())) {
                        areaText.setText(areaInfo.getData().getCurAreaName());
                    }
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaCode())) {
                        // Example: the server returns a code. areaCode takes that code, so the
                        // next step calls searchHospitals with it and with whatever text is in the
                        // box.
                        curAreaCode = areaInfo.getData().getCurAreaCode();
                        areaCode = curAreaCode;
                    }
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())) {
                        curAreaName = areaInfo.getData().getCurAreaName();
                    }

                    if (TextUtils.isEmpty(areaCode)) {
                        loadHospitals();
                    } else {
                        // 当areaCode不为空调用请求刷新
                        searchHospitals("", areaCode);
                    }
                    // The filter is filled after the list request has started. It gets the current
                    // code and name, which stay null when the server sent them empty.
                    hosFilterView.setFilterData(areaInfo.getData(), curAreaCode, curAreaName);
                } else {
                    stopProgressDialog();
                    AppContext.showToast(areaInfo.getMsg());
                }
            }
        }, context);
    }

    /**
     * Every caller reaches this only when areaCode is empty, so the request covers all areas and
     * sends no key or s value.
     */
    public void loadHospitals() {
        super.initData();
        HashMap map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("userLongitude", User.getInstance().getLongitude());
        map.put("userLatitude", User.getInstance().getLatitude());
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_REGHOSPLIST, map, hospListCallback, this);
    }

    /**
     * Created as a field, so one callback instance serves every loadHospitals call.
     */
    RequestCallback hospListCallback = new RequestCallback() {
        @Override
        public void onFailure(String errorMsg) {
            AppContext.showToast("网络连接失败");
            stopProgressDialog();
            // A failed later page is asked for again by the next load-more.
            if (pageNo > 1) {
                pageNo--;
            }
        }

        @Override
        public void onSuccess(String result) {
            HospDetailsInfo info = Utils.decodeJSON(result, HospDetailsInfo.class);
            if (info.getCode() == 0) {
                // Page 1 replaces the rows, and later pages append. Example: after page 1 returns
                // 12 rows, page 2 with 12 rows grows the list to 24.
                if (hospitals != null && pageNo == 1) {
                    hospitals.clear();
                }
                HospDetailsInfo.DataInfo dataInfo = info.getDataInfo();
                // A value of "0" marks the last page, as checked in onLoadmore().
                nextPage = dataInfo.getNext();
                List<HospDetailsInfo.DataInfo.InstDetailListEntity> items = dataInfo.getInstDetailList();
                if (items != null && items.size() > 0) {
                    for (HospDetailsInfo.DataInfo.InstDetailListEntity entity : items) {
                        hospitals.add(entity);
                    }
                    if (hospitals != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Rows arrived, so an empty-state layout from an earlier search is hidden.
                    if (errorLayout != null)
                        errorLayout.setVisibility(View.GONE);
                } else {
                    // An empty page shows the empty-state layout, TYPE_NO_DATA; an empty page 1 has
                    // cleared the earlier rows.
                    adapter.notifyDataSetChanged();
                    if (errorLayout != null)
                        errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                }
                stopProgressDialog();
            } else {
                stopProgressDialog();
                AppContext.showToast(info.getMsg());
            }
        }
    };

    // pull-to-refresh: reload the first page
    @Override
    public void onRefresh() {
        // Runs on a Handler made on the main thread, one second after the pull. The spring view is
        // told to finish as soon as the request is sent, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to page 1 makes the callback clear the old rows before adding new
                // ones.
                pageNo = 1;
                searchKey = etHosSearch.getText().toString().trim();
                // Decided by the chosen areaCode, as load-more decides, so both follow one token.
                if (TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(searchKey)) {
                    loadHospitals();
                } else {
                    searchHospitals(searchKey, areaCode);
                }
                if (hosSpringView != null)
                    hosSpringView.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    // load more: request the next page if there is one
    @Override
    public void onLoadmore() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchKey = etHosSearch.getText().toString().trim();
                if (TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(searchKey)) {
                    // A null token means this path has had no successful response yet, so only the
                    // load animation is ended.
                    if (nextPage != null) {
                        // Example: the token "0" shows the last-page toast and leaves pageNo
                        // unchanged. Any other token raises pageNo, and a failed request lowers it
                        // back.
                        if (nextPage.equals("0")) {
                            AppContext.showToast("当前已是最后一页");
                        } else {
                            pageNo++;
                            loadHospitals();
                        }
                        if (hosSpringView != null)
                            hosSpringView.onFinishFreshAndLoad();
                    } else if (hosSpringView != null) {
                        hosSpringView.onFinishFreshAndLoad();
                    }
                } else {
                    // The filtered path reads searchNextPage instead, because its callback saves
                    // its token there.
                    if (searchNextPage != null) {
                        if (searchNextPage.equals("0")) {
                            AppContext.showToast("当前已是最后一页");
                        } else {
                            pageNo++;
                            searchHospitals(searchKey, areaCode);
                        }
                        if (hosSpringView != null)
                            hosSpringView.onFinishFreshAndLoad();
                    } else if (hosSpringView != null) {
                        hosSpringView.onFinishFreshAndLoad();
                    }
                }

            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's adapter item gives the institution id and address; the other extras
        // are fixed values for the detail screen.
        HospDetailsInfo.DataInfo.InstDetailListEntity detail = (HospDetailsInfo.DataInfo.InstDetailListEntity) parent.getItemAtPosition(position);
        Intent i = new Intent(context, HospitalHomePageActivity.class);
        i.putExtra("instId", detail.getInstId());
        i.putExtra("title", "医院详情");
        i.putExtra("targetAddress", detail.getAddress());
        i.putExtra("imageType", "0");
        i.putExtra("type", "1");
        startActivity(i);
        // Records an analytics event after the detail screen has been started.
        com.umeng.analytics.MobclickAgent.onEvent(context, "Service_DDYYXQ");
    }

    /**
     * Reached through the binder's debounced listener on the back row; a tap there finishes the
     * screen through transitionfinish.
     */
    @Nullable
    @OnClick(R.id.rl_click_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    @Override
    public void onFilterItemClick(AreaInfo.AreaData.AreaListEntity areaListEntity) {
        startProgressDialog();
        // Page 1 makes the callback replace the rows instead of appending to them.
        pageNo = 1;
        // Example: a tap on an entry with an empty code while the box is empty calls
        // loadHospitals. A tap on an entry with a code calls searchHospitals with that code.
        areaCode = areaListEntity.getAreaCode();
        // searchKey holds the text from the last search or refresh, but the request reads the box
        // again anyway. Decided as refresh and load-more decide, so load-more follows its token.
        if (TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(etHosSearch.getText().toString().trim())) {
            loadHospitals();
        } else {
            searchHospitals(searchKey, areaCode);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true for an empty key consumes the action, so nothing else handles it. A
        // search, or any other action, returns false so normal handling goes on.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searchKey = etHosSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    AppContext.showToast("搜索关键字不能为空");
                    return true;
                } else {
                    startProgressDialog();
                    pageNo = 1;
                    searchHospitals(searchKey, areaCode);
                }
                break;
        }
        return false;
    }

    /**
     * The request's key is the box text read again here, and the areaCode parameter hides the
     * field of the same name, so the callback reaches the field through
     * GuaHaoHospitalActivity.this.
     */
    public void searchHospitals(final String key, String areaCode) {
        String searchText = etHosSearch.getText().toString().trim();
        HashMap map = new HashMap<>();
        map.put("key", searchText);
        map.put("areaCode", areaCode);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        // Unlike loadHospitals, the coordinates are turned into strings here, and the s value is
        // also sent.
        map.put("userLongitude", User.getInstance().getLongitude() + "");
        map.put("userLatitude", User.getInstance().getLatitude() + "");
        map.put("s", "" + User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_REGHOSPLIST, map, new RequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                AppContext.showToast("网络连接失败");
                stopProgressDialog();
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onSuccess(String result) {
                HospDetailsInfo info = Utils.decodeJSON(result, HospDetailsInfo.class);
                if (info.getCode() == 0) {
                    if (hospitals != null && pageNo == 1) {
                        hospitals.clear();
                    }
                    if (!TextUtils.isEmpty(GuaHaoHospitalActivity.this.areaCode) && pageNo == 1) {
                        hospitals.clear();
                    }
                    HospDetailsInfo.DataInfo dataInfo = info.getDataInfo();
                    List<HospDetailsInfo.DataInfo.InstDetailListEntity> items = dataInfo.getInstDetailList();
                    // The token is saved before the rows are checked, so an empty page still
                    // updates it; that is how "0" reaches load-more.
                    searchNextPage = dataInfo.getNext();
                    if (items != null && items.size() > 0) {
                        for (HospDetailsInfo.DataInfo.InstDetailListEntity entity : items) {
                            hospitals.add(entity);
                        }
                        if (hospitals != null) {
                            adapter.notifyDataSetChanged();
                        }
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        // The empty-state layout shows no-data, and an empty page 1 has already
                        // cleared the earlier rows.
                        adapter.notifyDataSetChanged();
                        errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                    }
                    stopProgressDialog();
                } else {
                    stopProgressDialog();
                    AppContext.showToast(info.getMsg());
                }
            }
        }, context);
    }
}
