/*
 * Shows the signed-in user's social-insurance profile on the "mine" tab and routes taps on its
 * rows to other screens. onCreateView inflates and binds the layout once, keeping rootView across
 * later calls. initView switches between the signed-in and signed-out layouts according to
 * AppContext.isLoad. initData fetches the profile through two chained requests whose callbacks
 * fill the views. The second response is kept in psnlInfo, which onClick reads to gate card and
 * payment actions. Logout runs through a confirm dialog, a request and logoutCallback, which
 * clears the login state and the displayed user info.
 */
package com.security.huzhou.fragment.tab;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.security.huzhou.R;
import com.security.huzhou.adapter.TagsAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.Info;
import com.security.huzhou.bean.MyInfo;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.PsnlInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CircleImageView;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment{
	
	@Bind(R.id.iv_avatar)CircleImageView ivAvatar;
	@Bind(R.id.ll_unLogin)LinearLayout llUnLogin;
	
	//已登录布局
	@Bind(R.id.tv_user)TextView tvUser;   //姓名
	@Bind(R.id.iv_auth)ImageView ivAuth;  //认证状态
	@Bind(R.id.tv_auth)TextView tvAuth;
	@Bind(R.id.tv_card)TextView tvCard;  //社保卡号
	@Bind(R.id.tv_mec)TextView tvMec;
	@Bind(R.id.tv_detail)TextView tvDetail;
	@Bind(R.id.ll_login)LinearLayout llLogin;
	
	@Bind(R.id.ll_account)LinearLayout llAccount;//医保账户
	@Bind(R.id.ll_last)LinearLayout llLast;//最近缴费
	@Bind(R.id.ll_status)LinearLayout llStatus;//社保卡
	@Bind(R.id.ll_others)RelativeLayout llOthers;//其他参保人
	@Bind(R.id.ll_setting)RelativeLayout llSetting;//账号设置
	@Bind(R.id.ll_about)RelativeLayout llAbout;//关于我们
	@Bind(R.id.tv_exit)TextView tvExit;
	
	@Bind(R.id.tv_fee)TextView tvFee;
	@Bind(R.id.tv_time)TextView tvTime;
	@Bind(R.id.tv_status)TextView tvStatus;
	@Bind(R.id.tv_lose)TextView tvLose;
	@Bind(R.id.tv_insured)TextView tvInsured;
	/**
	 * Shows the list of insurance entries through the TagsAdapter that showPsnl sets.
	 */
	@Bind(R.id.ll_tag)LinearLayoutForListView llTag;
    
	@Bind(R.id.ll_total)LinearLayout llTotal;
	@Bind(R.id.ll_exit)LinearLayout llExit;
	/**
	 * Kept across onCreateView calls, so the layout is inflated and bound only once per fragment
	 * instance.
	 */
	protected View rootView;
	/**
	 * Assigned at the start of every onCreateView, and used for analytics events, navigation and
	 * the push alias.
	 */
	private Context context;
	/**
	 * Holds the last decoded profile response and stays null until psnlCallback first succeeds. It
	 * is also assigned when the response carries an error code, which is why onClick checks both
	 * it and getData for null.
	 */
	private PsnlInfo psnlInfo;
	
	@Bind(R.id.tv_card1)TextView tvCard1;
	
	@Bind(R.id.tv_yb_status)TextView tvYbStatus;
	@Bind(R.id.tv_yb_click)TextView tvYbClick;
	
	@Bind(R.id.tv_password_status)TextView tvPasswordStatus;
	@Bind(R.id.tv_password_click)TextView tvPasswordClick;
	@Bind(R.id.iv_go_auth)ImageView ivGoAuth;
	@Bind(R.id.tv_runEnvironment)TextView tvRunEnvironment;//运行环境提示
	
	/**
	 * These are the values of Psnl.getSiCardAuth that showPsnl switches on. Any other value leaves
	 * ivAuth visible with its previous background and the other auth views unchanged.
	 */
	private static final int STATUS_UNKNOWN = -1;
	private static final int STATUS_UNAUTHED = 0;
	private static final int STATUS_AUDITING = 1;
	private static final int STATUS_AUTHED = 2; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken before the null check, so it is refreshed even when the cached rootView is reused.
		context = getActivity();
		// A reused rootView keeps its bound views and the data they display. The title and header
		// buttons below are still set on every call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_mine, null);
			ButterKnife.bind(this, rootView);
		}
		setTitle(rootView,"我的");
		showBackAndMessage(rootView);
		return rootView;
	}
	
	@Override
	public void initData() {
		// The isAdded check avoids sending the request when the fragment is not attached, since
		// getActivity would then return null.
		if(AppContext.isLoad && isAdded()){
			startProgressDialog();
			// Starts a two-step chain: requestMyInfo, then myInfoCallback, then requestPsnl, then
			// psnlCallback. The dialog started here is stopped by myInfoCallback on an error code
			// or once the fragment is detached, or by psnlCallback.
			RequestApi.requestMyInfo(User.getInstance().getS(), myInfoCallback, getActivity());
		}
	}

	@Override
	public void initView() {
		// In the signed-out branch, the avatar and the three summary values reset to placeholders.
		// tvInsured becomes INVISIBLE, so it keeps its space in the layout rather than collapsing.
		if (AppContext.isLoad){
			llLogin.setVisibility(View.VISIBLE);
			llUnLogin.setVisibility(View.GONE);
			tvLose.setVisibility(View.GONE);
			tvInsured.setVisibility(View.VISIBLE);
			llExit.setVisibility(View.VISIBLE);
		} else {
			llLogin.setVisibility(View.GONE);
			llUnLogin.setVisibility(View.VISIBLE);
			ivAvatar.setImageResource(R.drawable.default_avatarview);
			tvFee.setText("- -");
			tvTime.setText("- -");
			tvStatus.setText("- -");
			tvLose.setVisibility(View.GONE);
			tvInsured.setVisibility(View.INVISIBLE);
			llExit.setVisibility(View.GONE);
		}
		// The banner appears only when Constant.RUNNING_ENVIRONMENT is non-empty, and it shows
		// that value as its text.
		if(!TextUtils.isEmpty(Constant.RUNNING_ENVIRONMENT)){
			tvRunEnvironment.setVisibility(View.VISIBLE);
			tvRunEnvironment.setText(Constant.RUNNING_ENVIRONMENT);
		}else{
			tvRunEnvironment.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resets the header to an empty state after logout. The NullPointerException catch covers
	 * views that unbind has already cleared.
	 */
	private void clearUserInfo() {
		try {
			tvUser.setText("");//姓名
			tvCard.setText("- -");//卡号
			tvMec.setText("- -");
			tvAuth.setVisibility(View.GONE);
			ivGoAuth.setVisibility(View.GONE);
			ivAuth.setVisibility(View.GONE);
			llTag.setVisibility(View.GONE);
		} catch (NullPointerException e) {
			
		}
	}
	
	private void showPsnl(Psnl psnl) {
		// The id card number is saved before any view is touched, so it persists even if a later
		// view update throws.
		User.getInstance().setIdCardNo(psnl.getIdCardNo());//保存身份证号到本地
		User.getInstance().saveUserInfo();
		try {
			//mobilePayFlag  1 已开通    其它未开通
			tvYbStatus.setText(TextUtils.equals(psnl.getMobilePayFlag(), "1") ? "医保移动支付:已开通" : "医保移动支付:未开通");
			tvYbClick.setText(TextUtils.equals(psnl.getMobilePayFlag(), "1") ? "注销" : "开通");
			//payPassFlag   1已设置     其它未设置
			tvPasswordStatus.setText(TextUtils.equals(psnl.getPayPassFlag(), "1") ? "支付密码:已设置" : "支付密码:未设置");
			tvPasswordClick.setText(TextUtils.equals(psnl.getPayPassFlag(), "1") ? "修改" : "设置");
			// Empty fields fall back to "- -", the same placeholder initView uses when signed out.
			tvTime.setText(TextUtils.isEmpty(psnl.getLastPaymentTime()) ? "- -" : psnl.getLastPaymentTime());
			tvFee.setText(TextUtils.isEmpty(psnl.getMedicInsuBalance()) ? "- -" : psnl.getMedicInsuBalance());
			tvStatus.setText(TextUtils.isEmpty(psnl.getSiCardStatus()) ? "- -" : psnl.getSiCardStatus());
			// tvLose appears only for the exact normal-status text. Any other status, including
			// null, hides it.
			if ("正常".equals(psnl.getSiCardStatus())) {
				tvLose.setVisibility(View.VISIBLE);
			} else {
				tvLose.setVisibility(View.GONE);
			}
			tvCard.setText(psnl.getSiCardNoShow());
			tvUser.setText(psnl.getNameShow());
			tvMec.setText(TextUtils.isEmpty(psnl.getInsuGroup()) ? "" : psnl.getInsuGroup());
			llTag.setVisibility(View.VISIBLE);
			llTag.setAdapter(new TagsAdapter(getActivity(), psnl.getInsuDetailList(),R.layout.item_nearby_hospital_tag_layout));
			ivAuth.setVisibility(View.VISIBLE);
			// STATUS_UNKNOWN and STATUS_UNAUTHED produce the same display: the go-auth icon and
			// the unauthenticated badge, with tvAuth hidden.
			switch (psnl.getSiCardAuth()) {
			case STATUS_UNKNOWN:
				ivGoAuth.setVisibility(View.VISIBLE);
				tvAuth.setVisibility(View.GONE);
				ivAuth.setBackgroundResource(R.drawable.icon_unauth);
				break;
			case STATUS_UNAUTHED:
				ivGoAuth.setVisibility(View.VISIBLE);
				tvAuth.setVisibility(View.GONE);
				ivAuth.setBackgroundResource(R.drawable.icon_unauth);
				break;
			case STATUS_AUDITING:
				ivGoAuth.setVisibility(View.GONE);
				tvAuth.setVisibility(View.VISIBLE);
				tvAuth.setTextColor(getResources().getColor(R.color.authen_loading));
				tvAuth.setText("审核中>>");
				ivAuth.setBackgroundResource(R.drawable.icon_audit);
				break;
			case STATUS_AUTHED:
				ivGoAuth.setVisibility(View.GONE);
				tvAuth.setVisibility(View.VISIBLE);
				tvAuth.setText("认证成功");
				tvAuth.setTextColor(getResources().getColor(R.color.authen_success));
				ivAuth.setBackgroundResource(R.drawable.icon_auth);
				break;
			}
		} catch (NullPointerException e) {
			AppContext.showToast("系统异常，请稍后重试!!!");
		}
	}

	RequestCallback myInfoCallback = new RequestCallback() {
		@Override
		public void onSuccess(String response) {
			// When detached, this only stops the dialog, because the views and getActivity are
			// unavailable.
			if(!isAdded()){
				stopProgressDialog();
				return;
			}
			 MyInfo info = Utils.decodeJSON(response, MyInfo.class);
			 // On the success branch the dialog is left running for psnlCallback to close.
			 if (info.getCode() != 0) {
				 stopProgressDialog();
				AppContext.showToast(info.getMsg());
			} else {
				String siCardNo = info.getData().getSiCardNo();
				User.getInstance().setSiCardNo(siCardNo);
				User.getInstance().saveUserInfo();
				// The second request is sent before showMyInfo runs, so a failure while decoding
				// the avatar does not prevent that request.
				RequestApi.requestPsnl(User.getInstance().getS(), siCardNo, psnlCallback,getActivity());
				showMyInfo(info.getData());
			}
		}
		@Override
		public void onFailure(String response) {
			commonFailure();
		}
	};
	 /**
	  * The avatar arrives as a Base64 string, and the decoded bytes go to Glide for the circular
	  * avatar view. The insured line reads mayInsured/maxInsured with the first number in blue;
	  * for example, 2 and 5 show a blue 2 followed by /5.
	  */
	 private void showMyInfo(Info info) {
		byte[] avatarBytes = Base64.decode(info.getAvatar().getBytes(),Base64.DEFAULT);
		Glide.with(getActivity()).load(avatarBytes).into(ivAvatar);
		tvInsured.setText(Html.fromHtml("<font color='#249dee'>"+ info.getMayInsured() + "</font>" + "/"+ info.getMaxInsured()));
	}
	
	RequestCallback psnlCallback = new RequestCallback() {
		@Override
		public void onSuccess(String response) {
			// The dialog is stopped before the detached check, so every success response closes
			// the dialog the chain opened.
			stopProgressDialog();
			if(!isAdded()){
				return;
			}
			psnlInfo = Utils.decodeJSON(response,PsnlInfo.class);
			// On an error code, only the summary values reset. The header keeps what showMyInfo
			// set.
			if (psnlInfo.getCode() != 0) {
				AppContext.showToast(psnlInfo.getMsg());
				tvFee.setText("- -");
				tvTime.setText("- -");
				tvStatus.setText("- -");
				tvLose.setVisibility(View.GONE);
			} else {
				if(!isAdded()){
					return;
				}
				showPsnl(psnlInfo.getData());
				// Stores the plain name from getName, while the header shows getNameShow.
				User.getInstance().setMainName(psnlInfo.getData().getName());
				User.getInstance().saveUserInfo();
			}
		}

		@Override
		public void onFailure(String response) {
			commonFailure();
		}
		
	};
	@Override
	@OnClick({R.id.iv_go_auth,R.id.ll_suggestion,R.id.tv_auth,R.id.tv_detail,R.id.tv_exit,R.id.ll_account,R.id.ll_last,R.id.ll_status,R.id.ll_others,R.id.ll_setting,R.id.ll_about,R.id.tv_yb_click,R.id.tv_password_click,R.id.ll_total,R.id.rl_click_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_click_back: //已登录打开消息菜单，否则跳转登录
			if (AppContext.isLoad){
				PageLogic.messageMenu(context);
			}else {
				PageLogic.signIn(getActivity(),true);
			}
			break;
			
		case R.id.iv_go_auth://认证方式
		case R.id.tv_auth://用户需要认证
			PageLogic.authenWay(User.getInstance().getSiCardNo(), getActivity());
			MobclickAgent.onEvent(context,"My_SRRZ");
			break;
			
		case R.id.ll_account://医保账户
			MobclickAgent.onEvent(context,"My_YBZH");
			// psnlInfo is passed as it stands, and it may still be null if the profile never
			// loaded.
			if (checkSignedIn() && checkSiCardAuth(psnlInfo)) {
				PageLogic.medicareAcc(getActivity(), 0);
			}
			break;
		case R.id.ll_last://最近缴费
			MobclickAgent.onEvent(context,"My_ZJJN");
			if (checkSignedIn() ) {
				PageLogic.paymentRecord(context, 0);
			}
			break;
		case R.id.ll_status://社保卡
			MobclickAgent.onEvent(context,"My_GS");
			if (checkSignedIn() && checkSiCardAuth(psnlInfo)) {
				PageLogic.sociaCard(context, 0);
			}
			break;
		case R.id.tv_detail:
			MobclickAgent.onEvent(context,"My_CBXQ");
			if (checkSiCardAuth(psnlInfo)) {
				PageLogic.insuranceInfo(getActivity(), 0);
			}
			break;
		case R.id.ll_suggestion:
			if (checkSignedIn()) {
				PageLogic.suggestion(getActivity());
			}
			break;
		case R.id.ll_total://未登录时跳转登录
			// Signed-in users get no action from this row.
			if (!AppContext.isLoad) {
				PageLogic.signIn(getActivity(), true);
			}
			break;
		case R.id.ll_others://其他参保人
			MobclickAgent.onEvent(context,"My_QTCBR");
			if (checkSignedIn()) {
				PageLogic.others(getActivity());
			}
			break;
		case R.id.ll_setting://账户设置
			MobclickAgent.onEvent(context,"My_ZHSZ");
			if (checkSignedIn()) {
				PageLogic.set(getActivity());
			}
			break;
		case R.id.ll_about://关于我们
			PageLogic.aboutUs(getActivity());
			MobclickAgent.onEvent(context,"My_GYWM");
			break;
		case R.id.tv_exit:
			// Only the positive button starts the progress dialog and the logout request;
			// logoutCallback closes the dialog.
			DialogHelp.getConfirmDialog(getActivity(),"你确定要退出登录吗?", "确定", "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startProgressDialog();
							RequestApi.logout(User.getInstance().getS(),logoutCallback, getActivity());
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.tv_yb_click:
			// Returns without navigating when the profile is missing or checkServiceOpened rejects
			// it. The flag then picks the mode for paymentYB: "1" when the service is opened and
			// "0" otherwise.
			if (psnlInfo == null || psnlInfo.getData() == null || !checkServiceOpened(psnlInfo.getData())) {
				return;
			}
			if (TextUtils.equals(psnlInfo.getData().getMobilePayFlag(), "1")) {
				PageLogic.paymentYB(User.getInstance().getSiCardNo(), "1", getActivity());//注销
			} else {
				PageLogic.paymentYB(User.getInstance().getSiCardNo(), "0", getActivity());//开通
			}
			break;
		case R.id.tv_password_click:
			if (psnlInfo == null || psnlInfo.getData() == null || !checkServiceOpened(psnlInfo.getData())) {
				return;
			}
			// A set password leads to the change-password page. Otherwise this calls paymentYB
			// with mode "0", the same call the payment button makes when the service is not
			// opened.
			if (TextUtils.equals(psnlInfo.getData().getPayPassFlag(), "1")) {
				PageLogic.updateInsurePayPassword(getActivity(), User.getInstance().getSiCardNo());//修改密码
			} else {
				PageLogic.paymentYB(User.getInstance().getSiCardNo(), "0", getActivity());//设置密码
			}
			break;
		default:
			break;
		}
	}

	RequestCallback logoutCallback = new RequestCallback() {
		@Override
		public void onSuccess(String response) {
			// Stopped before decoding, so the dialog closes whatever code the response carries.
			stopProgressDialog();
			Base base = Utils.decodeJSON(response, Base.class);
			if (base.getCode() != 0) {
				AppContext.showToast(base.getMsg());
			} else {
				// Login info is cleared first, then the alias and header views are reset. onResume
				// is called directly last, so the fragment's resume handling runs against the
				// cleared state.
				AppContext.getInstance().cleanLoginInfo();
				JPushInterface.setAlias(context, "", null);//清空推送别名
				clearUserInfo();
				onResume();
			}
		}
		@Override
		public void onFailure(String response) {
			commonFailure();
		}
	};
}
