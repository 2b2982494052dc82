/*
 * Shows the institutions that stock a drug, one row per institution with fee, name, address,
 * distance and a colored stock badge. The caller feeds rows through setDrugList and then notifies
 * the list; getView reuses row views through a ViewHolder tag. Each row first writes its fee, then
 * measures that fee text to work out how many name characters fit on the rest of the screen width,
 * and cuts the name to fit.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.DrugDetailsInfo;
import com.security.huzhou.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugDetailsAdapter extends BaseAdapter {

    private List<DrugDetailsInfo.DataBean.DrugListBean> drugList = new ArrayList<>();
    private Context context;
    /**
     * Holds the fee of the row most recently bound; getView overwrites it for every row, so it
     * carries nothing between calls.
     */
    private String drugFee;

    public DrugDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; a null list leaves none. The adapter copies the items into its own list,
     * and the caller must call notifyDataSetChanged.
     */
    public void setDrugList(List<DrugDetailsInfo.DataBean.DrugListBean> drugList) {
        this.drugList.clear();
        if (drugList != null) {
            this.drugList.addAll(drugList);
        }
    }

    @Override
    public int getCount() {
        return drugList.size();
    }

    @Override
    public Object getItem(int position) {
        return drugList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drug_details, parent, false);
            holder.instName = (TextView) convertView.findViewById(R.id.tv_inst_name);
            holder.stockStatus = (TextView) convertView.findViewById(R.id.tv_stock_status);
            holder.instAddress = (TextView) convertView.findViewById(R.id.tv_inst_address);
            holder.drugFee = (TextView) convertView.findViewById(R.id.tv_drug_fee);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The fee is set before measuring, because getInstNameSize measures this row's fee text.
        drugFee = drugList.get(position).getDrugFee();
        // An empty or null fee is shown as it is, without the yuan suffix; a fee of 12.5 becomes
        // 12.5元.
        holder.drugFee.setText(TextUtils.isEmpty(drugFee) ? drugFee : drugFee + "元");

        int instNameSize = getInstNameSize(holder.drugFee);
        String instName = drugList.get(position).getInstName();
        // For example, with a limit of 14, a 20-character name is cut to its first 14 characters
        // plus two dots.
        if (instName.length() > instNameSize) {
            instName = instName.substring(0, instNameSize) + "..";
        }
        holder.instName.setText(instName);
        holder.instAddress.setText(drugList.get(position).getInstAddress());
        // The label text is set even when the distance is empty, but the view is then hidden.
        String distance = drugList.get(position).getDistance();
        holder.distance.setText("距离" + distance);
        if (TextUtils.isEmpty(distance)) {
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setVisibility(View.VISIBLE);
        }

        String stockStatus = drugList.get(position).getStockStatus();
        String stockStatusColor = drugList.get(position).getStockStatusColor();
        // The badge needs both a text and a color; if either is missing it is hidden.
        if (TextUtils.isEmpty(stockStatus) || TextUtils.isEmpty(stockStatusColor)) {
            holder.stockStatus.setVisibility(View.GONE);
        } else {
            holder.stockStatus.setVisibility(View.VISIBLE);
            holder.stockStatus.setText(stockStatus);
            // The badge background must be a GradientDrawable; its stroke is redrawn 0.5dp wide in
            // the given color and filled white, and the text takes the same color, which must be a
            // string Color.parseColor accepts, such as #RRGGBB.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.stockStatus.getBackground();
            int color = Color.parseColor(stockStatusColor);
            gradientDrawable.setStroke(DisplayUtil.dp2px(context, 0.5), color);
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
            holder.stockStatus.setTextColor(color);
        }
        return convertView;
    }

    /**
     * Returns how many 14sp characters fit beside the fee: screen width minus the fee's natural
     * width minus 50dp of side margins, divided by the pixel size of 14sp, less 3. For example, at
     * density 2 on a 720px screen with a 120px fee, 720 - 120 - 100 = 500; if sp2px(14) gives 28,
     * 500 / 28 truncates to 17, and 17 - 3 = 14.
     */
    private int getInstNameSize(TextView textView) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        int measuredWidth = textView.getMeasuredWidth();
        if (measuredWidth == 0) {
            // A zero measured width is counted as 125px instead.
            measuredWidth = 125;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float inst_name_margin = dm.density * 25f * 2;
        //屏幕的宽度
        int width = dm.widthPixels;
        //文本与边缘的间距
        float leftAndRightSpace = inst_name_margin;
        float availableSpace = width - measuredWidth - leftAndRightSpace;
        //一行可以容纳多少个字
        int eachLineCount = (int) (availableSpace / DisplayUtil.sp2px(context, 14f));

        return eachLineCount - 3;

    }

    static class ViewHolder {
        TextView instName;
        TextView stockStatus;
        TextView instAddress;
        TextView drugFee;
        TextView distance;
    }
}
