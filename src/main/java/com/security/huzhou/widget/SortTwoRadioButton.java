/*
 * Compound view of three radio buttons where each tap on a sort button reports an order code
 * straight to PupupListener.onclickOrder, with no dropdown. Distance uses codes 1 and 2, and price
 * uses 3 and 4. Tapping the selected button again flips between its two codes and swaps its arrow
 * icon. Switching buttons resets both icons and starts at the lower code. The third button toggles
 * and reports 1 or 0 through onClickHasStack. isChecked tracks the selected sort button and the
 * toggle, and isTops tracks each sort button's direction.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.security.huzhou.R;

public class SortTwoRadioButton extends LinearLayout{

    private RadioButton rbSortDistance;//距离升序/降序
    private RadioButton rbSortPrice;//价格升序/降序
    private RadioButton rbWhetherRes;//是否为指定
    private boolean isChecked[] = {true,false,true};//三个按钮状态判断
    /**
     * True means the button shows its default icon and its lower code. A button's entry is set
     * back to true whenever that button is newly selected.
     */
    private boolean isTops[] = {true,false};
    private PupupListener listener;
    /**
     * Starts at 1, matching distance being checked in its default direction.
     */
    private int orderFlag = 1;//标记排序方式
    private Context context;

    public SortTwoRadioButton(Context context) {
        this(context,null);
    }

    public SortTwoRadioButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SortTwoRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initLayout must run first so the listeners attach to the inflated buttons.
        initLayout();
        setRadioListener();
    }


    private void initLayout() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_two_sort_radiobutton_,this,true);
        rbSortDistance = ((RadioButton)view.findViewById(R.id.rb_sort_distance));
        rbSortPrice = ((RadioButton)view.findViewById(R.id.rb_sort_price));
        rbWhetherRes = ((RadioButton)view.findViewById(R.id.rb_whether_res));
    }


    private void setRadioListener() {
        rbSortDistance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace from the start: tap distance gives 2, tap it again gives 1, tap price
                // gives 3, tap it again gives 4, then tap distance gives 1.
                if (!isChecked[0]) {
                    isChecked[0] = true;
                    isChecked[1] = false;
                    setDrawableRight(rbSortDistance,R.drawable.selector_drug_sort_two);
                    setDrawableRight(rbSortPrice,R.drawable.selector_drug_sort_two);
                    isTops[0] = true;
                    orderFlag = 1;
                }else {
                    //切换状态
                    if (isTops[0]) {
                        setDrawableRight(rbSortDistance,R.mipmap.icon_jiantou_two);
                        isTops[0] = false;
                        orderFlag = 2;
                    }else {
                        setDrawableRight(rbSortDistance,R.drawable.selector_drug_sort_two);
                        isTops[0] = true;
                        orderFlag = 1;
                    }
                }
                // The listener is told on every tap, including repeat taps that only flip the
                // direction.
                if (listener != null){
                    listener.onclickOrder(orderFlag);
                }
            }
        });

        rbSortPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isChecked[1]) {
                    isChecked[1] = true;
                    isChecked[0] = false;
                    setDrawableRight(rbSortDistance,R.drawable.selector_drug_sort_two);
                    setDrawableRight(rbSortPrice,R.drawable.selector_drug_sort_two);
                    isTops[1] = true;
                    orderFlag = 3;
                }else {
                    //切换状态
                    if (isTops[1]) {
                        setDrawableRight(rbSortPrice,R.mipmap.icon_jiantou_two);
                        isTops[1] = false;
                        orderFlag = 4;
                    }else {
                        setDrawableRight(rbSortPrice,R.drawable.selector_drug_sort_two);
                        isTops[1] = true;
                        orderFlag = 3;
                    }
                }
                if (listener != null){
                    listener.onclickOrder(orderFlag);
                }
            }
        });

        rbWhetherRes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as in the dropdown view: it starts true, so the first tap sends 0
                // and unchecks the button, and the next tap sends 1.
                if (!isChecked[2]) {
                    isChecked[2] = true;
                    if (listener != null){
                        listener.onClickHasStack(1);
                    }
                }else {
                    if (listener != null){
                        listener.onClickHasStack(0);
                    }
                    isChecked[2] = false;
                    rbWhetherRes.setChecked(false);
                }
            }
        });
    }

    private void setDrawableRight(RadioButton radioButton,int rId){
        Drawable drawable=getResources().getDrawable(rId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null,null,drawable,null);
    }

    public void setPoupuListener(PupupListener listener){
        this.listener = listener;
    }

    public interface PupupListener{
        void onclickOrder(int orderFlag);
        void onClickHasStack(int orderFlag);
    }
}
