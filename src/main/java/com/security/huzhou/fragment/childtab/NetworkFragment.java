/*
 * Supplies a tab page that inflates the shared index layout once and hands back the cached view
 * each time the fragment's view is recreated.
 */
package com.security.huzhou.fragment.childtab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseFragment;

public class NetworkFragment extends BaseFragment {

    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            // With a null root, no parent layout params are applied to the inflated view.
            contentView = inflater.inflate(R.layout.fragment_index, null);
        }
        return contentView;
    }

}
