/*
 * Shows the detail of one drug, identified by the drugCode extra that the list screen's row click
 * puts on the intent. initData reads that extra, requests the drug's detail and fills nine text
 * views from the first entry of the response list. A failed request only closes the progress
 * dialog, and a response with no usable entry leaves the views as the layout defines them.
 */
package com.security.huzhou.ui.drugprice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.DrugPriceList_item;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.util.Utils;

public class DrugPriceDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_qiye)
    TextView tvQiye;
    @Bind(R.id.tv_tongyongName)
    TextView tvTongyongName;
    @Bind(R.id.tv_shangpingName)
    TextView tvShangpingName;
    @Bind(R.id.tv_jixing)
    TextView tvJixing;
    @Bind(R.id.tv_guige)
    TextView tvGuige;
    @Bind(R.id.tv_danwei)
    TextView tvDanwei;
    @Bind(R.id.tv_caizhi)
    TextView tvCaizhi;
    @Bind(R.id.tv_beizhu)
    TextView tvBeizhu;
    /**
     * Assigned in getLayoutId and passed to the request in initData.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("药品详情");
        setBack();
    }

    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View v) {
        if (v.getId() == R.id.rl_click_back) {
            transitionfinish();
        }

    }

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_druglistdetails;
    }

    @Override
    public void initData() {
        super.initData();
        // Set by DrugListActivity's row click from the tapped item's drug code.
        String drugCode = getIntent().getStringExtra("drugCode");
        startProgressDialog();
        RequestApi.drugDetail(drugCode, context, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                // No error layout or retry here; the screen stays on its layout defaults.
                stopProgressDialog();
            }

            @Override
            public void onSuccess(String content) {
                stopProgressDialog();
                DrugPriceList_item drugPriceList = Utils.decodeJSON(content, DrugPriceList_item.class);
                // This default instance is replaced by the first list entry on the next line; only
                // that first entry is ever shown.
                DrugPriceList_item.DataBean.ListBean listBean = new DrugPriceList_item.DataBean.ListBean();
                // If data or the list is absent or the list is empty, the exception ends the
                // filling and is dropped, so some fields may already be set and the rest keep
                // their defaults.
                try {
                    listBean = drugPriceList.getData().getList().get(0);

                    // The price is shown with a leading yuan sign; the other fields are set as
                    // returned.
                    tvPrice.setText("¥" + listBean.getPrice());
                    tvQiye.setText(listBean.getBusiness());
                    tvTongyongName.setText(listBean.getTrivialname());
                    tvShangpingName.setText(listBean.getDrugname());
                    tvJixing.setText(listBean.getDosageform());
                    tvGuige.setText(listBean.getSpecifications());
                    tvDanwei.setText(listBean.getCompany());
                    tvCaizhi.setText(listBean.getPackmate());
                    tvBeizhu.setText(listBean.getRemark());
                } catch (Exception e) {
                }

            }
        });
    }
}
