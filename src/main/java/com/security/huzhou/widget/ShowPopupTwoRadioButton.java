/*
 * Compound view of three radio buttons. Tapping the distance or price button opens a dropdown of
 * ordering choices below the view, and choosing one sets that button's text and reports an order
 * code through PupupListener.onclickOrder, while the third button toggles and reports 1 or 0
 * through onClickHasStack. isChecked holds which sort button is selected (indexes 0 and 1) and the
 * toggle's state (index 2), and rbSort names the sort button whose list is open. While a list is
 * open the other two buttons are disabled, so only a tap on the same button or a call to
 * isIntecpet closes it without a choice. Closing that way hands the selection to resetRadioState.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.security.huzhou.R;
import com.security.huzhou.adapter.PopupWindowSortAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowPopupTwoRadioButton extends LinearLayout{

    private List<String> sortDistanceList = new ArrayList<>();//距离排序
    private List<String> sortPriceList = new ArrayList<>();//价格排序
    private List<String> popupList = new ArrayList<>();//弹窗列表
    private RadioButton rbSortDistance;//距离升序/降序
    private RadioButton rbSortPrice;//价格升序/降序
    private RadioButton rbWhetherRes;//是否为指定
    private String oneRadioButtonText;//第一个radio显示的文本
    private  String twoRadioButtoText;//第二个radio显示的文本
    private String checkRadioButtonText;//第三个radio显示的文本
    private PopupWindow popupWindow;
    /**
     * Indexes 0 and 1 mirror which sort button is checked, with distance checked at the start;
     * index 2 is the toggle state, which starts true.
     */
    private boolean isChecked[] = {true,false,true};//三个按钮状态判断
    /**
     * True when the last sort tap hit the button already selected, so closing without a choice
     * only restores its arrow icon instead of swapping the selection back.
     */
    private boolean isNoChangeRadio;//记录radio是否未改变
    private RadioButton rbSort;//按钮距离或价格
    private PupupListener listener;
    /**
     * Holds 1 or 2 for the first or second distance entry, and 3 or 4 for the price entries.
     */
    private int orderFlag;//标记排序方式
    private Context context;

    public ShowPopupTwoRadioButton(Context context) {
        this(context,null);
    }

    public ShowPopupTwoRadioButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShowPopupTwoRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A missing attribute leaves the layout's text.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.ShowPopupTwoRadioButton,defStyleAttr,0);
        oneRadioButtonText = typedArray.getString(R.styleable.ShowPopupTwoRadioButton_oneRadioButtonText);
        twoRadioButtoText = typedArray.getString(R.styleable.ShowPopupTwoRadioButton_twoRadioButtonText);
        checkRadioButtonText = typedArray.getString(R.styleable.ShowPopupTwoRadioButton_checkRadioButtonText);

        initList();
        initLayout(context);
        // initLayout must run before this, since the listeners attach to the buttons it finds.
        setRadioListener();
    }

    private void initList() {
        // Fills the defaults only while both lists are empty, which is the case at construction,
        // so a repeated call would not add duplicate entries.
        if (sortDistanceList.size() == 0 && sortPriceList.size() == 0){
            sortDistanceList.add(0,"距离从近到远");
            sortDistanceList.add(1,"距离从远到近");
            sortPriceList.add(0,"价格从低到高");
            sortPriceList.add(1,"价格从高到低");
        }
    }

    /**
     * Replaces the lists only when both are non-null and non-empty; otherwise the current lists
     * stay. The given lists are kept by reference, not copied.
     */
    public void setSortList(List<String> distanceList, List<String> priceList){
        if (distanceList != null && priceList != null){
            if (distanceList.size() > 0 && priceList.size() > 0){
                sortDistanceList = distanceList;
                sortPriceList = priceList;
            }
        }
    }

    /**
     * Inflates into this view and applies each text attribute only when it is non-empty, so the
     * layout's own text shows otherwise.
     */
    private void initLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.show_popup_two_radiobutton,this,true);
        rbSortDistance = ((RadioButton)view.findViewById(R.id.rb_sort_distance));
        rbSortPrice = ((RadioButton)view.findViewById(R.id.rb_sort_price));
        rbWhetherRes = ((RadioButton)view.findViewById(R.id.rb_whether_res));
        if (!TextUtils.isEmpty(oneRadioButtonText)){
            rbSortDistance.setText(oneRadioButtonText);
        }
        if (!TextUtils.isEmpty(twoRadioButtoText)){
            rbSortPrice.setText(twoRadioButtoText);
        }
        if (!TextUtils.isEmpty(checkRadioButtonText)){
            rbWhetherRes.setText(checkRadioButtonText);
        }
    }

    /**
     * 弹出popupwindow
     */
    public void showPopupWindow(List<String> popupList){
        // Requires rbSort to be set, which the sort buttons' click handlers do before calling.
        // Disabling the other buttons leaves only rbSort able to close the list.
        setRadioButton(false);
        //让排序按钮图标向上
        setDrawableRight(rbSort,R.mipmap.icon_sanjiao_top);
        //另一个排序按钮图标置灰
        if (rbSort.getId() == R.id.rb_sort_distance){
            setDrawableRight(rbSortPrice,R.mipmap.icon_sanjiao_gray);
        }else {
            setDrawableRight(rbSortDistance,R.mipmap.icon_sanjiao_gray);
        }
        //这里直接传过来不同的数据
        this.popupList.clear();
        // The field list is refilled in place, so the adapter and the click handler read one
        // object that holds the latest entries.
        this.popupList.addAll(popupList);

        final View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_layout,null);
        final ListView lvPopupWindow = ((ListView)view.findViewById(R.id.lv_popupwindow));
        lvPopupWindow.setAdapter(new PopupWindowSortAdapter(this.popupList));
        // The window is built once and reused on later calls.
        if (popupWindow == null){
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置空背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With outside touches and focus turned off, the window stays open until a row is chosen
        // or closePopupWindow runs.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(ShowPopupTwoRadioButton.this);
        lvPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rbSort.setText(ShowPopupTwoRadioButton.this.popupList.get(position));
                if (rbSort.getId() == R.id.rb_sort_distance){
                    // Maps the row to the order code. On the distance button, row 0 gives 1 and
                    // row 1 gives 2; on the price button, row 1 gives 4.
                    orderFlag = position+1;
                }else {
                    orderFlag = position+3;
                }
                if (listener != null){
                    listener.onclickOrder(orderFlag);
                }
                // Closing also re-enables the other buttons before the arrow icon is reset.
                closePopupWindow(popupWindow);
                //让排序按钮图标变为默认
                setDrawableRight(rbSort,R.mipmap.icon_sanjiao);
            }
        });
    }

    /**
     * Closes an open list, restores the sort selection and returns true. When no list is showing
     * it returns false and changes nothing.
     */
    public boolean isIntecpet(){
        if (popupWindow != null && popupWindow.isShowing()){
            closePopupWindow(popupWindow);
            resetRadioState();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Enables or disables the toggle and whichever sort button is not rbSort. rbSort itself is
     * left alone, so it stays tappable while its list is open.
     */
    private void setRadioButton(boolean flag){
        if (flag){
            rbWhetherRes.setEnabled(true);
            if (rbSort.getId() == R.id.rb_sort_distance){
                rbSortPrice.setEnabled(true);
            }else {
                rbSortDistance.setEnabled(true);
            }
        }else {
            rbWhetherRes.setEnabled(false);
            if (rbSort.getId() == R.id.rb_sort_distance){
                rbSortPrice.setEnabled(false);
            }else {
                rbSortDistance.setEnabled(false);
            }
        }

    }

    private void setRadioListener() {
        rbSortDistance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the list is open closes it without a choice.
                if (popupWindow != null && popupWindow.isShowing()){
                    closePopupWindow(popupWindow);
                    resetRadioState();
                }else {
                    // Switching over from price marks distance as selected and records that the
                    // selection changed, so a close without a choice can swap it back.
                    if (!isChecked[0]) {
                        isNoChangeRadio = false;
                        isChecked[0] = true;
                        isChecked[1] = false;
                    }else {
                        isNoChangeRadio = true;
                    }
                    rbSort = rbSortDistance;
                    showPopupWindow(sortDistanceList);
                }
            }
        });

        rbSortPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null && popupWindow.isShowing()){
                    closePopupWindow(popupWindow);
                    resetRadioState();
                }else {
                    if (!isChecked[1]) {
                        isNoChangeRadio = false;
                        isChecked[1] = true;
                        isChecked[0] = false;
                    }else {
                        isNoChangeRadio = true;
                    }
                    rbSort = rbSortPrice;
                    showPopupWindow(sortPriceList);
                }
            }
        });

        rbWhetherRes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle starts from true, so the first tap reports 0 and unchecks the button,
                // the next reports 1, and the two values alternate from then on.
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

    /**
     * Trace: with distance selected, tap price (isChecked becomes false,true), then tap price
     * again. isChecked[0] is now false, so distance is re-checked and price unchecked, which
     * undoes the first tap.
     */
    private void resetRadioState() {
        if (!isNoChangeRadio){
            setDrawableRight(rbSortDistance,R.drawable.selector_drug_sort);
            setDrawableRight(rbSortPrice,R.drawable.selector_drug_sort);
            if(isChecked[0]){
                isChecked[0] = false;
                isChecked[1] = true;
                rbSortDistance.setChecked(false);
                rbSortPrice.setChecked(true);
            }else {
                isChecked[0] = true;
                isChecked[1] = false;
                rbSortDistance.setChecked(true);
                rbSortPrice.setChecked(false);
            }
        }else {
            setDrawableRight(rbSort,R.mipmap.icon_sanjiao);
        }

    }

    private void setDrawableRight(RadioButton radioButton,int rId){
        Drawable drawable=getResources().getDrawable(rId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // setCompoundDrawables draws with the bounds the drawable already has, unlike
        // setCompoundDrawablesWithIntrinsicBounds, which is why the bounds are set just before.
        radioButton.setCompoundDrawables(null,null,drawable,null);
    }

    private void closePopupWindow(PopupWindow popupWindow){
        // Re-enables the buttons even when the window is not showing.
        setRadioButton(true);
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setPoupuListener(PupupListener listener){
        this.listener = listener;
    }

    public interface PupupListener{
        void onclickOrder(int orderFlag);
        void onClickHasStack(int orderFlag);
    }
}
