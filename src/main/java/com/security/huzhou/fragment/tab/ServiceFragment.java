/*
 * Builds the service tab: four grids of tiles, each fed by a ServiceItemAdapter over parallel
 * icon, title and subtitle arrays. Each grid has a click listener that switches on the tapped
 * position and opens the matching screen. Most tiles first pass a sign-in or real-name check, and
 * many then log an analytics event whether or not that check passed. Web-backed tiles build a
 * query string from the current User's s value, the app version and a card number. onCreateView
 * reuses a cached root view but rebinds the grids and re-creates their adapters and listeners each
 * time, and onDestroyView unbinds them.
 */
package com.security.huzhou.fragment.tab;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.ui.DrugSearchActivity;
import com.security.huzhou.ui.canbaozhongduan.CanBaoZhongDuanActivity;
import com.security.huzhou.ui.cxjmcb.CxjmcbActivity;
import com.security.huzhou.ui.drugprice.DrugListActivity;
import com.security.huzhou.ui.hosp.DingDianHospitalActivity;
import com.security.huzhou.ui.hosp.DingDianPharmacyActivity;
import com.security.huzhou.ui.hosp.GuaHaoHospitalActivity;
import com.security.huzhou.ui.hosp.ServiceBranchActivity;
import com.security.huzhou.ui.indexwebview.CardApplyWebActivity;
import com.security.huzhou.ui.indexwebview.HandlingGuidelineWebActivity;
import com.security.huzhou.ui.indexwebview.MedicalRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.PensionPaymentsWebActivity;
import com.security.huzhou.ui.indexwebview.RecordTransferWebActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.personaldefer.PersonalDeferActivity;
import com.security.huzhou.ui.yidijiuyi.RecordYidijiuyiActivity;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.widget.MyGridView;

/**
 * 服务tab页
 * 
 */
public class ServiceFragment extends BaseFragment {

	@Nullable
	@Bind(R.id.xxcx_gridView)
	MyGridView xxcxGridView;

	@Nullable
	@Bind(R.id.ywbl_gridView)
	MyGridView ywblGridView;

	@Nullable
	@Bind(R.id.bmfw_gridView)
	MyGridView bmfwGridView;

	@Nullable
	@Bind(R.id.ygzw_gridView)
	MyGridView ygzwGridView;

	/**
	 * Kept across view destruction, so a later onCreateView reuses the same inflated tree instead
	 * of inflating again.
	 */
	protected View rootView;

	/**
	 * The hosting activity, refreshed on each onCreateView. It is used for analytics, version
	 * lookup, launching screens and inflating item views.
	 */
	private Context context;

	/**
	 * Parallel arrays for the information-query grid: index i of the icon, title and subtitle
	 * arrays describes tile i. The same index is the case number in the grid's click switch, so
	 * inserting an entry means shifting every later case. All three arrays hold 18 entries, and
	 * the last is a blank tile with the default icon that falls to the switch's default branch.
	 */
	private int[] xxcxIcons = new int[] { R.drawable.fw_icon_shebaoxinxi,
			R.drawable.fw_icon_jiaofeijilu, R.drawable.fw_icon_yibaozhanghu,
			R.drawable.fw_icon_jiuzhenjilu,
			R.drawable.fw_icon_yanglaojinfafang,
			R.drawable.fw_icon_canbaozhengming,
			R.drawable.fw_icon_gerenquanyijuludan,
			R.drawable.fw_icon_yanglaodaiyuheding,
			R.drawable.fw_icon_gongshangshengyudaiyuchaxun,
			R.drawable.fw_icon_dingdianyiyuan,
			R.drawable.fw_icon_dingdianyaodian, R.drawable.fw_icon_yaopinsousuo,R.drawable.icon_qualifica,R.drawable.icon_personnel,
			R.drawable.fw_icon_fuwuwangdian, R.drawable.fw_icon_yaojia,
			R.drawable.fw_icon_pendinginfo,R.drawable.deft_ser };

	private String[] xxcxTitles = new String[] { "参保信息", "缴费记录", "医保账户",
			"就诊记录", "养老金发放", "参保证明", "个人权益记录单", "养老待遇核定", "工伤生育待遇查询",
			"定点医院", "定点药店", "药品搜索","职业资格证书查询","人事档案查询", "服务网点", "药品支付标准价", "调待信息查询","" };

	private String[] xxcxSubtitles = new String[] { "一键查看您的参保情况", "追查历史缴费情况",
			"看看医保帐号还有多少钱", "查看历史就诊记录", "看看养老金发放情况", "查看社会保险参保信息",
			"查看个人权益记录信息", "退休人员养老金待遇核定查询", "查看工伤和生育待遇信息", "搜搜附近的医保定点医院",
			"搜搜附近的医保定点药店", "按照药品名称搜索哪些药店有售", "查询国家职业资格职称证书","查询人事档案相关信息", "搜搜附近的社保经办网点", "查询医保药品支付的标准价格",
			"查询退休人员调待金额" ,""};

	/**
	 * Business-handling grid: 12 entries per array. Indexes 0 to 10 match the listener's cases,
	 * and index 11 is a blank filler tile.
	 */
	private int[] ywblIcons = new int[] { R.drawable.fw_icon_zhuanyibeian,
			R.drawable.fw_icon_shebaokaguashi,
			R.drawable.fw_icon_qinqingzhanghu,
			R.drawable.fw_icon_yanglaodaiyuzige,
			R.drawable.fw_icon_geticanbao, R.drawable.fw_icon_getitingbao,
			R.drawable.fw_icon_getixianzhongbiangeng,R.drawable.icon_yidijiuyu,R.drawable.icon_cxjmyibao,R.drawable.icon_deferment,
			R.drawable.fw_icon_bujiao, R.drawable.deft_ser};

	private String[] ywblTitles = new String[] { "省内转院备案", "社保卡挂失", "亲情账户授权",
			"养老待遇资格认证", "个人参保", "个人停保", "医保险种增加", "异地就医备案", "城乡居民医保参保",
			"个人延缴登记", "参保中断补缴" , ""};

	private String[] ywblSubtitles = new String[] { "自助办理备案业务", "社保卡一键挂失",
			"授权直系亲属使用历年个账", "认证通过后,可领取养老保险金", "自助办理个人参保业务", "自助办理个人停保业务",
			"自助增加医保险种", "线上办理异地就医备案", "在线进行居民医保参保申请", "在线进行延缴登记操作",
			"对中断的参保进行补缴操作" , "" };

	/**
	 * Convenience-service grid: one real tile (case 0) plus a blank filler at index 1.
	 */
	private int[] bmfwIcons = new int[] { R.drawable.fw_icon_yuyueguahao ,R.drawable.deft_ser};

	private String[] bmfwTitles = new String[] { "预约挂号", "" };

	private String[] bmfwSubtitles = new String[] { "普通、专家、名医", "" };

	/**
	 * Government-information grid: three tiles for cases 0 to 2 and a blank filler at index 3.
	 */
	private int[] ygzwIcons = new int[] { R.drawable.fw_icon_banshizhinan,
			R.drawable.icon_laws, R.drawable.icon_case, R.drawable.deft_ser };

	private String[] ygzwTitles = new String[] { "办事指南", "法律法规" ,"案件公开送达",""};

	private String[] ygzwSubtitles = new String[] { "社会保险如何办理", "详细法律法规解读","案件送达公开透明" , "" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Inflating only while rootView is null keeps the earlier tree on later calls. Passing a
		// null parent means container's layout params are not applied to the inflated root.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_service, null);
		}
		// Binding must come before initGridViews, because the grid fields are null until the
		// binder fills them.
		ButterKnife.bind(this, rootView);
		setTitle(rootView, "服务");
		// Runs on every onCreateView, so each grid gets a fresh adapter and listener even when
		// rootView was reused.
		initGridViews();
		return rootView;
	}

	/**
	 * Attaches an adapter and an item-click listener to each of the four grids. The listener cases
	 * are keyed by adapter position and rely on the array order above.
	 */
	public void initGridViews() {
		xxcxGridView.setAdapter(new ServiceItemAdapter(xxcxIcons, xxcxTitles,
				xxcxSubtitles));
		xxcxGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Gated tiles act only when checkRealNameAuth or checkSignedIn returns true. The
				// analytics event after each if is sent on every tap, refused ones included. Tiles
				// 11, 12, 13, 15 and 16 send no event.
				switch (position) {
				case 0: // 参保信息
					if (checkRealNameAuth()) {
						PageLogic.insuranceInfo(getActivity(), 1);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_CBXX");
					break;
				case 1: // 缴费记录
					// Payment records need only a signed-in user, not real-name authentication.
					if (checkSignedIn()) {
						PageLogic.paymentRecord(getActivity(), 1);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_JFJL");
					break;
				case 2: // 医保账户
					if (checkRealNameAuth()) {
						PageLogic.medicareAcc(getActivity(), 1);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_YBZH");
					break;
				case 3: // 就诊记录
					if (checkRealNameAuth()) {
						Intent intent = new Intent(getActivity(),
								MedicalRecordsWebActivity.class);
						startActivity(intent);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_JZJL");
					break;
				case 4: // 养老金发放
					if (checkRealNameAuth()) {
						Intent pensionPaymentIntent = new Intent(
								getActivity(), PensionPaymentsWebActivity.class);
						startActivity(pensionPaymentIntent);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_YLJFF");
					break;
				case 5: // 参保证明
					// Unlike the neighbouring web tiles, this intent carries only a url extra and
					// no title.
					if (checkRealNameAuth()) {
						Intent cbzmIntent = new Intent(getActivity(),
								WebCountActivity.class);
						// Query values are concatenated as they are. For example, s=abc, version
						// 2.1 and card 123 give ...?s=abc&v=2.1&siCardNo=123.
						cbzmIntent
								.putExtra(
										"url",
										HttpUrlAddress.HTML_INSURE_PROVE + "?s="
												+ User.getInstance().getS()
												+ "&v="
												+ AppConfig
														.getVersionName(context)
												+ "&siCardNo="
												+ User.getInstance().getCardNo());
						startActivity(cbzmIntent);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_CBZM");
					break;
				case 6: // 个人权益记录单
					if (checkRealNameAuth()) {
						Intent intent = new Intent(getActivity(),
								WebCountActivity.class);
						String url = HttpUrlAddress.HTML_PERSON_RIGHT + "?s="
								+ User.getInstance().getS()
								+ "&v="
								+ AppConfig.getVersionName(context)
								+ "&siCardNo=" + User.getInstance().getCardNo();
						intent.putExtra("title", "个人权益记录单");
						intent.putExtra("url", url);
						startActivity(intent);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_GRQYJLD");
					break;
				case 7: // 养老待遇核定
					if (checkRealNameAuth()) {
						Intent intent = new Intent(getActivity(),
								WebCountActivity.class);
						String url = HttpUrlAddress.HTML_TREATMENT_CHECK + "?s="
								+ User.getInstance().getS()
								+ "&v="
								+ AppConfig.getVersionName(context)
								+ "&siCardNo=" + User.getInstance().getCardNo();
						intent.putExtra("title", "养老待遇核定");
						intent.putExtra("url", url);
						startActivity(intent);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_YLDYHD");
					break;
				case 8: // 工伤生育待遇查询
					if (checkRealNameAuth()) {
						Intent intent = new Intent(getActivity(),
								WebCountActivity.class);
						String url = HttpUrlAddress.HTML_INJURY_BIRTH_QUERY + "?s="
								+ User.getInstance().getS()
								+ "&v="
								+ AppConfig.getVersionName(context)
								+ "&siCardNo=" + User.getInstance().getCardNo();
						intent.putExtra("title", "工伤生育待遇查询");
						intent.putExtra("url", url);
						startActivity(intent);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_GSSYDYCX");
					break;
				// The hospital, pharmacy, drug search, branch and price tiles (9, 10, 11, 14, 15)
				// open without any sign-in check.
				case 9: // 定点医院
					Intent dingdianyiyuanIntent = new Intent(getActivity(),
							DingDianHospitalActivity.class);
					startActivity(dingdianyiyuanIntent);
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_DDYY");
					break;
				case 10: // 定点药店
					Intent dingdianyaodianIntent = new Intent(getActivity(),
							DingDianPharmacyActivity.class);
					startActivity(dingdianyaodianIntent);
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_DDYD");
					break;
				case 11: // 药品搜索
					Intent yaopinIntent = new Intent(getActivity(),
							DrugSearchActivity.class);
					startActivity(yaopinIntent);
					break;
				case 12: // 职业资格证书
					if(checkRealNameAuth()){
						Intent intent = new Intent(getActivity(),
								WebCountActivity.class);
						intent.putExtra("title", "职业资格证书查询");
						// These query URLs carry only s and siCardNo, with no v version parameter.
						intent.putExtra(
								"url",
								HttpUrlAddress.HTML_VOCATIONAL_QUALIFICATION + "?s="
										+ User.getInstance().getS()
										+ "&siCardNo=" + User.getInstance().getCardNo());
						startActivity(intent);
					}
					break;
				case 13: // 人事档案
					if(checkRealNameAuth()){
						Intent intent = new Intent(getActivity(),
								WebCountActivity.class);
						intent.putExtra("title", "人事档案查询");
						intent.putExtra(
								"url",
								HttpUrlAddress.HTML_PERSONNEL_FILE + "?s="
										+ User.getInstance().getS()
										+ "&siCardNo=" + User.getInstance().getCardNo());
						startActivity(intent);
					}
					break;
				case 14:// 服务网点
					Intent fuwuwangdianIntent = new Intent(getActivity(),
							ServiceBranchActivity.class);
					startActivity(fuwuwangdianIntent);
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_FWWD");
					break;
				case 15:// 药品支付标准价
					startActivity(new Intent(context, DrugListActivity.class));
					break;
				case 16: //调待信息查询
					if(checkRealNameAuth()){
						Intent intent = new Intent(getActivity(),
								WebCountActivity.class);
						intent.putExtra("title", "调待信息查询");
						intent.putExtra(
								"url",
								HttpUrlAddress.HTML_PEND + "?s="
										+ User.getInstance().getS()
										+ "&siCardNo=" + User.getInstance().getCardNo());
						startActivity(intent);
					}
					break;

				// Position 17, the blank filler tile, lands here and does nothing.
				default:
					break;
				}
			}
		});

		ywblGridView.setAdapter(new ServiceItemAdapter(ywblIcons, ywblTitles,
				ywblSubtitles));
		ywblGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Runs on every tap and resolves the card number used by cases 4 to 6. It takes
				// getCardNo when that is non-empty and getSiCardNo otherwise. For example, cardNo
				// "" and siCardNo "330" give "330", while cardNo "12" gives "12" whatever siCardNo
				// holds.
				String cardNo = User.getInstance().getCardNo();
				if (TextUtils.isEmpty(cardNo)) {
					cardNo = User.getInstance().getSiCardNo();
				} else if (TextUtils.isEmpty(User.getInstance().getSiCardNo())) {
					cardNo = User.getInstance().getCardNo();
				}
				switch (position) {
				case 0: // 省内转院备案
					if (checkRealNameAuth()) {
						Intent provincewithdrawal = new Intent(getActivity(),
								RecordTransferWebActivity.class);
						startActivity(provincewithdrawal);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_SNZYBA");
					break;
				case 1: // 社保卡挂失
					if (checkRealNameAuth()) {
						PageLogic.sociaCard(getActivity(), 1);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_GS");
					break;
				case 2: // 亲情账户授权
					if (checkRealNameAuth()) {
						PageLogic.familyAuth(getActivity());
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_QQZHSQ");
					break;
				case 3: // 养老待遇资格认证
					// Unlike the other tiles in this grid, this one skips the real-name check. It
					// uses getSiCardNo directly rather than the resolved cardNo and hands the
					// finished URL to PageLogic.webAuth.
					PageLogic.webAuth(
							HttpUrlAddress.HTML_QUALIFICATION + "?s="+User.getInstance().getS() + "&v=" + AppConfig.getVersionName(context)+"&siCardNo="+User.getInstance().getSiCardNo(),
							context);
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_ZGRZ");
					break;
				case 4: // 个人参保
					if (checkRealNameAuth()) {
						// Cases 4, 5 and 6 share the same insured-service URL and the 申请记录 label.
						// They differ only in the type code "1", "2" or "3" and the record URL
						// passed last.
						CardApplyWebActivity.actionStart(
								context,
								HttpUrlAddress.URL_INDIVIDUAL_INSURED,
								cardNo, "1", "申请记录",
								HttpUrlAddress.URL_INSURED_RECORD);
					}
					break;
				case 5: // 个人停保
					if (checkRealNameAuth()) {
						CardApplyWebActivity.actionStart(
								context,
								HttpUrlAddress.URL_INDIVIDUAL_INSURED,
								cardNo, "2", "申请记录",
								HttpUrlAddress.URL_STOP_RECORD);
					}
					break;
				case 6: // 医保险种增加
					if (checkRealNameAuth()) {
						CardApplyWebActivity
								.actionStart(
										context,
										HttpUrlAddress.URL_INDIVIDUAL_INSURED,
										cardNo, "3",
										"申请记录",
										HttpUrlAddress.URL_INSURANCE_APPLY_RECORD);
					}
					break;
				case 7: // 异地就医备案
					if (checkRealNameAuth()) {
						Intent yidijiuyi = new Intent(getActivity(),
								RecordYidijiuyiActivity.class);
						startActivity(yidijiuyi);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_SNYDJYBA");
					break;
				case 8: // 城乡居民医保参保
					// The urban-rural resident enrolment tile requires only sign-in.
					if (checkSignedIn()) {
						Intent cxjmcb = new Intent(getActivity(),
								CxjmcbActivity.class);
						startActivity(cxjmcb);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_CXJMYBCB");
					break;
				case 9: // 个人延缴登记
					if (checkRealNameAuth()) {
						Intent intent = new Intent(getActivity(), PersonalDeferActivity.class);
						startActivity(intent);
					}
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_GRYJDJ");
					break;
				case 10: // 参保中断补缴
					if (checkRealNameAuth()) {
						Intent intent = new Intent(context, CanBaoZhongDuanActivity.class);
						startActivity(intent);
					}
					break;
				// Position 11, the blank filler tile, has no action.
				default:
					break;
				}
			}
		});

		bmfwGridView.setAdapter(new ServiceItemAdapter(bmfwIcons, bmfwTitles,
				bmfwSubtitles));
		bmfwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0: // 预约挂号
					Intent hospActivity = new Intent(getActivity(),
							GuaHaoHospitalActivity.class);
					startActivity(hospActivity);
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_YYGH");
					break;

				// Position 1, the filler tile, has no action.
				default:
					break;
				}
			}
		});

		ygzwGridView.setAdapter(new ServiceItemAdapter(ygzwIcons, ygzwTitles,
				ygzwSubtitles));
		ygzwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0: // 办事指南
					Intent instruction = new Intent(getActivity(),
							HandlingGuidelineWebActivity.class);
					startActivity(instruction);
					com.umeng.analytics.MobclickAgent.onEvent(context, "Service_BSZN");
					break;
				case 1: // 法律法规
					Intent laws = new Intent(getActivity(),
							WebCountActivity.class);
					laws.putExtra("title", "法律法规");
					// Static page: the URL carries no user or version parameters, and neither of
					// these two tiles runs any check.
					laws.putExtra("url", HttpUrlAddress.HTML_STATUTE);
					startActivity(laws);
					break;
				case 2: // 案件送达 
					Intent caseopen = new Intent(getActivity(),
							WebCountActivity.class);
					caseopen.putExtra("title", "案件公开送达");
					caseopen.putExtra("url", HttpUrlAddress.HTML_CASE_OPEN);
					startActivity(caseopen);
					break;
				
				// Position 3, the filler tile, has no action.
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the four bound grid fields through the binder's unbind. rootView itself stays
		// cached for the next onCreateView.
		ButterKnife.unbind(this);
	}

	/**
	 * Turns three parallel arrays into tiles, holding them by reference. titles and subtitles must
	 * be at least as long as icons, because getCount uses icons.length and getView indexes all
	 * three arrays at the same position.
	 */
	class ServiceItemAdapter extends BaseAdapter {
		private int[] icons;
		private String[] titles;
		private String[] subtitles;

		public ServiceItemAdapter(int[] icons, String[] titles,
				String[] subtitles) {
			this.icons = icons;
			this.titles = titles;
			this.subtitles = subtitles;
		}

		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the drawable resource id, boxed as an Integer, not the title.
			return icons[position];
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, matching the positions the click switches use.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its child views are looked up once and stored in the tag.
			// Recycled rows fetch those views back from the tag, so only the setters below run on
			// reuse.
			ItemViewHolder holder = null;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.service_item_layout, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.ser_icon);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.ser_title);
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.ser_connect);
				holder.titleTextView = (TextView) convertView.findViewById(R.id.tv_ser_title);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Every field is set on each call, so a recycled row never shows a previous tile's
			// icon or text. Blank filler entries get an empty title and subtitle.
			holder.iconView.setImageResource(icons[position]);
			holder.titleView.setText(titles[position]);
			holder.subtitleView.setText(subtitles[position]);
			return convertView;
		}

		class ItemViewHolder {
			ImageView iconView;
			TextView titleView;
			TextView subtitleView;
			TextView titleTextView;
		}
	}
}
