/*
 * Binds each declaration record of the residents' insurance list to its row, filling eight text
 * fields from the record and then styling the status and message views by the declaration status
 * string.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.FindCxjmcbRecord;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class CxjmcbRecordAdapter extends EasyLVAdapter<FindCxjmcbRecord.DataBean.CxjmcbRecordVOListBean> {
    public CxjmcbRecordAdapter(Context context, List<FindCxjmcbRecord.DataBean.CxjmcbRecordVOListBean> data, int... layoutIds) {
        super(context, data, layoutIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, FindCxjmcbRecord.DataBean.CxjmcbRecordVOListBean item) {
        holder.setText(R.id.tv_date, item.getDeclareTime());
        holder.setText(R.id.tv_state, item.getDeclareStatus());
        holder.setText(R.id.tv_name, item.getName());
        // The view named for the declare time receives the insure time, while tv_date above holds
        // the declare time.
        holder.setText(R.id.tv_declareTime, item.getInsureTime());
        holder.setText(R.id.tv_paymentMethod, item.getPaymentMethod());
        holder.setText(R.id.tv_categoryPersonnel, item.getCategoryPersonnel());
        holder.setText(R.id.tv_categoryExemption, item.getCategoryExemption());
        holder.setText(R.id.tv_message, item.getDeclareMessage());

        TextView stateView = holder.getView(R.id.tv_state);
        TextView messageView = holder.getView(R.id.tv_message);
        // Only these three status strings change the styling; any other status leaves the status
        // color, message visibility and text size as the reused row view last had them.
        if ("审核中".equals(item.getDeclareStatus())) {
            stateView.setTextColor(mContext.getResources().getColor(R.color.maincolor));
            // A record under review hides the message entirely.
            messageView.setVisibility(View.GONE);
        } else if ("审核不通过".equals(item.getDeclareStatus())) {
            // A rejected record shows its message at 14sp, larger than the 12sp used for a
            // successful record below.
            stateView.setTextColor(mContext.getResources().getColor(R.color.red));
            messageView.setVisibility(View.VISIBLE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else if ("参保成功".equals(item.getDeclareStatus())) {
            stateView.setTextColor(mContext.getResources().getColor(R.color.authen_success));
            messageView.setVisibility(View.VISIBLE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
    }
}
