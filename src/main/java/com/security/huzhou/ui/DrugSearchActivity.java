/*
 * Drug search screen with two list modes that share one adapter and ListView: a hot-search list
 * loaded on start, and paged search results. The showingHot flag picks the mode and decides what a
 * list tap and back do. In hot mode a tap runs a search for that entry; in result mode it opens
 * DrugDetailsActivity. A search starts at page 1 from the keyboard's search key or a hot entry,
 * pull-down reloads page 1, and pull-up requests pageIndex + 1 until the server reports no next
 * page, with drugList accumulating the pages.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.liaoinstan.springview.indicator.DefaultFooter;
import com.liaoinstan.springview.indicator.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.adapter.DrugSearchAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.DrugSearchInfo;
import com.security.huzhou.bean.HotSearchInfo;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DrugSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, EditText.OnEditorActionListener, SpringView.OnFreshListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.sv_search)
    SpringView svSearch;
    private DrugSearchAdapter adapter;
    /**
     * Raw data of the last hot-search response; hotList is the copy the adapter actually shows.
     */
    private List<HotSearchInfo.DataBean> hotSearchData;

    //分页查询参数
    private int pageIndex = 1;//第几页，默认第一页
    private int pageSize = 12;//每页记录数，默认当前页12条数据
    private String nextPage;//下一页，0：没有
    private String keyword; //搜索关键词
    /**
     * True while the hot list is on screen; set by every loadHotSearch call and cleared only by a
     * successful search response.
     */
    private boolean showingHot = true;
    private List<HotSearchInfo.DataBean> hotList = new ArrayList<HotSearchInfo.DataBean>();//热门搜索列表
    private List<DrugSearchInfo.Data.drugListInfo> drugList = new ArrayList<DrugSearchInfo.Data.drugListInfo>();//药品列表


    @Override
    protected int getLayoutId() {
        return R.layout.activity_drug_search;
    }

    @Override
    public void createView() {
        setBack();
        setTittle("药品搜索");
        etSearch.setOnEditorActionListener(this);
        lvSearch.setOnItemClickListener(this);
        lvSearch.setDivider(null);

        svSearch.setType(SpringView.Type.FOLLOW);//设置一起滚动效果
        svSearch.setListener(this);
        svSearch.setHeader(new DefaultHeader(this));
        svSearch.setFooter(new DefaultFooter(this));
        // One adapter serves both modes; loadHotSearch and searchDrug attach it again with
        // setAdapter when they switch its content.
        adapter = new DrugSearchAdapter(this);
        if (showingHot) {
            loadHotSearch();
        } else {
            searchDrug(keyword, pageSize, pageIndex);
        }

    }

    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                handleBack();
                break;
        }

    }


    //搜索热门药品列表数据加载
    public void loadHotSearch() {
        // Pull-down and pull-up stay off in hot mode; searchDrug turns them on again once a
        // results page has rows.
        svSearch.setEnable(false);//设置不可刷新状态
        showingHot = true;//标记正在显示热门搜索列表；
        startProgressDialog();
        RequestApi.getHotSearch(this, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                AppContext.showToast(msg);
                stopProgressDialog();
                /******在请求失败后依然要显示本地热门药品列表*****/
                adapter.setHotDrugData(hotList);
                lvSearch.setAdapter(adapter);

                if (errorLayout != null) {
                    errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                HotSearchInfo hotSearchInfo = Utils.decodeJSON(json, HotSearchInfo.class);
                stopProgressDialog();
                if (hotSearchInfo.getCode() == 0) { //判断如果查询返回成功结果
                    hotSearchData = hotSearchInfo.getData();
                    // An empty or missing list keeps the previous hotList, so the screen shows the
                    // last good entries rather than nothing.
                    if (hotSearchData != null && hotSearchData.size() > 0) {
                        hotList.clear();
                        hotList.addAll(hotSearchData);
                    }
                    adapter.setHotDrugData(hotList);
                    lvSearch.setAdapter(adapter);
                } else {
                    AppContext.showToast(TextUtils.isEmpty(hotSearchInfo.getMsg()) ? "请求失败!" : hotSearchInfo.getMsg());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showingHot == true) {
            // The tapped entry becomes the keyword and the search restarts at page 1; the mode
            // only switches once that search succeeds.
            keyword = hotList.get(position - 1).getDrugName();
            etSearch.setText(keyword);
            pageIndex = 1;
            searchDrug(keyword, pageSize, pageIndex);
        } else {
            Intent intent = new Intent(DrugSearchActivity.this, DrugDetailsActivity.class);
            // Each value is concatenated with an empty string, so DrugDetailsActivity receives
            // text extras and a null field arrives as the text "null".
            intent.putExtra("drugCode", "" + drugList.get(position).getDrugCode());
            intent.putExtra("drugName", "" + drugList.get(position).getDrugName());
            intent.putExtra("tradeCode", "" + drugList.get(position).getTradeCode());
            intent.putExtra("tradeName", "" + drugList.get(position).getTradeName());
            intent.putExtra("drugType", "" + drugList.get(position).getDrugType());
            intent.putExtra("drugTypeColor", "" + drugList.get(position).getDrugTypeColor());
            intent.putExtra("specifications", "" + drugList.get(position).getSpecifications());
            intent.putExtra("dosageForm", "" + drugList.get(position).getDosageForm());
            startActivity(intent);
        }
    }

    /**
     * Back goes one level: from results it returns to the hot list and clears the search box; from
     * the hot list it closes the screen.
     */
    private void handleBack() {
        if (showingHot) {
            finish();
        } else {
            loadHotSearch();
            etSearch.setText("");
        }
    }

    // 下拉刷新：从第一页重新搜索
    @Override
    public void onRefresh() {
        // The request starts after a one-second delay, and the spring view is finished right after
        // the request is sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                searchDrug(keyword, pageSize, pageIndex);
                if (svSearch != null) {
                    svSearch.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    // 上拉加载下一页
    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A next value of "0" from the last response means no further page; before any
                // response nextPage is null, which does not match, so a page is requested.
                if (TextUtils.equals(nextPage, "0")) {
                    AppContext.showToast("当前已是最后一页");
                } else {
                    // pageIndex is raised before the request and lowered again by searchDrug if
                    // that page fails; for example, 2 becomes 3, and a failure puts it back to 2.
                    pageIndex++;
                    searchDrug(keyword, pageSize, pageIndex);
                }
                if (svSearch != null) {
                    svSearch.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { //点击键盘的搜索键
            // The input is trimmed, so text made only of whitespace counts as empty and shows the
            // warning instead of searching.
            String input = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                AppContext.showToast("搜索关键字不能为空!");
            } else {
                keyword = input;
                pageIndex = 1;
                searchDrug(keyword, pageSize, pageIndex);
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键捕获
        // The hardware back key is consumed and routed through handleBack, so it behaves like the
        // on-screen back row.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写该方法用于显示重新加载处理
     */
    @Override
    public boolean netIsConnect() {
        // With a connection the error view is hidden. Without one it shows the network error, and
        // its refresh button calls refNetStatus and initView. The result is false in both
        // branches.
        if (super.netIsConnect()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refNetStatus();
                    initView();
                }
            });
        }
        return false;
    }


    /**
     * 加载药品搜索列表
     */
    private void searchDrug(String keyword, int pageSize, final int pageIndex) {
        // The parameters shadow the fields of the same names: DrugSearchActivity.this.pageIndex is
        // the field, while pageIndex here is the page this request was sent for.
        startProgressDialog();
        RequestApi.getDrugSearch(this, keyword, pageSize + "", "" + pageIndex, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                // A failed page keeps whatever list is on screen, and its mode; a failed later page
                // is asked for again by the next pull-up.
                AppContext.showToast(msg);
                stopProgressDialog();
                // The field is rolled back only when this was not page 1 and no newer page was
                // requested meanwhile, so the counter stays at 1 or above.
                if (pageIndex > 1 && pageIndex == DrugSearchActivity.this.pageIndex) {
                    DrugSearchActivity.this.pageIndex--;
                }
            }

            @Override
            public void onSuccess(String json) {
                errorLayout.setVisibility(View.GONE);
                DrugSearchInfo drugSearchInfo = Utils.decodeJSON(json, DrugSearchInfo.class);
                stopProgressDialog();
                if (drugSearchInfo.getCode() == 0) {
                    // Only a good response leaves hot-list mode; an error keeps the mode on screen.
                    showingHot = false;
                    // Page 1 starts a new result set, so earlier rows are dropped, while later
                    // pages append; for example, page 1 with 12 rows followed by page 2 with 5
                    // leaves 17 rows.
                    if (pageIndex == 1 && drugList.size() != 0) {
                        drugList.clear();
                    }
                    DrugSearchInfo.Data data = drugSearchInfo.getData();
                    nextPage = data.getNext();
                    List<DrugSearchInfo.Data.drugListInfo> tempData = data.getDrugList();
                    if (tempData != null && tempData.size() > 0) {
                        drugList.addAll(tempData);
                        adapter.setDrugListData(drugList);
                        // Page 1 reattaches the adapter so the results replace the hot entries and
                        // the list starts at the top; later pages only notify, which keeps the
                        // scroll position.
                        if (pageIndex == 1) {
                            lvSearch.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        svSearch.setEnable(true);
                    } else {
                        // An empty page keeps the rows already loaded and shows the no-data view;
                        // for page 1, drugList was cleared above, so the list ends up empty.
                        adapter.setDrugListData(drugList);
                        adapter.notifyDataSetChanged();
                        if (errorLayout != null) {
                            errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                        }
                    }
                } else {
                    AppContext.showToast(TextUtils.isEmpty(drugSearchInfo.getMsg()) ? "请求失败!" : drugSearchInfo.getMsg());
                    if (errorLayout != null) {
                        errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                    }
                }
            }
        });
    }

    /**
     * 过滤搜索内容 去空格特殊符号 只保留中英文文本
     */
    public static String filterKeyword(String keyword) {
        // Removes every character outside the class: ASCII letters, digits, the CJK range
        // 4E00–9FA5 and the brackets written inside it. For example, "Vitamin C-500 mg" becomes
        // "VitaminC500mg".
        String regEx = "[^(a-zA-Z0-9\\u4E00-\\u9FA5)]";
        keyword = keyword.replaceAll(regEx, "");
        if (keyword.contains(" ")) {  //去掉空格
            String[] array = keyword.split(" ");
            String joined = "";
            for (int i = 0; i < array.length; i++) {
                joined = joined + array[i];
            }
            keyword = joined;
        }
        return keyword;
    }


}
