/*
 * Shows the face-authentication tip dialog unless the persisted Constant.TIP flag is true;
 * choosing "不再提示" stores true, so every later call shows nothing.
 */
package com.security.huzhou.util;

import android.content.Context;
import android.content.DialogInterface;

import com.security.huzhou.R;
import com.security.huzhou.config.AppContext;

public class MessageTip {

	private Context context;

	public MessageTip(Context context) {
		this.context = context;
	}

	public void showMessageTip() {
		// Builds a dialog, so it must run on the main thread; JavaScriptUtils posts it there.
		if (!AppContext.spUtils().getBoolean(
				Constant.TIP))
			DialogHelp
					.getConfirmDialog(
							context,
							context.getString(R.string.face_tip_message),
							"知道了",
							"不再提示",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									AppContext.spUtils().put(
											Constant.TIP, true);
									dialog.dismiss();
								}
							}).setTitle(context.getString(R.string.face_title_tip))
					.show();
	}
}
