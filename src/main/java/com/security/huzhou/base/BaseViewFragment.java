/*
 * Abstract base on the platform android.app.Fragment, not the support library. onCreateView
 * inflates getLayoutId() and binds views with ButterKnife. onViewCreated calls bindViews() and
 * then initData() once each time the view is created, and onDestroyView unbinds. A single progress
 * dialog field backs the show/dismiss helpers and showToast2.
 */
package com.security.huzhou.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.security.huzhou.R;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.widget.CustomProgressDialog;

public abstract class BaseViewFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    public abstract void initData();

    private CustomProgressDialog progressDialog = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the container is ignored, so the root's layout params from the XML
        // are not applied.
        View layoutView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
        initData();
        // Subclass hooks run before the superclass callback, so bound views are ready when
        // initData() starts.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public void showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            // Cleared so the next show builds a fresh dialog.
            progressDialog = null;
        }
    }

    public void showToast2(String message) {
        dismissProgressDialog();
        // Closes the dialog first, then shows the given message or, when it is null or empty, the
        // network-error string.
        if (TextUtils.isEmpty(message))
            AppContext.showToast(getString(R.string.network_error));
        else
            AppContext.showToast(message);
    }


}
