// Stand-in for the SpringView library (com.liaoinstan.springview.widget.SpringView): a
// pull-to-refresh container built from XML around one content view. When the content is at its
// top, pulling down past the header's pull distance and letting go starts a refresh (header shown,
// listener's refresh called); when it is at its end, pulling up past the footer's height starts a
// load (listener's load-more called). onFinishFreshAndLoad hides them again. The header and footer
// are the project's BaseHeader/BaseFooter, which inflate themselves into this view.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.indicator.BaseFooter;
import com.liaoinstan.springview.indicator.BaseHeader;

public class SpringView extends ViewGroup {

    /** FOLLOW: header and footer move together with the content. */
    public enum Type {
        FOLLOW
    }

    /** onRefresh: pulled down past the header; onLoadmore: pulled up past the footer. */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING = 3;

    private final int touchSlop;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private boolean enable = true;
    private BaseHeader header;
    private BaseFooter footer;
    private View headerView;
    private View footerView;
    private int state = IDLE;
    private boolean pullingDown;
    private boolean pastLimit;
    private float downY;
    private float dragStartY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        // The type is stored here but never read, so every pull moves the header or footer with
        // the content as FOLLOW does; SpringView also offers OVERLAP and moves its views
        // differently by type.
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** false: pulls are ignored. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHeader(BaseHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : attach(header.createView(LayoutInflater.from(getContext()), this));
    }

    public void setFooter(BaseFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : attach(footer.createView(LayoutInflater.from(getContext()), this));
    }

    /** createView inflates into this view and returns it; the view it added is then the last child. */
    private View attach(View created) {
        if (created == this) {
            return getChildAt(getChildCount() - 1);
        }
        if (created.getParent() == null) {
            addView(created);
        }
        return created;
    }

    /** Ends a refresh or load: the header or footer is told and hidden again. */
    public void onFinishFreshAndLoad() {
        if (state == REFRESHING && header != null) {
            header.onFinish(headerView);
            header.reset();
        } else if (state == LOADING && footer != null) {
            footer.onFinish(footerView);
            footer.reset();
        }
        state = IDLE;
        // The view jumps straight back to rest here, whereas SpringView animates the return with a
        // scroller.
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == footerView) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    /** Starts a pull when the move is past the slop, in a direction that has an indicator and the content can't scroll. */
    private boolean startPull(float y) {
        float dy = y - downY;
        if (!enable || state != IDLE || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View content = content();
        if (dy > 0 && header != null && (content == null || !content.canScrollVertically(-1))) {
            pullingDown = true;
        } else if (dy < 0 && footer != null && (content == null || !content.canScrollVertically(1))) {
            pullingDown = false;
        } else {
            return false;
        }
        state = PULLING;
        pastLimit = false;
        dragStartY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return state == PULLING || startPull(ev.getY());
            default:
                break;
        }
        return state == PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == PULLING || startPull(ev.getY())) {
                    pullTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void pullTo(float y) {
        int offset = Math.round((y - dragStartY) * DRAG_RATE);
        offset = pullingDown ? Math.max(offset, 0) : Math.min(offset, 0);
        scrollTo(0, -offset);
        View view = pullingDown ? headerView : footerView;
        boolean past = Math.abs(offset) >= limit();
        if (pullingDown) {
            header.onPullProgress(view, offset);
            if (past != pastLimit) {
                header.setReleased(view, past);
            }
        } else {
            footer.onPullProgress(view, offset);
            if (past != pastLimit) {
                footer.setReleased(view, past);
            }
        }
        pastLimit = past;
    }

    /** How far a pull must go before letting go refreshes or loads. */
    private int limit() {
        return pullingDown ? header.getPullDistance(headerView) : footerView.getMeasuredHeight();
    }

    private void release() {
        if (!pastLimit) {
            state = IDLE;
            scrollTo(0, 0);
            if (pullingDown) {
                header.reset();
            } else {
                footer.reset();
            }
            return;
        }
        if (pullingDown) {
            state = REFRESHING;
            scrollTo(0, -headerView.getMeasuredHeight());
            header.startRefreshing();
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            state = LOADING;
            scrollTo(0, footerView.getMeasuredHeight());
            footer.startRefreshing();
            if (listener != null) {
                listener.onLoadmore();
            }
        }
    }
}
