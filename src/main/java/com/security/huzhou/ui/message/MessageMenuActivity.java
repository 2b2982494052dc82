/*
 * Message menu screen with two entries, each showing an unread badge. createData reads whether the
 * screen was opened from a push. createView binds the views, and initData then starts two count
 * requests. Each request gets its own CountCallback bound to one badge. Back navigation depends on
 * the push flag: a push-opened screen routes to the main page instead of simply finishing.
 */
package com.security.huzhou.ui.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.util.PageLogic;

import org.json.JSONObject;

/**
 * 消息菜单：新闻通知与服务消息两个入口，各带未读条数
 */
public class MessageMenuActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView tvPublicCount;
    private TextView tvPrivateCount;
    /**
     * True when the launching intent carries "push"=true. Read in onBackPressed, which the back
     * row in onClick also goes through.
     */
    private boolean fromPush;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_menu;
    }

    @Override
    public void createData() {
        context = this;
        fromPush = getIntent().getBooleanExtra("push", false);
    }

    @Override
    public void createView() {
        setTittle("消息");
        setBack();
        tvPublicCount = (TextView) findViewById(R.id.tv_public_count);
        tvPrivateCount = (TextView) findViewById(R.id.tv_private_count);
        findViewById(R.id.rl_click_back).setOnClickListener(this);
        findViewById(R.id.rl_message_public).setOnClickListener(this);
        findViewById(R.id.rl_message_private).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 每次回到本页都刷新未读条数
        RequestApi.selectNoReadCount(context, new CountCallback(tvPublicCount));
        // The two requests are independent and may finish in either order, because each callback
        // only touches its own TextView.
        RequestApi.selectSingleMessNoReadCount(context, new CountCallback(tvPrivateCount));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                onBackPressed();
                break;
            case R.id.rl_message_public:
                PageLogic.messagePublic(context);
                break;
            case R.id.rl_message_private:
                PageLogic.messagePrivate(context);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (fromPush) {
            // Opened from a push there may be nothing below this screen, so it goes to the main
            // page with argument 0 instead of finishing.
            PageLogic.main(context, 0);
        } else {
            finish();
        }
    }

    /**
     * Turns a count response into badge visibility. Any outcome that yields no positive count
     * hides the badge.
     */
    private static class CountCallback implements RequestCallback {
        private final TextView countView;

        CountCallback(TextView countView) {
            this.countView = countView;
        }

        @Override
        public void onSuccess(String result) {
            int count = 0;
            try {
                JSONObject object = new JSONObject(result);
                // Only code 0 is trusted. A missing code defaults to -1, and bad JSON or a missing
                // "data" object is caught below, so in every such case count stays 0.
                if (object.optInt("code", -1) == 0) {
                    count = object.getJSONObject("data").optInt("count");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (count > 0) {
                // Counts above 99 are capped for display. For example, 150 shows "99+" and 7 shows
                // "7".
                countView.setText(count > 99 ? "99+" : String.valueOf(count));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String msg) {
            countView.setVisibility(View.GONE);
        }
    }
}
