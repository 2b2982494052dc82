/*
 * Screen for writing a suggestion and sending it to the server. ButterKnife binding runs in
 * onCreate after super.onCreate, and initData attaches a watcher that keeps the "n/300" counter
 * and the submit button's colour, background and clickability in step with the text. Submitting
 * sends the text with the current user's name and card number through RequestApi.suggest while a
 * progress dialog is shown. The response code then picks either a success dialog that clears the
 * input or a failure dialog with the server message. Leaving through the back row or the back key
 * asks for confirmation whenever text is present.
 */
package com.security.huzhou.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.callback.Task;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.Utils;

public class SuggestionActivity extends BaseActivity {

    @Bind(R.id.et_suggestion)
    EditText etSuggestion;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.tv_textNumber)
    TextView tvTextNumber;

    @Override
    public void initView() {
        setBack();
        setTittle("我要建议");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding happens only after super.onCreate returns, so the fields come from whatever
        // content view is in place by then.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        // The watcher reacts only to later edits; until the first change, the counter and button
        // keep their state from the layout.
        etSuggestion.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.rl_click_back, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                // Non-empty text opens the exit confirmation instead of closing. For example, "a"
                // shows the dialog, while "" finishes at once.
                if (!TextUtils.isEmpty(etSuggestion.getText().toString())) {
                    showExitConfirm();
                } else {
                    finish();
                }
                break;
            case R.id.bt_submit:
                String advice = etSuggestion.getText().toString();
                // Empty text sends nothing. This backs up the watcher, which already makes the
                // button unclickable when the text is empty.
                if (advice.length() < 1) {
                    return;
                }
                startProgressDialog();
                // Name and card number are read from the User singleton at the moment of
                // submission, not when the screen opened.
                RequestApi.suggest(advice, User.getInstance().getName(), User.getInstance().getSiCardNo(), this, new RequestCallback() {
                    @Override
                    public void onFailure(String message) {
                        // A failure only closes the progress dialog; no message is shown here and
                        // the text stays in place for another try.
                        stopProgressDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        stopProgressDialog();
                        Base base = Utils.decodeJSON(response, Base.class);
                        // Code 0 means the suggestion was accepted; any other code shows the
                        // server's message in a failure dialog whose task does nothing.
                        if (base.getCode() == 0) {
                            DialogHelp.successDialog("反馈成功", new Task() {
                                @Override
                                public void execute() {
                                    // Clearing the text also fires the watcher, which resets the
                                    // counter to "0/300" and greys out and disables the button.
                                    etSuggestion.setText("");
                                }
                            }, SuggestionActivity.this);
                        } else {
                            DialogHelp.failDialog("", base.getMsg(), new Task() {
                                @Override
                                public void execute() {

                                }
                            }, SuggestionActivity.this);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With text present, the confirmation is shown and the key is consumed, so the screen
        // stays until "退出" is chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With empty text, the key goes to the default handling, which normally closes the
            // screen.
            if (TextUtils.isEmpty(etSuggestion.getText().toString())) {
                return super.onKeyDown(keyCode, event);
            }
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * "退出" dismisses the dialog and finishes the screen, dropping the text; "取消" only dismisses
     * it, so the text stays.
     */
    private void showExitConfirm() {
        DialogHelp.confirmDialog(this, null, "您的意见未提交，退出后信息将丢失，是否继续？", "退出", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter shows the current length against 300, for example "42/300" for 42
            // characters; this code enforces no limit.
            tvTextNumber.setText(editable.length() + "/300");
            // Empty text greys the button and turns off clicks; non-empty text restores white text
            // and clickability. setBackground exists only from API 16, so older devices keep the
            // old background while the colour and clickability still change.
            if (editable.length() == 0) {
                btSubmit.setTextColor(Color.parseColor("#8e8e8e"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btSubmit.setBackground(getResources().getDrawable(R.drawable.btn_shape02));
                }
                btSubmit.setClickable(false);
            } else {
                btSubmit.setTextColor(Color.parseColor("#ffffff"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btSubmit.setBackground(getResources().getDrawable(R.drawable.btn_shape01));
                }
                btSubmit.setClickable(true);
            }
        }
    };

}
