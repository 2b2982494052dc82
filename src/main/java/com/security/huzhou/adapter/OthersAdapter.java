/*
 * Renders one card per Psnl, showing card, balance and payment fields plus a Base64-decoded
 * avatar, and picks auth icons and labels from the getSiCardAuth code. Click handlers send the
 * user to PageLogic screens. Most of them pass first through auth(), which blocks unverified or
 * pending people with a dialog, or authBusiness(), which also needs the area to allow payments and
 * a fully passed auth. At the end of convert, the Psnl flags isCanChoiced and isDis pick one of
 * three modes that decide which views respond to taps.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.widget.CircleImageView;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class OthersAdapter extends EasyLVAdapter<Psnl> {

    private List<InsuListStatus> insuList;
    private Context context;
    /**
     * Codes for getSiCardAuth().
     */
    private static final int FAIL = -1;
    private static final int UNAUTH = 0;
    private static final int AUDIT = 1;
    private static final int AUTH = 2;

    /**
     * The context is kept for building dialogs, reading colours and the PageLogic navigation calls
     * that click handlers make later.
     */
    public OthersAdapter(Context context, List<InsuListStatus> insuList, List<Psnl> mList, int... layoutIds) {
        super(context, mList, layoutIds);
        this.context = context;
        this.insuList = insuList;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, final Psnl psnl) {
        final RelativeLayout rlCheck = holder.getView(R.id.rl_check);
        final LinearLayout llAll = holder.getView(R.id.ll_all);
        final ImageView iv_check = holder.getView(R.id.iv_check);

        final CircleImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageView ivAuth = holder.getView(R.id.iv_auth);

        final TextView tvAuth = holder.getView(R.id.tv_auth);
        final TextView tvPasswordClick = holder.getView(R.id.tv_password_click);
        final LinearLayoutForListView llTag = holder.getView(R.id.ll_tag);
        final LinearLayout llAccount = holder.getView(R.id.ll_account);
        final LinearLayout llStatus = holder.getView(R.id.ll_status);
        final LinearLayout llLast = holder.getView(R.id.ll_last);
        final TextView tvYbClick = holder.getView(R.id.tv_yb_click);
        final ImageView ivGoAuth = holder.getView(R.id.iv_go_auth);

        // Flags are compared to "1" with TextUtils.equals, so null or any other value picks the 设置
        // and 开通 labels.
        String payPassFlag = psnl.getPayPassFlag();
        tvPasswordClick.setText(TextUtils.equals(payPassFlag, "1") ? "修改" : "设置");

        String mobilePayFlag = psnl.getMobilePayFlag();
        tvYbClick.setText(TextUtils.equals(mobilePayFlag, "1") ? "注销" : "开通");

        holder.setText(R.id.tv_user, psnl.getNameShow());
        // Empty or null fields show "- -" instead of a blank.
        holder.setText(R.id.tv_card, TextUtils.isEmpty(psnl.getSiCardNoShow()) ? "- -" : psnl.getSiCardNoShow());
        holder.setText(R.id.tv_mec, TextUtils.isEmpty(psnl.getInsuGroup()) ? "- -" : psnl.getInsuGroup());
        TextView tvDetail = holder.getView(R.id.tv_detail);
        holder.setText(R.id.tv_fee, TextUtils.isEmpty(psnl.getMedicInsuBalance()) ? "- -" : psnl.getMedicInsuBalance());
        holder.setText(R.id.tv_time, TextUtils.isEmpty(psnl.getLastPaymentTime()) ? "- -" : psnl.getLastPaymentTime());
        holder.setText(R.id.tv_status, TextUtils.isEmpty(psnl.getSiCardStatus()) ? "- -" : psnl.getSiCardStatus());

        // The status lines use the same "1" tests as the two action labels above, so label and
        // status always agree.
        holder.setText(R.id.tv_yb_status, TextUtils.equals(psnl.getMobilePayFlag(), "1") ? "医保移动支付:已开通" : "医保移动支付:未开通");
        holder.setText(R.id.tv_password_status, TextUtils.equals(psnl.getPayPassFlag(), "1") ? "支付密码:已设置" : "支付密码:未设置");


        // tv_lose shows only when the card status is exactly 正常. The literal is the receiver, so a
        // null status just hides it.
        if ("正常".equals(psnl.getSiCardStatus())) {
            holder.setVisible(R.id.tv_lose, true);
        } else {
            holder.setVisible(R.id.tv_lose, false);
        }

        // Each bind builds a new TagsAdapter from this person's insuDetailList.
        llTag.setAdapter(new TagsAdapter(context, psnl.getInsuDetailList(), R.layout.item_nearby_hospital_tag_layout));

        // The avatar is a Base64 string. BitmapFactory.decodeByteArray returns null for bytes it
        // cannot decode, which leaves the image empty without setting the default background.
        if (!TextUtils.isEmpty(psnl.getAvatar())) {
            byte[] bytes = Base64.decode(psnl.getAvatar().getBytes(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivAvatar.setImageBitmap(bitmap);
        } else {
            ivAvatar.setImageBitmap(null);
            ivAvatar.setBackgroundResource(R.drawable.default_avatarview);
        }

        // tvAuth is made visible first, so the AUDIT and AUTH branches and the default case show
        // it, while UNAUTH and FAIL hide it again.
        tvAuth.setVisibility(View.VISIBLE);
        // Code 0 or -1 shows the unauth icon plus the go-auth arrow, 1 shows orange-style 审核中>>
        // text, and 2 shows 认证成功 with the auth icon. Any other value matches no case and leaves
        // the icons as they were.
        switch (psnl.getSiCardAuth()) {
            case UNAUTH: //未认证
                ivAuth.setBackgroundResource(R.drawable.icon_unauth);
                ivGoAuth.setVisibility(View.VISIBLE);
                tvAuth.setVisibility(View.GONE);
                break;

            case AUDIT: //待审核
                ivAuth.setBackgroundResource(R.drawable.icon_audit);
                ivGoAuth.setVisibility(View.GONE);
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("审核中>>");
                tvAuth.setTextColor(context.getResources().getColor(R.color.authen_loading));
                break;
            case AUTH: //已通过
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("认证成功");
                tvAuth.setTextColor(context.getResources().getColor(R.color.authen_success));
                ivGoAuth.setVisibility(View.GONE);
                ivAuth.setBackgroundResource(R.drawable.icon_auth);
                break;
            case FAIL: //审核失败
                ivGoAuth.setVisibility(View.VISIBLE);
                tvAuth.setVisibility(View.GONE);
                ivAuth.setBackgroundResource(R.drawable.icon_unauth);
                break;
            default:
                break;
        }

        // The text and the arrow both start the same authentication flow for this person's card
        // number.
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageLogic.authenWay(psnl.getSiCardNo(), context);
            }
        });

        ivGoAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageLogic.authenWay(psnl.getSiCardNo(), context);
            }
        });

        // After authBusiness passes, a set password ("1") opens the change-password screen, and
        // otherwise paymentYB is called with "0".
        tvPasswordClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!authBusiness(psnl)) {
                    return;
                }
                if (TextUtils.equals(psnl.getPayPassFlag(), "1")) {
                    PageLogic.updateInsurePayPassword(context, psnl.getSiCardNo());
                } else {
                    PageLogic.paymentYB(psnl.getSiCardNo(), "0", context);
                }
            }
        });

        // After the same authBusiness gate, paymentYB gets "1" when mobile pay is already open and
        // "0" otherwise, so both this and the password button use "0" while not set up.
        tvYbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!authBusiness(psnl)) {
                    return;
                }

                if (TextUtils.equals(psnl.getMobilePayFlag(), "1")) {
                    PageLogic.paymentYB(psnl.getSiCardNo(), "1", context);

                } else {
                    PageLogic.paymentYB(psnl.getSiCardNo(), "0", context);
                }
            }
        });

        // 查看信息详情
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auth(psnl.getSiCardAuth(), psnl.getName(), psnl.getSiCardNo())) {
                    PageLogic.insuranceInfo(context, psnl.getSiCardNo());
                }
            }
        });

        // Detail, account and card-status taps go through auth(), which returns true only for a
        // code that is neither FAIL, UNAUTH nor AUDIT.
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auth(psnl.getSiCardAuth(), psnl.getName(), psnl.getSiCardNo())) {
                    PageLogic.medicareAcc(context, psnl.getSiCardNo());
                }
            }
        });

        // Payment history has no auth gate and opens for any auth code.
        llLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageLogic.paymentRecord(context, psnl.getSiCardNo(), 2);
            }
        });

        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auth(psnl.getSiCardAuth(), psnl.getName(), psnl.getSiCardNo())) {
                    PageLogic.sociaCard(context, 2, psnl.getSiCardNo());
                }
            }
        });

        // isCanChoiced takes priority over isDis. If both are true, the card is in selection mode.
        if (psnl.isCanChoiced()) {
            rlCheck.setVisibility(View.VISIBLE);
            iv_check.setImageResource(psnl.isChoiced() ? R.drawable.icon_check_on_blue : R.drawable.icon_uncheck_blue);

            // Toggles psnl's choiced flag and its icon.
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (psnl.isChoiced()) {
                        iv_check.setImageResource(R.drawable.icon_uncheck_blue);
                        psnl.setChoiced(false);
                    } else {
                        iv_check.setImageResource(R.drawable.icon_check_on_blue);
                        psnl.setChoiced(true);
                    }
                }
            });

            // 当处于账户切换的时候全部设置为不可点击
            tvDetail.setClickable(false);
            // In Android, setOnClickListener makes a view clickable, so these false settings, and
            // the tvDetail one just above, must follow the listener assignments to take effect. In
            // this mode only llAll keeps working, and it toggles the choiced flag.
            llAccount.setClickable(false);
            llLast.setClickable(false);
            llStatus.setClickable(false);
            tvYbClick.setClickable(false);
            tvPasswordClick.setClickable(false);
            tvAuth.setClickable(false);
            ivGoAuth.setClickable(false);

        } else if (psnl.isDis()) {
            // In disabled mode the checkbox area is hidden and every tappable view is switched
            // off, including llAll.
            llAll.setClickable(false);
            rlCheck.setVisibility(View.GONE);
            tvAuth.setClickable(false);
            ivGoAuth.setClickable(false);
            tvDetail.setClickable(false);
            llAccount.setClickable(false);
            llLast.setClickable(false);
            llStatus.setClickable(false);
            tvYbClick.setClickable(false);
            tvPasswordClick.setClickable(false);

        } else {
            // In normal mode every action view becomes clickable again, while llAll is switched
            // off and the checkbox area hidden.
            llAll.setClickable(false);
            rlCheck.setVisibility(View.GONE);
            tvAuth.setClickable(true);
            ivGoAuth.setClickable(true);
            tvDetail.setClickable(true);
            llAccount.setClickable(true);
            llLast.setClickable(true);
            llStatus.setClickable(true);
            tvYbClick.setClickable(true);
            tvPasswordClick.setClickable(true);
        }
    }

    //未认证 ： 前往认证
    // 审核中 ： 弹框
    public boolean auth(int status, String name, final String siCardNo) {
        // FAIL and UNAUTH get a confirm dialog with the person's name that can start
        // authentication. AUDIT gets an information-only dialog. Both return false so the caller
        // does not open the screen.
        if (status == FAIL || status == UNAUTH) {
            DialogHelp.getConfirmDialog(context, "参保人\"" + name + "\"为非实名认证参保人,不能查看参保隐私信息，请前往实人认证。认证后可查看所有隐私信息。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PageLogic.authenWay(siCardNo, context);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return false;

        } else if (status == AUDIT) {
            DialogHelp.getMessageDialog(context, "您当前认证状态为审核中，待审核通过后，可查看该信息。", "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

            return false;
        }
        // AUTH and any unknown code reach this line. For example, status 2 or 7 both return true.
        return true;
    }

    /**
     * The area check comes first, so when payCanSet is "0" the user sees only the area message,
     * whatever the auth state. A null payCanSet is not equal to "0" and falls through to the auth
     * check.
     */
    public boolean authBusiness(final Psnl psnl) {

        if (TextUtils.equals("0", psnl.getPayCanSet())) {
            DialogHelp.getMessageDialog(context,
                    psnl.getAreaName() + "地区用户目前暂未开通此功能", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return false;
        } else if (AUTH != psnl.getSiCardAuth()) {

            // Any code other than AUTH (2) blocks here, including AUDIT, unlike auth(), which lets
            // only non-negative codes above AUDIT through.
            DialogHelp.getConfirmDialog(context, "您目前“实人认证”状态不是认证成功状态，认证成功后才可开通该业务。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PageLogic.authenWay(psnl.getSiCardNo(), context);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

            return false;
        }
        return true;

    }

}
