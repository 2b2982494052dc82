/*
 * Shows text cut to four lines, with a toggle button, when it would run longer, and shows it in
 * full otherwise. setText sets a relayout flag. The next onMeasure measures the text at full
 * length, decides whether the button is needed, reapplies the collapsed limit and measures again.
 * Clicks flip the collapsed state, which persists across setText calls. The text view and button
 * are found by id in the layout or created and added.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.security.huzhou.R;

/**
 * 可展开的文本：超过4行时先收起，点击expand_collapse按钮展开/收起。
 * 子控件expandable_text(TextView)和expand_collapse(ImageButton)可在布局中给出，没有时自己创建。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private TextView textView;
    private ImageButton button;
    private boolean collapsed = true;
    /**
     * True from setText until the next measure pass, so the line count is checked once per new
     * text rather than on every layout.
     */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        findViews();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor does not look up the children; onFinishInflate does, once the children
        // from the layout exist.
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        textView = (TextView) findViewById(R.id.expandable_text);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            // Index 0 keeps a created text view above the button.
            addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        button = (ImageButton) findViewById(R.id.expand_collapse);
        if (button == null) {
            button = new ImageButton(getContext());
            button.setId(R.id.expand_collapse);
            button.setBackgroundColor(Color.TRANSPARENT);
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        button.setImageResource(collapsed ? R.drawable.message_arrow_down2 : R.drawable.message_arrow_up2);
        button.setOnClickListener(this);
    }

    public void setText(String text) {
        relayout = true;
        textView.setText(text);
        // Null or empty text hides the whole widget, and onMeasure then leaves relayout set until
        // the widget is visible again.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // A hidden button means the text fits in four lines, so clicks are ignored.
        if (button.getVisibility() != VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        button.setImageResource(collapsed ? R.drawable.message_arrow_down2 : R.drawable.message_arrow_up2);
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For example, 3 lines returns after one pass with the button gone. 6 lines while
        // collapsed are cut to 4, the button is shown, and the view is measured again so its
        // height counts the button.
        relayout = false;
        // 先按全部行数测量，超过收起行数时才显示按钮
        button.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        button.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
