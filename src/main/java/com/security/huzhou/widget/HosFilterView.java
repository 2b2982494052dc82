/*
 * Adds a second tab for location types to the area filter bar and reuses the base showList popup.
 * getLayoutId supplies a layout with both tabs. The type list comes from setFilterStringData, and
 * type picks go to a separate right-side listener, while area picks still go through the base
 * class. Both tabs share one popup field, so tapping either tab while a list is open only closes
 * it.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.AreaInfo;

import java.util.List;

/**
 * 医院筛选栏：左边区域(tv_tab_order)，右边医院类型(tv_tab_type)，选中类型后回调onFilterItemClickRight
 */
public class HosFilterView extends FilterView {

    private TextView tvTabType;
    private AreaInfo.AreaData typeData;
    private String curLocateTypeCode;
    private String curLocateTypeName;
    private OnFilterItemClickListenerRight onFilterItemClickListenerRight;

    public HosFilterView(Context context) {
        this(context, null);
    }

    public HosFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base constructor has already inflated view_hos_filter through the override, so
        // tv_tab_type exists by this point.
        tvTabType = (TextView) findViewById(R.id.tv_tab_type);
        tvTabType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hos_filter;
    }

    public void setOnFilterItemClickListenerRight(OnFilterItemClickListenerRight listener) {
        this.onFilterItemClickListenerRight = listener;
    }

    public void setFilterStringData(AreaInfo.AreaData areaData, String curLocateTypeCode, String curLocateTypeName) {
        // The AreaData argument is read only for its location-type list.
        this.typeData = areaData;
        this.curLocateTypeCode = curLocateTypeCode;
        this.curLocateTypeName = curLocateTypeName;
    }

    private void showTypeList() {
        // With no type data, a tap on the type tab is ignored.
        if (typeData == null || typeData.getLocateTypeList() == null) {
            return;
        }
        final List<AreaInfo.AreaData.LocateTypeListEntity> list = typeData.getLocateTypeList();
        // Rebuilt on every opening with the latest selected type code and name.
        HosFilterAdapter adapter = new HosFilterAdapter(getContext(), list, -1, curLocateTypeCode, curLocateTypeName);
        showList(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaInfo.AreaData.LocateTypeListEntity entity = list.get(position);
                curLocateTypeCode = entity.getLocateTypeCode();
                curLocateTypeName = entity.getLocateTypeName();
                // The tab shows the picked name, and the stored code and name mark it the next
                // time the list opens.
                tvTabType.setText(entity.getLocateTypeName());
                if (onFilterItemClickListenerRight != null) {
                    onFilterItemClickListenerRight.onFilterItemClickRight(entity);
                }
            }
        });
    }

    public interface OnFilterItemClickListenerRight {
        void onFilterItemClickRight(AreaInfo.AreaData.LocateTypeListEntity itemData);
    }
}
