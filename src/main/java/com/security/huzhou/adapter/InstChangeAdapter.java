/*
 * Lists the insured persons the user can switch between and handles the switch on tap. A row with
 * no card number shows the empty placeholder instead of person details; other rows show name, card
 * number, an auth-status icon, the avatar and a check mark on the person whose card matches the
 * current User. Tapping a row first dismisses any dialog given through setDialog, then either asks
 * a not-yet-verified person to verify, when auth is set, or writes that person's name and card
 * into User and passes the card number to the listener.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.security.huzhou.R;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.ResultHandler;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CircleImageView;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 *  参保人切换列表
 */
public class InstChangeAdapter extends EasyLVAdapter<InsuListStatus>{

    /**
     * When true, only persons with status 2 can be switched to; others get the verification
     * prompt.
     */
    private boolean auth;
    /**
     * This count and max_canInsured only decide whether the last row's divider is hidden.
     */
    private int insureCount;
    private int max_canInsured;
    private ResultHandler listener;
    private Context context;
    private AlertDialog dialog;

    public InstChangeAdapter(boolean auth,int insureCount, int max_canInsured, ResultHandler listener, Context context, List<InsuListStatus> lists, int... layoutIds) {
        super(context, lists, layoutIds);
        this.auth = auth;
        this.insureCount = insureCount;
        this.max_canInsured = max_canInsured;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, final InsuListStatus info) {
        if(TextUtils.isEmpty(info.getSiCardNo())){
            holder.setVisible(R.id.nocontent,true);
            holder.setVisible(R.id.rl_inst,false);
        }else{
            holder.setVisible(R.id.nocontent,false);
            holder.setVisible(R.id.rl_inst,true);
            holder.setText(R.id.name, info.getName());
            holder.setText(R.id.tv_cardno, "社保卡号：" + info.getSiCardNo());
            //设置是否选中
            if(info.getSiCardNo().equals(User.getInstance().getCardNo())){
                holder.setVisible(R.id.icon_gou,true);
            }else{
                holder.setVisible(R.id.icon_gou,false);
            }

            ImageView view = holder.getView(R.id.iv_auth);
            // Status 1 shows the audit icon and 2 the verified icon; -1, 0 and any other value
            // show the unverified icon.
            if(info.getStatus()== -1){
                view.setImageResource(R.drawable.icon_unauth);
            } else if(info.getStatus()== 0){
                view.setImageResource(R.drawable.icon_unauth);
            }else if(info.getStatus()== 1){
                view.setImageResource(R.drawable.icon_audit);
            }else if(info.getStatus()== 2){
                view.setImageResource(R.drawable.icon_auth);
            }else{
                view.setImageResource(R.drawable.icon_unauth);
            }

            //为最后一项时隐藏分割线
            if(insureCount>=max_canInsured+1 && position == getCount()-1){
                // The divider is hidden only on the last row and only when insureCount exceeds
                // max_canInsured; with max_canInsured 4, a count of 5 hides it and a count of 4
                // keeps it.
                holder.setVisible(R.id.line,false);
            }else{
                holder.setVisible(R.id.line,true);
            }
            CircleImageView headImage = holder.getView(R.id.headImage);
            Utils.loadPicBase64(info.getAvatar(),R.drawable.default_avatarview,headImage);

            holder.setOnClickListener(R.id.rl_inst, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先判断是否有弹出框
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    //未实人认证的
                    if(auth && info.getStatus() != 2){
                        // The prompt offers to start verification for this person's card through
                        // PageLogic.authenWay, or simply closes.
                        DialogHelp.getConfirmDialog(context, "参保人\"" + info.getName() + "\"为非实人认证参保人,不能查看参保隐私信息,请前往实人认证。认证后可查看所有隐私信息", "去认证", "暂不认证",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        PageLogic.authenWay(info.getSiCardNo(),context);

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                    }else{
                        // With no listener the tap changes nothing, and User keeps the previous
                        // person.
                        if(null != listener) {
                            //保存
                            User.getInstance().setName(info.getName());
                            User.getInstance().setCardNo(info.getSiCardNo());
                            // User is updated before the listener runs, so the listener already
                            // sees the new name and card number.
                            listener.handleResult(info.getSiCardNo());
                        }
                    }

                }
            });

        }
    }


    /**
     * The dialog set here is dismissed before any row tap is handled; it may stay null.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
