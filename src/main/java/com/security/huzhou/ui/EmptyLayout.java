/*
 * Overlay view for a screen's error, loading and no-data states. setType makes it visible,
 * configures the loading animation, error image, message and refresh button for one of four type
 * constants, and records the type in errorState. The overridden setVisibility sets errorState to
 * TYPE_HIDDEN whenever the view is set to GONE, so hide, setType(TYPE_HIDDEN) and outside calls
 * all agree. Retry clicks go to the refresh button through setOnLayoutClickListener, and a tap on
 * the whole layout is forwarded to clickListener only while the current type allows clicks.
 */
package com.security.huzhou.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.Loading;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    private final Context context;
    public static final int TYPE_NETWORK_ERROR = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_NO_DATA = 3;
    public static final int TYPE_HIDDEN = 4;
    private Button refreshButton;
    public ImageView errorImage;
    private TextView contentText;
    /**
     * The last state set through setType, hide or setVisibility(GONE), read by getErrorState and
     * isLoading; it starts at 0, which matches no type constant.
     */
    private int errorState;
    /**
     * Cleared in the loading state, so taps on the layout are ignored while loading.
     */
    private boolean clickable = true;
    private String noDataContent = "";
    private View.OnClickListener clickListener;
    private LinearLayout contentLayout;
    private Loading loadingView;
    private RelativeLayout emptyLayout;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * invoked in the constructor
     */
    private void initView() {
        // The layout is inflated without a parent and then added as a child, on a white background
        // with this view as its own click listener.
        View view = View.inflate(context, R.layout.view_empty_layout, null);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        contentText = (TextView) view.findViewById(R.id.tv_error_layout);
        refreshButton = (Button) view.findViewById(R.id.refresh_btn);
        contentLayout = (LinearLayout) view.findViewById(R.id.rl_layout);
        loadingView = (Loading) view.findViewById(R.id.animProgress);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);

        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
        addView(view);
    }

    public void hide() {
        errorState = EmptyLayout.TYPE_HIDDEN;
        setVisibility(GONE);
    }

    public int getErrorState() {
        return errorState;
    }

    public boolean isLoading() {
        return errorState == EmptyLayout.TYPE_LOADING;
    }

    @Override
    public void onClick(View v) {
        if (this.clickable && clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setType(int type) {
        // Every type first makes the layout visible; TYPE_HIDDEN then hides it again, and an
        // unknown type leaves it visible with its previous content.
        this.setVisibility(VISIBLE);

        switch (type) {
            case TYPE_NETWORK_ERROR:
                loadingView.setVisibility(GONE);
                refreshButton.setVisibility(VISIBLE);
                errorState = TYPE_NETWORK_ERROR;
                // The message depends on Utils.isConnectInternet(): one text when it reports a
                // connection, the network-error text when it does not.
                if (Utils.isConnectInternet()) {
                    contentText.setText(R.string.error_click_to_refresh);
                } else {
                    contentText.setText(R.string.network_error);
                }
                errorImage.setVisibility(VISIBLE);
                clickable = true;
                break;
            case TYPE_LOADING:
                errorState = TYPE_LOADING;
                loadingView.setVisibility(VISIBLE);
                errorImage.setVisibility(GONE);
                clickable = false;
                break;
            case TYPE_NO_DATA:
                errorState = TYPE_NO_DATA;
                loadingView.setVisibility(GONE);
                errorImage.setVisibility(VISIBLE);
                setTvNoDataContent();
                clickable = true;
                break;
            case TYPE_HIDDEN:
                loadingView.setVisibility(GONE);
                // This goes through the override below, which also sets errorState to TYPE_HIDDEN.
                this.setVisibility(GONE);
                break;
        }
    }


    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    public void setTvNoDataContent() {
        refreshButton.setVisibility(GONE);
        // A non-empty custom text from setNoDataContent takes precedence; otherwise the default
        // no-data string is shown, and the refresh button is hidden either way.
        if (!noDataContent.isEmpty()) {
            contentText.setText(noDataContent);
        } else {
            contentText.setText(R.string.no_data);
        }
    }

    public void setTvContent(String content) {
        // Unlike setTvNoDataContent, this accepts null text and leaves the refresh button as it
        // is.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        } else {
            contentText.setText(R.string.no_data);
        }
    }


    // 隐藏时同步记录为隐藏状态
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE)
            errorState = TYPE_HIDDEN;
        super.setVisibility(visibility);
    }
}
