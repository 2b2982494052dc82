/*
 * Concrete navigation screen. It inflates the navigation view, and once the SDK reports a
 * successful initialisation it calculates a driving route from the base class's origin list to its
 * destination list. Guidance starts as soon as that route succeeds. The back key opens a
 * confirmation dialog instead of leaving straight away.
 */
package com.security.huzhou.ui.hosp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.navi.AMapNaviView;
import com.security.huzhou.R;
import com.security.huzhou.util.DialogHelp;

public class NaviActivity extends InitNaviActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        // Assigned after setContentView and before the base onResume forwards to it; the saved
        // state is passed on to the view.
        naviView = (AMapNaviView) findViewById(R.id.map_naviView);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();

        // If strategyConvert throws, the route is calculated with strategy 0.
        int strategy = 0;
        try {
            strategy = navi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        navi.calculateDriveRoute(originList, destinationList, wayPoints, strategy);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        // Guidance starts directly from the route-success callback, with no step in between.
        navi.startNavi(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so only the dialog's confirm button finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExitDialog() {
        // The confirm listener dismisses the dialog and finishes; the cancel listener only
        // dismisses it.
        DialogHelp.getConfirmDialog(this, "确定退出导航?", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle("提示").show();
    }
}
