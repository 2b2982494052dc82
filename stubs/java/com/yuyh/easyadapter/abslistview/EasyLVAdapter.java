// Stand-in for the EasyAdapter library (com.yuyh.easyadapter.abslistview): a ListView adapter over
// the caller's own list (kept by reference) that inflates one row layout per item and hands each
// row to convert through a view holder.
package com.yuyh.easyadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class EasyLVAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mInflater;

    public EasyLVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row layout of an item: the first layout given to the constructor unless overridden. */
    public int getLayoutId(int position, T item) {
        return layoutIds[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int layoutId = getLayoutId(position, item);
        EasyLVHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof EasyLVHolder) {
            holder = (EasyLVHolder) convertView.getTag();
            if (holder.getLayoutId() != layoutId) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = new EasyLVHolder(mInflater.inflate(layoutId, parent, false), layoutId);
        }
        convert(holder, position, item);
        return holder.getConvertView();
    }

    public abstract void convert(EasyLVHolder holder, int position, T item);

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }
}
