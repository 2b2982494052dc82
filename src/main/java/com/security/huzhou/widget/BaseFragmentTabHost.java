/*
 * Extends the support-library fragment tab host so that each tab change, after the base handling,
 * stores the new tab's tag in a private field.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class BaseFragmentTabHost extends FragmentTabHost {

	private String mCurrentTag;

	public BaseFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onTabChanged(String tag) {
		super.onTabChanged(tag);
		mCurrentTag = tag;
	}
}
