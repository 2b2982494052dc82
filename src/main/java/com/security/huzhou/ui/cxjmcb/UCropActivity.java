/*
 * Subclasses ucrop's crop screen so that every result it returns, including errors, echoes back
 * the photo slot the caller passed in. It also adds a toolbar action that ends the screen with a
 * custom "pick again" result. The overridden setResultUri and setResultError replace the library's
 * own result intents, and all three paths go through withSlot.
 */
package com.security.huzhou.ui.cxjmcb;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import com.yalantis.ucrop.UCrop;

/**
 * 裁剪页：ucrop 的裁剪界面。CxjmcbSubmitActivity 以请求码 69 启动它，并在 "uRequestCode" 里带上
 * 照片栏位（2~10）。每个结果都把栏位带回：RESULT_OK 附裁剪后的 Uri，96 附错误，97 表示重新选择图片。
 */
public class UCropActivity extends com.yalantis.ucrop.UCropActivity {

    /** 重新选择图片 */
    public static final int RESULT_PICK_AGAIN = 97;
    /**
     * Menu item id for the added "重选" action, matched in onOptionsItemSelected.
     */
    private static final int MENU_PICK_AGAIN = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // super is called first so ucrop's own menu items are in place before the extra action is
        // added. Its return value is kept, so whether the menu is shown is still decided by the
        // library.
        boolean result = super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, MENU_PICK_AGAIN, Menu.NONE, "重选").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PICK_AGAIN) {
            // Ends without a crop result. The caller tells the case apart only by result code 97
            // plus the slot extra.
            setResult(RESULT_PICK_AGAIN, withSlot(new Intent()));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setResultUri(Uri uri, float resultAspectRatio, int imageWidth, int imageHeight) {
        setResult(RESULT_OK, withSlot(new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, uri)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, resultAspectRatio)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, imageWidth)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, imageHeight)));
    }

    @Override
    protected void setResultError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, withSlot(new Intent().putExtra(UCrop.EXTRA_ERROR, throwable)));
    }

    private Intent withSlot(Intent result) {
        // If the launching intent had no slot, 0 is returned, which is outside the 2–10 range the
        // caller uses.
        return result.putExtra("uRequestCode", getIntent().getIntExtra("uRequestCode", 0));
    }
}
