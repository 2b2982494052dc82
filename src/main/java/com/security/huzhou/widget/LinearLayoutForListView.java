/*
 * Adds every item of a ListAdapter as a plain child view and rebuilds all children when the
 * adapter reports a change. Views are never recycled, so the work grows with the item count and
 * every change rebuilds everything.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用LinearLayout代替ListView：每一项都作为子View加入，不滚动，可放在列表项或ScrollView中
 */
public class LinearLayoutForListView extends LinearLayout {

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detached first, so changes in the old adapter no longer rebuild this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindViews();
    }

    private void bindViews() {
        // Children are always cleared first, so a null adapter leaves the layout empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so every row is built fresh; passing this as the parent lets
            // row layouts resolve their layout params.
            addView(adapter.getView(i, null, this));
        }
    }
}
