/*
 * Lists service outlets page by page. On start it fetches the area list, takes the server's
 * current area as the filter, and then requests the first page of institutions of type "3"
 * together with the user's stored coordinates. Pull-to-refresh, a search from the search box and a
 * choice in the area filter all reset to page 1 and reload. Load-more advances pageNo while the
 * server's next marker is not "0". Each request reads the shared fields pageNo, keyword and
 * selectedAreaCode, and the tapped row opens the outlet detail screen.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceBranchActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, FilterView.OnFilterItemClickListener, XListView.IXListViewListener {

    @Bind(R.id.xlv_service_branch)
    XListView xlvServiceBranch;
    /**
     * Assigned in getLayoutId and again in initViews, so it is set before the adapter and the
     * requests use it.
     */
    private Context context;

    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.service_filter_view)
    FilterView serviceFilterView;

    @Nullable
    @Bind(R.id.et_hos_search)
    EditText etHosSearch;

    private InstDetailAdapter adapter;
    /**
     * One-based page number sent to the server. Refresh, search and filter changes set it back to
     * 1.
     */
    private int pageNo=1;
    private int pageSize=12;
    /**
     * The next marker from the last successful reply. It is null before any reply, and "0" means
     * there is no further page.
     */
    private String nextPage;
    /**
     * The adapter shares this list. A page 1 reply clears it and later pages append to it.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instList=new ArrayList<>();
    /**
     * Takes the server's current area code once the area list loads, and afterwards the code of
     * the chosen filter item.
     */
    private String selectedAreaCode="";
    /**
     * Kept across refreshes and filter changes; only a search replaces it.
     */
    private String keyword="";
    private TextView tabOrderView;
    private String curAreaCode;
    private String  curAreaName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTittle("服务网点");
        initViews();
    }

    @Override
    protected int getLayoutId() {
        context=this;
        return R.layout.activity_service_branch;
    }

    public void initViews() {
        setBack();
        etHosSearch.setOnEditorActionListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_sousuo);
        // setCompoundDrawables draws using the drawable's own bounds, so these 45-by-45 bounds set
        // the icon size.
        drawable.setBounds(0, 0, 45, 45);
        etHosSearch.setCompoundDrawables(drawable, null, null, null);
        context=this;
        xlvServiceBranch.setOnItemClickListener(this);
        xlvServiceBranch.setXListViewListener(this);
        xlvServiceBranch.setPullRefreshEnable(true);
        xlvServiceBranch.setPullLoadEnable(true);
        xlvServiceBranch.setAutoLoadEnable(true);
        xlvServiceBranch.setRefreshTime(Utils.getTimeNow());
        adapter=new InstDetailAdapter(context,instList,R.layout.dingdian_hosp_fragment_item_layout,R.drawable.img_service_item_def);
        xlvServiceBranch.setAdapter(adapter);
        serviceFilterView.setOnFilterItemClickListener(this);
        tabOrderView = (TextView) serviceFilterView.findViewById(R.id.tv_tab_order);
        tabOrderView.setText("全部");
        // The dialog stays up until the area request fails or an institution reply arrives.
        startProgressDialog();
        loadAreas();

    }

    @Override
    public boolean netIsConnect() {
        if(super.netIsConnect()){
            errorLayout.setVisibility(View.GONE);
        }else{
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry runs initViews again, which builds a new adapter around the same
                    // instList and starts loadAreas again.
                    refNetStatus();
                    initViews();
                }
            });
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which a reply for the last page may have switched off.
        pageNo=1;
        xlvServiceBranch.setPullLoadEnable(true);
        loadInstitutions();
    }

    @Override
    public void onLoadMore() {
        // nextPage is null before the first reply, so this branch also covers a load-more that
        // comes before any data.
        if (nextPage == null || nextPage.equals("0")) {
            AppContext.showToast("当前已是最后一页");
            xlvServiceBranch.stopLoadMore();
            xlvServiceBranch.setPullLoadEnable(false);
        } else {
            pageNo++;
            loadInstitutions();
        }
    }

    public void loadAreas() {
        HashMap map = new HashMap<>();
        // Appending "" turns the s value into a String for the form map.
        map.put("s", User.getInstance().getS() + "");
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_AREALIST ,map,new RequestCallback(){
			
            @Override
            public void onSuccess(String result){
                AreaInfo info = Utils.decodeJSON(result, AreaInfo.class);
		        // Code 0 means success. Institutions load only after the area list succeeds; on
		        // any other code the dialog closes and no list is requested.
		        if (info.getCode() == 0) {
                    if (!TextUtils.isEmpty(info.getData().getCurAreaName())) {
                        tabOrderView.setText(info.getData().getCurAreaName());
                        curAreaName=info.getData().getCurAreaName();
                    }
                    if (!TextUtils.isEmpty(info.getData().getCurAreaCode())) {
                        curAreaCode=info.getData().getCurAreaCode();
                        selectedAreaCode=curAreaCode;
                    }
                    // The current area code and name are passed to the filter view together with
                    // the area data.
                    loadInstitutions();
                    serviceFilterView.setFilterData(info.getData(),curAreaCode,curAreaName);
                    } else {
                        stopProgressDialog();
                        AppContext.showToast(info.getMsg());
                    }
				}
				
			@Override
			public void onFailure(String result){
                stopProgressDialog();
                AppContext.showToast("系统繁忙,请稍后重试");
			}
		},context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the list view rather than from an index into instList, because
        // the list view accounts for any header rows it adds.
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity= (HospDetailsInfo.DataInfo.InstDetailListEntity) parent.getItemAtPosition(position);
        Intent intent=new Intent(context,HospitalHomePageActivity.class);
        intent.putExtra("instId",instDetailListEntity.getInstId());
        intent.putExtra("title","服务网点详情");
        intent.putExtra("targetAddress",instDetailListEntity.getAddress());
        intent.putExtra("imageType","2");
        intent.putExtra("type","3");
        startActivity(intent);
        MobclickAgent.onEvent(context,"Service_FWWDXQ");
    }

    @Nullable
    @OnClick(R.id.rl_click_back)
    public void onClick(View view) {
        // The back row is the only view routed here, and it closes the screen through
        // transitionfinish.
        if (view.getId() == R.id.rl_click_back) {
            transitionfinish();
        }
    }

    public void loadInstitutions() {
        HashMap map=new HashMap<>();
        map.put("key",keyword);
        map.put("areaCode",selectedAreaCode);
        map.put("instType","3");
        map.put("pageNo",""+pageNo);
        map.put("pageSize",""+pageSize);
        map.put("userLongitude",User.getInstance().getLongitude());
        map.put("userLatitude",User.getInstance().getLatitude());
        map.put("s", User.getInstance().getS() + "");
        // The page asked for: a reply that a later refresh, search or area change has overtaken
        // is dropped.
        final int requestedPage=pageNo;
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_SEARCH,map,new RequestCallback(){
			
			@Override
			public void onSuccess(String result){
                // Example: pageNo is 3 when the request is sent, then a refresh sets it to 1. When
                // the page 3 reply arrives, 3 differs from 1, so the reply is dropped. A page 1
                // reply can still arrive while a newer page 1 request is outstanding, and it
                // passes this check.
                if(requestedPage!=pageNo){
                    return;
                }
				HospDetailsInfo info=Utils.decodeJSON(result,HospDetailsInfo.class);
                if(info.getCode()==0){
                    HospDetailsInfo.DataInfo dataInfo=info.getDataInfo();
                    List<HospDetailsInfo.DataInfo.InstDetailListEntity> infoList=dataInfo.getInstDetailList();
                    // nextPage is updated before the list is checked, so even an empty reply
                    // changes the load-more decision.
                    nextPage=dataInfo.getNext();
                    // A first-page reply replaces the list instead of appending to it, and
                    // re-enables load-more.
                    if(pageNo==1){
                        instList.clear();
                        xlvServiceBranch.setPullLoadEnable(true);
                    }
                    if(infoList!=null&&infoList.size()>0){
                        errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                        for(HospDetailsInfo.DataInfo.InstDetailListEntity detail:infoList){
                        instList.add(detail);
                        }
                        adapter.notifyDataSetChanged();
                        // "0" marks the last page: a toast is shown and load-more is switched off,
                        // while the rows just added stay visible.
                        if (nextPage.equals("0")) {
                            AppContext.showToast("当前已是最后一页");
                            xlvServiceBranch.stopLoadMore();
                            xlvServiceBranch.setPullLoadEnable(false);
                        }
                    }else {
                            // An empty first page refreshes the now-cleared list and shows the
                            // no-data layout. An empty later page only switches off load-more.
                            if (pageNo == 1) {
                                adapter.notifyDataSetChanged();
                                errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                            } else {
                                xlvServiceBranch.setPullLoadEnable(false);
                                AppContext.showToast("没有更多数据了");
                            }
                    }
                }else{
                    AppContext.showToast(info.getMsg());
                }
                // These calls run for every success reply, including replies with a non-zero code,
                // so the spinners never stay up.
                stopProgressDialog();
                xlvServiceBranch.stopRefresh();
                xlvServiceBranch.stopLoadMore();
			}
				
			@Override
			public void onFailure(String result){
                AppContext.showToast("网络连接失败");
                stopProgressDialog();
                xlvServiceBranch.stopRefresh();
                xlvServiceBranch.stopLoadMore();
                // A failed later page is asked for again by the next load-more.
                if(requestedPage>1&&requestedPage==pageNo){
                    pageNo--;
                }
			}
		}, context);
    }

    @Override
    public void onFilterItemClick(AreaInfo.AreaData.AreaListEntity entity) {
        startProgressDialog();
        // A filter change keeps the current keyword and only replaces the area code.
        pageNo=1;
        selectedAreaCode=entity.getAreaCode();
        loadInstitutions();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            // The keyword is stored before the empty check. An empty search therefore clears the
            // stored keyword even though no request is sent, and the next refresh or filter change
            // loads without a keyword.
            keyword=etHosSearch.getText().toString().trim();
            if(TextUtils.isEmpty(keyword)){
                AppContext.showToast("搜索关键字不能为空");
                return true;
            }
            startProgressDialog();
            // A new search keeps the selected area and restarts from the first page.
            pageNo=1;
            loadInstitutions();
        }
        return false;
    }
}
