/*
 * Shows the detail page for one institution, chosen by the instId intent extra, and places it on
 * an embedded AMap view. onResume posts a detail request. Its callback fills the header, booking
 * row, phone and labels, sets the target coordinates, and initialises the map on first success.
 * That initialisation registers this activity as the map's location source, so the map calls
 * activate and a location client starts. Each fix passes through onLocationChanged to
 * locationHandler, which records the user's position and, once target coordinates exist, marks the
 * target on the map and stops locating. onClick routes taps to navigation, to booking in an
 * external payment app, or to dialling.
 */
package com.security.huzhou.ui.hosp;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;
import com.security.huzhou.R;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.InstDetailInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.DisplayUtil;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ExpandableTextView;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.security.huzhou.widget.MapContainer;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the client's location listener and the map's LocationSource. The map's
 * activate and deactivate calls therefore control the very client whose fixes come back to
 * onLocationChanged.
 */
public class HospitalHomePageActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    private AMap aMap;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * The institution id from the intent. It is sent with every detail request and handed to the
     * external booking screen.
     */
    private String instId;

    /**
     * Every bound view is nullable because the binder looks each one up optionally. Code below
     * that uses a view without a null check relies on activity_detail containing that id.
     */
    @Nullable
    @Bind(R.id.map_top_view)
    View mapTopView;

    @Nullable
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Nullable
    @Bind(R.id.item_linearlayout)
    LinearLayoutForListView itemLinearlayout;
    @Nullable
    @Bind(R.id.map)
    MapView mapView;
    @Nullable
    @Bind(R.id.btn_location)
    Button btnLocation;
    @Nullable
    @Bind(R.id.expandable_bottom_view)
    View expandableBottomView;
    @Nullable
    @Bind(R.id.expand_collapse)
    ImageButton expandCollapse;
    @Nullable
    @Bind(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @Nullable
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Nullable
    @Bind(R.id.tv_name)
    TextView tvName;
    @Nullable
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Nullable
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Nullable
    @Bind(R.id.rl_guahao_layout)
    RelativeLayout rlGuahao;

    @Nullable
    @Bind(R.id.mapcontaoner)
    MapContainer mapcontaoner;

    /**
     * The device position from the last fix, saved by locationHandler before the fix is re-pointed
     * at the target. A value of 0 means no fix yet, and it blocks the navigation button.
     */
    private double longitude;
    private double latitude;
    /**
     * The target coordinates, parsed from the detail response. A 0 on either axis counts as
     * unknown, both in locationHandler and in the navigation check.
     */
    private double targetLongitude = 0D, targetLatitude = 0D;
    private String title;
    private String targetAddress, address;
    private String type;
    private String imageType;
    /**
     * The activity itself, kept for the dialogs, adapters and intents created inside anonymous
     * callbacks.
     */
    private Context context;

    /**
     * This runs only once: aMap stays set after the first call, so the repeated detail successes
     * from each onResume don't register the location source again. It needs mapView, which
     * onCreate assigns.
     */
    public void initMap() {
        if (aMap == null && mapView != null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    /**
     * The handler is created with the activity, so it handles fixes on that thread.
     * dispatchMessage is overridden, so every message is handled here whatever its what value; in
     * this class only onLocationChanged posts to it.
     */
    Handler locationHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            AMapLocation amapLocation = (AMapLocation) msg.obj;
            amapLocation.getLocationType();
            // The device position is read before the fix is overwritten below. If these reads came
            // after the setters, the user's position would equal the target and navigation would
            // get a useless start point.
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            address=amapLocation.getAddress();

            // The target is known only after the detail response arrives, so earlier fixes take
            // the else branch and hide the map. With a target of 30.87/120.09, both tests pass and
            // the map is shown.
            if ((targetLatitude != 0) & (targetLongitude != 0)) {
                try {
                    // Any of these views may be null. The catch ends the block at the first null
                    // one, leaving the views after it unchanged.
                    mapTopView.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.VISIBLE);
                    btnLocation.setVisibility(View.VISIBLE);
                    expandableBottomView.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {

                }
                // The fix is re-pointed at the target and handed to the map's listener, so the
                // location layer marks the institution rather than the device.
                amapLocation.setLatitude(targetLatitude);
                amapLocation.setLongitude(targetLongitude);
                locationListener.onLocationChanged(amapLocation);

                // Locating stops after the first fix that finds a target. activate won't restart
                // it, because locationClient is still non-null.
                if (locationClient != null) {
                    locationClient.stopLocation();
                }
            } else {
                // With no target, the map area and its surrounding views are hidden. The map
                // becomes INVISIBLE and keeps its layout space, while the other views become GONE.
                if (mapView != null) {
                    mapView.setVisibility(View.INVISIBLE);
                }
                if (btnLocation != null) {
                    btnLocation.setVisibility(View.GONE);
                }
                if (mapTopView != null) {
                    mapTopView.setVisibility(View.GONE);
                }
                if (expandableBottomView != null) {
                    expandableBottomView.setVisibility(View.GONE);
                }
            }
        }

    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow setContentView, because the binder searches the content view for
        // each id.
        setContentView(R.layout.activity_detail);
        context = this;
        ButterKnife.bind(this);

        // The map view is looked up again directly. Its onCreate then receives the saved state,
        // which the map view needs before any other use.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        // The extras are read once. type goes into each detail request, and imageType picks the
        // placeholder image in detailCallback.
        instId = getIntent().getStringExtra("instId");
        title = getIntent().getStringExtra("title");
        targetAddress=getIntent().getStringExtra("targetAddress");
        imageType=getIntent().getStringExtra("imageType");
        type=getIntent().getStringExtra("type");
        setTittle(title);
        mapcontaoner.setScrollView(scrollview);
        setBack();

    }

    /**
     * This is called from every onResume, so the detail reloads each time the screen returns to
     * the foreground. detailCallback closes the progress dialog opened there.
     */
    public void loadDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("instId", instId);
        params.put("type", type);
        HttpRequest.post(HttpUrlAddress.URL_ORGAN_DETAIL, params, detailCallback, this);
    }

    /**
     * Both outcomes close the progress dialog. On failure only a toast appears and the map is not
     * initialised, so no locating starts.
     */
    RequestCallback detailCallback = new RequestCallback() {
        @Override
        public void onFailure(String message) {
            stopProgressDialog();
            AppContext.showToast(message);
        }

        @Override
        public void onSuccess(String result) {
            // A code of 0 marks success; any other code shows the server's msg instead.
            InstDetailInfo detailInfoBase = Utils.decodeJSON(result, InstDetailInfo.class);
            if (detailInfoBase.getCode() == 0) {
                stopProgressDialog();
                // The map is set up before the target coordinates are parsed further down. Any fix
                // handled before they are set takes locationHandler's hide branch.
                initMap();
                InstDetailInfo.DetailInfo detailInfo=detailInfoBase.getDetailInfo();

                // A regFlag of "1" shows the booking row and "0" hides it. An empty value or any
                // other value leaves the row's visibility as it was.
                String status=detailInfo.getRegFlag();
                if(!TextUtils.isEmpty(status)){
                    if(status.equals("1")){
                        rlGuahao.setVisibility(View.VISIBLE);
                    }else if(status.equals("0")){
                        rlGuahao.setVisibility(View.GONE);
                    }
                }


                // "0", "1" and "2" each select a default drawable, and any other value leaves
                // resId at 0. The third test is a separate if, but the three values exclude each
                // other, so the result is the same.
                int resId = 0;
                if(imageType.equals("0")){
                    resId = R.drawable.img_hosp_def;
                }else if(imageType.equals("1")){
                    resId = R.drawable.img_yaodian_def;
                }
                if(imageType.equals("2")){
                    resId = R.drawable.img_service_def;
                }
                // A null view inside this block ends the block early, so the name, address or
                // introduction may stay unset.
                try {
                    Glide.with(getApplicationContext())
                            .load(detailInfo.getPicUrl())
                            .placeholder(resId)
                            .crossFade()
                            .into(ivBg);
                    tvName.setText(detailInfo.getInstName());
                    tvLocation.setText(detailInfo.getAddress());
                    expandTextView.setText(detailInfo.getIntroduce());
                }catch(NullPointerException e){

                }
                // The placeholder text compared here means there is no number, so the row is
                // greyed and made unclickable. Otherwise the number is shown, and a tap dials it
                // through onClick.
                String phoneNumer=detailInfo.getPhoneNo();
                if(phoneNumer.equals("暂无")){
                    tvTel.setClickable(false);
                    tvTel.setText(phoneNumer);
                    tvTel.setTextColor(getResources().getColor(R.color.text_black3));
                }else {
                    tvTel.setText(phoneNumer);
                }

                // Both coordinate strings must be non-empty. They are parsed as doubles, so
                // "120.09" becomes 120.09, and stored for locationHandler and for navigation. If
                // either is empty, the map block is hidden just as in locationHandler's else
                // branch.
                if (!TextUtils.isEmpty(detailInfo.getLatitude())&&!TextUtils.isEmpty(detailInfo.getLongitude())) {
                    mapTopView.setVisibility(View.VISIBLE);
                    expandableBottomView.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.VISIBLE);
                    btnLocation.setVisibility(View.VISIBLE);
                    targetLongitude = Double.parseDouble(detailInfo.getLongitude());
                    targetLatitude = Double.parseDouble(detailInfo.getLatitude());
                } else {
                    mapView.setVisibility(View.INVISIBLE);
                    btnLocation.setVisibility(View.GONE);
                    mapTopView.setVisibility(View.GONE);
                    expandableBottomView.setVisibility(View.GONE);
                }


                // Labels are bound only when the list has entries. A null or empty list leaves any
                // adapter from an earlier load in place.
                List<InstDetailInfo.DetailInfo.LabelDetailsEntity> labelList=detailInfo.getLabelDetails();
                if(labelList!=null&& labelList.size()>0) {
                    itemLinearlayout.setAdapter(new LabelAdapter(context, labelList,
                            R.layout.item_nearby_hospital_tag_layout));
                }



            } else {
                AppContext.showToast(detailInfoBase.getMsg());
                stopProgressDialog();
            }
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Positioning runs on until a target is known, so it is released here in any case.
        deactivate();
        // The map view is destroyed only after the location client has been released by
        // deactivate.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives the activity's lifecycle calls in onResume, onPause,
        // onSaveInstanceState and onDestroy, which it needs in order to render and to free its
        // resources.
        if (mapView != null) {
            mapView.onResume();
        }
        // The dialog opens before every detail request, and detailCallback closes it on either
        // outcome.
        startProgressDialog(false);
        loadDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Registering this activity as the location source and then enabling the location layer makes
     * the map call activate, which starts the location client.
     */
    private void setupMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }


    /**
     * Fixes with a non-zero error code are only logged. Successful ones are posted to
     * locationHandler, so all map and view work happens on its thread.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if (amapLocation != null) {

                    Message message = locationHandler.obtainMessage();
                    message.obj = amapLocation;
                    message.what = 0;
                    locationHandler.sendMessage(message);

                }

            } else {
                String errText = "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    /**
     * The map's listener is stored for locationHandler. The client is built only while none
     * exists, so a second activate just replaces the listener. High-accuracy mode is set before
     * locating starts.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 开始定位，拿到目标位置后在locationHandler中停止
            locationClient.startLocation();
        }
    }

    /**
     * Called by the map and by onDestroy. It drops the listener, stops and destroys the client,
     * then clears the field so that a later activate builds a fresh client.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    /**
     * All four clickable views reach this method through the binder's debouncing listeners, and
     * the switch dispatches on the view id.
     */
    @Nullable
    @OnClick({R.id.rl_click_back, R.id.btn_location,R.id.rl_guahao_layout,R.id.tv_tel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.btn_location:
                // All four coordinates must be non-zero, so navigation needs both a device fix and
                // a known target. The device's real position is sent as the start and the
                // institution as the end.
                if((latitude!= 0)& (longitude!= 0)&
                        (targetLatitude!= 0)& (targetLongitude!=0)) {

                    Intent intent = new Intent(context, NaviActivity.class);
                    intent.putExtra("userLatitude", latitude);
                    intent.putExtra("userLongitude", longitude);
                    intent.putExtra("tagerLatitude", targetLatitude);
                    intent.putExtra("tagerLongitude", targetLongitude);
                    startActivity(intent);
                }else {
                    AppContext.showToast("路径规划失败..");
                }
                break;
            case R.id.rl_guahao_layout:
                // The booking tap is recorded with the analytics library before any check runs.
                com.umeng.analytics.MobclickAgent.onEvent(context, "HOSP_YYGH");

                // Booking proceeds through a chain of checks: the external payment app is
                // installed, the user is signed in, its version code is high enough, and the
                // server confirms the login. Each failed step shows its own dialog, or the sign-in
                // page.
                boolean yibaoFlag = Utils.isInstalled(context, "com.epsoft.efastpay");
                if (yibaoFlag) {
                    if (AppContext.isLoad) {
                        int verCode= Utils.getInstalledVersionCode(context,"com.epsoft.efastpay");
                        // Versions below 19, as reported by Utils.getInstalledVersionCode, get an update
                        // prompt instead of the booking flow.
                        if(verCode<19){
                            DialogHelp.getMessageDialog(context,"当前医快付版本过低,请更新至最新版本","确定")
                                    .setTitle("温馨提醒").show();
                        }else {
                            verifyLoginThenPay();
                        }
                    } else {
                        // When the user is not signed in, the sign-in page opens instead of the
                        // booking flow.
                        PageLogic.signIn(HospitalHomePageActivity.this, true);
                    }
                } else {
                    DialogHelp.getConfirmDialog(context,
                            "下载'医快付App'进行挂号缴费", "立即下载", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppDownload();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setTitle("温馨提示").show();
                }
                break;

            case R.id.tv_tel:
                // Dials whatever text the phone row currently shows, with tel: prefixed.
                dialNumber("tel:"+tvTel.getText().toString());
                break;
        }

    }

    /**
     * Renders each label of the detail as a coloured tag in itemLinearlayout, using
     * item_nearby_hospital_tag_layout for every row.
     */
    class LabelAdapter extends EasyLVAdapter {
        private Context context;

        public LabelAdapter(Context context, List<InstDetailInfo.DetailInfo.LabelDetailsEntity> list, int... layoutId) {
            super(context, list, layoutId);
            this.context=context;
        }
        @Override
        public void convert(EasyLVHolder holder, int position, Object item) {
            // The items are the label entities passed to the constructor, so the cast matches the
            // list's element type.
            bindLabel(holder,position,(InstDetailInfo.DetailInfo.LabelDetailsEntity) item);

        }

        public void bindLabel(EasyLVHolder holder, int position, InstDetailInfo.DetailInfo.LabelDetailsEntity data){
            holder.setText(R.id.tv_tip,data.getLabel());
            TextView tvLabel=(TextView)holder.getView(R.id.tv_tip);
            // The tv_tip background must be a GradientDrawable, or this cast throws
            // ClassCastException. mutate keeps each label's colours to its own view.
            GradientDrawable shape = (GradientDrawable) tvLabel.getBackground().mutate();
            // labColor must be a string that Color.parseColor accepts, such as #FF6600. That
            // colour sets both the outline and the text, while the fill is white. The outline
            // width is 0.66 dp, converted to pixels by DisplayUtil.
            int color=Color.parseColor(data.getLabColor());
            shape.setStroke(DisplayUtil.dp2px(context, 0.66), color);
            shape.setColor(Color.parseColor("#ffffff"));
            tvLabel.setTextColor(color);
        }
    }

    /**
     * Opens the patient import screen of the external payment app by explicit component. It passes
     * this institution's id and the user's session value s, plus fixed source and serviceNum
     * values.
     */
    private void openPatientImport(){
        Intent intent = new Intent();
        intent.setClassName("com.epsoft.efastpay", "com.epsoft.efastpay.activity.PatientManageImportActivity");
        intent.putExtra("source", "2");
        intent.putExtra("serviceNum", "4");
        intent.putExtra("thirdHospId", instId);
        intent.putExtra("thirdS", User.getInstance().getS());
        context.startActivity(intent);
    }


    /**
     * Checks the user's login status on the server using the session value s. Only a response
     * whose code is 0 opens the patient import screen; a failed request or bad JSON ends with no
     * dialog.
     */
    public void verifyLoginThenPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_MY_LOGINSTATUS, params, new RequestCallback() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("code") == 0) {
                        openPatientImport();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, context);
    }


    /**
     *
     * 唤醒高德地图并展示路线
     *
     * @param sourceLatitude
     *            起点纬度
     * @param sourceLongitude
     *            起点经度
     * @param sourceApplication
     *            起点名称
     * @param lat
     *            终点纬度
     * @param lon
     *            终点经度
     * @param poiname
     *            终点名称
     * @param style
     *            路线偏好，作为参数m传入
     * @param routeType
     *            出行方式，作为参数t传入
     */
    public void startRouteInAmap(double sourceLatitude,
                                 double sourceLongitude, String sourceApplication, double lat,
                                 double lon, String poiname, int style, int routeType) {

        // Builds a route URI for the map app from the parameters. The start and end names are
        // appended as given, and dev is fixed at 0.
        StringBuffer stringBuffer = new StringBuffer().append("androidamap://route?")
                .append("sourceApplication=hzsb")
                .append("&slat=").append(sourceLatitude)
                .append("&slon=").append(sourceLongitude)
                .append("&sname=").append(sourceApplication)
                .append("&dlat=").append(lat)
                .append("&dlon=").append(lon)
                .append("&dname=").append(poiname)
                .append("&dev=").append(0)
                .append("&m=").append(style)
                .append("&t=").append(routeType);
        // The intent is limited to the map app's package, so no other handler is offered for the
        // route URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * Shows a toast, then waits 3000 ms on the calling thread. It then opens the map app's store
     * page only if some activity can handle the market URI; otherwise it shows a second toast.
     */
    public void promptMapInstall(){
        Toast.makeText(this, "您的系统中没有安装地图", Toast.LENGTH_SHORT).show();
        try{
            Thread.sleep(3000);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + "com.autonavi.minimap"));
            if (marketIntent.resolveActivity(getPackageManager()) != null) {
                HospitalHomePageActivity.this.startActivity(marketIntent);
            } else {
                AppContext.showToast("您的系统中没有安装应用市场");
            }
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the external payment app's download page in whatever handles web URIs. The booking
     * dialog's confirm button calls this.
     */
    public void openAppDownload(){
        Uri uri = Uri.parse("http://www.dabay.cn/mobile/download.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
