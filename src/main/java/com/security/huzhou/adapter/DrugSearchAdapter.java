/*
 * Drives one list in two modes: hot searches with a fixed title row on top, or drug search
 * results. Each setter switches the mode flag, and every count, item, view type and view lookup
 * reads that flag, so the mode set last decides what all rows show. Neither setter notifies the
 * list, so the caller must call notifyDataSetChanged afterwards. Three view types keep the title,
 * hot and result layouts from being recycled into each other.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.DrugSearchInfo;
import com.security.huzhou.bean.HotSearchInfo;
import com.security.huzhou.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugSearchAdapter extends BaseAdapter {

    private Context context;
    private List<HotSearchInfo.DataBean> hotList = new ArrayList<>();
    private List<DrugSearchInfo.Data.drugListInfo> drugLists = new ArrayList<>();
    /**
     * True after setHotDrugData and false after setDrugListData; it is false before either is
     * called, so a new adapter reports the empty result list.
     */
    private boolean isHot;

    public DrugSearchAdapter(Context context) {
        this.context = context;
    }

    public void setHotDrugData(List<HotSearchInfo.DataBean> hotList) {
        isHot = true;
        this.hotList.clear();
        // The title entry is inserted before the hot items, so position 0 is always the title and
        // hot items start at 1; a null list leaves only the title.
        this.hotList.add(0, new HotSearchInfo.DataBean("热门搜索"));
        if (hotList != null) {
            this.hotList.addAll(hotList);
        }
    }

    public void setDrugListData(List<DrugSearchInfo.Data.drugListInfo> drugList) {
        isHot = false;
        // The caller's list itself is kept, not copied; a null list keeps the previous results
        // while still switching to result mode.
        if (drugList != null) {
            this.drugLists = drugList;
        }
    }

    @Override
    public int getCount() {
        return isHot ? hotList.size() : drugLists.size();
    }

    @Override
    public Object getItem(int position) {
        return isHot ? hotList.get(position) : drugLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The title row, the hot entries and the drug results each recycle only their own layout.
        return isHot ? (position == 0 ? 0 : 1) : 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the hot-mode title row is disabled, so it cannot be clicked or selected.
        if (isHot) {
            if (position == 0) {
                return false;
            }
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isHot) {
            MyViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new MyViewHolder();
                // Both hot layouts are read through the same tv_drug view, so one holder type
                // serves the title and the entries; for the title row it shows the title text.
                if (position == 0) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_drug_title, parent, false);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_drug, parent, false);
                }
                viewHolder.drugName = (TextView) convertView.findViewById(R.id.tv_drug);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) convertView.getTag();
            }
            viewHolder.drugName.setText(hotList.get(position).getDrugName());
        } else {
            MyViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new MyViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_drug, parent, false);
                viewHolder.drugName = (TextView) convertView.findViewById(R.id.tv_drug);
                viewHolder.drugType = (TextView) convertView.findViewById(R.id.tv_type);
                viewHolder.drugSpecifications = (TextView) convertView.findViewById(R.id.tv_specifications);
                viewHolder.drugDosageForm = (TextView) convertView.findViewById(R.id.tv_dosageForm);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) convertView.getTag();
            }
            viewHolder.drugName.setText(drugLists.get(position).getDrugName());

            String specifications = drugLists.get(position).getSpecifications();
            // Specification and dosage form each hide when empty and must be made visible again
            // otherwise, since the row view may be reused from one that hid them.
            if (TextUtils.isEmpty(specifications)) {
                viewHolder.drugSpecifications.setVisibility(View.GONE);
            } else {
                viewHolder.drugSpecifications.setText(specifications);
                viewHolder.drugSpecifications.setVisibility(View.VISIBLE);
            }

            String dosageForm = drugLists.get(position).getDosageForm();
            if (TextUtils.isEmpty(dosageForm)) {
                viewHolder.drugDosageForm.setVisibility(View.GONE);
            } else {
                viewHolder.drugDosageForm.setText(dosageForm);
                viewHolder.drugDosageForm.setVisibility(View.VISIBLE);
            }

            String drugType = drugLists.get(position).getDrugType();
            String drugTypeColor = drugLists.get(position).getDrugTypeColor();
            if (TextUtils.isEmpty(drugType) || TextUtils.isEmpty(drugTypeColor)) {
                viewHolder.drugType.setVisibility(View.GONE);
            } else {
                viewHolder.drugType.setVisibility(View.VISIBLE);
                // Type code 1 maps to class A, 2 to class B, and any other non-empty code, such as
                // 3, to class C.
                String type = TextUtils.equals(drugType, "1") ? "甲类" : (TextUtils.equals(drugType, "2") ? "乙类" : "丙类");

                viewHolder.drugType.setText(type);
                // As in the drug details list, the tag background must be a GradientDrawable and
                // the color a string that Color.parseColor accepts.
                GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.drugType.getBackground();
                int color = Color.parseColor(drugTypeColor);
                gradientDrawable.setStroke(DisplayUtil.dp2px(context, 0.5), color);
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
                viewHolder.drugType.setTextColor(color);
            }
        }
        return convertView;
    }

    private static class MyViewHolder {
        TextView drugName;
        TextView drugType;
        TextView drugSpecifications;
        TextView drugDosageForm;
    }
}
