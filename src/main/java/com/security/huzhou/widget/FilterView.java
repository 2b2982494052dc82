/*
 * A filter bar whose tab opens a drop-down list of areas. Picking an area stores its code and
 * name, shows the name on the tab and notifies the listener. setFilterData must be called first,
 * or tapping the tab does nothing. showList is shared with subclasses: it toggles one PopupWindow
 * under the bar and dismisses it before passing on the picked row. getLayoutId lets subclasses
 * inflate another layout, which must still contain tv_tab_order.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.AreaInfo;

import java.util.List;

/**
 * 区域筛选栏：点击tv_tab_order弹出区域列表，选中后显示区域名并回调onFilterItemClick
 */
public class FilterView extends LinearLayout {

    protected TextView tvTabOrder;
    private PopupWindow popupWindow;
    private AreaInfo.AreaData areaData;
    /**
     * The current code and name are given to each new adapter and replaced on every pick.
     */
    private String curAreaCode;
    private String curAreaName;
    private OnFilterItemClickListener onFilterItemClickListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId runs inside this constructor, so an override runs before the subclass's
        // fields are set and must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        tvTabOrder = (TextView) findViewById(R.id.tv_tab_order);
        tvTabOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaList();
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.view_filter;
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.onFilterItemClickListener = listener;
    }

    public void setFilterData(AreaInfo.AreaData areaData, String curAreaCode, String curAreaName) {
        this.areaData = areaData;
        this.curAreaCode = curAreaCode;
        this.curAreaName = curAreaName;
    }

    private void showAreaList() {
        if (areaData == null || areaData.getAreaList() == null) {
            return;
        }
        final List<AreaInfo.AreaData.AreaListEntity> list = areaData.getAreaList();
        // A new adapter is built each time the list opens, with the latest selected code and name.
        TypeFilterAdapter adapter = new TypeFilterAdapter(getContext(), list, -1, curAreaCode, curAreaName);
        showList(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup's row position is used as an index straight into the area list.
                AreaInfo.AreaData.AreaListEntity entity = list.get(position);
                curAreaCode = entity.getAreaCode();
                curAreaName = entity.getAreaName();
                tvTabOrder.setText(entity.getAreaName());
                if (onFilterItemClickListener != null) {
                    onFilterItemClickListener.onFilterItemClick(entity);
                }
            }
        });
    }

    /**
     * 在筛选栏下方弹出列表；再次点击或选中一项后收起
     */
    protected void showList(BaseAdapter adapter, final AdapterView.OnItemClickListener listener) {
        // The popup works as a toggle: a tap while it is open only closes it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popupwindow);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at click time, so the window that is showing is closed before
                // the caller's handler runs.
                popupWindow.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside close the popup. Focusable lets it take input, so the back key also
        // closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored to the whole bar, so the list drops down below both tabs at full width.
        popupWindow.showAsDropDown(this);
    }

    public interface OnFilterItemClickListener {
        void onFilterItemClick(AreaInfo.AreaData.AreaListEntity itemData);
    }
}
