/*
 * Shows a searchable, paged list of drug prices and opens a detail screen for the tapped row.
 * Start-up, the keyboard search action, pull-to-refresh and error retry all set page to 1 and call
 * loadData, while load-more increments page first. When a response succeeds, page 1 clears the
 * shared drugList and puts a new adapter over it, and later pages append to that same list.
 * searchKeyword is read both by the request and by the adapter's highlighting.
 */
package com.security.huzhou.ui.drugprice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.liaoinstan.springview.indicator.DefaultFooter;
import com.liaoinstan.springview.indicator.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.DrugPriceList;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrugListActivity  extends BaseActivity {
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.springView)
    SpringView springView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    private DrugListAdapter adapter;
    /**
     * The one list instance every adapter wraps; onSuccess changes it in place and then notifies,
     * so the field must not be reassigned.
     */
    private List<DrugPriceList.DataBean.ListBean> drugList = new ArrayList<>();
    /**
     * One-based page number, read by onSuccess when a response arrives to decide between replacing
     * and appending rows.
     */
    private int page =1;
    private Context context;
    /**
     * Changed only by the search action; every later request, including refresh and load-more,
     * reuses it, and row binding highlights it.
     */
    private String searchKeyword = "";
    @Override
    protected int getLayoutId() {
        // context is assigned here as a side effect; loadData and the row click handler both read
        // it.
        context=this;
        return R.layout.activity_druglist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("药品支付标准价查询");
        setBack();
        setupViews();
        // The dialog opened here is closed by either callback of loadData.
        startProgressDialog();
        page=1;
        loadData(1);
    }

    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View v) {
        // Reached through the view binder's debounced listener on the back row.
        if (v.getId() == R.id.rl_click_back) {
            transitionfinish();
        }

    }

    private void setupViews() {
        // Vertical, non-reversed layout so rows stack top to bottom in drugList order.
        LinearLayoutManager ll = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycleView.setLayoutManager(ll);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadData(page);
            }

            @Override
            public void onLoadmore() {
                // page is raised before the request so that onSuccess sees a value above 1 and
                // appends instead of replacing.
                page++;
                loadData(page);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed before it becomes the keyword that filters the request
                    // and drives highlighting.
                    searchKeyword = etSearch.getText().toString().trim();
                    startProgressDialog();
                    page=1;
                    loadData(page);
                }
                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling.
                return false;
            }
        });
    }

    /**
     * Requests page pageNo with a fixed page size of "20". Both callbacks act on the page field as
     * it is when the response arrives.
     */
    private void loadData(int pageNo) {
        // Page number and page size are sent as strings; the page size is fixed at 20 rows.
        RequestApi.getDrugList(searchKeyword, "" + pageNo, "20", context, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                stopProgressDialog();
                // Ends whichever header or footer animation is running, whether the request came
                // from refresh or load-more.
                springView.onFinishFreshAndLoad();
                // error state, tap to retry
                errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
                // Retry always restarts from page 1 with the current keyword, not from the page
                // that failed.
                errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProgressDialog();
                        page=1;
                        loadData(page);
                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                stopProgressDialog();
                springView.onFinishFreshAndLoad();
                // Example: after pages 1 and 2 (40 rows), a refresh resets page to 1, so the next
                // success clears the list and sets a fresh adapter; a load-more success at page 3
                // adds its rows to the same 40.
                if (page==1){
                    drugList.clear();
                    adapter = new DrugListAdapter(drugList);
                    recycleView.setAdapter(adapter);
                }
                DrugPriceList drugPriceList = Utils.decodeJSON(content, DrugPriceList.class);
                // A code of 0 is treated as success; any other code shows the network-error layout
                // with retry and toasts the server message when it has text.
                if (drugPriceList.getCode()==0) {
                    drugList.addAll(drugPriceList.getData().getList());
                    adapter.notifyDataSetChanged();
                    // empty state on an empty first page, otherwise hide the layout
                    if (page==1&&drugList.size()==0){
                        errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
                    }else{
                        errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                    }
                } else {
                    // Same retry behaviour as onFailure, so a rejected response and a transport
                    // failure look the same to the user.
                    errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
                    errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startProgressDialog();
                            page=1;
                            loadData(page);
                        }
                    });
                    if (!TextUtils.isEmpty(drugPriceList.getMsg())){
                        AppContext.showToast(drugPriceList.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Holds a reference to drugList itself, not a copy, so additions made in onSuccess show after
     * notifyDataSetChanged.
     */
    private class DrugListAdapter extends RecyclerView.Adapter<DrugListAdapter.DrugViewHolder> {

        private List<DrugPriceList.DataBean.ListBean> items;

        public DrugListAdapter(List<DrugPriceList.DataBean.ListBean> items) {
            this.items = items;
        }

        /**
         * Called from onCreateViewHolder; it inflates without attaching to parent so the
         * RecyclerView can add the row itself.
         */
        public DrugViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.activity_druglist_item, parent, false);
            return new DrugViewHolder(view);
        }

        public void bindHolder(DrugViewHolder holder, int position) {
            final DrugPriceList.DataBean.ListBean item = items.get(position);
            String drugName = item.getDrugname();
            // Pattern.quote makes the keyword match literally, so characters such as '.' or '('
            // typed in a search do not act as regex syntax; each occurrence in the name is
            // coloured red.
            holder.tvName.setText(highlightText(Color.parseColor("#FF0000"),drugName,Pattern.quote(searchKeyword)));
            holder.tvCompany.setText(item.getBusiness());
            holder.tvP1.setText(item.getDosageform());
            holder.tvP2.setText(item.getPackmate());
            holder.tvP3.setText(item.getUnit());
            holder.tvP4.setText(item.getSpecifications());
            holder.tvPrice.setText(item.getPrice());
            // The listener captures this row's item, so a tap opens details for the drug bound at
            // this position; the drugCode extra is read by DrugPriceDetailsActivity.initData.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,DrugPriceDetailsActivity.class);
                    intent.putExtra("drugCode",item.getDrugcode());
                    startActivity(intent);
                }
            });

        }

        @Override
        public DrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(DrugViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Reflects the shared list's current size, which grows as pages are appended.
            return items.size();
        }


        /**
         * Looks up the seven row TextViews once per inflated row so that rebinding does not search
         * the view tree again.
         */
        class DrugViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvCompany;
            TextView tvP1;
            TextView tvP2;
            TextView tvP3;
            TextView tvP4;
            TextView tvPrice;

            DrugViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
                tvP1 = (TextView) itemView.findViewById(R.id.tv_p1);
                tvP2 = (TextView) itemView.findViewById(R.id.tv_p2);
                tvP3 = (TextView) itemView.findViewById(R.id.tv_p3);
                tvP4 = (TextView) itemView.findViewById(R.id.tv_p4);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }

    // Colors every match of the keyword pattern within the text.
    public static SpannableString highlightText(int color,String text, String keyword) {
        // Spans are placed on a SpannableString built from text, so the result can be passed
        // straight to setText.
        SpannableString sp = new SpannableString(text);
        // keyword is compiled as a regex, so callers wanting a literal match must quote it, as
        // bindHolder does.
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(sp);
        // Example: text "ABCAB" with keyword "AB" finds 0–2 and then 3–5, giving two separate
        // spans.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Exclusive-exclusive flags stop the colour from spreading to text inserted at either
            // edge of a match.
            sp.setSpan(new ForegroundColorSpan(color), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
