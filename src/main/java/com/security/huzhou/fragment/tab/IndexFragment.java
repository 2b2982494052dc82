/*
 * Drives the home tab: a banner carousel, a scrolling notice line, twelve service tiles and a
 * pager of three list fragments. On creation it also checks for an app update, prompts to switch
 * on location services and asks for one location fix. The root view is inflated and bound once,
 * and later onCreateView calls reuse it. Banner data is first read from a file cache on the shared
 * pool and posted back through handlerHolder, then refreshed from the network, and a good reply is
 * written back to the cache. Location fixes go from onLocationChanged through handlerHolder to
 * handlerMessage and are stored on the User singleton.
 */
package com.security.huzhou.fragment.tab;

import com.security.huzhou.config.HttpUrlAddress;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.liaoinstan.springview.indicator.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.common.PermissionUtils;
import com.security.huzhou.adapter.IndexTabFragmentPagerAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.bean.Gonggao;
import com.security.huzhou.bean.ResultBannerInfo;
import com.security.huzhou.bean.UpdateInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.fragment.indexfragmet.DingDianWDFragment;
import com.security.huzhou.fragment.indexfragmet.DingDianYDFragment;
import com.security.huzhou.fragment.indexfragmet.DingDianYYFragment;
import com.security.huzhou.service.UpdateService;
import com.security.huzhou.storage.ObjectFileStore;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.indexwebview.CardApplyWebActivity;
import com.security.huzhou.ui.indexwebview.PensionPaymentsWebActivity;
import com.security.huzhou.ui.indexwebview.RecordTransferWebActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.yidijiuyi.RecordYidijiuyiActivity;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.HandlerUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.SharedpreferencesUtil;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.BaseFragmentTabHost;
import com.security.huzhou.widget.ViewBanners;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IndexFragment extends BaseFragment implements AMapLocationListener, SpringView.OnFreshListener, PermissionUtils.PermissionCallback, HandlerUtils.ReceiveMessageListener {

    //缓存 key 轮播图
    private static final String BANNER_KEY = "BANNER";
    public static final String EXTRA_KEY = "KEY";
    public static final int STATE_ONE = 1, STATE_TWO = 2, STATE_THREE = 3;
    //线程池
    protected static ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.ll_2)
    LinearLayout ll2;
    @Bind(R.id.ll_3)
    LinearLayout ll3;
    @Bind(R.id.ll_4)
    LinearLayout ll4;
    @Bind(R.id.ll_5)
    LinearLayout ll5;
    @Bind(R.id.ll_6)
    LinearLayout ll6;
    @Bind(R.id.ll_7)
    LinearLayout ll7;
    @Bind(R.id.ll_8)
    LinearLayout ll8;
    @Bind(R.id.ll_9)
    LinearLayout ll9;
    @Bind(R.id.ll_10)
    LinearLayout ll10;
    @Bind(R.id.ll_11)
    LinearLayout ll11;
    @Bind(R.id.ll_12)
    LinearLayout ll12;
    @Bind(R.id.vp_pager)
    ViewPager mViewPager;
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.index_spring_view)
    SpringView indexSpringView;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.rl_message)
    RelativeLayout rlMessage;


    //广告图banner
    private ViewBanners bannerView;
    /**
     * Kept after the view is torn down, so onCreateView can return the same tree instead of
     * inflating again.
     */
    protected View rootView;
    /**
     * Created afresh in each onCreateView with this fragment as listener. It carries both the
     * cached-banner post and location messages, and onDestroy clears whatever is still queued on
     * it.
     */
    private HandlerUtils.HandlerHolder handlerHolder;

    /**
     * 首页的3个子Fragemnt
     */
    private DingDianYYFragment yyFragment = new DingDianYYFragment();
    private DingDianYDFragment ydFragment = new DingDianYDFragment();
    private DingDianWDFragment wdFragment = new DingDianWDFragment();
    /**
     * Set to the host activity in each onCreateView; dialogs, analytics and the update check all
     * use it, so they depend on onCreateView having run.
     */
    private Context context;
    /**
     * Stays null until a location start. handlerMessage stops it after the first result, and
     * onDestroy destroys it.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Starts true and is cleared by either dialog button, by onPause and by onDestroy. The
     * location-services prompt can therefore only appear on onCreateView calls made before the
     * fragment is first paused.
     */
    private boolean shouldPromptGps = true;
    //记录上次提示更新的版本号，每次启动只提示一次
    public String lastPromptVersion = "";

    //为了管理fragment而已
    private List<BaseFragment> pagerFragments = Arrays.asList(yyFragment, ydFragment, wdFragment);

    /**
     * Request code handed to PermissionUtils with the location permission request;
     * onPermissionsDenied receives it back.
     */
    private int permissionRequestCode = 1;

    /**
     * Receives the Message built in onLocationChanged: msg.obj holds the AMapLocation and what is
     * always 0 in the shown code, so there is no branching on it.
     */
    @Override
    public void handlerMessage(Message msg) {
        AMapLocation aMapLocation = (AMapLocation) msg.obj;
        if (aMapLocation != null) {
            // A failed fix carries no position, so the one saved before stays.
            if (aMapLocation.getErrorCode() == 0) {
                User user = User.getInstance();
                // Coordinates are stored as decimal strings, e.g. a latitude of 12.5 becomes
                // "12.5", and saveUserInfo persists both.
                user.setLatitude(aMapLocation.getLatitude() + "");
                user.setLongitude(aMapLocation.getLongitude() + "");
                user.saveUserInfo();
            }
            // Stops after any result, success or failure, so the client delivers no further fixes.
            if (locationClient != null)
                locationClient.stopLocation();
        }
    }

    /**
     * 轮播图回调
     */
    RequestCallback bannerCallback = new RequestCallback() {
        @Override
        public void onFailure(String errorMessage) {
            // commonFailure runs only while the fragment is attached, since the reply can arrive
            // after it has been removed. The error layout then shows its network-error state and
            // the progress dialog is closed.
            if (isAdded()) commonFailure();
            if (errorLayout != null)
                errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
            stopProgressDialog();
        }

        @Override
        public void onSuccess(String response) {
            final ResultBannerInfo resultBannerInfo = Utils.decodeJSON(response, ResultBannerInfo.class);
            // A non-zero code toasts the server message and shows the no-data state. No initData
            // call is made, so a carousel already filled from the cache stays as it was.
            if (resultBannerInfo.getCode() != 0) {
                AppContext.showToast(resultBannerInfo.getMsg());
                if (errorLayout != null)
                    errorLayout.setType(EmptyLayout.TYPE_NO_DATA);
            } else {
                if (errorLayout != null)
                    errorLayout.setVisibility(View.GONE);
                // The cache write runs on the shared three-thread pool, so the carousel update
                // below does not wait for file I/O.
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        ObjectFileStore.saveObject(getActivity(), resultBannerInfo, BANNER_KEY);//保持到缓存
                    }
                });
                bannerView.initData(getImgLoader(), resultBannerInfo.getData());
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new holder is made on every call, so later posts and location messages go through the
        // newest one.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        context = getActivity();
        // The tree is inflated and bound only the first time; a returning fragment keeps the same
        // banner, tabs and bound fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index, container, false);
            ButterKnife.bind(this, rootView);
            // A TextView runs its marquee only while selected, so the notice text is selected once
            // when the tree is first bound.
            tvMessage.setSelected(true);
            initBannerAndLocation();
        } else {
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. The retained root is therefore detached from its old
            // container before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // These three run on every onCreateView, including a reused root, so each return to the
        // tab re-checks for updates, may re-prompt for GPS and reloads the notice.
        checkAppUpdate();
        checkGpsSwitch();
        loadNotice();
        return rootView;
    }

    /**
     * Shows the notice bar only when the reply has code 0 and isDetails is anything other than
     * "0". A non-zero code leaves the bar as it was, and any exception while decoding or reading
     * the reply hides it.
     */
    private void loadNotice() {
        RequestApi.getNoticeInfo(getContext(), new RequestCallback() {
            @Override
            public void onFailure(String errorMessage) {
                Log.i("errorMessage", errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    final Gonggao gonggao = Utils.decodeJSON(response, Gonggao.class);
                    if (gonggao.getCode() == 0) {
                        String isDetails = gonggao.getData().getIsDetails();
                        if ("0".equals(isDetails)) {
                            rlMessage.setVisibility(View.GONE);
                        } else {
                            rlMessage.setVisibility(View.VISIBLE);
                            tvMessage.setText(gonggao.getData().getTitle());
                            rlMessage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click reads the detail URL captured in gonggao at load
                                    // time and returns without starting anything when that URL is
                                    // null or empty.
                                    Intent intent = new Intent(getActivity(), WebCountActivity.class);
                                    String url = gonggao.getData().getDetailsUrl();
                                    intent.putExtra("url", url);
                                    if (TextUtils.isEmpty(url)) {
                                        return;
                                    }
                                    intent.putExtra("title", "通知公告详情");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    rlMessage.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 检查定位服务是否启动
     */
    private void checkGpsSwitch() {
        // The confirm dialog appears only while shouldPromptGps is set and Utils.isOPen returns
        // false. Either button clears the flag, so later onCreateView calls do not show it again.
        boolean flag = Utils.isOPen(context);
        if (shouldPromptGps && !flag) {
            DialogHelp.getConfirmDialog(context, "定位服务已关闭,请您开启定位服务，以便精确获得您的位置信息，提供更好的服务。", "设置", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.openGPS(context);
                    dialog.dismiss();
                    shouldPromptGps = false;
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    shouldPromptGps = false;
                    dialog.dismiss();
                }
            }).setTitle("温馨提示").setCancelable(false).show();
        }
    }

    /**
     * Rebuilds the top of the screen: a new ViewBanners replaces whatever llBanner held, and the
     * tabs get a new adapter. It also loads cached banners, sends a banner request and asks for a
     * location fix. It runs on first inflate, after pull-to-refresh and on taps on the error
     * layout, so every step must tolerate being repeated.
     */
    private void initBannerAndLocation() {
        bannerView = new ViewBanners(getActivity());
        indexSpringView.setType(SpringView.Type.FOLLOW);
        // Clearing the container first leaves exactly one banner after repeated calls instead of
        // stacking them.
        llBanner.removeAllViews();
        llBanner.addView(bannerView);
        initTabs();
        // The cache read happens on the pool, and its result is handed back through handlerHolder
        // before bannerView is touched. A null result leaves the carousel for the network reply to
        // fill.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final ResultBannerInfo infoBanner = (ResultBannerInfo) ObjectFileStore.readObject(getActivity(), BANNER_KEY);//获取缓存bannner
                handlerHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        if (infoBanner != null) bannerView.initData(getImgLoader(), infoBanner.getData());
                    }
                });
            }
        });

        //请求网络 更新 缓存
        requestBanner();
        //请求定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0 location and phone-state permissions are granted at runtime, so
            // that path goes through the permission check. Older versions hold them from install
            // and start the client directly.
            startLocationWithPermission();
        } else {
            // A one-shot, battery-saving fix is requested, and the client is built with the
            // application context rather than the activity.
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationClient.setLocationListener(this);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    private void requestBanner() {
        // Posts an empty parameter map to the banner URL; the reply goes to bannerCallback.
        HttpRequest.post(HttpUrlAddress.URL_BANNER, new HashMap(), bannerCallback, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The pager page is restored only when state was saved. getInt yields 0 if "position" was
        // never stored, which selects the first tab.
        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("position");
            mViewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Handles all twelve tiles. Most actions open only after checkRealNameAuth or checkSignedIn
     * passes, while ll_6 and ll_12 need no check.
     */
    @Override
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7, R.id.ll_8, R.id.ll_9, R.id.ll_10, R.id.ll_11, R.id.ll_12})
    public void onClick(View view) {
        // card is cardNo when that is set, otherwise siCardNo. For example, cardNo "A" gives "A",
        // and cardNo null with siCardNo "B" gives "B". Only the ll_7 and ll_8 applications use it.
        String card = User.getInstance().getCardNo();
        if (TextUtils.isEmpty(card)) {
            card = User.getInstance().getSiCardNo();
        } else if (TextUtils.isEmpty(User.getInstance().getSiCardNo())) {
            card = User.getInstance().getCardNo();
        }
        switch (view.getId()) {
            //参保信息
            case R.id.ll_1:
                // For ll_1 and ll_3 the analytics event is sent before the check and for ll_2,
                // ll_4 and ll_5 after it. Either way it is logged whether or not the check passes.
                MobclickAgent.onEvent(context,"Home_CBXX" );
                if (checkRealNameAuth()) {
                    PageLogic.insuranceInfo(getActivity(), STATE_ONE);
                }
                break;
            //获取医保账户
            case R.id.ll_2:
                if (checkRealNameAuth()) {
                    PageLogic.medicareAcc(getActivity(), STATE_ONE);
                }
                MobclickAgent.onEvent(context,"Home_YBZH" );
                break;
            //费用记录
            case R.id.ll_3:
                MobclickAgent.onEvent(context,"Home_JFJL" );
                if (checkSignedIn()) {
                    PageLogic.paymentRecord(getActivity(), STATE_ONE);
                }
                break;
            //异地就医备案
            case R.id.ll_10:
                if (checkRealNameAuth()) {
                    Intent intent = new Intent(getActivity(), RecordYidijiuyiActivity.class);
                    startActivity(intent);
                }
                break;
            //社保卡
            case R.id.ll_11:
                if (checkRealNameAuth()) {
                    PageLogic.sociaCard(getActivity(), STATE_ONE);
                }
                break;
            //养老缴费
            case R.id.ll_4:
                if (checkRealNameAuth()) {
                    Intent intent = new Intent(getActivity(), PensionPaymentsWebActivity.class);
                    startActivity(intent);
                }
                MobclickAgent.onEvent(context,"Service_YLJFF" );
                break;
            //亲情账户
            case R.id.ll_5:
                if (checkRealNameAuth()) {
                    PageLogic.familyAuth(getActivity());
                }
                MobclickAgent.onEvent(context,"Service_QQZHSQ" );
                break;
            //资格认证
            case R.id.ll_6:
                // The qualification URL is built by plain concatenation. For example, s "abc",
                // version "2.1" and siCardNo "123" give the base URL followed by
                // ?s=abc&v=2.1&siCardNo=123.
                PageLogic.webAuth(HttpUrlAddress.HTML_QUALIFICATION + "?s=" + User.getInstance().getS() +
                        "&v=" + AppConfig.getVersionName(context) + "&siCardNo=" + User.getInstance().getSiCardNo(), context);
                MobclickAgent.onEvent(context,"Service_ZGRZ" );
                break;
            //增员申请
            case R.id.ll_7:
                if (checkRealNameAuth()) {
                    // Both applications share one form URL and differ only in the type argument,
                    // "1" here and "2" for ll_8, and in the record URL passed after the title.
                    CardApplyWebActivity.actionStart(context, HttpUrlAddress.URL_INDIVIDUAL_INSURED, card, "1", "申请记录", HttpUrlAddress.URL_INSURED_RECORD);
                }
                break;
            //减员申请
            case R.id.ll_8:
                if (checkRealNameAuth()) {
                    CardApplyWebActivity.actionStart(context, HttpUrlAddress.URL_INDIVIDUAL_INSURED, card, "2", "申请记录", HttpUrlAddress.URL_STOP_RECORD);
                }
                break;
            //转移申请
            case R.id.ll_9:
                if (checkRealNameAuth()) {
                    Intent intent = new Intent(getActivity(), RecordTransferWebActivity.class);
                    startActivity(intent);
                }
                break;
            //更多
            case R.id.ll_12:
                // ll_12 switches the host's tab bar to index 1 instead of opening a screen. The
                // cast throws ClassCastException if the fragment sits in any activity other than
                // MainActivity.
                BaseFragmentTabHost ftTab = (BaseFragmentTabHost) ((MainActivity) getActivity()).findViewById(R.id.ft_tab);
                ftTab.setCurrentTab(1);
                MobclickAgent.onEvent(context,"Home_MORE" );
                break;
        }
    }

    //初始化 定点医院，药店， 网点数据
    public void initTabs() {
        // Registers this fragment for pull-to-refresh, so onRefresh reruns the whole setup.
        indexSpringView.setListener(this);
        indexSpringView.setHeader(new DefaultHeader(getActivity()));
        List<String> tabTitle = Arrays.asList("定点医院", "定点药店", "服务网点");
        // The same three fragment instances and three titles are handed to a new adapter on every
        // call, in matching order.
        IndexTabFragmentPagerAdapter adapter = new IndexTabFragmentPagerAdapter(getChildFragmentManager(), pagerFragments, tabTitle);
        // A limit of 3 keeps every page of the three-page pager alive, so switching tabs never
        // recreates a list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 follow the tabTitle order, and each sends its own analytics
                // event; any other position sends none.
                switch (tab.getPosition()) {
                    case 0:
                        MobclickAgent.onEvent(context,"Home_DDYY" );
                        break;
                    case 1:
                        MobclickAgent.onEvent(context,"Home_DDYD" );
                        break;
                    case 2:
                        MobclickAgent.onEvent(context,"Home_FWWD" );
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A tap on the error layout retries the full initBannerAndLocation sequence, which re-runs
        // initTabs and sets this listener again.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBannerAndLocation();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clearing the holder's queue drops a pending cached-banner post or location message, so
        // neither runs after destruction. The location client is destroyed and both references are
        // nulled, so a later handlerMessage skips stopLocation.
        super.onDestroy();
        shouldPromptGps = false;
        if (handlerHolder != null) {
            handlerHolder.removeCallbacksAndMessages(null);
        }
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    //下拉刷新：一秒后重新加载并结束刷新
    @Override
    public void onRefresh() {
        // The Handler binds to the thread calling onRefresh. After 1000 ms the full reload starts
        // and the spring header closes at once, without waiting for the banner reply. The null
        // check covers the field having been cleared by unbind.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initBannerAndLocation();
                if (indexSpringView != null)
                    indexSpringView.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {

    }


    //位置监听
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is dropped. Otherwise it travels in a Message with what 0 through
        // handlerHolder, so the User update runs in handlerMessage rather than inside the location
        // callback.
        if (aMapLocation != null) {
            Message msg = handlerHolder.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 0;
            handlerHolder.sendMessage(msg);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here means a later return to the tab never shows the location-services
        // prompt again.
        shouldPromptGps = false;
    }

    //检查app更新
    public void checkAppUpdate() {
        // Sends the installed version name; updateCallback handles the reply.
        RequestApi.updateAndroidApp(AppConfig.getVersionName(context), context, updateCallback);
    }

    /**
     * Decodes the reply, splits an optional title from the message and does nothing if the
     * installed version already equals the reported one. Otherwise it acts on updateMode. "1" or
     * an unknown mode shows nothing, and "2" prompts once per version while this instance lives.
     * "3" prompts until the user ignores that version, and "4" prompts with a cancel that exits
     * the process.
     */
    private RequestCallback updateCallback = new RequestCallback() {
        @Override
        public void onFailure(String errorMessage) {
            AppContext.showToast("系统繁忙,请稍后重试 ");
        }

        @Override
        public void onSuccess(String response) {
            String msg = "";
            String title = "";
            final UpdateInfo updateInfo = Utils.decodeJSON(response, UpdateInfo.class);
            final String updateMode = updateInfo.getData().getUpdateMode();
            msg = updateInfo.getMsg();
            final String latestVersion = updateInfo.getData().getVersion();

            // Any mode other than "2" clears lastPromptVersion. When the mode is "2" the else
            // branch always runs, since "2" never equals "3", and clears the stored ignored
            // version.
            if ("2".equals(updateMode) == false) {
                lastPromptVersion = "";//其他case类型不需要
            } else if ("3".equals(updateMode) == false) {
                SharedpreferencesUtil.putStringSP(context, SharedpreferencesUtil.IGNOREUPDATE, "");
            }
            if (msg != null) {
                // A message of the form title||body is split on the literal ||, so "新版本||修复问题"
                // gives title "新版本" and body "修复问题". With no separator the whole text is the body.
                // With a trailing separator, as in "修复问题||", split drops the empty tail, leaving
                // one piece, and replace then strips the separator.
                String mesTitles[] = msg.split("\\|\\|");
                if (mesTitles.length > 1) {
                    title = mesTitles[0];
                    msg = mesTitles[1];
                } else {
                    msg = msg.replace("||", "");
                }
            }
            // Versions are compared as exact strings, so any difference, older or newer, lets the
            // prompt go ahead.
            if (AppConfig.getVersionName(context).equals(latestVersion)) {//当前版本已是最新版本
                return;
            }
            if ("1".equals(updateMode))
            {

            } else if ("2".equals(updateMode))//2//运行期间同一版本只提示一次
            {
                // lastPromptVersion lives only in this fragment instance, so a fresh instance
                // prompts again for the same version.
                if (lastPromptVersion.equals(latestVersion))//已经提示过，不需要继续提示
                {
                    return;
                }
                DialogHelp.getConfirmDialog(context, msg,
                        "立即更新", "以后再说", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(updateInfo.getData().getDownloadUrl())) {
                                    AppContext.showToast("正在下载....");
                                    UpdateService.DownloadTask.create(updateInfo.getData().getDownloadUrl()).start(context);
                                } else {
                                    AppContext.showToast("下载异常....");
                                }
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setTitle(title)
                        .setCancelable(false)
                        .show();
                // Recorded as soon as the dialog is shown, not when the user answers it.
                lastPromptVersion = latestVersion;
            } else if ("3".equals(updateMode)) {//点忽略此版本后，该版本不再提示
                // The ignored version is kept in shared preferences, so it survives restarts. It
                // matches only after 忽略此版本 was pressed for exactly this version.
                if (SharedpreferencesUtil.getStringSP(context, SharedpreferencesUtil.IGNOREUPDATE).equals(latestVersion))//已经忽略过
                {
                    return;
                }
                DialogHelp.getConfirmDialog(context, msg,
                        "立即更新", "忽略此版本", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(updateInfo.getData().getDownloadUrl())) {
                                    AppContext.showToast("正在下载....");
                                    UpdateService.DownloadTask.create(updateInfo.getData().getDownloadUrl()).start(context);
                                } else {
                                    AppContext.showToast("下载异常....");
                                }
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedpreferencesUtil.putStringSP(context, SharedpreferencesUtil.IGNOREUPDATE, latestVersion);
                                dialog.dismiss();
                            }
                        })
                        .setTitle(title)
                        .setCancelable(false)
                        .show();
            } else if ("4".equals(updateMode)) {
                //显示更新提示框，点击取消退出程序
                DialogHelp.getConfirmDialog(context, msg,
                        "立即更新", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Unlike modes 2 and 3, this button does not dismiss the dialog,
                                // so it stays on screen while the download runs.
                                if (!TextUtils.isEmpty(updateInfo.getData().getDownloadUrl())) {
                                    AppContext.showToast("正在下载....");
                                    UpdateService.DownloadTask.create(updateInfo.getData().getDownloadUrl()).start(context);
                                } else {
                                    AppContext.showToast("下载异常....");
                                }
                            }

                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the whole process, not just the activity.
                                System.exit(0);
                            }
                        })
                        .setTitle(title)
                        .setCancelable(false)
                        .show();
            }

        }

    };


    /**
     * Keeps settings dialogs from stacking: cleared when one is shown and set again by either of
     * its buttons.
     */
    private boolean canPromptLocationPermission = true;

    /**
     * 开启定位
     */
    private void startLocationWithPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};

        // The client starts only when PermissionUtils.hasPermissions accepts both permissions.
        // Otherwise both are requested together with the rationale text and request code 1.
        if (PermissionUtils.hasPermissions(getActivity(), perms)) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationClient.setLocationListener(this);
            locationOption.setOnceLocation(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } else {
            PermissionUtils.requestPermissions(getActivity(), "检测需要定位权限", permissionRequestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the raw result to PermissionUtils with this fragment as the PermissionCallback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        /**
         * 当权限被拒绝时，需要提示用户开启
         */
        for (String p : perms) {
            if (p.equals(Manifest.permission.ACCESS_FINE_LOCATION) && canPromptLocationPermission) {
                canPromptLocationPermission = false;
                // Only one dialog is open at a time. 去开启 opens the system application settings
                // list, while 取消 finishes the host activity.
                DialogHelp.getConfirmDialog(getActivity(), "需要开启定位权限才能使用，是否现在开启", "去开启", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                canPromptLocationPermission = true;
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                                startActivity(intent);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                canPromptLocationPermission = true;
                                getActivity().finish();
                            }
                        }
                ).setCancelable(false).setTitle("温馨提示").show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }




}
