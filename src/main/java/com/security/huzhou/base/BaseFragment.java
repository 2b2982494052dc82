/*
 * Base support-library fragment with shared UI helpers and access checks. onCreate stores the host
 * activity as a context. Each onResume reports the page to MobclickAgent and calls initView() and
 * then initData(); onPause reports the matching pause. onDestroy releases the image loader,
 * unbinds views and closes the progress dialog. The check* methods gate features. When the user is
 * not signed in, they open sign-in; when authentication or service status is not satisfied, they
 * show a dialog whose "去认证" button opens the authentication flow through PageLogic. Each check
 * returns false at once, without waiting for the user's choice.
 */
package com.security.huzhou.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.security.huzhou.R;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.PsnlInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.ViewInitializer;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener, AMapLocationListener, ViewInitializer {
    protected LayoutInflater layoutInflater;
    private RequestManager imgLoader;
    /**
     * Set in onCreate from the host activity; commonFailure reads it to get the error string.
     */
    private Context context;
    TextView titleView;
    RelativeLayout backLayout;
    TextView submitView;
    ImageView messageIcon;
    RelativeLayout toolbarBackLayout;
    ImageView backIcon;

    public AppContext getAppContext() {
        Activity activity = getActivity();
        // The fragment must be attached, and the host's Application must be an AppContext, or this
        // call fails.
        return (AppContext) activity.getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so each visit is recorded as a page
        // session.
        MobclickAgent.onResume(getActivity());
        // The order is view then data, the reverse of BaseActivity. Both hooks run on every
        // resume.
        initView();
        initData();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    public void onDestroy() {
        super.onDestroy();
        if (imgLoader != null) {
            imgLoader.onDestroy();
        }
        ButterKnife.unbind(this);
        // Closes any dialog still showing, so it is not left open after the fragment is destroyed.
        stopProgressDialog();
    }

    /**
     * 设置标题文字
     *
     * @param v
     */
    public void setTitle(View v, String title) {
        titleView = (TextView) v.findViewById(R.id.tv_title);
        if (titleView != null) {
            // Unlike BaseActivity.setTittle, any text is applied here, including empty text or
            // text with letters.
            titleView.setText(title);
        }
    }

    public void showBackButton(View v) {
        backLayout = (RelativeLayout) v.findViewById(R.id.rl_click_back);
        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showSubmitButton(View v, String name) {
        submitView = (TextView) v.findViewById(R.id.tv_submit);
        if (submitView != null) {
            submitView.setVisibility(View.VISIBLE);
            submitView.setText(name);
        }
    }

    /**
     * 显示返回键和消息键
     *
     * @param v
     */
    public void showBackAndMessage(View v) {
        // Shows the back container and message icon but hides the arrow inside the container, so
        // the toolbar shows the message icon instead of a back arrow.
        toolbarBackLayout = (RelativeLayout) v.findViewById(R.id.rl_click_back);
        if (toolbarBackLayout != null) {
            toolbarBackLayout.setVisibility(View.VISIBLE);
        }
        messageIcon = (ImageView) v.findViewById(R.id.mes_icon);
        if (messageIcon != null) {
            messageIcon.setVisibility(View.VISIBLE);
        }
        backIcon = (ImageView) v.findViewById(R.id.ic_back);
        if (backIcon != null) {
            backIcon.setVisibility(View.GONE);
        }
    }

    public synchronized RequestManager getImgLoader() {
        // Created on first use and bound to this fragment's lifecycle; onDestroy releases it.
        if (imgLoader == null) imgLoader = Glide.with(this);
        return imgLoader;
    }


    private CustomProgressDialog progressDialog = null;

    public void startProgressDialog() {
        try {
            // Built once and reused until stopProgressDialog clears the field.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            // Cleared so the next start builds a new dialog.
            progressDialog = null;
        }
    }

    public void commonFailure() {
        stopProgressDialog();
        // Uses the context saved in onCreate, so this must not run before onCreate.
        AppContext.showToast(context.getResources().getString(
                R.string.network_error));
    }

    private View footerView;

    public View addListFooter(ListView listView) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the root's layout params from the XML are not applied. Each call
        // inflates a new footer, adds it to the list and replaces the stored reference.
        footerView = inflater.inflate(R.layout.listview_footer_view, null, false);
        listView.addFooterView(footerView);
        return footerView;
    }

    /**
     * 检查实名认证
     *
     * @return 是否已实名认证
     */
    public boolean checkRealNameAuth() {
        // Three outcomes. If not signed in, sign-in opens and false is returned. If signed in with
        // status 0, a prompt is shown and false is returned. Any other status, for example 1,
        // returns true with no dialog.
        if (AppContext.isLoad) {
            int status = User.getInstance().getStatus();
            String fname = User.getInstance().getName();
            if (fname == null) {
                // Keeps the prompt from reading "null" when no name is stored.
                fname = "";
            }
            if (status == 0) {
                DialogHelp.getConfirmDialog(getActivity(),
                        "参保人" + "\"" + fname + "\"为非实名认证参保人,不能查看参保隐私信息，请前往实人认证。认证后可查看所有隐私信息。",
                        "去认证", "暂不认证",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Starts authentication with getCardNo(), whereas the other checks
                                // pass getSiCardNo().
                                PageLogic.authenWay(User.getInstance().getCardNo(), getActivity());
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                ).show();
                return false;
            } else {
                return true;
            }
        } else {
            PageLogic.signIn(getActivity(), true);
            return false;
        }
    }

    /**
     * 检查服务是否开通
     *
     * @return 是否开通
     */
    public boolean checkServiceOpened(Psnl psnl) {
        // TextUtils.equals is null-safe: a null payCanSet does not match "0" and passes this gate.
        if (TextUtils.equals("0", psnl.getPayCanSet())) {

            DialogHelp.getMessageDialog(getActivity(), psnl.getAreaName() + "地区用户目前暂未开通此功能", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return false;
        }
        // Only the value 2 counts as authenticated. Any other value, such as 0 or 1, shows the
        // prompt and returns false.
        if (2 != psnl.getSiCardAuth()) {
            DialogHelp.getConfirmDialog(getActivity(), "您目前“实人认证”状态不是认证成功状态，认证成功后才可开通该业务。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PageLogic.authenWay(User.getInstance().getSiCardNo(), getActivity());

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return false;
        }
        return true;
    }


    /**
     * 检查实人认证
     *
     * @param psnlInfo 实人认证状态
     * @return 是否已实人认证
     */
    public boolean checkSiCardAuth(PsnlInfo psnlInfo) {
        // A missing response or payload shows a toast and returns false without offering
        // authentication.
        if (psnlInfo == null || psnlInfo.getData() == null) {
            AppContext.showToast("查询社保局数据异常");
            return false;
        }
        int cardAuth = psnlInfo.getData().getSiCardAuth();
        // The same rule as checkServiceOpened: only 2 passes, and the prompt uses the main
        // account's name.
        if (cardAuth != 2) {
            DialogHelp.getConfirmDialog(getActivity(),
                    "参保人" + "\"" + User.getInstance().getMainName() + "\"为非实名认证参保人,不能查看参保隐私信息，请前往实人认证。认证后可查看所有隐私信息。",
                    "去认证", "暂不认证",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PageLogic.authenWay(User.getInstance().getSiCardNo(), getActivity());
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            ).show();

            return false;
        } else {
            return true;
        }
    }

    public boolean checkSignedIn() {
        if (AppContext.isLoad) {
            return true;
        }
        // Opens sign-in and returns false, so the caller must stop its own action.
        PageLogic.signIn(getActivity(), true);
        return false;
    }

}
