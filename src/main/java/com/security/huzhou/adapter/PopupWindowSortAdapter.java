/*
 * Lists plain strings in a popup with one TextView row each, using the BaseAdapter view-holder
 * pattern to reuse rows.
 */
package com.security.huzhou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.security.huzhou.R;

import java.util.List;

public class PopupWindowSortAdapter extends BaseAdapter {

    private List<String> sortlist;

    public PopupWindowSortAdapter(List<String> sortlist) {
        this.sortlist = sortlist;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows. getItem and getView index the list directly.
        return sortlist == null ? 0 : sortlist.size();
    }

    @Override
    public Object getItem(int position) {
        return sortlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        // A new row is inflated without attaching it to the parent, and its TextView is cached in
        // the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new SortViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popupwindow_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_sort);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }

        holder.name.setText(sortlist.get(position));
        return convertView;
    }

    static class SortViewHolder {
        private TextView name;
    }

}
