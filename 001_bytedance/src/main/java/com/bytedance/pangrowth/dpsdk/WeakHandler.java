/*
 * Handler on a given looper that passes each message to a callback held through a WeakReference.
 * Once the callback is collected, messages are dropped. DPCallback uses it to bring timer results
 * onto the main thread.
 */
package com.bytedance.pangrowth.dpsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    WeakReference<HandlerCallback> callbackRef;

    public WeakHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callbackRef = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback handlerCallback = callbackRef.get();
        // A cleared reference or a null message is ignored without error.
        if (handlerCallback != null && msg != null) {
            handlerCallback.handleMsg(msg);
        }

    }

    public interface HandlerCallback {
        void handleMsg(Message msg);
    }
}
