/*
 * Main screen with fragment tabs: each MainTab value becomes a tab with an inflated icon-and-title
 * indicator, and the tab host swaps the matching fragment into fl_content. Changing tabs refreshes
 * the user's card details from the server when AppContext.isLoad is set and records the selected
 * index in the static selectedTab. Pressing the tab that is already selected refreshes its
 * fragment if it implements Refresher. Two back presses within three seconds close the activity.
 */
package com.security.huzhou.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.security.huzhou.R;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.AuthenStatus;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.Refresher;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.callback.ViewInitializer;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.BaseFragmentTabHost;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, TabHost.OnTabChangeListener, ViewInitializer {
    @Bind(R.id.fl_content)
    FrameLayout fl_Content;
    @Bind(R.id.ft_tab)
    BaseFragmentTabHost ft_tab;
    /**
     * Static, so other classes can read the last tab index set by onTabChanged.
     */
    public static int selectedTab;
    private long lastBackPressTime;
    /**
     * On code 0 it copies the card number, name and status into the User singleton and saves them;
     * other codes and failures leave the user data unchanged.
     */
    RequestCallback authCallback = new RequestCallback() {
        @Override
        public void onSuccess(String result) {
            AuthenStatus bean = Utils.decodeJSON(result, AuthenStatus.class);
            if (bean.getCode() == 0) {
                User.getInstance().setCardNo(bean.getData().getSiCardNo());
                User.getInstance().setName(bean.getData().getName());
                User.getInstance().setStatus(bean.getData().getStatus());
                User.getInstance().saveUserInfo();
            }
        }

        @Override
        public void onFailure(String error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields; the activity is also
        // removed from AppManager and pending HTTP requests are cancelled.
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
        HttpRequest.cancelHttp(-1);
    }

    @Override
    public void initView() {
        ft_tab.setup(this, getSupportFragmentManager(), R.id.fl_content);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // android 2.3及以下没有
            ft_tab.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        addTabs();
        // The starting tab comes from the "value" extra and defaults to 0, the first tab. The
        // change listener is set after setCurrentTab, so this first selection does not run
        // onTabChanged.
        int value = getIntent().getIntExtra("value", 0);
        ft_tab.setCurrentTab(value);
        ft_tab.setOnTabChangedListener(this);
    }

    private void addTabs() {
        // TabHost.newTabSpec()方法返回值为TabHost.TabSpec，表示Tab页的规格
        for (int i = 0, length = MainTab.values().length; i < length; i++) {
            MainTab mainTab = MainTab.values()[i];
            // The tab tag is the tab's name string, and getCurrentFragment later looks up the
            // fragment by that same tag.
            TabHost.TabSpec tabSpec = ft_tab.newTabSpec(getString(mainTab
                    .getResName()));
            View indicator = View.inflate(this, R.layout.tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            ImageView icon = (ImageView) indicator.findViewById(R.id.iv_icon);
            icon.setImageDrawable(getResources().getDrawable(
                    mainTab.getResIcon()));
            title.setText(getString(mainTab.getResName()));
            // 为每一个Tab按钮设置图标、文字和内容
            tabSpec.setIndicator(indicator);
            // The factory returns an empty placeholder view; the tab's class is passed separately
            // to addTab.
            tabSpec.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });
            // 将Tab按钮添加进Tab选项卡中
            ft_tab.addTab(tabSpec, mainTab.getClz(), null);
            // 为Tab按钮设置触摸监听
            ft_tab.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTabChanged(String tabId) {

        // 切换tab时，获取社保卡号
        if (AppContext.isLoad) {
            RequestApi.requestCardNo(User.getInstance().getS(), User.getInstance().getCardNo(), authCallback, this);
        }
        int count = ft_tab.getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            View child = ft_tab.getTabWidget().getChildAt(i);
            // Marks only the current tab's indicator as selected and clears the others, so the
            // indicator state matches the current tab.
            if (i == ft_tab.getCurrentTab()) {
                child.setSelected(true);
                selectedTab = i;
            } else {
                child.setSelected(false);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press on the tab that is already current refreshes its fragment and returns
                // true, which consumes the event. Every other touch returns false so the tab host
                // can switch tabs normally.
                if (v.equals(ft_tab.getCurrentTabView())) {
                    // 当前Fragment中View
                    Fragment currentFragment = getCurrentFragment();
                    // 当前Fragment中的View实现接口
                    if (null != currentFragment
                            && currentFragment instanceof Refresher) {
                        ((Refresher) currentFragment).refresh();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(
                ft_tab.getCurrentTabTag());
    }

    @Override
    public void onBackPressed() {
        long t = SystemClock.uptimeMillis();
        // Uses uptimeMillis, which is not affected by changes to the wall clock. Example: a press
        // at 10000 ms saves the time and shows the hint; a second at 12000 ms is 2000 ms later,
        // under 3000, so the activity finishes; a second at 14000 ms instead saves the new time
        // and shows the hint again.
        if (t - lastBackPressTime < 3000) {
            // 退出应用
            finish();
        } else {
            // 提示
            lastBackPressTime = t;
            Toast.makeText(this, R.string.tip_double_click_exit,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initData() {
    }
}
