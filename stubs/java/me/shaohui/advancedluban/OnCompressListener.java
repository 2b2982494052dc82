// Stand-in for the AdvancedLuban library (me.shaohui.advancedluban): told when a compression
// starts, and its result or failure, all on the main thread.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
