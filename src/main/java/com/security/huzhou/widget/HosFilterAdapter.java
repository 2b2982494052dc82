/*
 * Supplies list rows that show location-type names from AreaInfo entries and color one row as
 * selected. getView reuses row views through a ViewHolder kept as the view's tag. The highlight
 * normally follows a selected position. When both the default code and the default name are
 * non-empty, the row whose name equals the default name is highlighted instead. setData replaces
 * the list and the selected index, then asks the attached view to redraw.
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

public class HosFilterAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<AreaInfo.AreaData.LocateTypeListEntity> mData;
	private int mSelectIndex;
	private String defLocateTypeCode;

	private String defLocateTypeName;

	public HosFilterAdapter(Context context, List<AreaInfo.AreaData.LocateTypeListEntity> mData , int mSelectIndex, String defLocateTypeCode, String defLocateTypeName) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.mSelectIndex = mSelectIndex;
		this.defLocateTypeCode = defLocateTypeCode;
        this.defLocateTypeName = defLocateTypeName;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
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
			convertView = mInflater.inflate(R.layout.filter_item_layout, null);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_order_filter_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvContent.setText(mData.get(position).getLocateTypeName());
		if (mSelectIndex == position) {
			holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.maincolor));
		} else {
			holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_black1));
		}
		// When both defaults are set, this overrides the index-based color. For example, with
		// mSelectIndex 0 and the default name matching row 2, row 2 is highlighted and row 0 gets
		// the plain color.
		if (!TextUtils.isEmpty(defLocateTypeCode) && !TextUtils.isEmpty(defLocateTypeName)){
			if ( mData.get(position).getLocateTypeName().equals(defLocateTypeName)){
				holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.maincolor));
			}else {
				holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_black1));
			}
		}
		return convertView;
	}

	public void setData(List<AreaInfo.AreaData.LocateTypeListEntity> data, int selectIndex) {
		this.mSelectIndex = selectIndex;
		this.mData = data;
		// Makes the attached list rebuild its rows from the new data and index.
		notifyDataSetChanged();
	}
	class ViewHolder {
		TextView tvContent;
	}

}
