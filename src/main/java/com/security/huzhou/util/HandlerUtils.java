/*
 * A main-thread Handler that passes each message to a listener it holds only weakly, so queued
 * messages do not keep the listener alive; once the listener has been collected, messages are
 * dropped.
 */
package com.security.huzhou.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 持有弱引用的Handler，消息交给监听者处理
 */
public class HandlerUtils {

    public static class HandlerHolder extends Handler {
        private WeakReference<ReceiveMessageListener> listenerReference;

        public HandlerHolder(ReceiveMessageListener listener) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // builds the handler.
            super(Looper.getMainLooper());
            listenerReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            ReceiveMessageListener listener = listenerReference.get();
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }

    public interface ReceiveMessageListener {
        void handlerMessage(Message msg);
    }
}
