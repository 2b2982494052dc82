/*
 * Lists village areas by name. The row whose cun code matches the selected bean gets the main
 * color and a check icon on the right, and every other row gets the default color and no icon. The
 * selection is one field, set by the constructor or by setSelectBean, and convert reads it on
 * every bind. getList and setList expose and replace the inherited backing list directly, so
 * callers can swap the villages shown, for example after a different town is chosen, without
 * creating a new adapter.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.VillageList;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class VillageAdapter extends EasyLVAdapter<VillageList.DataBean.AreaListBean> {

    private VillageList.DataBean.AreaListBean selectBean;

    public VillageAdapter(VillageList.DataBean.AreaListBean selectBean, Context context, List<VillageList.DataBean.AreaListBean> mList, int... layoutIds) {
        super(context, mList, layoutIds);
        this.selectBean = selectBean;
    }

    @Override
    public void convert(EasyLVHolder viewHolder, int position, VillageList.DataBean.AreaListBean area) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(area.getCunname());

        // A row with a null or empty cun code is never marked. The selected bean may be null,
        // meaning no row is marked.
        if(selectBean!=null&&!TextUtils.isEmpty(area.getCun())&&area.getCun().equals(selectBean.getCun())){
            tvName.setTextColor(mContext.getResources().getColor(R.color.maincolor));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.icon_gou);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Bounds must be set to the intrinsic size, because setCompoundDrawables uses the
            // drawable's bounds as given.
            tvName.setCompoundDrawables(null, null, drawable, null);
        }else{
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_black1));
            // Clearing the icon stops a reused row from keeping a check from its earlier item.
            tvName.setCompoundDrawables(null, null, null, null);
        }

    }

    public VillageList.DataBean.AreaListBean getSelectBean() {
        return selectBean;
    }

    public void setSelectBean(VillageList.DataBean.AreaListBean selectBean) {
        this.selectBean = selectBean;
    }

    /**
     * Returns the adapter's own list reference, not a copy, so edits made through it change what
     * the adapter shows.
     */
    public List<VillageList.DataBean.AreaListBean> getList(){
        return mList;
    }

    /**
     * Only the reference is swapped here; no refresh is triggered, so visible rows keep their old
     * data until they are bound again.
     */
    public void setList(List<VillageList.DataBean.AreaListBean> mList){
        this.mList=mList;
    }
}
