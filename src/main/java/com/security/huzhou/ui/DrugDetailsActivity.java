/*
 * Shows one drug's description and a paged list of entries for it, each opening a detail page for
 * its institution. Intent extras fill both the request parameters and a fallback description, so
 * the header still shows something when the description request fails. createView starts two
 * independent requests: loadDrugView fills the header through fillDrugView, and loadDrugList
 * fetches page 1. Refresh, load-more, sort and stock filter all go back through loadDrugList,
 * sharing page, sortType, stackType and nextPage. Every one except load-more resets page to 1, so
 * the response replaces drugList.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.liaoinstan.springview.indicator.DefaultFooter;
import com.liaoinstan.springview.indicator.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.adapter.DrugDetailsAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.DrugDetailsInfo;
import com.security.huzhou.bean.DrugViewInfo;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.util.DisplayUtil;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ListViewForScrollView;
import com.security.huzhou.widget.SortTwoRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one drug's details and a paged list of entries for it. SpringView.OnFreshListener
 * supplies onRefresh() for pull-down refresh and onLoadmore() for load-more. PupupListener
 * supplies the sort and stock-filter callbacks.
 */
public class DrugDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, SpringView.OnFreshListener, SortTwoRadioButton.PupupListener {
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.lv_drug_list)
    ListViewForScrollView lvDrugList;
    @Bind(R.id.sv_details)
    SpringView svDetails;
    @Bind(R.id.ll_drug_desc)
    LinearLayout llDrugDesc;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_drug)
    TextView tvDrug;
    @Bind(R.id.tv_specifications)
    TextView tvSpecifications;
    @Bind(R.id.tv_dosageForm)
    TextView tvDosageForm;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_details)
    TextView tvDetails;
    @Bind(R.id.rb_show_popup)
    SortTwoRadioButton rbShowPopup;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;
    private DrugDetailsAdapter adapter;
    /**
     * Set from each list response. The value "0" stops onLoadmore() from requesting another page.
     */
    private String nextPage;
    private String tradeCode = "";
    /**
     * Current page number, counted from 1; page 1 is the only one whose response clears drugList.
     */
    private int page = 1;
    /**
     * pageSize, sortType and stackType are sent with every list request; the sort and stock
     * callbacks overwrite the last two.
     */
    private int pageSize = 12;
    private int sortType = 1;
    private int stackType = 1;
    /**
     * Accumulates entries across pages and is the list that onItemClick indexes by position.
     */
    private List<DrugDetailsInfo.DataBean.DrugListBean> drugList = new ArrayList<>();
    private String drugCode = "";
    private String drugName = "";
    private String tradeName = "";
    private String drugType = "";
    private String drugTypeColor = "";
    private String specifications = "";
    private String dosageForm = "";
    /**
     * Starts as a copy of the intent extras and is replaced only when a successful description
     * response carries data.
     */
    private DrugViewInfo.DataBean drugInfo;

    @Override
    public void createData() {
        // Any missing extra comes back null and overwrites the "" default.
        drugCode = getIntent().getStringExtra("drugCode");
        drugName = getIntent().getStringExtra("drugName");
        tradeCode = getIntent().getStringExtra("tradeCode");
        tradeName = getIntent().getStringExtra("tradeName");
        drugType = getIntent().getStringExtra("drugType");
        drugTypeColor = getIntent().getStringExtra("drugTypeColor");
        specifications = getIntent().getStringExtra("specifications");
        dosageForm = getIntent().getStringExtra("dosageForm");
        drugInfo = new DrugViewInfo.DataBean(drugCode, drugName, tradeCode, tradeName, drugType, drugTypeColor, "", specifications,
                dosageForm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drug_detalis;
    }

    @Override
    public void createView() {
        setTittle("药品详情");
        setBack();
        rbShowPopup.setPoupuListener(this);
        llNotice.setVisibility(View.GONE);
        adapter = new DrugDetailsAdapter(this);
        lvDrugList.setOnItemClickListener(this);
        lvDrugList.setDivider(null);
        svDetails.setType(SpringView.Type.FOLLOW);
        svDetails.setListener(this);
        svDetails.setHeader(new DefaultHeader(this));
        svDetails.setFooter(new DefaultFooter(this));
        // The two requests run independently and both start the progress dialog. Their callbacks
        // can arrive in either order, which is why fillDrugView checks the drugList size and the
        // list callback also sets rlTitle.
        loadDrugView();
        loadDrugList(stackType, sortType, pageSize, page);
    }

    private void loadDrugView() {
        startProgressDialog();
        // Concatenating with "" turns a null field into the text "null" before it is sent.
        RequestApi.getDrugView(this, "" + drugCode, "" + drugName, "" + tradeCode, "" + tradeName, "" + drugType, "" + specifications, "" + dosageForm,
                new RequestCallback() {
                    @Override
                    public void onFailure(String msg) {
                        stopProgressDialog();
                        AppContext.showToast(msg);
                        // On failure the header is filled from the intent-built drugInfo, so the
                        // screen still shows the name and attributes passed in.
                        fillDrugView(drugInfo);
                    }

                    @Override
                    public void onSuccess(String result) {
                        DrugViewInfo drugViewInfo = Utils.decodeJSON(result, DrugViewInfo.class);
                        if (drugViewInfo.getCode() == 0) {
                            DrugViewInfo.DataBean data = drugViewInfo.getData();
                            // A successful response with no data keeps the previous drugInfo, so
                            // fillDrugView shows the intent values or the last loaded ones.
                            if (data != null) {
                                drugInfo = data;
                            }
                            fillDrugView(drugInfo);
                        } else {
                            AppContext.showToast(TextUtils.isEmpty(drugViewInfo.getMsg()) ? "请求失败!" : drugViewInfo.getMsg());
                            // errorLayout is null after unbind, so a response arriving after the
                            // screen has closed must not touch it.
                            if (errorLayout != null) {
                                errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                            }
                        }
                    }
                });
    }

    /**
     * The page parameter is final and shadows the field, so the callback chooses between replace
     * and append by the page this request was made for, even if the field has changed meanwhile.
     */
    private void loadDrugList(int stackType, int sortType, int pageSize, final int page) {
        startProgressDialog();
        RequestApi.getDrugList(this, "" + tradeCode, "" + stackType, "" + sortType, specifications, dosageForm, tradeName, pageSize,
                page, new RequestCallback() {
                    @Override
                    public void onFailure(String msg) {
                        stopProgressDialog();
                        AppContext.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        DrugDetailsInfo drugDetailsInfo = Utils.decodeJSON(result, DrugDetailsInfo.class);
                        stopProgressDialog();
                        if (drugDetailsInfo.getCode() == 0) {
                            DrugDetailsInfo.DataBean data = drugDetailsInfo.getData();
                            // nextPage is taken from every successful response, including page 1,
                            // so a refresh or a new sort also resets whether load-more may
                            // continue.
                            nextPage = data.getNext();
                            List<DrugDetailsInfo.DataBean.DrugListBean> drugListBeanList = data.getDrugList();
                            // Page 1 replaces the entries, even with an empty page; later pages append.
                            if (page == 1) {
                                if (drugList.size() > 0) {
                                    drugList.clear();
                                }
                            }
                            if (drugListBeanList != null && drugListBeanList.size() > 0) {
                                drugList.addAll(drugListBeanList);
                                // rlTitle is made visible only when entries arrive and is never
                                // hidden here; fillDrugView hides it while the list is still
                                // empty.
                                rlTitle.setVisibility(View.VISIBLE);
                            }
                            adapter.setDrugList(drugList);
                            // Once a response comes back empty, the notice stays in the layout as
                            // INVISIBLE rather than GONE, unlike createView's initial GONE.
                            llNotice.setVisibility(drugList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                            if (page == 1) {
                                // Setting the adapter again on page 1 redraws the list from the
                                // top; later pages only notify, so the list keeps its scroll
                                // position.
                                lvDrugList.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            AppContext.showToast(TextUtils.isEmpty(drugDetailsInfo.getMsg()) ? "请求失败!" : drugDetailsInfo.getMsg());
                        }
                    }
                });
    }

    private void fillDrugView(DrugViewInfo.DataBean drugInfo) {
        llDrugDesc.setVisibility(View.VISIBLE);
        // The list response may come back first; this check keeps the title row visible when
        // entries already exist.
        if (drugList.size() == 0) {
            rlTitle.setVisibility(View.INVISIBLE);
        }
        tvDrug.setText(drugInfo.getDrugName());
        tvDetails.setText(TextUtils.isEmpty(drugInfo.getDrugDesc()) ? "暂无简介!" : drugInfo.getDrugDesc());
        String stringSpecific = drugInfo.getSpecifications();
        if (TextUtils.isEmpty(stringSpecific)) {
            tvSpecifications.setVisibility(View.GONE);
        } else {
            tvSpecifications.setText(stringSpecific);
            tvSpecifications.setVisibility(View.VISIBLE);
        }
        String dosageForm = drugInfo.getDosageForm();
        if (TextUtils.isEmpty(dosageForm)) {
            tvDosageForm.setVisibility(View.GONE);
        } else {
            tvDosageForm.setText(dosageForm);
            tvDosageForm.setVisibility(View.VISIBLE);
        }
        String stringType = drugInfo.getDrugType();
        String stringColor = drugInfo.getDrugTypeColor();
        if (TextUtils.isEmpty(stringType) || TextUtils.isEmpty(stringColor)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            // drugType "1" shows 甲类 and "2" shows 乙类; any other non-empty value falls through to
            // 丙类, so "3" and "x" both give 丙类.
            tvType.setText(TextUtils.equals(stringType, "1") ? "甲类" : TextUtils.equals(stringType, "2") ? "乙类" : "丙类");
            // This cast needs a GradientDrawable background. stringColor must be a format
            // Color.parseColor accepts, such as #RRGGBB, or the call throws.
            GradientDrawable gd = (GradientDrawable) tvType.getBackground();
            int drugColor = Color.parseColor(stringColor);
            // The parsed color drives both the 0.5 dp border and the text, over a white fill.
            gd.setStroke(DisplayUtil.dp2px(this, 0.5), drugColor);
            gd.setColor(Color.parseColor("#ffffff"));
            tvType.setTextColor(drugColor);
        }
    }

    @Override
    public boolean netIsConnect() {
        // With a connection the error layout is hidden. Without one it shows the network error,
        // and a tap re-checks the status and rebuilds the view through initView. Either way the
        // method returns false.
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

    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After a one second delay the description and page 1 are requested again. The spring
        // animation is finished right away rather than when the responses arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDrugView();
                page = 1;
                loadDrugList(stackType, sortType, pageSize, page);
                if (svDetails != null)
                    svDetails.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // nextPage is null before the first list response, so load-more still increments
                // then. Example: page 1 returned next "2", so page becomes 2 and its entries are
                // appended. Once a response returns "0", further pulls only show the last-page
                // toast.
                if (TextUtils.equals(nextPage, "0")) {
                    AppContext.showToast("当前已是最后一页");
                } else {
                    page++;
                    loadDrugList(stackType, sortType, pageSize, page);
                }
                if (svDetails != null)
                    svDetails.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HospitalHomePageActivity.class);
        // position indexes drugList, the same list handed to the adapter, so the tapped row maps
        // to that entry's institution id and address.
        intent.putExtra("instId", drugList.get(position).getInstId());
        intent.putExtra("targetAddress", drugList.get(position).getInstAddress());
        intent.putExtra("title", "药店详情");
        intent.putExtra("imageType", "1");
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    /**
     * popWindow中各按钮的方法回调
     */
    @Override
    public void onclickOrder(int sType) {
        // A new sort restarts at page 1, so the response replaces the entries sorted the old way.
        sortType = sType;
        page = 1;
        loadDrugList(stackType, sortType, pageSize, page);
    }

    /**
     * 有无库存的方法回调
     */
    @Override
    public void onClickHasStack(int stack) {
        // As with a sort change, the stock filter is stored and page 1 is reloaded, keeping the
        // current sort.
        stackType = stack;
        page = 1;
        loadDrugList(stackType, sortType, pageSize, page);
    }
}
