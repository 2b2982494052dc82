/*
 * Listener that receives the clicked View, plus a separate notice when its owner is dismissed.
 */
package com.security.huzhou.callback;

import android.view.View;

/**********************************************
 * 文 件 名: ViewClickListener
 * 功能描述:(点击回调)
 ***********************************************/
public interface ViewClickListener {

    void onClick(View v);
    void onDismiss();
}
