/*
 * Supplies a list of area entries to a list view, showing each entry's area name and coloring one
 * row with the highlight color and the rest with the plain text color. By default the highlighted
 * row is the one at mSelectIndex. When both default area fields are non-empty, a name match
 * decides the highlight and overrides the index. setData swaps in a new list and index and
 * triggers a redraw, and rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.AreaInfo;

import java.util.List;

/**
 * 类：过滤数据列表适配器
 */
public class TypeFilterAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<AreaInfo.AreaData.AreaListEntity> mData;
    /**
     * Row position to highlight; it is ignored for coloring whenever both default area fields are
     * non-empty.
     */
    private int mSelectIndex;

    /**
     * Only checked for being non-empty; the highlight match itself uses the name alone.
     */
    private String defCurAreaCode;
    private String defCurAreaName;

    public TypeFilterAdapter(Context mContext, List<AreaInfo.AreaData.AreaListEntity> data, int selectIndex, String defCurAreaCode, String defCurAreaName) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = data;
        this.mSelectIndex = selectIndex;
        this.defCurAreaCode = defCurAreaCode;
        this.defCurAreaName = defCurAreaName;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView or getItem for a
        // position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an entry when setData reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's own root layout params are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.filter_item_layout, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_order_filter_item);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps its tag from the inflate branch, but also keeps its last text
            // color, which is why every path below sets a color.
            holder = (ViewHolder) convertView.getTag();

        }

        holder.tvContent.setText(mData.get(position).getAreaName());
        // For example, with mSelectIndex 2 and no default area, only row 2 gets the main color.
        if (mSelectIndex == position) {
            holder.tvContent.setTextColor(mContext.getResources().getColor(
                    R.color.maincolor));
        } else {
            holder.tvContent.setTextColor(mContext.getResources().getColor(
                    R.color.text_black1));
        }

        if (!TextUtils.isEmpty(defCurAreaCode) && !TextUtils.isEmpty(defCurAreaName)) {
            // Runs after the index check and overwrites its color: with a default name "X", row 2
            // turns black unless its name is "X", and any row named "X" is highlighted.
            if (mData.get(position).getAreaName().equals(defCurAreaName)) {
                holder.tvContent.setTextColor(mContext.getResources().getColor(
                        R.color.maincolor));
            } else {
                holder.tvContent.setTextColor(mContext.getResources().getColor(
                        R.color.text_black1));
            }
        }

        return convertView;
    }

    /**
     * Both fields are set before the notify call so the redraw sees the new list and index
     * together.
     */
    public void setData(List<AreaInfo.AreaData.AreaListEntity> mData, int position) {
        this.mSelectIndex=position;
        this.mData = mData;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvContent;
    }
}
