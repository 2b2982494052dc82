/*
 * Base navigation screen that reads a start and a target coordinate from the launching Intent,
 * prepares the speech controller and the shared AMap navigation instance, and registers both
 * itself and the speech controller as navigation listeners. Almost every listener callback is
 * empty, so a subclass overrides only the ones it needs. A subclass must assign naviView before
 * onResume, because the lifecycle methods forward to it. originList and destinationList each hold
 * one point after onCreate, ready for route calculation. onDestroy stops guidance and then
 * releases the view, the navigation instance and the speech controller.
 */
package com.security.huzhou.ui.hosp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.security.huzhou.util.TTSController;

import java.util.ArrayList;
import java.util.List;

public class InitNaviActivity extends Activity implements
        AMapNaviListener, AMapNaviViewListener {

    /**
     * Not assigned in this class; a subclass sets it after calling super.onCreate, and onResume,
     * onPause and onDestroy all call into it.
     */
    protected AMapNaviView naviView;

    protected NaviLatLng origin;
    protected NaviLatLng destination;
    /**
     * Not assigned in this class or in NaviActivity, and passed as it stands to
     * calculateDriveRoute.
     */
    protected List<NaviLatLng> wayPoints;
    protected AMapNavi navi;
    protected TTSController ttsController;
    private double userLongitude;
    private double userLatitude;
    private double targetLongitude;
    private double targetLatitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any setContentView call, and subclasses only call that after
        // super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A missing extra gives 0, so an absent coordinate becomes 0 degrees. The target keys are
        // spelled "tagerLongitude" and "tagerLatitude", and the launcher has to use exactly those
        // spellings.
        userLongitude=getIntent().getDoubleExtra("userLongitude",0);
        userLatitude=getIntent().getDoubleExtra("userLatitude",0);
        targetLongitude=getIntent().getDoubleExtra("tagerLongitude",0);
        targetLatitude=getIntent().getDoubleExtra("tagerLatitude",0);
        // NaviLatLng takes latitude first and longitude second, which is the reverse of how the
        // extras are read above.
        origin = new NaviLatLng(userLatitude,userLongitude);
        destination = new NaviLatLng(targetLatitude,targetLongitude);
        ttsController = TTSController.getInstance(getApplicationContext());
        ttsController.init();
        navi = AMapNavi.getInstance(getApplicationContext());
        // The same navigation instance notifies both this activity and the speech controller, so
        // voice prompts follow the same events.
        navi.addAMapNaviListener(this);
        navi.addAMapNaviListener(ttsController);
        // These lists are initialised where they are declared, further down the class. Field
        // initialisers run before onCreate, so the lists already exist here.
        originList.add(origin);
        destinationList.add(destination);
    }


    /**
     * 启动导航后回调函数
     *
     * @param type 导航类型
     */
    @Override
    public void onStartNavi(int type) {

    }

    /**
     * 当前在途经点的回调
     *
     * @param wayID 到达的途经点的ID
     */
    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    /**
     * GPS开关状态回调函数
     */
    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    /**
     * 导航引导信息回调函数
     */
    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // naviView has to be non-null by now, which means the subclass must assign it in its own
        // onCreate.
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
        // Stops any voice prompt that is still playing while the screen is in the background.
        ttsController.stopSpeaking();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // Guidance on the navigation instance is stopped before that instance is destroyed.
        navi.stopNavi();
        navi.destroy();
        ttsController.destroy();
    }

    /**
     * 导航创建失败时的回调函数
     */
    @Override
    public void onInitNaviFailure() {
        // This is the only feedback the user gets on failure; the route is never calculated,
        // because that only starts from onInitNaviSuccess in the subclass.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * 导航创建成功时的回调函数
     */
    @Override
    public void onInitNaviSuccess() {

    }

    /**
     * 算路成功回调函数
     *
     * @param routeId 路线id
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeId) {

    }

    /**
     * 计算路线失败回调函数
     *
     * @param errorInfo 错误码
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    /**
     * 模拟导航结束回调函数
     */
    @Override
    public void onEndEmulatorNavi() {

    }

    /**
     * 偏航后重新计算路线的回调函数
     */
    @Override
    public void onReCalculateRouteForYaw() {


    }

    /**
     * 前方道路拥堵，路线重新规划回调。
     */
    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    /**
     * 到达目的地后回调函数
     */
    @Override
    public void onArriveDestination() {

    }

    /**
     * 平行道路切换监听回调
     *
     * @param currentState 当前在主辅路的情况，0：当前在主辅路过渡；1：当前在主路；2：当前在辅路
     */
    @Override
    public void notifyParallelRoad(int currentState) {
        // Only the states 0, 1 and 2 from the Javadoc produce a toast and a log line; any other
        // value is ignored. Each matched case returns early, so only one message is shown.
        if (currentState == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主辅路过渡");
            return;
        }
        if (currentState == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主路");
            return;
        }
        if (currentState == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在辅路");
        }
    }

    /**
     * Each list holds a single point added in onCreate, and NaviActivity hands both lists to
     * calculateDriveRoute.
     */
    protected final List<NaviLatLng> originList = new ArrayList<>();
    protected final List<NaviLatLng> destinationList = new ArrayList<>();


    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }


    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
        //no-op
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onPlayRing(int type) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviMapMode(int isLock) {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view closes this screen, which then triggers the cleanup
        // in onDestroy.
        finish();
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }
    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onNaviViewLoaded() {
        // The second log line warns that setting a map-loaded listener on the view's map would
        // overwrite the SDK's own route drawing.
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapCameraInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

}
