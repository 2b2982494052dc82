/*
 * Keeps one speech controller for the whole process. getInstance creates it, init starts the
 * TextToSpeech engine, onInit marks it ready, and onGetNavigationText feeds it text. destroy shuts
 * the engine down and clears the instance, so the next getInstance builds a fresh one. Every other
 * navigator callback does nothing.
 */
package com.security.huzhou.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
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
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Locale;

/**
 * Speaks the navigator's guidance through Android's TextToSpeech. It is registered as a navigator
 * listener beside the navigation screen; text that arrives before the engine is ready is kept and
 * spoken once it is.
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {
    /**
     * Set by getInstance and cleared by destroy, both while holding the class lock.
     */
    private static TTSController instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;
    /**
     * Holds only the latest text that arrived before the engine was ready; each new text replaces
     * the previous one.
     */
    private String pending;

    private TTSController(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    public void init() {
        // Repeated calls reuse the existing engine, so only one engine and one onInit callback are
        // set up.
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        // A failed init, or one that arrives after destroy has set tts to null, leaves ready
        // false; later text then keeps replacing pending and is never spoken.
        if (status != TextToSpeech.SUCCESS || tts == null) {
            return;
        }
        tts.setLanguage(Locale.CHINA);
        ready = true;
        if (pending != null) {
            // ready is already true, so speak queues the text at once; pending is cleared only
            // after that.
            speak(pending);
            pending = null;
        }
    }

    private void speak(String text) {
        if (tts == null || text == null) {
            return;
        }
        if (!ready) {
            pending = text;
            return;
        }
        // QUEUE_ADD places the text after any utterance still playing instead of cutting it off;
        // the text itself is used as the utterance id.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }

    public void stopSpeaking() {
        // Clearing pending as well means text held before the engine was ready is not spoken
        // later.
        pending = null;
        if (tts != null) {
            tts.stop();
        }
    }

    public void destroy() {
        // Order: stop speech and drop pending, shut the engine down and null it, then reset ready
        // so a later init starts from scratch.
        stopSpeaking();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        ready = false;
        synchronized (TTSController.class) {
            // The identity check stops an older instance from clearing a newer singleton.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // The only callback that does any work; the type is ignored and every text goes through
        // speak.
        speak(text);
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayId) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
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
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void notifyParallelRoad(int state) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }
}
