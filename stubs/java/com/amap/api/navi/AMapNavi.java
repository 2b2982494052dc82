// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigator, a device here. It keeps
// the SDK's order of callbacks on the main thread: onInitNaviSuccess after getInstance, a route
// (straight legs between the points given) after calculateDriveRoute, onStartNavi and one spoken
// guidance text after startNavi.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Error code reported when a route can't be calculated from the points given. */
    public static final int ERROR_ROUTE = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int nextRouteId = 1;
    private int routeId;
    private float routeMeters;
    private boolean navigating;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
            instance.post(new Call() {
                @Override
                public void on(AMapNaviListener l) {
                    l.onInitNaviSuccess();
                }
            });
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Packs the route preferences into one strategy code, one bit each. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway exclude each other");
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && from.size() > 0) {
            points.add(from.get(0));
        }
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        boolean hasEnd = to != null && to.size() > 0;
        if (hasEnd) {
            points.add(to.get(0));
        }
        boolean ok = from != null && from.size() > 0 && hasEnd;
        for (NaviLatLng p : points) {
            ok &= valid(p);
        }
        if (!ok) {
            routeId = 0;
            post(new Call() {
                @Override
                public void on(AMapNaviListener l) {
                    l.onCalculateRouteFailure(ERROR_ROUTE);
                }
            });
            return false;
        }
        float meters = 0;
        float[] result = new float[1];
        for (int i = 1; i < points.size(); i++) {
            Location.distanceBetween(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude(),
                    points.get(i).getLatitude(), points.get(i).getLongitude(), result);
            meters += result[0];
        }
        routeMeters = meters;
        routeId = nextRouteId++;
        final int[] ids = {routeId};
        post(new Call() {
            @Override
            public void on(AMapNaviListener l) {
                l.onCalculateRouteSuccess(ids);
            }
        });
        return true;
    }

    public boolean startNavi(final int type) {
        if (routeId == 0) {
            return false;
        }
        navigating = true;
        final String text = String.format("开始导航，全程约%.1f公里", routeMeters / 1000f);
        post(new Call() {
            @Override
            public void on(AMapNaviListener l) {
                l.onStartNavi(type);
            }
        });
        post(new Call() {
            @Override
            public void on(AMapNaviListener l) {
                l.onGetNavigationText(1, text);
            }
        });
        return true;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            navigating = false;
            listeners.clear();
            handler.removeCallbacksAndMessages(null);
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static boolean valid(NaviLatLng p) {
        return p != null && !(p.getLatitude() == 0 && p.getLongitude() == 0)
                && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
    }

    private interface Call {
        void on(AMapNaviListener l);
    }

    private void post(final Call call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    call.on(l);
                }
            }
        });
    }
}
