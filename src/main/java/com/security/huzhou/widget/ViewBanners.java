/*
 * Shows banner views in a ViewPager with a circle indicator and turns pages automatically. A
 * single-thread scheduler runs a task 2 seconds after start and then with 4 seconds between runs.
 * The task advances mCurrentItem modulo the banner count and posts a message to a Handler, which
 * calls setCurrentItem on the view's thread. Touch and page-change callbacks set isMoving and
 * isScroll so the task skips its turn while the pager is dragged or scrolling. onPageSelected
 * syncs the index to the page shown, and the scheduler is shut down on detach and recreated on
 * reattach.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.security.huzhou.R;
import com.security.huzhou.adapter.BannerPagerAdapter;
import com.security.huzhou.bean.BannerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 图片滚动控件
 */

public class ViewBanners extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager vp_news;
    private CirclePagerIndicator indicator;
    /**
     * initData clears and refills this same list instance and then notifies the adapter built from
     * it in init.
     */
    private List<ViewBanner> banners = new ArrayList<>();
    private BannerPagerAdapter adapter;

    public ViewBanners(Context context) {
        super(context);
        init(context);
    }

    public ViewBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attached to this layout, so the findViewById calls below find the inflated pager and
        // indicator.
        LayoutInflater.from(context).inflate(R.layout.view_banners, this, true);
        vp_news = (ViewPager) findViewById(R.id.vp_banners);
        indicator = (CirclePagerIndicator) findViewById(R.id.indicator);
        adapter = new BannerPagerAdapter(banners);
        vp_news.setAdapter(adapter);
        indicator.bindViewPager(vp_news);

        SmoothScroller mScroller = new SmoothScroller(getContext());
        mScroller.bingViewPager(vp_news);
        vp_news.addOnPageChangeListener(this);

        // The no-argument Handler binds to the looper of the thread constructing the view, so page
        // changes run there and not on the scheduler thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                vp_news.setCurrentItem(mCurrentItem);// 切换当前显示的图片
            }
        };
        mSchedule = Executors.newSingleThreadScheduledExecutor();
        // The Runnable is kept in turn so onAttachedToWindow can schedule the same task on a fresh
        // executor.
        mSchedule.scheduleWithFixedDelay(turn = new Runnable() {

            @Override
            public void run() {
                if (!isMoving && !isScroll) {
                    try {
                        // With 3 banners, index 2 becomes (2+1)%3 = 0 and wraps to the first page;
                        // with no banners the modulo by zero throws, the catch swallows it, and
                        // nothing is posted.
                        mCurrentItem = (mCurrentItem + 1) % banners.size();
                        handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
                    } catch (Exception e) {
                    }
                }
            }
        }, 2, 4, TimeUnit.SECONDS);// 图片轮播时间

        // Only cancel, move and up are handled, so a drag counts as moving from its first move
        // event until the finger lifts.
        vp_news.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the pager.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL: // 取消
                        isMoving = false;
                        break;
                    case MotionEvent.ACTION_MOVE: // 移动
                        isMoving = true;
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        isMoving = false;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * mCurrentItem is not reset, so an old index 4 with a new list of 2 gives a next turn of
     * (4+1)%2 = 1.
     */
    public void initData(RequestManager requestManager, List<BannerInfo> bannerInfos) {
        banners.clear();
        for (BannerInfo bannerInfo : bannerInfos) {
            ViewBanner banner = new ViewBanner(getContext());
            banner.initData(requestManager, bannerInfo);
            banners.add(banner);
        }
        adapter.notifyDataSetChanged();
        // The indicator is refreshed separately from the adapter so its dot count follows the new
        // banner count.
        indicator.notifyDataSetChanged();
    }

    // ///////////////////////////////////////////图片轮播相关/////////////////////////////

    private Handler handler;
    /**
     * Written by the scheduler task and read and written by the UI callbacks below.
     */
    private int mCurrentItem = 0;
    private ScheduledExecutorService mSchedule;
    private Runnable turn;
    private boolean isMoving = false;
    private boolean isScroll = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach (e.g. a tab change): the carousel turns again.
        if (mSchedule.isShutdown()) {
            // A shut-down executor cannot take new tasks, so a new one is created to reschedule
            // turn.
            mSchedule = Executors.newSingleThreadScheduledExecutor();
            mSchedule.scheduleWithFixedDelay(turn, 2, 4, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending and future turns so no page change is posted while the view is off screen.
        mSchedule.shutdownNow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // position is the page at the left edge, so swiping back from page 1 reports 0 and marks
        // moving, while swiping forward reports 1 and leaves it unset.
        if (mCurrentItem != position) { // 正在滚动
            isMoving = true;
        } else {
            isMoving = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.isMoving = false;
        // The next automatic turn continues from the page the user landed on.
        this.mCurrentItem = position;
        isScroll = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state but idle blocks auto-advance.
        if (state == ViewPager.SCROLL_STATE_IDLE) { // 停止滚动
            isMoving = false;
            isScroll = false;
        } else {
            isMoving = true;
            isScroll = true;
        }
    }
}
