/*
 * Lists town areas by name and marks the area whose jiedao code matches the selected bean: it gets
 * the main color and a check icon on the right, and every other row gets the default color and no
 * icon. The selection lives in one field, given to the constructor or to setSelectBean, and
 * convert reads it on each bind. Rows already on screen show a new selection only once they are
 * bound again.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.TownList;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class TownAdapter extends EasyLVAdapter<TownList.DataBean.AreaListBean> {

    /**
     * Null means nothing is selected, and then no row is marked.
     */
    private TownList.DataBean.AreaListBean selectBean;

    public TownAdapter(TownList.DataBean.AreaListBean selectBean, Context context, List<TownList.DataBean.AreaListBean> mList, int... layoutIds) {
        super(context, mList, layoutIds);
        this.selectBean = selectBean;
    }

    @Override
    public void convert(EasyLVHolder viewHolder, int position, TownList.DataBean.AreaListBean area) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(area.getJiedaoname());

        // A row whose code is null or empty is never marked, even when the selected bean's code is
        // the same.
        if(selectBean!=null&&!TextUtils.isEmpty(area.getJiedao())&&area.getJiedao().equals(selectBean.getJiedao())){
            tvName.setTextColor(mContext.getResources().getColor(R.color.maincolor));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.icon_gou);
            // setCompoundDrawables draws within the drawable's own bounds, which start out empty,
            // so the icon is sized to its intrinsic width and height first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        }else{
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_black1));
            // List rows can be reused, so a reused row that was marked would keep its color and
            // check without this reset.
            tvName.setCompoundDrawables(null, null, null, null);
        }

    }

    public TownList.DataBean.AreaListBean getSelectBean() {
        return selectBean;
    }

    public void setSelectBean(TownList.DataBean.AreaListBean selectBean) {
        this.selectBean = selectBean;
    }
}
