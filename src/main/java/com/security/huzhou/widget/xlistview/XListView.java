/*
 * A ListView with a pull-down header and a load-more footer. While the first row is showing, touch
 * moves change the height of the header content. Releasing past the threshold sets the header to
 * the threshold height and calls onRefresh; otherwise the header collapses. The footer calls
 * onLoadMore when tapped, or with auto-load when scrolling stops at the last row. pullRefreshing
 * and pullLoading block repeat calls until the owner calls stopRefresh or stopLoadMore.
 */
package com.security.huzhou.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.security.huzhou.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 顶部下拉超过头部高度后松开回调onRefresh；点击底部"查看更多"，或开启自动加载时滑到底部停下，回调onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this factor to add resistance: a 90px drag grows the header by
     * 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    private IXListViewListener listener;

    private LinearLayout headerView;
    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    /**
     * The release threshold: 60dp, which is 120px at density 2.
     */
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private View footerContent;
    private TextView footerHint;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean enableAutoLoad;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The list registers itself as scroll listener. A later setOnScrollListener call by the
        // caller would replace it and stop auto-load.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerView = new LinearLayout(context);
        headerContent = inflater.inflate(R.layout.xlistview_header, headerView, false);
        // The header content starts at height 0 inside its wrapper, so the header takes no space
        // until it is pulled.
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerHint = (TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerContent.findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView, null, false);

        LinearLayout footerView = new LinearLayout(context);
        footerContent = inflater.inflate(R.layout.xlistview_footer, footerView, false);
        footerView.addView(footerContent);
        footerHint = (TextView) footerContent.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // The footer stays hidden until setPullLoadEnable(true) is called.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE hides the header's content; its height is still whatever the layout params
        // hold.
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Turning loading on also clears a pending load state and resets the footer text.
            pullLoading = false;
            footerHint.setText("查看更多");
            footerContent.setVisibility(VISIBLE);
        } else {
            footerContent.setVisibility(GONE);
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        enableAutoLoad = enable;
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            // The flag is cleared before the height change so setHeaderHeight puts back the pull
            // hint.
            pullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerHint.setText("查看更多");
        }
    }

    private int getHeaderHeight() {
        // Reads the height from the layout params rather than the measured height, because touch
        // moves set it there.
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Clamped at 0, so pushing up past the top cannot give a negative height.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
        if (!pullRefreshing) {
            // Skipped while refreshing so the loading text stays. The height must strictly exceed
            // the threshold to show the release hint.
            headerHint.setText(lp.height > headerHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        headerHint.setText("正在加载...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored when loading is off or already running, so taps and auto-load cannot start two
        // loads.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a start point in case the first event seen is not a down event.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only works at the top. The header grows on a downward move, or follows any move
                // once it is already showing, so pushing up can shrink it.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    // Keeps the list pinned to its first row while the header grows.
                    setSelection(0);
                }
                break;
            // Up, cancel and any other action end the gesture.
            default:
                lastY = -1;
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0) {
                    // For example, with a 120px threshold, a release at 150 sets the header to 120
                    // and starts a refresh, while a release at 100 collapses it.
                    if (getHeaderHeight() > headerHeight) {
                        setHeaderHeight(headerHeight);
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Events always reach ListView, so normal scrolling continues alongside the header
        // handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and footer, so this checks that the footer row is visible;
        // startLoadMore also requires loading to be enabled.
        if (scrollState == SCROLL_STATE_IDLE && enableAutoLoad && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
